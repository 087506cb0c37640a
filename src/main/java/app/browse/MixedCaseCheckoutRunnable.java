/*
 * Runnable that opens the order summary for a given cart and payment method through
 * CheckoutNavigator. MixedCaseCartSubmitTask posts it to the UI thread once an item has been added
 * and a cart id is known.
 */
package app.browse;

import com.soltator.elbevik.activities.MixedCaseActivity;

import checkout.PaymentMethodType;

import app.checkout2.CheckoutNavigator;

public final class MixedCaseCheckoutRunnable implements Runnable {
    public final MixedCaseActivity activity;
    public final long cartId;
    public final PaymentMethodType paymentMethod;

    public MixedCaseCheckoutRunnable(MixedCaseActivity mixedCaseActivity, long cartId, PaymentMethodType paymentMethodType) {
        this.activity = mixedCaseActivity;
        this.cartId = cartId;
        this.paymentMethod = paymentMethodType;
    }

    @Override
    public final void run() {
        MixedCaseActivity mixedCaseActivity = this.activity;
        long cartId = this.cartId;
        PaymentMethodType paymentMethodType = this.paymentMethod;
        // cartId is the positive id from the last successful add, and the payment method is passed
        // through unchanged.
        CheckoutNavigator.openOrderSummary(mixedCaseActivity, cartId, paymentMethodType);
    }
}
