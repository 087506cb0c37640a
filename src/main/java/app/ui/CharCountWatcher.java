/*
 * Keeps the activity's remaining-characters label in step with a text field. After every edit it
 * recomputes the count from the activity's maxCharacters and the field's current length.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.MyCellarNoteActivity;

import soltator.web.app.R;

public final class CharCountWatcher implements TextWatcher {
    public final MyCellarNoteActivity activity;

    public CharCountWatcher(MyCellarNoteActivity myCellarNoteActivity) {
        this.activity = myCellarNoteActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Blank text shows the full allowance. Otherwise the untrimmed length is subtracted, so
        // with a maximum of 500, a field holding two spaces shows 500, while "abc " shows 496.
        int updatedCharCount = this.activity.maxCharacters;
        if (editable.toString().trim().length() > 0) {
            updatedCharCount = this.activity.maxCharacters - editable.length();
        }
        this.activity.charCountView.setText(String.format(this.activity.getString(R.string.charactersLeft), Integer.valueOf(updatedCharCount)));
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
