/*
 * Handles the result of the Twitter disconnect request, and every path ends by dismissing the
 * progress dialog and finishing the activity. A successful response removes the stored
 * twitter_user_name and shows a success toast. A failed call and an error status both show the
 * error toast through onDisconnectFailed.
 */
package app.settings.handlers;

import android.app.ProgressDialog;

import com.soltator.settings.ConnectToTwitterActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public final class TwitterDisconnectCallback implements Callback<Void> {
    public final ConnectToTwitterActivity activity;
    public final ProgressDialog dialog;

    @Override
    public final void onFailure(Call<Void> call, Throwable t) {
        onDisconnectFailed();
    }

    @Override
    public final void onResponse(Call<Void> call, final Response<Void> response) {
        // Any non-2xx status is handled like a network failure.
        if (response.isSuccessful()) {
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

    /**
     * Shared by both failure paths, so a network error and an error status leave the screen the
     * same way.
     */
    public final void onDisconnectFailed() {
        dialog.dismiss();
        activity.showToast(activity.getString(R.string.error_disconnecting_twitter));
        activity.finish();
    }

    public TwitterDisconnectCallback(ConnectToTwitterActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
