/*
 * An editor-action listener that submits an email field: when the keyboard action id is 4 it
 * passes the stored button, input layout and three views unchanged to
 * SubscribeDealsSection.submitEmail. The caller builds it with the same views that submitEmail
 * works on.
 */
package app.misc;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soltator.views.TextInputLayoutWithEditText;

public final class SubmitOnEnterListener implements TextView.OnEditorActionListener {
    public final SubscribeDealsSection owner;
    public final Button submitButton;
    public final TextInputLayoutWithEditText inputLayout;
    public final View errorView;
    public final View progressView;
    public final View helperView;

    public SubmitOnEnterListener(SubscribeDealsSection subscribeDealsSection, Button button, TextInputLayoutWithEditText textInputLayoutWithEditText, View view, View view2, View view3) {
        this.owner = subscribeDealsSection;
        this.submitButton = button;
        this.inputLayout = textInputLayoutWithEditText;
        this.errorView = view;
        this.progressView = view2;
        this.helperView = view3;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean result = false;
        // Returning true marks the action handled; any other id returns false, so the default
        // handling for that action still runs.
        if (actionId == 4) {
            this.owner.submitEmail(this.submitButton, this.inputLayout, this.errorView, this.progressView, this.helperView);
            result = true;
        }
        return result;
    }
}
