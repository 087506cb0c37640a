/*
 * Retrofit callback that marks the scroll helper activity as temperature controlled and redraws
 * its delivery info, but only when the response succeeds, has a body and its merchant_id equals
 * the id of the first element of merchantPair. Any other response, and every failure, leaves the
 * activity unchanged.
 */
package app.ui;

import com.soltator.activities.ActivityScrollHelper;
import com.soltator.restmanager.jsonModels.TemperatureControlDeparture;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TemperatureDepartureCallback implements Callback<TemperatureControlDeparture> {
    public final ActivityScrollHelper activity;

    public TemperatureDepartureCallback(ActivityScrollHelper activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<TemperatureControlDeparture> call, Response<TemperatureControlDeparture> response) {
        if (response.isSuccessful()) {
            TemperatureControlDeparture departure = response.body();
            if (departure != null) {
                Long merchantId = departure.merchant_id;
                // merchant_id is a boxed Long, so the null check has to come before unboxing it
                // for the comparison.
                if (merchantId != null && merchantId.longValue() == activity.merchantPair.first.getId()) {
                    activity.temperatureControlled = true;
                    activity.showDeliveryInfo(activity.deliveryInfo);
                }
            }
        }
    }

    @Override
    public final void onFailure(Call<TemperatureControlDeparture> call, Throwable t) {
    }
}
