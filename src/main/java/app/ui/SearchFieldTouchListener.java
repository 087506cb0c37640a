/*
 * On any touch of the view it is attached to, hides the clear-password button on the
 * verify-account screen and shows the clear-email button only when the email is not blank.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.VerifyAccountActivity;

public final class SearchFieldTouchListener implements View.OnTouchListener {
    public final VerifyAccountActivity activity;

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // 8 is View.GONE and 0 is View.VISIBLE; any touch hides the clear-password button.
        this.activity.clearPasswordButton.setVisibility(8);
        // trim() makes whitespace-only input count as empty; for example "  " hides the button.
        if (this.activity.emailEdit.getText().toString().trim().length() > 0) {
            this.activity.clearEmailButton.setVisibility(0);
        } else {
            this.activity.clearEmailButton.setVisibility(8);
        }
        // False lets the field handle the touch as usual.
        return false;
    }

    public SearchFieldTouchListener(final VerifyAccountActivity activity) {
        this.activity = activity;
    }
}
