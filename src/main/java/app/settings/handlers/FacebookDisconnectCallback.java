package app.settings.handlers;

import android.app.ProgressDialog;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.settings.ConnectToFacebookActivity;

import j10.b_2;
import j10.d_2;
import j10.y_2;

import soltator.web.app.R;

/**
 * b and a false response.a() both take the failure path, so the user always sees exactly one
 * message and the activity always finishes.
 */
public final class FacebookDisconnectCallback implements d_2<Void> {
    public final ConnectToFacebookActivity activity;
    public final ProgressDialog dialog;

    @Override
    public final void b(b_2<Void> call, Throwable t) {
        onDisconnectFailed();
    }

    @Override
    public final void d(b_2<Void> call, final y_2<Void> response) {
        if (response.a()) {
            BaseFragmentActivity.clearFacebookPreferences(activity.prefs);
            activity.showToast(activity.getString(R.string.facebook_disconnected));
            // Dismissed before finish so the progress dialog does not outlive the activity's
            // window.
            dialog.dismiss();
            activity.finish();
        } else {
            onDisconnectFailed();
        }
    }

    public final void onDisconnectFailed() {
        dialog.dismiss();
        activity.showToast(activity.getString(R.string.error_disconnecting_facebook));
        activity.finish();
    }

    public FacebookDisconnectCallback(ConnectToFacebookActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
