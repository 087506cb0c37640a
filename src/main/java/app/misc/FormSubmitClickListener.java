/*
 * Relays a click on the deals form's submit button to SubscribeDealsSection.submitEmail, passing
 * along the button, the email input and the error, loading and hint views given at construction.
 */
package app.misc;

import android.view.View;
import android.widget.Button;

import com.soltator.views.TextInputLayoutWithEditText;

public final class FormSubmitClickListener implements View.OnClickListener {
    public final Button submitButton;
    public final View hintView;
    public final View errorView;
    public final View loadingView;
    public final TextInputLayoutWithEditText emailInput;
    public final SubscribeDealsSection submitter;

    /**
     * The views are stored as given, and the same instances are passed on every click.
     */
    public FormSubmitClickListener(SubscribeDealsSection submitter, Button button, TextInputLayoutWithEditText email, View errorView, View loadingView, View hintView) {
        this.submitter = submitter;
        this.submitButton = button;
        this.emailInput = email;
        this.errorView = errorView;
        this.loadingView = loadingView;
        this.hintView = hintView;
    }

    @Override
    public final void onClick(View v) {
        this.submitter.submitEmail(this.submitButton, this.emailInput, this.errorView, this.loadingView, this.hintView);
    }
}
