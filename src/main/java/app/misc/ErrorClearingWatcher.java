/*
 * Undoes the error styling that SubscribeDealsSection.submitEmail applies to an email field. Once
 * the text changes, afterTextChanged turns the error off, restores the smoke colour and shows the
 * end icon again, while the other two callbacks do nothing.
 */
package app.misc;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.views.TextInputLayoutWithEditText;

public final class ErrorClearingWatcher implements TextWatcher {
    private final TextInputLayoutWithEditText text;

    public ErrorClearingWatcher(TextInputLayoutWithEditText text) {
        this.text = text;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        this.text.setErrorEnabled(false);
        this.text.setSmokeColor();
        this.text.setEndIconVisible(true);
    }
}
