/*
 * Watches the first-name field of the new profile screen and, after each edit, sets which clear
 * button is visible, so the last-name one is never shown alongside a non-empty first name.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.NewProfileActivity;

/**
 * The first-name counterpart of ProfileNameWatcher: a non-empty first name shows its clear button.
 */
public final class FirstNameWatcher implements TextWatcher {
    public final NewProfileActivity activity;

    public FirstNameWatcher(NewProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than the passed Editable, and any length above zero
        // counts, so a lone space still shows the button.
        if (activity.firstNameField.getText().toString().length() > 0) {
            // Hides the last-name button when the first-name one shows; an empty first name leaves
            // the last-name button as it was.
            activity.clearLastNameButton.setVisibility(View.GONE);
            activity.clearFirstNameButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearFirstNameButton.setVisibility(View.GONE);
        }
    }
}
