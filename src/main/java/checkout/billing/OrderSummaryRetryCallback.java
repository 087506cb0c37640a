/*
 * Once carts have loaded, continues checkout for a stored order id. It opens that order's summary
 * when CartManager finds a valid cart with the id, and otherwise sends the user to the cart tab.
 */
package checkout.billing;

import com.soltator.checkout.activities.OrderSummaryIntermediateActivity;

import java.util.Objects;

import app.checkout2.CheckoutNavigator;
import app.misc.CartManager;

public final class OrderSummaryRetryCallback implements CartManager.CartsLoadCallback {
    public final OrderSummaryIntermediateActivity activity;
    public final long orderId;

    public OrderSummaryRetryCallback(OrderSummaryIntermediateActivity orderSummaryIntermediateActivity, long j) {
        this.activity = orderSummaryIntermediateActivity;
        this.orderId = j;
    }

    @Override // app.misc.CartManager.CartsLoadCallback
    public final void continueCheckout() {
        OrderSummaryIntermediateActivity orderSummaryIntermediateActivity = this.activity;
        long j = this.orderId;
        int i = OrderSummaryIntermediateActivity.defaultValue;
        Objects.requireNonNull(orderSummaryIntermediateActivity);
        // The cart lookup happens when this callback fires, not at construction.
        if (CartManager.findCartById(j).valid) {
            CheckoutNavigator.openOrderSummary(orderSummaryIntermediateActivity, j, null);
        } else {
            CartManager.openCartTab(orderSummaryIntermediateActivity);
        }
    }
}
