// Stand-in for Stripe's StripeEditText: an EditText that reports its text after each change and shows error messages.
package com.stripe.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

public class StripeEditText extends AppCompatEditText {
    private AfterTextChangedListener afterTextChangedListener;
    private ErrorMessageListener errorMessageListener;

    /**
     * Only the one-argument constructor exists here, so this view can't be inflated from XML,
     * which needs a constructor taking an AttributeSet, as Stripe's StripeEditText has.
     */
    public StripeEditText(Context context) {
        super(context);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (afterTextChangedListener != null) {
                    afterTextChangedListener.onTextChanged(s.toString());
                }
            }
        });
    }

    public void setAfterTextChangedListener(AfterTextChangedListener listener) {
        afterTextChangedListener = listener;
    }

    public void setErrorMessageListener(ErrorMessageListener listener) {
        errorMessageListener = listener;
    }

    /** Shows the given message through the error message listener, or clears it with null. */
    public void showErrorMessage(String message) {
        if (errorMessageListener != null) {
            errorMessageListener.displayErrorMessage(message);
        }
    }

    public interface AfterTextChangedListener {
        void onTextChanged(String text);
    }

    public interface ErrorMessageListener {
        void displayErrorMessage(String message);
    }
}
