package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.VerifyAccountActivity;

/** Manages the visibility of the clear email and password buttons and the enabled state of the next menu item on the verify account screen as the user types. */
public final class VerifyAccountTextWatcher implements TextWatcher {

    public final VerifyAccountActivity activity;

    public VerifyAccountTextWatcher(VerifyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so spaces alone count as no password.
        int passwordLength = activity.passwordEdit.getText().toString().trim().length();
        if (passwordLength > 0) {
            // A non-empty password hides clear-email and shows clear-password. Next also requires
            // a trimmed, non-empty email.
            activity.clearEmailButton.setVisibility(View.GONE);
            activity.clearPasswordButton.setVisibility(View.VISIBLE);
            if (activity.nextMenuItem != null) {
                activity.nextMenuItem.setEnabled(activity.emailEdit.getText().toString().trim().length() > 0);
            }
        } else {
            // An empty password disables Next and hides clear-password; clear-email keeps its
            // state.
            if (activity.nextMenuItem != null) {
                activity.nextMenuItem.setEnabled(false);
            }
            activity.clearPasswordButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
