/*
 * Context-available hook that ScanningBaseActivity registers in its constructor. It shares the
 * activity's scanStarted flag with inject(), so the scan-list callback on the generated component
 * fires for whichever path runs first.
 */
package app.ui;

import android.content.Context;

import com.soltator.activities.ScanningWineListImageActivity;

public final class ScanningContextListener implements d.b_2 {
    public final ScanningBaseActivity scanActivity;

    @Override
    public final void a(Context context) {
        // The flag is set before the callback, so a later inject() call does nothing.
        if (!this.scanActivity.scanStarted) {
            this.scanActivity.scanStarted = true;
            ((ScanningListCallback) this.scanActivity.generatedComponent()).onScanningListReady((ScanningWineListImageActivity) this.scanActivity);
        }
    }

    public ScanningContextListener(ScanningBaseActivity scanActivity) {
        this.scanActivity = scanActivity;
    }
}
