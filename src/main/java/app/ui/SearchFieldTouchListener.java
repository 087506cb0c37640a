package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.VerifyAccountActivity;

public final class SearchFieldTouchListener implements View.OnTouchListener {
    public final VerifyAccountActivity activity;

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // 8 is View.GONE and 0 is View.VISIBLE; any touch hides the error.
        this.activity.errorText.setVisibility(8);
        // Whitespace-only input counts as empty here.
        if (this.activity.codeInput.getText().toString().trim().length() > 0) {
            this.activity.clearButton.setVisibility(0);
        } else {
            this.activity.clearButton.setVisibility(8);
        }
        // Returning false lets the field still handle the touch.
        return false;
    }

    public SearchFieldTouchListener(final VerifyAccountActivity activity) {
        this.activity = activity;
    }
}
