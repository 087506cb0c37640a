/*
 * Runs when the email field's editor action fires on the new-password screen. A valid trimmed
 * address triggers sendPasswordRequest. Anything else shows an alert, titled with the app name,
 * asking for a valid email, with an OK button.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.NewPasswordActivity;

import soltator.web.app.R;

public final class EmailEditorActionListener implements TextView.OnEditorActionListener {
    public final NewPasswordActivity activity;

    public EmailEditorActionListener(NewPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (NewPasswordActivity.isValidEmail(activity, activity.emailField.getText().toString().trim())) {
            activity.sendPasswordRequest();
        } else {
            String appName = activity.getResources().getString(R.string.app_name);
            String message = activity.getResources().getString(R.string.please_enter_valid_email_id);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(appName);
            builder.setMessage(message);
            builder.setPositiveButton(activity.getResources().getString(R.string.dialog_ok), new OkClickListener());
            builder.create().show();
        }

        // Returning false tells the platform the action was not consumed, so its default handling
        // still runs.
        return false;
    }
}
