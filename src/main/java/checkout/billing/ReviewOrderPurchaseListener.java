/*
 * Payment listener tied to one ReviewOrderActivity. When the payment is ready, it stores the order
 * body on the activity and starts checkout through CartManager for the activity's current cart id.
 * Errors are only logged.
 */
package checkout.billing;

import android.util.Log;

import com.soltator.jsonModels.PurchaseOrderBody;

import app.misc.CartManager;
import app.payment.PaymentMethod2;

public final class ReviewOrderPurchaseListener implements PaymentMethod2.PaymentListener {

    public final ReviewOrderActivity activity;

    public ReviewOrderPurchaseListener(ReviewOrderActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onError() {
        Log.e("OrderSummaryActivity", "onError");
    }

    @Override
    public void onPaymentReady(PurchaseOrderBody purchaseOrderBody) {
        this.activity.purchaseOrder = purchaseOrderBody;
        CartManager.startCheckout(activity, this.activity.cart.id, this.activity.cart, purchaseOrderBody, new CheckoutCallback(this.activity, false));
    }
}
