package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.ChangePasswordActivity;

/**
 * Records in isPasswordValid whether the repeat field has text. The menu item is enabled only when
 * this flag and isRepeatPasswordValid are both set.
 */
public final class ConfirmPasswordWatcher implements TextWatcher {
    public final ChangePasswordActivity activity;

    public ConfirmPasswordWatcher(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Skipped entirely until the menu item exists, flag included.
        if (this.activity.doneMenuItem != null) {
            this.activity.isPasswordValid = false;
            if (this.activity.repeatPasswordInput.getText().toString().length() > 0) {
                this.activity.isPasswordValid = true;
                // Enabled only when the other field is filled as well
                this.activity.doneMenuItem.setEnabled(this.activity.isRepeatPasswordValid);
                this.activity.clearRepeatPasswordButton.setVisibility(0);
                return;
            }
            // An empty field disables the menu item and hides the clear button while keeping its
            // space (4 is INVISIBLE).
            this.activity.doneMenuItem.setEnabled(false);
            this.activity.clearRepeatPasswordButton.setVisibility(4);
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
