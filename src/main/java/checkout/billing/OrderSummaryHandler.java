/*
 * Callback contract for showing an order summary on the given activity.
 */
package checkout.billing;

import com.soltator.checkout.activities.OrderSummaryActivity;

public interface OrderSummaryHandler {
    void showOrderSummary(OrderSummaryActivity orderSummaryActivity);
}
