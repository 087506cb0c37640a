/*
 * Click callback that, on any click, asks the edit-selection activity it was built with to open
 * the user preferences; the clicked view is ignored.
 */
package app.browse;

import android.view.View;

import com.soltator.elbevik.activities.EditYourSelectionActivity;

import app.callback.ClickCallback;

public final class EditSelectionClickListener implements ClickCallback {
    public final EditYourSelectionActivity activity;

    public EditSelectionClickListener(EditYourSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final EditYourSelectionActivity activity = this.activity;
        activity.openUserPreferences();
    }
}
