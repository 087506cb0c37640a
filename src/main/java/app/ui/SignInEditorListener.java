/*
 * Starts a sign-in attempt whenever the text field reports any editor action, whatever the action
 * id or key event.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.activities.SignInActivity;

public final class SignInEditorListener implements TextView.OnEditorActionListener {
    public final SignInActivity activity;

    public SignInEditorListener(SignInActivity signInActivity) {
        this.activity = signInActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        SignInActivity signInActivity = this.activity;
        signInActivity.attemptSignIn();
        // Returning false leaves the action unconsumed, so the field's default handling still
        // runs.
        return false;
    }
}
