/*
 * Loads and binds a market section of hand-picked promo offers. fetchCountryManager reads the
 * stored country and state and fetches the country manager; on success it continues into
 * loadPromoOffers. loadPromoOffers runs a price-availability explore query and hands a configured
 * ExploreResultsAdapter to OffersCallback, and any failed step ends in onError instead. Both
 * methods block on Retrofit's execute, so they must run off Android's main thread. bindSection
 * then sets up the list and its end-of-scroll events, and it fills the subtitle from the
 * countryManager kept by the fetch.
 */
package app.market.section;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsSource;
import app.adapters.ExploreResultsAdapter;
import app.http.AccountSession;
import app.misc.CurrencyResolver;
import app.misc.PriceAvailabilityHelper;
import app.misc.TrackingSource;
import app.misc.VintageHelper;
import app.ui.WineCardClickListener;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.CountryManager;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import app.view.SpacingItemDecoration;
import events.ScrollEndEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

public final class HandPickedOffersSection {
    /**
     * Serves as the log tag when building the subtitle's click listener throws NotFoundException.
     */
    public String scrollToken;
    public FragmentActivity activity;

    /**
     * When set, it is sent as a one-element list in the explore query; null sends nothing for that
     * argument.
     */
    public Long filterId;
    public AnalyticsSource dataSource;
    public int position;

    public String country;
    public CountryManager countryManager;
    /**
     * End-of-list settle counter for winesList, stepping 0, 1, 2 the same way as in ElbeVikBinder.
     */
    public int scrollStep = 0;

    public final void fetchCountryManager(final OffersCallback offersCallback) throws IOException {
        country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
        String state = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);
        // Cleared first so that a failed fetch leaves no manager from an earlier call for
        // bindSection to show.
        countryManager = null;

        // An empty country skips the request and goes straight to onError.
        if (country != null && !country.isEmpty()) {
            Response<CountryManager> response = AccountSession.getInstance().getRestInterface().getCountryManager(country, country, state).execute();
            // The status must be successful and the body non-null; the body is stored in
            // countryManager before the offers load.
            if (response.isSuccessful() && (countryManager = response.body()) != null) {
                loadPromoOffers(offersCallback);
                return;
            }
        }

        offersCallback.onError();
    }

    public final void loadPromoOffers(final OffersCallback callback) throws IOException {
        Response<ExploreResult> response = AccountSession.getInstance().getRestInterface().exploreUWPP(null,
                null, null, null, null, null,
                filterId != null ? Collections.singletonList(filterId) : null,
                null, null, null, null, null, CurrencyResolver.resolveCurrency(),
                CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
                null, null, null, null, null, null, null,
                null, null, null, 0,
                null, null, null, null, null, null,
                false, null, null, null, true, true, PriceAvailabilityType.xdo).execute();

        // A null response, an error status or an empty body all end in onError without building an
        // adapter.
        if (response == null || !response.isSuccessful() || response.body() == null) {
            callback.onError();
            return;
        }

        PriceAvailabilityHelper.PriceResult result = PriceAvailabilityHelper.buildPriceResult(response.body(), true);
        List<Vintage> vintages = VintageHelper.toVintages(result.vintages);

        LongSparseArray<PriceAvailabilityResponse.Price> prices = new LongSparseArray<>();

        // Prices are collected, keyed by vintage id, for every returned vintage that has one,
        // including vintages beyond the ten that are shown.
        if (!vintages.isEmpty()) {
            List<Long> priceIds = new ArrayList<>();
            for (Vintage vintage : vintages) {
                PriceAvailabilityResponse.Price price = result.prices.get(vintage.getId(), null);
                if (price != null) {
                    priceIds.add(price.id);
                    prices.put(vintage.getId(), price);
                }
            }

            // At most ten offers are shown. For example, 14 vintages give offers 0 to 9, and
            // initialScrollPosition becomes 10.
            List<Vintage> offers = vintages.subList(0, Math.min(10, vintages.size()));
            ExploreResultsAdapter adapter = new ExploreResultsAdapter(activity, activity.getSupportFragmentManager(), TrackingSource.MARKET_DEALS);
            adapter.scrollListenerAttached = true;
            adapter.priceAvailabilities = prices;
            adapter.initialScrollPosition = offers.size();
            adapter.bandTypeLabel = "Promo offers";
            adapter.appendVintages(offers);
            // Deal mode binds each offer's deal (looked up by its price id); the loaded prices show
            // with their struck-through previous price.
            adapter.isBarrelMode = true;
            adapter.hidePrices = true;
            adapter.setPriceAvailabilities(prices);
            adapter.sourcePosition = position;
            adapter.exploreFilter = dataSource;

            MarketBackend market = response.body().market;
            // Currency comes from the response's market when present; otherwise the adapter keeps
            // its own value.
            if (market != null) {
                adapter.currency = market.currency;
            }
            callback.onOffersLoaded(adapter);
        } else {
            // An empty result is treated the same as a failed request.
            callback.onError();
        }
    }

    public final HandPickedViewHolder bindSection(final HandPickedViewHolder holder) {
        holder.winesList.setNestedScrollingEnabled(false);
        holder.winesList.setHasFixedSize(true);
        holder.winesList.addItemDecoration(new SpacingItemDecoration(activity));
        // PagerSnapHelper makes flings stop on one item at a time.
        new PagerSnapHelper().attachToRecyclerView(holder.winesList);

        holder.winesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisiblePosition = ((LinearLayoutManager) holder.winesList.getLayoutManager()).findLastVisibleItemPosition();
                    // This reads the adapter from the list itself, so the list must have an
                    // adapter by the time a scroll settles.
                    int scrollCount = recyclerView.getAdapter().getItemCount();

                    // Posts an event the first and second time the list settles on its last item
                    if (lastVisiblePosition == scrollCount - 1) {
                        if (scrollStep == 0) {
                            EventBus.getDefault().post(new ScrollEndEvent(false));
                            scrollStep = 1;
                        } else if (scrollStep == 1) {
                            EventBus.getDefault().post(new ScrollEndEvent(true));
                            scrollStep = 2;
                        }
                    } else {
                        scrollStep = 0;
                    }
                }
            }
        });
        // Without a country manager the format argument is an empty string, leaving only the fixed
        // text of the string resource.
        holder.promosSubtitle.setText(activity.getString(
                R.string.hand_picked_offer_country_manager_short_description_and_read,
                countryManager != null ? countryManager.short_description : ""));

        // If building the subtitle's click listener throws NotFoundException, the error is logged
        // and the subtitle gets no listener.
        try {
            holder.promosSubtitle.setOnClickListener(new WineCardClickListener(this, holder, 19));
        } catch (Resources.NotFoundException e) {
            Log.w(scrollToken, "NotFoundException: " + e);
        }
        holder.showAll.setOnClickListener(new com.stripe.android.view.m_2(this, holder, 17));
        return holder;
    }

    /**
     * Looks up the section's views by id in the constructor.
     */
    public final static class HandPickedViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView winesList;
        public TextView promosTitle;
        public TextView promosSubtitle;
        public TextView showAll;

        public HandPickedViewHolder(View itemView) {
            super(itemView);
            winesList = itemView.findViewById(R.id.wines);
            promosTitle = itemView.findViewById(R.id.promos_title);
            promosSubtitle = itemView.findViewById(R.id.promos_subtitle);

            ImageView expertPicture = itemView.findViewById(R.id.expert_picture);
            showAll = itemView.findViewById(R.id.show_all);
        }
    }

    /**
     * Each load calls exactly one of these methods, unless an IOException is thrown first.
     */
    public interface OffersCallback {
        void onOffersLoaded(ExploreResultsAdapter adapter);

        void onError();
    }
}
