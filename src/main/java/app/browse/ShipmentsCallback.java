package app.browse;

import com.soltator.jsonModels.Shipments;
import com.soltator.elbevik.activities.IxdaTixManagementActivity;

import app.ixdatix.ShipmentsListDelegate;

/**
 * Stores the response body on the activity as its shipments. The list delegate is notified only
 * when the activity then reports shipments.
 */
public final class ShipmentsCallback implements j10.d_2<Shipments> {
    public final IxdaTixManagementActivity activity;

    public ShipmentsCallback(IxdaTixManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void d(j10.b_2<Shipments> call, j10.y_2<Shipments> response) {
        this.activity.progressBar.hide();
        if (response.a()) {
            IxdaTixManagementActivity activity = this.activity;
            activity.shipments = response.b;
            if (activity.hasShipments()) {
                ShipmentsListDelegate delegate = this.activity.adapter.delegate;
                // The delegate may not be attached yet; the refresh is skipped then.
                if (delegate != null) {
                    delegate.notifyDataChanged();
                }
            }
        }
    }

    @Override
    public final void b(j10.b_2<Shipments> call, Throwable t) {}
}
