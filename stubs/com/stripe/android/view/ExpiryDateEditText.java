// Stand-in for Stripe's ExpiryDateEditText: an MM/YY field that gives the date once it is a valid one.
package com.stripe.android.view;

import android.content.Context;

import com.stripe.android.model.ExpirationDate;

public class ExpiryDateEditText extends StripeEditText {
    public ExpiryDateEditText(Context context) {
        super(context);
    }

    /** The month and four-digit year of an MM/YY text, or null when the text is no such date. */
    public ExpirationDate.Validated getValidatedDate() {
        String text = getText() == null ? "" : getText().toString().trim();
        String[] parts = text.split("/");
        if (parts.length != 2) {
            return null;
        }
        try {
            int month = Integer.parseInt(parts[0].trim());
            int year = Integer.parseInt(parts[1].trim());
            if (month < 1 || month > 12) {
                return null;
            }
            return new ExpirationDate.Validated(month, year < 100 ? 2000 + year : year);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
