/*
 * Editor action listener that submits the verify form on every editor action and returns false, so
 * the event is not reported as consumed.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.activities.VerifyAccountActivity;

public final class VerifyEditorListener implements TextView.OnEditorActionListener {
    public final VerifyAccountActivity activity;

    @Override
    public final boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        this.activity.submitForm();
        return false;
    }

    public VerifyEditorListener(final VerifyAccountActivity activity) {
        this.activity = activity;
    }
}
