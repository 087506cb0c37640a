/*
 * After each text edit on the add online shop screen, hides the error view and shows the submit
 * button only while the shop email field is non-empty.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.AddOnlineShopActivity;

public final class OnlineShopTextWatcher2 implements TextWatcher {
    public final AddOnlineShopActivity activity;

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {

        // Hide error
        activity.errorView.setVisibility(View.GONE);

        // Reads the email field itself rather than the edited text, so the outcome is the same
        // whichever field this watcher is attached to; an empty field hides the button.
        if (activity.shopEmailInput.getText().toString().length() > 0) {
            activity.submitButton.setVisibility(View.VISIBLE);
        } else {
            activity.submitButton.setVisibility(View.GONE);
        }

    }

    public OnlineShopTextWatcher2(AddOnlineShopActivity activity) {
        this.activity = activity;
    }
}
