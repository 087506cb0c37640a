package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.VerifyAccountActivity;

/** Handles touches on the verify account screen to manage the visibility of the clear email and password buttons. */
public final class VerifyAccountTouchListener implements View.OnTouchListener {

    public final VerifyAccountActivity activity;

    public VerifyAccountTouchListener(VerifyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch hides the clear-email button.
        activity.clearEmailButton.setVisibility(View.GONE);
        // Trimmed, so a password of only spaces counts as empty.
        int passwordLength = activity.passwordEdit.getText().toString().trim().length();
        if (passwordLength > 0) {
            activity.clearPasswordButton.setVisibility(View.VISIBLE);
            // Returning false leaves the touch unconsumed, so the view still handles it.
            return false;
        } else {
            activity.clearPasswordButton.setVisibility(View.GONE);
            return false;
        }
    }
}
