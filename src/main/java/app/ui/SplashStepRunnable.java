/*
 * Runnable that resumes the splash activity's startup when run. Every mode value, 0 or any other,
 * reaches the same continueStartup call, so mode does not change behavior.
 */
package app.ui;

import com.soltator.activities.SplashActivity;

public final class SplashStepRunnable implements Runnable {

    public final SplashActivity splashActivity;
    public final int mode;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                SplashActivity target = this.splashActivity;
                target.continueStartup();
                break;
            }
            default: {
                SplashActivity target = this.splashActivity;
                target.continueStartup();
                break;
            }
        }
    }

    /**
     * mode is read only by the switch in run.
     */
    public SplashStepRunnable(final SplashActivity splashActivity, int mode) {
        this.splashActivity = splashActivity;
        this.mode = mode;
    }
}
