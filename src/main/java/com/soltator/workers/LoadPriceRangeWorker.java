/*
 * Fetches a price range from the server and caches it as JSON in the wine list preferences.
 * enqueueLoad can first move the cached JSON to a "previous" key. computeResult compares the
 * fetched currency code with the cached or previous one and, on a change, sets both the current
 * and the default explorer search to the new default minimum and maximum. A FlagHolder event then
 * tells whether the currency changed.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.activity.result.ErrorResults;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.restmanager.vivinomodels.PriceRange;

import app.checkout.state.FlagHolder;

import app.explore.ExplorerPrefs;

import app.http.AccountSession;

import java.io.IOException;

import retrofit2.Response;

public class LoadPriceRangeWorker extends ConnectedWorker {

    public LoadPriceRangeWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * With clearCache, the cached JSON is kept under PREF_KEY_PREVIOUS_PRICE_RANGE before the
     * current key is removed, so computeResult still has a currency to compare. REPLACE cancels
     * any pending or running load with this name and starts this one.
     */
    public static void enqueueLoad(boolean clearCache) {
        if (clearCache && CoreApplication.instance.getWineListPreferences().contains("PREF_KEY_PRICE_RANGE")) {
            String priceRangeJson = CoreApplication.instance.getWineListPreferences().getString("PREF_KEY_PRICE_RANGE", null);
            CoreApplication.instance.getWineListPreferences().edit().putString("PREF_KEY_PREVIOUS_PRICE_RANGE", priceRangeJson).apply();
            CoreApplication.instance.getWineListPreferences().edit().remove("PREF_KEY_PRICE_RANGE").apply();
        }
        ConnectedWorker.enqueueWithPolicy("LoadPriceRangeWorker", LoadPriceRangeWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @Override
    public final ListenableWorker.Result computeResult() {
        try {
            PriceRange priceRange;
            boolean currencyChanged = false;
            Response response = AccountSession.getInstance().getRestInterface().getPriceRange().execute();
            if (response.isSuccessful() && (priceRange = (PriceRange) response.body()) != null) {
                // Must run before the put below, because getCachedPriceRange reads
                // PREF_KEY_PRICE_RANGE first and would otherwise see only the new value.
                PriceRange previousPriceRange = getCachedPriceRange();

                String priceRangeJson = new Gson().toJson(priceRange, PriceRange.class);
                CoreApplication.instance.getWineListPreferences().edit().putString("PREF_KEY_PRICE_RANGE", priceRangeJson).apply();
                // A null previous range, as on the first load, counts as no change. Example:
                // cached EUR and fetched USD reset both searches; EUR to EUR leaves them as they
                // are.
                if (previousPriceRange != null && !previousPriceRange.currency.getCurrencyCode().equals(priceRange.currency.getCurrencyCode())) {
                    currencyChanged = true;

                    GarvoDexSearch search = ExplorerPrefs.getSearch();
                    search.setPrice_range_minimum((float) priceRange.defaults.minimum);
                    search.setPrice_range_maximum((float) priceRange.defaults.maximum);
                    ExplorerPrefs.setSearch(search);

                    GarvoDexSearch defaultSearch = ExplorerPrefs.getDefaultSearch();
                    defaultSearch.setPrice_range_minimum((float) priceRange.defaults.minimum);
                    defaultSearch.setPrice_range_maximum((float) priceRange.defaults.maximum);
                    ExplorerPrefs.setDefaultSearch(defaultSearch);

                }
                // Posted after every successful fetch; true only when the currency code changed.
                postEvent(new FlagHolder(currencyChanged));
            }
        } catch (IOException e) {
            return ErrorResults.fromException("LoadPriceRangeWorker", "IOException", e);
        }
        return new ListenableWorker.Result.Success();
    }

    /**
     * Checks the current key first and falls back to the previous one; the first key present is
     * used. Returns null when neither is stored.
     */
    public final PriceRange getCachedPriceRange() {
        PriceRange result;
        String value = null;
        for (String key : new String[]{"PREF_KEY_PRICE_RANGE", "PREF_KEY_PREVIOUS_PRICE_RANGE"}) {
            if (CoreApplication.instance.getWineListPreferences().contains(key)) {
                value = CoreApplication.instance.getWineListPreferences().getString(key, null);
                break;
            }
        }
        if (value != null) {
            result = (PriceRange) com.facebook.e_2.h(value, PriceRange.class);
        } else {
            result = null;
        }
        return result;
    }

}
