/*
 * Base for the order summary screen that passes itself to the generated component's
 * showOrderSummary once, when its context becomes available.
 */
package checkout.billing;

import com.soltator.checkout.activities.OrderSummaryActivity;

public  abstract class OrderSummaryActivityBase extends ReviewOrderActivity {
    public boolean injected = false;
    public OrderSummaryActivityBase() {
        this.addOnContextAvailableListener(new OrderSummaryContextListener(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            // The flag is set first so repeated context callbacks do nothing, and the cast means
            // only an OrderSummaryActivity may extend this base.
            injected = true;
            ((OrderSummaryHandler) generatedComponent()).showOrderSummary((OrderSummaryActivity) this);
        }
    }
}
