package app.settings.handlers;

import android.app.ProgressDialog;

import com.soltator.settings.ConnectToTwitterActivity;

import j10.b_2;
import j10.d_2;
import j10.y_2;

import soltator.web.app.R;

/**
 * Same flow as FacebookDisconnectCallback, but success only removes twitter_user_name and makes
 * the conditional el.o_2 call.
 */
public final class TwitterDisconnectCallback implements d_2<Void> {
    public final ConnectToTwitterActivity activity;
    public final ProgressDialog dialog;

    @Override
    public final void b(b_2<Void> call, Throwable t) {
        onDisconnectFailed();
    }

    @Override
    public final void d(b_2<Void> call, final y_2<Void> response) {
        if (response.a()) {
            activity.prefs.edit().remove("twitter_user_name").apply();
            if (el.o_2.d().a.c() != null) {
                el.o_2.d().a.a();
            }
            activity.showToast(activity.getString(R.string.twitter_disconnected));
            dialog.dismiss();
            activity.finish();
        } else {
            onDisconnectFailed();
        }
    }

    public final void onDisconnectFailed() {
        // Every failure dismisses the dialog before finishing, so the dialog never outlives the
        // activity.
        dialog.dismiss();
        activity.showToast(activity.getString(R.string.error_disconnecting_twitter));
        activity.finish();
    }

    public TwitterDisconnectCallback(ConnectToTwitterActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
