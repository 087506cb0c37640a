/*
 * Base class for binders that show a band of items (vintages) in a list, log each band position
 * once, and prefetch price data for the rows on screen. getItem and getItemCount2 both lock this
 * binder and read the shared vintages list. logBandShown uses the shownBands set so each band type
 * and position pair is reported only once. prefetchPriceAvailability looks at the visible range
 * and splits the vintages in it. Those with a known price id go to DealsLoader, keyed by list
 * position, and the rest go to ReviewCache.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.binder.DataBinder;
import app.binder.EnumBinderAdapter;
import app.misc.EventTracker;
import app.misc.SmartOrderManager;
import app.tasks.LoadCallback;
import app.market.section.DealsLoader;
import app.analytics.AnalyticsSource;
import app.analytics.event.Analytics;
import services.ServiceLocator;
import app.reviews.ReviewCache;
import data.source.ItemSource;

public abstract class BaseBandAdapter<T, K extends RecyclerView.ViewHolder> extends DataBinder<K> {
    /**
     * Holds keys of the form bandType ordinal * 100 + position; it is only read and written inside
     * the synchronized logBandShown.
     */
    public final HashSet<Integer> shownBands;
    public EventTracker analytics;
    /**
     * Starts with room for 50 entries; getItem and getItemCount2 read it while holding this
     * binder's lock.
     */
    public final ArrayList<T> vintages;
    public EnumBinderAdapter binderAdapter;

    public BaseBandAdapter(EnumBinderAdapter adapter) {
        super(adapter);
        this.vintages = new ArrayList<>(50);
        this.shownBands = new HashSet<>();
        // The tracker is looked up once, at construction, through the application-wide service
        // locator.
        this.analytics = ((ItemSource) ServiceLocator.getEntryPoint(CoreApplication.instance, ItemSource.class)).getItemSource();
        this.binderAdapter = adapter;
    }

    public abstract String getTrackingName();

    public final int getSavedPosition() {
        try {
            // Asks the owning adapter for this binder's position at local index 0. Any exception
            // returns 0, so a result of 0 can mean either the first slot or a failed lookup.
            return binderAdapter.getItemPosition(this, 0);
        } catch (Exception ignored) { }
        return 0;
    }

    public final synchronized T getItem(int position) {
        return vintages.get(position);
    }

    public abstract AnalyticsSource getBandType();

    public void onLoadError(LoadCallback callback) throws IOException {
        callback.onError();
    }

    @Override
    public void onBindViewHolder(K holder, int position) { }

    @Override
    public final synchronized int getItemCount2() {
        return vintages.size();
    }

    public final View inflateCard(int layoutRes, ViewGroup parent) {
        // Records a CARD_DISPLAYED action for this band type before inflating, so every card that
        // is created is counted.
        SmartOrderManager.recordAction(SmartOrderManager.SmartOrderAction.CARD_DISPLAYED, getBandType(), analytics);
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return view;
    }

    public final synchronized void logBandShown(int position, Serializable... extras) {
        // Each band position is logged only once.
        int idx = getBandType().ordinal() * 100 + position;
        // For example, band ordinal 2 at position 7 gives key 207; a later call with the same pair
        // finds the key and logs nothing.
        if(!shownBands.contains(idx)) {
            shownBands.add(idx);
            Analytics.getInstance().trackCombined(Analytics.AnalyticsEvent.MARKET_SHOW_BAND, new Object[]{"Band type", getTrackingName(), "Position of the band", position}, extras);
        }
    }

    public final void prefetchPriceAvailability(int firstVisible, int lastVisible, RecyclerView.Adapter adapter, List<Vintage> vintages, LongSparseArray<PriceAvailabilityResponse.Price> mPriceCache) {
        // Both containers are sized to the visible count; for example, firstVisible 3 and
        // lastVisible 7 give 5.
        final ArrayList<Vintage> uncachedVintages = new ArrayList<>(lastVisible - firstVisible + 1);
        SparseArrayCompat<Long> priceIds = new SparseArrayCompat<>(lastVisible - firstVisible + 1);
        for(int i = firstVisible; i <= lastVisible; i++) {
            // Indices past the end of the list are skipped, so a visible range that runs beyond
            // the data is harmless.
            if(vintages.size() > i) {
                final Vintage vintage = vintages.get(i);
                PriceAvailability priceAvailability = vintage.getPriceAvailability();
                // Cache branch: taken only when a cache is given and holds a non-null xdo-type
                // entry for this vintage id; the cached price id is then used.
                if(mPriceCache != null && mPriceCache.containsKey(vintage.getId()) && mPriceCache.get(vintage.getId(), null) != null && PriceAvailabilityType.xdo == mPriceCache.get(vintage.getId(), null).type) {
                    priceIds.put(i, mPriceCache.get(vintage.getId(), null).id);
                } else if(mPriceCache == null && priceAvailability != null && priceAvailability.getMarketPrice() != null && PriceAvailabilityType.xdo == priceAvailability.getMarketPrice().getType()) {
                    priceIds.put(i, priceAvailability.getMarket_price_id());
                } else {
                    // Any vintage without a usable xdo price id goes to review preloading instead.
                    uncachedVintages.add(vintage);
                }
            }
        }
        DealsLoader.loadDeals(adapter, priceIds);
        ReviewCache.preloadVisible(adapter, uncachedVintages);
    }
}
