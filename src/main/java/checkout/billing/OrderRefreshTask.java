/*
 * Runnable that, when run, fetches price availability for the order id fixed at construction.
 */
package checkout.billing;

import app.misc.PriceAvailabilityHelper;

public final class OrderRefreshTask implements Runnable {

    public final long orderId;

    public OrderRefreshTask(long orderId) {
        this.orderId = orderId;
    }

    @Override
    public final void run() {
        PriceAvailabilityHelper.fetchPriceAvailability(this.orderId);
    }
}
