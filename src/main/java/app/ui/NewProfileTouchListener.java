/*
 * On any touch of the attached view, hides the first-name clear button and shows the last-name
 * clear button only when the last-name field holds text.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.NewProfileActivity;

/** Hides and shows the clear buttons of the new profile screen when a field is touched. */
public final class NewProfileTouchListener implements View.OnTouchListener {

    public final NewProfileActivity activity;

    public NewProfileTouchListener(NewProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.clearFirstNameButton.setVisibility(View.GONE);
        int lastNameLength = activity.lastNameField.getText().toString().length();
        if (lastNameLength > 0) {
            activity.clearLastNameButton.setVisibility(View.VISIBLE);
            // Both branches return false, so the touch is not consumed and the view's normal touch
            // handling still runs.
            return false;
        } else {
            activity.clearLastNameButton.setVisibility(View.GONE);
            return false;
        }
    }
}
