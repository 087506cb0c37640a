/*
 * Retrofit callback for a prefill request on the delivery address screen. However the call ends,
 * it hides the loading view and hands control to DeliveryAddressActivity.loadAddressFormat with
 * the valid shipping locations it was built with.
 */
package checkout.billing;

import android.view.View;

import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.ValidShippingLocations;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PrefillCallback implements Callback<Prefill> {
    public final DeliveryAddressActivity activity;
    public final ValidShippingLocations locations;

    public PrefillCallback(DeliveryAddressActivity activity, ValidShippingLocations locations) {
        this.activity = activity;
        this.locations = locations;
    }

    @Override
    public final void onFailure(Call<Prefill> call, Throwable t) {
        activity.loadingView.setVisibility(View.GONE);
        DeliveryAddressActivity.loadAddressFormat(activity, null, locations);
    }

    @Override
    public final void onResponse(Call<Prefill> call, Response<Prefill> response) {
        activity.loadingView.setVisibility(View.GONE);
        Prefill prefill = null;
        // An unsuccessful HTTP response is treated like a network failure: prefill stays null, the
        // same as in onFailure.
        if (response.isSuccessful()) {
            prefill = response.body();
        }
        DeliveryAddressActivity.loadAddressFormat(activity, prefill, locations);
    }
}
