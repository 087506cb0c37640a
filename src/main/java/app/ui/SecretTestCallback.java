package app.ui;

import android.widget.Toast;

import com.soltator.activities.SecretTestActivity;

public final class SecretTestCallback implements j10.d_2<Void> {
    public final SecretTestActivity activity;

    public SecretTestCallback(SecretTestActivity secretTestActivity) {
        this.activity = secretTestActivity;
    }

    @Override
    public final void b(j10.b_2<Void> call, Throwable t) {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.activity.getApplicationContext(), t.getMessage(), 1).show();
    }

    @Override
    public final void d(j10.b_2<Void> call, j10.y_2<Void> response) {
        String message;
        // randomId is incremented only on a successful response. Failures and thrown errors leave
        // it unchanged.
        if (response.a()) {
            this.activity.randomId++;
            message = "Notification send success!";
        } else {
            message = "Something went wrong, Please try again!";
        }
        Toast.makeText(this.activity.getApplicationContext(), message, 1).show();
    }
}
