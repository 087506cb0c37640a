/*
 * Re-checks whether the activity's save action may be enabled each time the text in a watched
 * field has changed.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;

import com.soltator.activities.AddPlaceActivity;

public final class AddPlaceTextWatcher implements TextWatcher {
    public final AddPlaceActivity activity;

    public AddPlaceTextWatcher(AddPlaceActivity activity) {
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // When saveMenuItem is null, the edit changes nothing.
        MenuItem menuItem = activity.saveMenuItem;
        if (menuItem != null) {
            // Save is enabled only if both name and address are non-empty after trimming and
            // locationSelected is true. An address of three spaces trims to empty and disables it.
            menuItem.setEnabled(activity.nameInput.getText().toString().trim().length() > 0 && activity.addressInput.getText().toString().trim().length() > 0 && activity.locationSelected);
        }
    }
}
