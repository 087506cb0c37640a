/*
 * Runnable that smooth-scrolls the activity's results list to position 1, the second item, since
 * positions count from 0.
 */
package app.ui;

import com.soltator.activities.ScanningWineListImageActivity2;

public final class ScrollToFirstRunnable implements Runnable {
    public final ScanningWineListImageActivity2 activity;

    public ScrollToFirstRunnable(ScanningWineListImageActivity2 scanningWineListImageActivity2) {
        this.activity = scanningWineListImageActivity2;
    }

    @Override
    public final void run() {
        this.activity.resultsListView.smoothScrollToPosition(1);
    }
}
