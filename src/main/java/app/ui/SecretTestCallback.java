package app.ui;

import android.widget.Toast;

import com.soltator.activities.SecretTestActivity;

public final class SecretTestCallback implements retrofit2.Callback<Void> {
    public final SecretTestActivity activity;

    public SecretTestCallback(SecretTestActivity secretTestActivity) {
        this.activity = secretTestActivity;
    }

    @Override
    public final void onFailure(retrofit2.Call<Void> call, Throwable t) {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.activity.getApplicationContext(), t.getMessage(), 1).show();
    }

    @Override
    public final void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) {
        String message;
        // randomId is incremented only on a successful response. Failures and thrown errors leave
        // it unchanged.
        if (response.isSuccessful()) {
            this.activity.randomId++;
            message = "Notification send success!";
        } else {
            message = "Something went wrong, Please try again!";
        }
        Toast.makeText(this.activity.getApplicationContext(), message, 1).show();
    }
}
