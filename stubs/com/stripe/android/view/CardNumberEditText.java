// Stand-in for Stripe's CardNumberEditText: a card number field that knows the card's brand.
package com.stripe.android.view;

import android.content.Context;

import com.stripe.android.model.CardBrand;

public class CardNumberEditText extends StripeEditText {
    public CardNumberEditText(Context context) {
        super(context);
    }

    public CardBrand getCardBrand() {
        return CardBrand.fromCardNumber(getText() == null ? null : getText().toString());
    }
}
