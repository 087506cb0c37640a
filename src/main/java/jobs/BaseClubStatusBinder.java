package jobs;

import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;

import app.checkout.state.VintageAvailabilityMap;
import app.http.AccountSession;
import app.jobs2.BackgroundJob;
import retrofit2.Response;

/**
 * Fetches the merchants' prices of a wine's vintages in the user's market and tells the winery
 * page of them as a VintageAvailabilityMap.
 */
public final class BaseClubStatusBinder extends BackgroundJob {
    public final long wineId;

    public BaseClubStatusBinder(long wineId) {
        super(1, BaseClubStatusBinder.class.getSimpleName());
        this.wineId = wineId;
    }

    @Override
    public void execute() throws Throwable {
        String countryCode = AccountSession.getCountryCode();
        Response<WineIndexCheckoutPricesAndAvailability> response = getRestInterface()
                .getWineCheckoutPricesAndAvailability(wineId, countryCode, AccountSession.getStateCode()).execute();
        if (response.isSuccessful()) {
            publish(new VintageAvailabilityMap(countryCode, response.body()));
        }
    }
}
