/*
 * Gates the send menu item of the new-password screen on the email field. Send is enabled only
 * while the trimmed text passes isValidEmail, and the clear button is visible whenever the field
 * holds any text at all.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.NewPasswordActivity;

public final class NewPasswordWatcher implements TextWatcher {
    public final NewPasswordActivity activity;

    public NewPasswordWatcher(NewPasswordActivity newPasswordActivity) {
        this.activity = newPasswordActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Edits made before the menu item exists change nothing. The next edit after menu creation
        // sets the state.
        if (this.activity.sendMenuItem != null) {
            // Length is tested on the raw text but validity on the trimmed text. A field of only
            // spaces therefore shows the clear button while send depends on isValidEmail's verdict
            // for the trimmed value.
            if (this.activity.emailField.getText().toString().length() > 0) {
                if (NewPasswordActivity.isValidEmail(this.activity, this.activity.emailField.getText().toString().trim())) {
                    this.activity.sendMenuItem.setEnabled(true);
                } else {
                    this.activity.sendMenuItem.setEnabled(false);
                }
                this.activity.clearEmailButton.setVisibility(View.VISIBLE);
                return;
            }
            this.activity.sendMenuItem.setEnabled(false);
            this.activity.clearEmailButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
