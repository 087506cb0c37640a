package jobs;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.PriceRange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;

import app.http.AccountSession;
import app.misc.CurrencyResolver;
import app.misc.PriceAvailabilityHelper;
import app.misc.VintageHelper;
import retrofit2.Response;

/**
 * One page of explore results for a wine type, style, country, grape or region, within a price
 * range when one is set. Runs on the calling thread; result holds the vintages, or null when the
 * server refused. A cacheable job answers a request it already made from memory.
 */
public final class ExploreJob {
    private static final HashMap<String, ArrayList<Vintage>> cache = new HashMap<>();

    public final Integer wineTypeId;
    public final Long styleId;
    public final String countryCode;
    public final Long grapeId;
    public final Long regionId;
    public int offset;
    public int limit = 25;
    public int retries;
    public boolean cacheable;
    public Float priceMin;
    public Float priceMax;
    public Object result;

    public ExploreJob(Integer wineTypeId, Long styleId, String countryCode, Long grapeId, Long regionId) {
        this.wineTypeId = wineTypeId;
        this.styleId = styleId;
        this.countryCode = countryCode;
        this.grapeId = grapeId;
        this.regionId = regionId;
    }

    public void setPriceRange(PriceRange priceRange) {
        if (priceRange.defaults != null) {
            priceMin = (float) priceRange.defaults.minimum;
            priceMax = (float) priceRange.defaults.maximum;
        }
    }

    /** Asks the server, trying again up to retries times when the connection fails. */
    public void executeBlocking() throws IOException {
        Currency currency = CurrencyResolver.resolveCurrency();
        String state = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);
        // the key names all that the request sends, with the market country that OfflineCacheInterceptor adds
        String key = wineTypeId + "/" + styleId + "/" + countryCode + "/" + grapeId + "/" + regionId + "/" + priceMin + "/" + priceMax + "/" + offset + "/" + limit
                + "/" + currency + "/" + state + "/" + CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us");
        if (cacheable) {
            synchronized (cache) {
                if (cache.containsKey(key)) {
                    result = cache.get(key);
                    return;
                }
            }
        }
        for (int attempt = 0; ; attempt++) {
            try {
                Response<ExploreResult> response = AccountSession.getInstance().getRestInterface().explore(offset, limit,
                        list(styleId), list(wineTypeId), list(countryCode), list(grapeId), null, list(regionId), null, null, null, null, null,
                        priceMin, priceMax, currency, state,
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        true, null, null, null, null, null).execute();
                ArrayList<Vintage> vintages = null;
                if (response.isSuccessful() && response.body() != null) {
                    vintages = VintageHelper.toVintages(PriceAvailabilityHelper.buildPriceResult(response.body(), true).vintages);
                    if (cacheable) {
                        synchronized (cache) {
                            cache.put(key, vintages);
                        }
                    }
                }
                result = vintages;
                return;
            } catch (IOException e) {
                if (attempt >= retries) {
                    throw e;
                }
            }
        }
    }

    private static <T> List<T> list(T value) {
        return value == null ? null : Collections.singletonList(value);
    }
}
