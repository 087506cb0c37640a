/*
 * Keeps the CVC field in step with the card brand as the card number is typed. It re-applies the
 * CVC input filters with 4 for American Express and with 3 for every other brand.
 */
package checkout.billing;

import com.stripe.android.model.CardBrand;
import com.stripe.android.view.StripeEditText;

public final class CardNumberTextWatcher implements StripeEditText.AfterTextChangedListener {
    public final BillingAddressFormActivity activity;

    public CardNumberTextWatcher(BillingAddressFormActivity billingAddressFormActivity) {
        this.activity = billingAddressFormActivity;
    }

    @Override // com.stripe.android.view.StripeEditText.AfterTextChangedListener
    public final void onTextChanged(String str) {
        // The null check makes a missing card number field fall back to 3.
        if (this.activity.binding.cardNumber.getCardNumberEditText() != null && CardBrand.AmericanExpress == this.activity.binding.cardNumber.getCardNumberEditText().getCardBrand()) {
            this.activity.binding.cardCvc.setInputFilters(4);
            return;
        }
        this.activity.binding.cardCvc.setInputFilters(3);
    }
}
