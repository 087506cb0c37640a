/*
 * Base for market binders that run as cancellable tasks and can show a vintage list with deal
 * prices. A binder contributes one row only after start() and none after finish(). Results go to
 * the ResultListener set by attachCallback, and cancel() silences them until the next
 * attachCallback. Scrolling through MarketScrollListener drives loadDeals, which splits the
 * visible vintages into deals to fetch and vintages whose reviews to load. Cart contents gathered
 * by collectCartVintages feed removeInCart.
 */
package app.market;

import android.util.Log;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.analytics.event.Analytics;
import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.reviews.ReviewCache;
import app.http.AccountSession;
import app.misc.TrackingSource;
import app.tasks.CancellableTask;
import app.tasks.ResultListener;
import app.ui.BandViewState;
import app.ui.adapters.VintageListAdapter2;

public abstract class BaseBinder<T extends RecyclerView.ViewHolder> extends DataBinder<T> implements CancellableTask {

    public static final int NO_POSITION = 0;

    public ResultListener callback;
    public FragmentManager fragmentManager;
    public FragmentActivity activity;
    public boolean started;
    public boolean canceled;
    public VintageListAdapter2 vintageAdapter;

    /**
     * collectCartVintages only adds to this set, so ids from every cart passed in accumulate here.
     */
    public HashSet<Long> cartVintageIds = new HashSet<>();
    public final BinderAdapter host;

    public final int getMode() {
        // Returns the host's getItemPosition result for this binder; LastCardBinder logs it as the
        // band position in analytics.
        return host.getItemPosition(this, 0);
    }

    public BaseBinder(BinderAdapter host) {
        super(host);
        this.host = host;
    }

    @Override
    public final int getItemCount2() {
        // The count is one row while started and zero otherwise, so the host shows nothing for
        // this binder before start() or after finish().
        int c = 0;
        c += started ? 1 : 0;
        return c;
    }

    public final void setupVintageAdapter(List<Vintage> vintages, FragmentActivity activity, FragmentManager fragmentManager, Analytics.AnalyticsEvent event, TrackingSource trackingSource) {
        // Replaces any earlier adapter; activity and fragmentManager are passed through to the
        // adapter and are not stored in the fields of the same names.
        vintageAdapter = new VintageListAdapter2(activity, event, trackingSource, fragmentManager, null);
        vintageAdapter.setVintages(vintages);
    }

    /**
     * first and last are inclusive positions, and indexes past the end of the list are skipped, so
     * a missing or empty adapter yields no work. Example: first 2 and last 4 on a list of 4
     * vintages visits only indexes 2 and 3.
     */
    public final void loadDeals(int first, int last, LongSparseArray<PriceAvailabilityResponse.Price> callback) {
        final BandViewState adapter = vintageAdapter;
        final List<Vintage> vintages = adapter != null ? adapter.getVintages() : Collections.<Vintage>emptyList();
        final ArrayList<Vintage> newVintages = new ArrayList<>(last - first + 1);
        final SparseArrayCompat dealIds = new SparseArrayCompat<>(last - first + 1);
        for (int i = first; i <= last; i++) {
            if (vintages.size() > i) {
                final Vintage v = vintages.get(i);
                final PriceAvailability p = v.getPriceAvailability();
                // When a price map is given, a vintage counts as a deal only if the map holds a
                // non-null xdo price for its id; without a map, the vintage's own market price
                // decides. Every vintage that is not a deal goes to newVintages for review
                // loading.
                if ((callback != null && callback.containsKey(v.getId()))
                        && callback.get(v.getId(), null) != null
                        && PriceAvailabilityType.xdo == callback.get(v.getId(), null).type) {
                    // dealIds maps each list position to a price id, so DealsCallback can later
                    // refresh exactly those rows.
                    dealIds.put(i, callback.get(v.getId(), null).id);
                } else if (callback == null && p != null
                        && p.getMarketPrice() != null
                        && PriceAvailabilityType.xdo == p.getMarketPrice().getType()) {
                    dealIds.put(i, p.getMarket_price_id());
                } else {
                    newVintages.add(v);
                }
            }
        }

        final VintageListAdapter2 vintageAdapterCallback = vintageAdapter;
        final String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
        final List positions = new ArrayList<>();
        final ArrayList<Long> inAppPriceIds = new ArrayList<>();
        // Every deal position is refreshed when the response arrives, but only price ids missing
        // from dealCache are requested.
        for (int i = 0; i < dealIds.size(); i++) {
            positions.add(dealIds.keyAt(i));
            if (!BandViewState.dealCache.contains((Long) dealIds.valueAt(i))) {
                inAppPriceIds.add((Long) dealIds.valueAt(i));
            }
        }

        // No request is made when every deal is already cached or when there is no adapter.
        if (!inAppPriceIds.isEmpty() && vintageAdapterCallback != null) {
            // The state preference is sent only when the country preference is us.
            AccountSession.getInstance().getRestInterface().getDeals(country, "us".equals(country)
                    ? CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null)
                    : null, 0, inAppPriceIds)
                    .enqueue(new DealsCallback(positions, vintageAdapterCallback));
        }

        if (vintageAdapter != null) {
            // pricesRequested is set whenever an adapter exists, even if no request was sent.
            vintageAdapter.pricesRequested = true;
            ReviewCache.load(vintageAdapter, newVintages);
        }
    }

    /**
     * Removes in place every vintage whose id is in cartVintageIds and returns the same list, so
     * any holder of that list sees it shrink. After a removal, i and count both step back, so the
     * next element, now shifted into slot i, is still checked. Null or empty input comes back
     * unchanged.
     */
    public final List<Vintage> removeInCart(List<Vintage> vintages) {
        if (vintages != null && !vintages.isEmpty() && !cartVintageIds.isEmpty()) {
            for (int i = 0, count = vintages.size(); i < count; i++) {
                if (cartVintageIds.contains(vintages.get(i).getId())) {
                    vintages.remove(i--);
                    count--;
                }
            }
        }
        return vintages;
    }

    @Override
    public final void start() {
        started = true;
    }

    @Override
    public final void finish() {
        started = false;
    }

    @Override
    public final void cancel() {
        this.canceled = true;
    }

    /**
     * callback must already have been set by attachCallback unless the binder is canceled; once
     * canceled, the result is only logged.
     */
    public final void reportError() {
        if (!canceled) {
            callback.onError();
        } else {
            Log.w("m", "Can't call onError as binder has been canceled");
        }
    }

    public final void reportSuccess() {
        if (!canceled) {
            callback.onSuccess();
        } else {
            Log.w("m", "Can't call onSuccess as binder has been canceled");
        }
    }

    public final void attachCallback(ResultListener callback) {
        // Clears any earlier cancel, so a binder that runs again can report again.
        this.canceled = false;
        this.callback = callback;
    }

    public final void collectCartVintages(CartBackend cart) {
        // A null cart or a null item list adds nothing, and the set ignores duplicate ids.
        if (cart != null && cart.items != null) {
            for (CartItemBackend item : cart.items) {
                cartVintageIds.add(item.vintage.getId());
            }
        }
    }

    public final void addScrollListener(RecyclerView recyclerView) {
        // Each call adds another listener, so calling this twice on one RecyclerView loads deals
        // twice per idle.
        recyclerView.addOnScrollListener(new MarketScrollListener(this));
    }

    public final String titleFor(BandViewState vintageAdapter) {
        // Chooses the title by the adapter's runtime type; a null argument gives "Labels".
        return vintageAdapter instanceof VintageListAdapter2 ? "Perfect Bottles" : "Labels";
    }
}
