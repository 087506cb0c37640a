package app.ui;

import com.soltator.activities.ActivityScrollHelper;
import com.soltator.restmanager.jsonModels.TemperatureControlDeparture;

/**
 * The temperature controlled departure of the wine page's merchant: a successful answer shows it
 * with the prices.
 */
public final class TemperatureControlCallback implements retrofit2.Callback<TemperatureControlDeparture> {
    public final ActivityScrollHelper activity;

    public TemperatureControlCallback(ActivityScrollHelper activityScrollHelper) {
        this.activity = activityScrollHelper;
    }

    @Override
    public final void onResponse(retrofit2.Call<TemperatureControlDeparture> call, retrofit2.Response<TemperatureControlDeparture> response) {
        if (response.isSuccessful() && response.body() != null) {
            this.activity.showDeliveryInfo(response.body());
        }
    }

    /**
     * Failures are ignored: the page shows no departure.
     */
    @Override
    public final void onFailure(retrofit2.Call<TemperatureControlDeparture> call, Throwable t) {
    }
}
