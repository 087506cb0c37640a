/*
 * Dialog list listener that opens tracking for the shipment at the tapped row. The row index is
 * used directly as the list index, so the list must be in the same order as the dialog items.
 */
package app.market.section;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.soltator.jsonModels.Shipment;

import java.util.List;

public final class ShipmentTrackingClickListener implements DialogInterface.OnClickListener {
    public final FragmentActivity activity;
    public final String trackingContext;
    /**
     * Raw list whose elements must be Shipment; any other element type fails at the cast in
     * onClick.
     */
    public final List shipments;

    public ShipmentTrackingClickListener(FragmentActivity activity, String trackingContext, List list) {
        this.activity = activity;
        this.trackingContext = trackingContext;
        shipments = list;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // The tracking context is passed through unchanged with the chosen shipment's tracking
        // URL.
        OrderHistoryUtils.trackOrder(activity, trackingContext, ((Shipment) shipments.get(i)).tracking_url);
    }
}
