/*
 * Editor action listener that submits the email sign-up on every editor action, whatever the
 * action id or key event, and returns false, so the event is not reported as consumed.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.activities.CreateNewAccountActivity;

public final class CreateAccountEditorListener implements TextView.OnEditorActionListener {
    public final CreateNewAccountActivity activity;

    @Override
    public final boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        this.activity.submitEmailSignUp();
        return false;
    }

    public CreateAccountEditorListener(final CreateNewAccountActivity activity) {
        this.activity = activity;
    }
}
