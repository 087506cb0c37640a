/*
 * Text watcher that, after each change, updates the verify form's controls from the trimmed email
 * text. A non-empty email shows the email clear button, hides the password clear button, and
 * enables next only when the trimmed password is also non-empty. An empty email disables next and
 * hides the email clear button.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.VerifyAccountActivity;

public final class VerifyInputWatcher implements TextWatcher {
    public final VerifyAccountActivity activity;

    @Override
    public final void afterTextChanged(final Editable editable) {
        final int length = this.activity.emailEdit.getText().toString().trim().length();
        if (length > 0) {
            this.activity.clearPasswordButton.setVisibility(8);
            this.activity.clearEmailButton.setVisibility(0);
            // The next menu item may be null, so every use of it is guarded.
            if (this.activity.nextMenuItem != null) {
                this.activity.nextMenuItem.setEnabled(this.activity.passwordEdit.getText().toString().trim().length() > 0);
            }
        }
        else {
            if (this.activity.nextMenuItem != null) {
                this.activity.nextMenuItem.setEnabled(false);
            }
            this.activity.clearEmailButton.setVisibility(8);
        }
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    public VerifyInputWatcher(final VerifyAccountActivity activity) {
        this.activity = activity;
    }
}
