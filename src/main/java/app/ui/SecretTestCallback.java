/*
 * Shows a long toast with the outcome of a send request, and advances the activity's randomId only
 * after a successful response.
 */
package app.ui;

import android.widget.Toast;

import com.soltator.activities.SecretTestActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SecretTestCallback implements Callback<Void> {
    public final SecretTestActivity activity;

    public SecretTestCallback(SecretTestActivity secretTestActivity) {
        this.activity = secretTestActivity;
    }

    @Override
    public final void onFailure(Call<Void> call, Throwable t) {
        // Shows the throwable's message; 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.activity.getApplicationContext(), t.getMessage(), 1).show();
    }

    @Override
    public final void onResponse(Call<Void> call, Response<Void> response) {
        String message;
        if (response.isSuccessful()) {
            // Incremented only on success, so a failed send leaves randomId unchanged for the next
            // attempt.
            this.activity.randomId++;
            message = "Notification send success!";
        } else {
            message = "Something went wrong, Please try again!";
        }
        Toast.makeText(this.activity.getApplicationContext(), message, 1).show();
    }
}
