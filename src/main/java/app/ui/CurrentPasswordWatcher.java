/*
 * Drives the change-password screen's done menu item and this field's clear button from the
 * password field's contents. It works as a pair with the watcher on the repeat field. Each watcher
 * writes one flag on the activity and reads the other's, so the item is enabled only after both
 * have seen text.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.ChangePasswordActivity;

/**
 * Records in isRepeatPasswordValid whether the password field has text.
 */
public final class CurrentPasswordWatcher implements TextWatcher {
    public final ChangePasswordActivity activity;

    public CurrentPasswordWatcher(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Edits made before the options menu exists leave the flag, the menu item and the button
        // untouched. The state then depends on the next edit after the menu is created.
        if (this.activity.doneMenuItem != null) {
            // The flag is reset first, so it is false whenever this field is empty.
            this.activity.isRepeatPasswordValid = false;
            if (this.activity.passwordInput.getText().toString().length() > 0) {
                this.activity.isRepeatPasswordValid = true;
                // Enabled only when the other field is filled as well
                this.activity.doneMenuItem.setEnabled(this.activity.isPasswordValid);
                this.activity.clearPasswordButton.setVisibility(0);
                return;
            }
            this.activity.doneMenuItem.setEnabled(false);
            // Visibility 4 is View.INVISIBLE: the button is hidden but keeps its layout space, so
            // the field does not shift.
            this.activity.clearPasswordButton.setVisibility(4);
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
