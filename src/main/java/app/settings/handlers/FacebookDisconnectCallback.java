/*
 * Receives the result of the Facebook disconnect request, and every path ends by dismissing the
 * progress dialog and finishing the activity. Only a successful HTTP status clears the stored
 * Facebook preferences and shows the success toast. A network failure and an error status both go
 * through onDisconnectFailed.
 */
package app.settings.handlers;

import android.app.ProgressDialog;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.settings.ConnectToFacebookActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public final class FacebookDisconnectCallback implements Callback<Void> {
    public final ConnectToFacebookActivity activity;
    public final ProgressDialog dialog;

    @Override
    public final void onFailure(Call<Void> call, Throwable t) {
        onDisconnectFailed();
    }

    @Override
    public final void onResponse(Call<Void> call, final Response<Void> response) {
        // isSuccessful covers 2xx codes, so a 4xx or 5xx reply is handled like a network failure.
        if (response.isSuccessful()) {
            BaseFragmentActivity.clearFacebookPreferences(activity.prefs);
            activity.showToast(activity.getString(R.string.facebook_disconnected));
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
