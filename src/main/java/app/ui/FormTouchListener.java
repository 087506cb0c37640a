/*
 * Serves two screens with one touch listener, picking its behavior from the kind fixed at
 * construction and casting the untyped target to match.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.NewProfileActivity;
import com.soltator.dialogfragments.InputDialogFragment;

/**
 * Kind 0: target is a NewProfileActivity, touch hides the clear-last-name button and updates the clear button.
 * Other kinds: target is an InputDialogFragment, touch enables confirm.
 */
public final class FormTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public FormTouchListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                {
                    // A target of the wrong type for its kind throws ClassCastException on the
                    // first touch.
                    final NewProfileActivity activity = (NewProfileActivity) this.target;
                    activity.clearLastNameButton.setVisibility(8);
                    // Visibility 0 shows a view and 8 hides it; the text is not trimmed, so a
                    // single space still shows the first-name clear button.
                    if (activity.firstNameField.getText().toString().length() > 0) {
                        activity.clearFirstNameButton.setVisibility(0);
                    } else {
                        activity.clearFirstNameButton.setVisibility(8);
                    }
                    // Returning false leaves the touch unconsumed, so the view still takes focus
                    // and text input.
                    return false;
                }
            default:
                ((InputDialogFragment) this.target).confirmButton.setEnabled(true);
                // Also returns false, so the dialog's field keeps its normal touch handling.
                return false;
        }
    }
}
