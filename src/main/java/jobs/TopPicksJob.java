/*
 * Fetches one merchant's top-listed wines through the explore endpoint and keeps both the price
 * result and the vintages built from it, for the caller to read after load returns.
 */
package jobs;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.http.AccountSession;
import app.misc.CurrencyResolver;
import app.misc.PriceAvailabilityHelper;
import app.misc.VintageHelper;
import retrofit2.Response;

/**
 * A merchant's top picks (its top-listed wines, of the given types when set) with their prices.
 * Runs on the calling thread; wines stays null when the server refused or matched nothing.
 */
public final class TopPicksJob {
    public final long merchantId;
    public final List<Integer> wineTypeIds;
    public final boolean inStock;
    /**
     * Both wines and priceResult stay null until a load finds at least one match; a later load
     * with no matches keeps the earlier values.
     */
    public ArrayList<Vintage> wines;
    public PriceAvailabilityHelper.PriceResult priceResult;

    public TopPicksJob(long merchantId, List<Integer> wineTypeIds, boolean inStock) {
        this.merchantId = merchantId;
        this.wineTypeIds = wineTypeIds;
        this.inStock = inStock;
    }

    public void load() throws IOException {
        // The merchant id goes in as a one-element list, the currency comes from CurrencyResolver,
        // and the state comes from the pref_key_state preference (null when unset); a network
        // failure throws IOException to the caller.
        Response<ExploreResult> response = AccountSession.getInstance().getRestInterface().exploreUWPP(null, wineTypeIds, null, null, null, null,
                Collections.singletonList(merchantId), null, null, null, null, null,
                CurrencyResolver.resolveCurrency(), CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
                null, null, null, null, null, null, null, null, null, null,
                0, null, null, null, null, null, null, true, null, null, null, inStock, true, null).execute();
        ExploreResult exploreResult = response.isSuccessful() ? response.body() : null;
        if (exploreResult != null && exploreResult.matches != null && !exploreResult.matches.isEmpty()) {
            priceResult = PriceAvailabilityHelper.buildPriceResult(exploreResult, true);
            // The vintages are taken from the price result, so the price result has to be built
            // first.
            wines = VintageHelper.toVintages(priceResult.vintages);
        }
    }
}
