/*
 * Queries the explore endpoint for one merchant, using the resolved currency and the stored state,
 * and keeps both the built price result and the vintages taken from it. Callers read items and
 * priceResult after run returns, and an IOException from the call reaches the caller.
 */
package app.jobs2;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import app.http.AccountSession;
import app.misc.CurrencyResolver;
import app.misc.PriceAvailabilityHelper;
import app.misc.VintageHelper;
import retrofit2.Response;

/**
 * A merchant's wines on sale (or not, as onSale says) with their prices. Runs on the calling
 * thread; items stays null when the server refused or matched nothing.
 */
public final class OnSaleJob {
    public final long merchantId;
    public final Boolean onSale;
    public final boolean inStock;
    /**
     * Stays null after run unless at least one match came back.
     */
    public ArrayList<Vintage> items;
    public PriceAvailabilityHelper.PriceResult priceResult;

    public OnSaleJob(long merchantId, Boolean onSale, boolean inStock) {
        this.merchantId = merchantId;
        this.onSale = onSale;
        this.inStock = inStock;
    }

    /**
     * Blocks on the network, so the caller must be off the main thread; this class is not a queued
     * job.
     */
    public void run() throws IOException {
        Response<ExploreResult> response = AccountSession.getInstance().getRestInterface().exploreUWPP(null, null, null, null, null, null,
                Collections.singletonList(merchantId), null, null, null, null, null,
                CurrencyResolver.resolveCurrency(), CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
                null, null, null, null, null, null, null, null, null, null,
                0, null, null, null, onSale, null, null, false, null, null, null, inStock, true, null).execute();
        // An unsuccessful response is handled like an empty result, not as an error.
        ExploreResult exploreResult = response.isSuccessful() ? response.body() : null;
        if (exploreResult != null && exploreResult.matches != null && !exploreResult.matches.isEmpty()) {
            priceResult = PriceAvailabilityHelper.buildPriceResult(exploreResult, true);
            // items comes from priceResult's vintages, so both fields describe the same matches.
            items = VintageHelper.toVintages(priceResult.vintages);
        }
    }
}
