/*
 * Applies one page of explore results to the activity's adapter. The steps run in a fixed order:
 * it sets the currency, merges flavour data by vintage, appends the vintages, sets price
 * availabilities and refreshes the list. It then scrolls to the top area on the first page, copies
 * the activity's facets into the adapter and updates the tab alphas.
 */
package app.ui;

import androidx.collection.LongSparseArray;

import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.MarketBackend;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ExploreResultsUpdater implements Runnable {
    public final ExploreResultsActivity activity;
    public final MarketBackend wine;
    public final Map extraValues;
    public final List vintages;
    public final LongSparseArray resultListener;
    public final long offset;

    @Override
    public final void run() {
        // A null backend leaves any currency already set on the adapter in place.
        if (this.wine != null) {
            this.activity.exploreAdapter.currency = this.wine.currency;
        }
        // Only the flavour map merge runs under the adapter's monitor. The map is created on the
        // first non-null batch, and later batches add keys or overwrite keys they share with it.
        synchronized (this.activity.exploreAdapter) {
            if (this.extraValues != null) {
                if (this.activity.exploreAdapter.flavorsByVintage == null) {
                    this.activity.exploreAdapter.flavorsByVintage = new HashMap<>();
                }
                this.activity.exploreAdapter.flavorsByVintage.putAll(this.extraValues);
            }
        }
        this.activity.exploreAdapter.appendVintages(this.vintages);
        this.activity.exploreAdapter.setPriceAvailabilities(this.resultListener);
        this.activity.refreshResults();
        // Only a first page (offset 0) with at least one vintage scrolls to position (1, 1). Later
        // pages keep the user's scroll position.
        if (this.offset == 0 && !this.vintages.isEmpty()) {
            Iterator vit = this.vintages.iterator();
            while (vit.hasNext()) {
                Vintage v = (Vintage) vit.next();
                if (v.getPriceAvailability() != null && v.getPriceAvailability().getMarketPrice() != null && v.getPriceAvailability().getMarketPrice().getDiscounted_from() > 0.0F) {
                    break;
                }
            }
            this.activity.scrollToPosition(1, 1);
        }
        this.activity.exploreAdapter.facets = this.activity.facets;
        this.activity.exploreAdapter.updateTabAlphas();
    }

    public ExploreResultsUpdater(ExploreResultsActivity exploreResultsActivity, MarketBackend marketBackend, Map map, List list, LongSparseArray keyedCache, long j) {
        this.activity = exploreResultsActivity;
        this.wine = marketBackend;
        this.extraValues = map;
        this.vintages = list;
        this.resultListener = keyedCache;
        this.offset = j;
    }
}
