/*
 * The dialog's row index picks the shipment, and its tracking url goes with the order id to
 * OrderHistoryUtils.trackOrder.
 */
package app.market.section;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import com.soltator.jsonModels.Shipment;

/**
 * The list of an order's shipments: the picked row opens that shipment's tracking page.
 */
public final class UserListFragment implements DialogInterface.OnClickListener {
    public final FragmentActivity activity;
    public final String orderId;
    public final List<Shipment> shipments;

    public UserListFragment(FragmentActivity activity, String orderId, List<Shipment> shipments) {
        this.activity = activity;
        this.orderId = orderId;
        this.shipments = shipments;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which must be a valid index into shipments, so the dialog's rows must follow the list's
        // order.
        OrderHistoryUtils.trackOrder(activity, orderId, shipments.get(which).tracking_url);
    }
}
