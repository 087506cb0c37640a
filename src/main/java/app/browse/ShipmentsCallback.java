package app.browse;

import com.soltator.jsonModels.Shipments;
import com.soltator.elbevik.activities.IxdaTixManagementActivity;

import app.market.MixedCaseAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores the response body on the activity as its shipments. The box header is rebound (it shows
 * tracking once there are shipments) only when the activity then reports shipments.
 */
public final class ShipmentsCallback implements Callback<Shipments> {
    public final IxdaTixManagementActivity activity;

    public ShipmentsCallback(IxdaTixManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<Shipments> call, Response<Shipments> response) {
        this.activity.progressBar.hide();
        if (response.isSuccessful()) {
            IxdaTixManagementActivity activity = this.activity;
            activity.shipments = response.body();
            if (activity.hasShipments()) {
                MixedCaseAdapter delegate = this.activity.adapter.header;
                // The delegate may not be attached yet; the refresh is skipped then.
                if (delegate != null) {
                    delegate.notifyDataChanged();
                }
            }
        }
    }

    @Override
    public final void onFailure(Call<Shipments> call, Throwable t) {
        this.activity.progressBar.hide();
    }
}
