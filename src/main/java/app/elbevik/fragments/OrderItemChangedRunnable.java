/*
 * Runnable that redraws one order's row: run finds the order's position in fragment.adapter.orders
 * through OrderHistoryUtils.indexOf and calls notifyItemChanged there, skipping the call when the
 * lookup returns -1.
 */
package app.elbevik.fragments;

import app.market.section.OrderHistoryUtils;

import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.OrderHistoryOverviewFragment;

public final class OrderItemChangedRunnable implements Runnable {
    public final OrderHistoryOverviewFragment fragment;
    public final PurchaseOrder order;

    @Override
    public final void run() {
        int position = OrderHistoryUtils.indexOf(fragment.adapter.orders, order);
        if (position != -1) {
            fragment.adapter.notifyItemChanged(position);
        }
    }

    public OrderItemChangedRunnable(OrderHistoryOverviewFragment fragment, PurchaseOrder order) {
        this.fragment = fragment;
        this.order = order;
    }
}
