package app.jobs2;

import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.http.AccountSession;
import app.misc.VintageHelper;
import retrofit2.Response;

/**
 * Refreshes a vintage's prices for a market: the vintage is fetched again with its prices and
 * saved, so the screens that show it read the new prices.
 */
public final class PriceUpdateJob extends BackgroundJob {
    public final Long vintageId;
    public final String countryCode;
    public final Object currency;
    public final String state;

    public PriceUpdateJob(Long vintageId, String countryCode, Object currency, String state) {
        super(new y4.p_2(10).a());
        this.vintageId = vintageId;
        this.countryCode = countryCode;
        this.currency = currency;
        this.state = state;
    }

    @Override
    public void execute() throws Throwable {
        Response<VintageBackend> response = AccountSession.getInstance().getRestInterface()
                .getVintageDetails(String.valueOf(vintageId), true, null, false, countryCode, currency, state).execute();
        if (response.isSuccessful() && response.body() != null) {
            VintageHelper.saveVintage(response.body(), true);
        }
    }
}
