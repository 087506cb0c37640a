package app.ui;

import com.soltator.activities.ActivityScrollHelper;
import com.soltator.restmanager.jsonModels.TemperatureControlDeparture;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The temperature controlled departure of the wine page's merchant: a successful answer shows it
 * with the prices.
 */
public final class TemperatureControlCallback implements Callback<TemperatureControlDeparture> {
    public final ActivityScrollHelper activity;

    public TemperatureControlCallback(ActivityScrollHelper activityScrollHelper) {
        this.activity = activityScrollHelper;
    }

    @Override
    public final void onResponse(Call<TemperatureControlDeparture> call, Response<TemperatureControlDeparture> response) {
        if (response.isSuccessful() && response.body() != null) {
            this.activity.showDeliveryInfo(response.body());
        }
    }

    /**
     * Failures are ignored: the page shows no departure.
     */
    @Override
    public final void onFailure(Call<TemperatureControlDeparture> call, Throwable t) {
    }
}
