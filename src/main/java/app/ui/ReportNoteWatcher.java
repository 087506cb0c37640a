/*
 * Keeps the report note's remaining-character label in step with the comment field, counting
 * against a 250-character limit, and restyles the text to 14sp in the smoke color on every edit.
 * Empty or overlong text is left to the activity's updateCharactersLeft. Otherwise the label shows
 * 250 minus the length through a plural string.
 */
package app.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;

import com.soltator.activities.ReportInfoNoteActivity;

import soltator.web.app.R;

/** Text watcher for the report information activity, keeps the character count in sync. */
public final class ReportNoteWatcher implements TextWatcher {

    public final ReportInfoNoteActivity activity;

    public ReportNoteWatcher(ReportInfoNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = activity.commentsEditText.getText().toString();
        int length = text.length();
        // For example, 240 characters gives 10 left, while 251 characters or an empty field goes
        // to updateCharactersLeft instead.
        if (TextUtils.isEmpty(text) || length > 250) {
            activity.updateCharactersLeft();
            return;
        }
        int charactersLeft = 250 - length;
        // The 0 and 1 branches pass the same quantity and argument the general branch would, so
        // all three make the same plural lookup for their count.
        if (charactersLeft == 0) {
            activity.charactersLeftText.setText(activity.getResources().getQuantityString(R.plurals.characters_left_plural, 0, 0));
        } else if (charactersLeft == 1) {
            activity.charactersLeftText.setText(activity.getResources().getQuantityString(R.plurals.characters_left_plural, 1, 1));
        } else {
            activity.charactersLeftText.setText(activity.getResources().getQuantityString(R.plurals.characters_left_plural, charactersLeft, charactersLeft));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.commentsEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        activity.commentsEditText.setTextColor(activity.getResources().getColor(R.color.smoke));
    }
}
