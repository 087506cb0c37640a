package app.payment;

import android.util.Log;

import com.stripe.android.ApiResultCallback;
import com.stripe.android.core.model.StripeModel;
import com.stripe.android.model.Source;
import com.soltator.jsonModels.PurchaseOrderBody;

import app.address.AddressIntentData;

/**
 * Turns a created card source into a purchase order for the listener.
 */
public final class CardSourceCallback implements ApiResultCallback {

    public final AddressIntentData addressIntentData;
    public final PaymentMethod2.PaymentListener listener;

    /**
     * Returns a new instance of {@link CardSourceCallback}.
     * @param addressIntentData the address intent data.
     * @param listener the payment listener.
     */
    public CardSourceCallback(AddressIntentData addressIntentData,
                              PaymentMethod2.PaymentListener listener) {
        this.addressIntentData = addressIntentData;
        this.listener = listener;
    }

    @Override
    public final void onError(Exception e) {
        // Logs the message and reports the failure to the listener.
        Log.e(CreditCardPaymentProvider.TAG3, "onError :" + e.getMessage());
        listener.onError();
    }

    @Override
    public final void onSuccess(StripeModel stripeModel) {
        Source source = (Source) stripeModel;
        // Only a source without a further flow step completes the order; any other flow is reported as an error.

        if (Source.Flow.None.equals(source.getFlow())) {
            // Builds a new order from the intent's addresses rather than reusing the provider's
            // purchaseOrder.
            PurchaseOrderBody purchaseOrder = new PurchaseOrderBody();
            purchaseOrder.payment.fullAddress = addressIntentData.billingAddress;
            purchaseOrder.shipping.fullAddress = addressIntentData.shippingAddress;

            // The token is set last, after both addresses are filled in.
            purchaseOrder.payment.stripe_token = source.getId();

            listener.onPaymentReady(purchaseOrder);
            return;
        }

        // Reached for every flow other than None.
        listener.onError();
    }
}
