/*
 * Passes an observed value to a screen handler chosen by the action code fixed at construction.
 * For action 11 the target is an OrderHistoryActivity and the value a list of PurchaseOrder. An
 * empty list installs the empty-state fragment, and a non-empty one goes to the overview fragment
 * in its arguments. The activity then shows whichever fragment it now holds, while other actions
 * do nothing.
 */
package com.stripe.android.paymentsheet;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.soltator.elbevik.OrderHistoryEmptyFragment;
import com.soltator.elbevik.OrderHistoryOverviewFragment;
import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.jsonModels.PurchaseOrder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Observers of the app's screens; the action picks the handler for the given target.
 */
public final class c_2 implements Observer<Object> {
    /**
     * Cast by type only inside onChanged, so a target that does not match its action throws
     * ClassCastException on the first change.
     */
    public final Object target;
    public final int action;

    public c_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        switch (action) {
            case 11: {
                // The first page of orders arrived: the order history shows them, or that there
                // are none yet.
                OrderHistoryActivity activity = (OrderHistoryActivity) target;
                ArrayList<PurchaseOrder> orders = (ArrayList<PurchaseOrder>) value;
                // A null value returns before any fragment is replaced or shown, so the current
                // one stays.
                if (orders == null) {
                    break;
                }
                if (orders.isEmpty()) {
                    activity.overviewFragment = new OrderHistoryEmptyFragment();
                } else {
                    Bundle arguments = new Bundle();
                    arguments.putSerializable("purchase_orders", orders);
                    // The vintages map always goes in empty, beside the orders.
                    arguments.putSerializable("purchase_order_vintages", new HashMap<String, HashMap<Integer, Long>>());
                    OrderHistoryOverviewFragment fragment = new OrderHistoryOverviewFragment();
                    fragment.setArguments(arguments);
                    activity.overviewFragment = fragment;
                }
                activity.showOverviewFragment();
                break;
            }
            default:
                break;
        }
    }
}
