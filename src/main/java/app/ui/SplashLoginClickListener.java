/*
 * Dialog button handler that dismisses the dialog and starts a new thread running SplashSignInTask
 * with the splash activity, the refresh flag and the URL.
 */
package app.ui;

import android.content.DialogInterface;

import com.soltator.activities.SplashActivity;

public final class SplashLoginClickListener
implements DialogInterface.OnClickListener {
    public final SplashActivity activity;
    public final boolean forceRefresh;
    public final String url;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SplashActivity splashActivity = this.activity;
        boolean refresh = this.forceRefresh;
        String link = this.url;
        dialogInterface.dismiss();
        // The sign-in work runs on its own background thread, so onClick returns at once on the UI
        // thread.
        new Thread(new SplashSignInTask(splashActivity, refresh, link)).start();
    }

    public SplashLoginClickListener(SplashActivity splashActivity, boolean forceRefresh, String url) {
        this.activity = splashActivity;
        this.forceRefresh = forceRefresh;
        this.url = url;
    }
}
