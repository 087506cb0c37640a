package app.network;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.soltator.activities.WelcomebackActivity;

/**
 * The keyboard action of a screen's last field, told apart by mode. Mode 1: the welcome-back
 * screen's password field, where Done signs in.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final Object target;
    public final int mode;

    public EditorActionListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (mode) {
            default:
                // Other actions return false so the default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ((WelcomebackActivity) target).signIn();
                    return true;
                }
                return false;
        }
    }
}
