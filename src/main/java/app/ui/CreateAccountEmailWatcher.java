package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.CreateNewAccountActivity;

/** Manages enabling the next button when both email and password fields have content on the create account screen. */
public final class CreateAccountEmailWatcher implements TextWatcher {

    public final CreateNewAccountActivity activity;

    public CreateAccountEmailWatcher(CreateNewAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This watcher trims the email before taking its length, so spaces do not count as content. Next is
        // enabled only when the password is non-empty too.
        if (activity.emailInput.getText().toString().trim().length() > 0) {
            // With no menu item yet, the check is skipped and this watcher does not repeat it
            // later.
            if (activity.nextMenuItem != null) {
                if (activity.passwordInput.getText().length() > 0) {
                    activity.nextMenuItem.setEnabled(true);
                } else {
                    activity.nextMenuItem.setEnabled(false);
                }
            }
        } else if (activity.nextMenuItem != null) {
            activity.nextMenuItem.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
