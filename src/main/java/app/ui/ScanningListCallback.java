/*
 * Declares a single callback that takes a ScanningWineListImageActivity.
 */
package app.ui;

import com.soltator.activities.ScanningWineListImageActivity;

public interface ScanningListCallback {
    public void onScanningListReady(ScanningWineListImageActivity activity);
}
