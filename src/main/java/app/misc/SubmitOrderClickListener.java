/*
 * A dialog button handler that completes a checkout order body from the cart and hands it to the
 * checkout callback.
 */
package app.misc;

import android.content.DialogInterface;

import app.payment.PaymentMethod2;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

public final class SubmitOrderClickListener implements DialogInterface.OnClickListener {

    public final PurchaseOrderBody orderBody;
    public final CartBackend cart;
    public final CartManager.CheckoutCallback callback;
    public final long requestId;

    public SubmitOrderClickListener(PurchaseOrderBody orderBody, CartBackend cart,
                                    CartManager.CheckoutCallback callback, long requestId) {
        this.orderBody = orderBody;
        this.cart = cart;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Records the total the user saw and the billing confirmation URL for this cart. It then
        // passes the body on with the same request id and closes the dialog.
        orderBody.seen_total = cart.total_amount;
        orderBody.pay_confirm_url = PaymentMethod2.buildBillingUrl(cart.id);
        callback.onOrderReady(requestId, orderBody);
        dialog.cancel();
    }

}
