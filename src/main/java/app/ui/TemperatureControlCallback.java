package app.ui;

import com.soltator.activities.ActivityScrollHelper;
import com.soltator.restmanager.jsonModels.TemperatureControlDeparture;

/**
 * The temperature controlled departure of the wine page's merchant: a successful answer shows it
 * with the prices.
 */
public final class TemperatureControlCallback implements j10.d_2<TemperatureControlDeparture> {
    public final ActivityScrollHelper activity;

    public TemperatureControlCallback(ActivityScrollHelper activityScrollHelper) {
        this.activity = activityScrollHelper;
    }

    @Override
    public final void d(j10.b_2<TemperatureControlDeparture> call, j10.y_2<TemperatureControlDeparture> response) {
        if (response.a() && response.b != null) {
            this.activity.showDeliveryInfo(response.b);
        }
    }

    /**
     * Failures are ignored: the page shows no departure.
     */
    @Override
    public final void b(j10.b_2<TemperatureControlDeparture> call, Throwable t) {
    }
}
