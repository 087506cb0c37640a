/*
 * Editor-action listener that chooses its behavior from the actionType given at construction.
 * target must match that type: a ComposerView for 0 and a ChangePasswordActivity for any other
 * value. A mismatch makes the cast throw ClassCastException.
 */
package app.clicks;

import android.view.KeyEvent;
import android.widget.TextView;

import com.twitter.sdk.android.tweetcomposer.ComposerView;
import com.twitter.sdk.android.tweetcomposer.a_2;
import com.soltator.activities.ChangePasswordActivity;

public final class ActionSubmitListener implements TextView.OnEditorActionListener {
    public final int actionType;
    public final Object target;

    public ActionSubmitListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 0: send the tweet from the composer; otherwise submit the new password
        switch (this.actionType) {
            case 0:
                ComposerView composerView = (ComposerView) this.target;
                ((a_2.b_2) composerView.M1).a(composerView.getTweetText());
                // Returning true consumes the action, so the system's default handling for it does
                // not run.
                return true;
            default:
                ((ChangePasswordActivity) this.target).submitNewPassword();
                // Returning false lets the system's default handling for the action run as well,
                // after the password is submitted.
                return false;
        }
    }
}
