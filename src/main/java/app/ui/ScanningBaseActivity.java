package app.ui;

import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.activities.ScanningWineListImageActivity2;

/**
 * Starts the scan flow once, from the context listener or from inject, whichever comes
 * first.
 */
public abstract class ScanningBaseActivity extends ScanningWineListImageActivity2 {
    public boolean scanStarted = false;

    public ScanningBaseActivity() {
        super();
        // Registered in the constructor so the listener is in place before a context becomes
        // available.
        addOnContextAvailableListener(new ScanningContextListener(this));
    }

    @Override
    public final void inject() {
        // Runs only once, whether reached from here or from the context listener
        if (!this.scanStarted) {
            this.scanStarted = true;
            ((ScanningListCallback) generatedComponent()).onScanningListReady((ScanningWineListImageActivity) this);
        }
    }
}
