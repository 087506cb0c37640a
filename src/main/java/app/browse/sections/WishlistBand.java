/*
 * Builds a horizontal band from the user's wishlisted vintages that have a best price in one
 * market. execute first reads wishlisted rows from the local database and fetches price
 * availability for their vintages. It stores that availability and keeps the vintages with a best
 * price type, then orders and caps them. Next it runs an explore request for the market and those
 * ids and feeds the filtered result into the vintage adapter. Every stage that yields too few
 * vintages ends in reportError, and the whole process blocks the calling thread.
 */
package app.browse.sections;

import android.support.v4.media.QueryConditions;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.event.Analytics;
import app.analytics.event.Analytics.AnalyticsEvent;
import app.binder.BinderAdapter;
import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.market.SimpleBandBinder;
import app.market.section.ElbeVikBinder;
import app.misc.CurrencyResolver;
import app.misc.PriceAvailabilityHelper;
import app.misc.TrackingSource;
import app.misc.VintageHelper;
import app.tasks.ResultListener;
import app.ui.SortComparator2;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Response;

public final class WishlistBand extends SimpleBandBinder {
    public final long marketId;
    public AnalyticsEvent bandType;
    public TrackingSource bandListener;

    public WishlistBand(
            BinderAdapter binderAdapter,
            FragmentActivity activity,
            FragmentManager fragmentManager,
            long marketId,
            TrackingSource bandListener
    ) {
        super(binderAdapter);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.marketId = marketId;
        // The vintage adapter always receives CART_UPSELL_BAND, while the impression logged in
        // execute uses MERCHANT_STOREFRONT_SHOW_BAND.
        this.bandType = AnalyticsEvent.CART_UPSELL_BAND;
        this.bandListener = bandListener;
    }

    @Override public final void execute(ResultListener listener) {
        attachCallback(listener);

        final List<Vintage> vintages = new ArrayList<>();

        QueryBuilder<UserVintage> builder = AppDatabaseHelper.getUserVintageDao().queryBuilder();
        // A row matches when the condition from QueryConditions.conditionOn on User_id holds and
        // Wishlisted_at is set; rows with a null Wishlisted_at are left out.
        builder.where(QueryConditions.conditionOn(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Wishlisted_at.isNotNull());
        final List<UserVintage> wishlisted = builder.list();

        // Fewer than two wishlisted rows cannot fill a band, so the method stops before any
        // network call.
        if (wishlisted.size() < 2) {
            reportError();
            return;
        }

        final ArrayList<Long> vintageIds = new ArrayList<>();

        for (UserVintage userVintage : wishlisted) {
            // Rows without a vintage id are skipped here, yet they still count toward the two-row
            // check above and still enter the sort map later.
            if (userVintage.getVintage_id() != null) {
                vintageIds.add(userVintage.getVintage_id());
            }
        }

        // A null response, or one without a vintages map, skips to the final reportError.
        PriceAvailabilityResponse priceAvailabilityResponse = PriceAvailabilityHelper.fetchPriceAvailabilities(vintageIds);
        if (priceAvailabilityResponse != null && priceAvailabilityResponse.vintages != null) {
            // All stores run in one transaction. setTransactionSuccessful is reached only if the
            // loop finishes, so an exception skips it before endTransaction runs in finally.
            AppDatabaseHelper.beginTransaction();
            try {
                // Iterates the ids the server returned, not the requested list, and considers only
                // those already present in the local vintage table.
                for(long vintageId : priceAvailabilityResponse.vintages.keySet()) {
                    Vintage vintage = AppDatabaseHelper.getVintageDao().load(vintageId);
                    if (vintage != null) {
                        final PriceAvailabilityBackend backend = priceAvailabilityResponse.vintages.get(vintageId);
                        // Price availability is stored for every locally known vintage, even one
                        // that is not kept for the band.
                        PriceAvailabilityHelper.storePriceAvailability(vintageId, backend, priceAvailabilityResponse.market);
                        // A vintage is kept only when its price type is in bestPriceTypes; one
                        // with no backend or no price is stored but not shown.
                        if (backend != null && backend.price != null && PriceAvailabilityHelper.bestPriceTypes.contains(backend.price.type)) {
                            vintages.add(vintage);
                        }
                    }
                }
                AppDatabaseHelper.setTransactionSuccessful();
            } finally {
                AppDatabaseHelper.endTransaction();
            }
            // Two best-priced vintages are needed; with 5 wishlisted vintages of which only 1 has
            // a best price, the band reports an error.
            if (vintages.size() >= 2) {
                HashMap<Long,UserVintage> userVintages = new HashMap<>();
                for(UserVintage userVintage: wishlisted) {
                    // Keyed by vintage id for the comparator; if two rows share a vintage id, the
                    // later row in the query result replaces the earlier one.
                    userVintages.put(userVintage.getVintage_id(), userVintage);
                }
                Collections.sort(vintages, new SortComparator2(userVintages, 2));
                // Keeps the first 50 after sorting; with 73 vintages, subList(50, 73).clear()
                // removes positions 50 to 72 from the list in place.
                final int resultSize = 50;
                if (vintages.size() > resultSize) {
                    vintages.subList(resultSize, vintages.size()).clear();
                }
                final List<Long> vintageIdsList = new ArrayList<>();
                for(Vintage vintage: vintages) {
                    vintageIdsList.add(vintage.getId());
                }


                try {
                    // Limits the request to this market and the kept vintage ids, using the same
                    // currency and state preference as CartSuggestionBand.
                    Response<ExploreResult> response = AccountSession.getInstance().getRestInterface().exploreUWPP(
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            Collections.singletonList(marketId),
                            null,
                            null,
                            null,
                            null,
                            null,
                            CurrencyResolver.resolveCurrency(),
                            CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            0,
                            null,
                            null,
                            null,
                            null,
                            null,
                            vintageIdsList,
                            false,
                            null,
                            null,
                            null,
                            true,
                            true,
                            null
                    ).execute();
                    if (response.isSuccessful()) {
                        final ExploreResult exploreResult = response.body();
                        // Requires a body with a market currency and at least two matches; a
                        // single match ends in reportError.
                        if (exploreResult != null && exploreResult.market.currency != null && exploreResult.matches != null && exploreResult.matches.size() > 1) {

                            PriceAvailabilityHelper.PriceResult modifiedPriceResult = PriceAvailabilityHelper.buildPriceResult(exploreResult, true);
                            // The vintages are filtered again after the price result is built, and
                            // here a single survivor is enough, unlike the two-vintage checks
                            // earlier.
                            List<Vintage> modifiedVintages = VintageHelper.filterVintages(modifiedPriceResult.vintages);
                            if (!modifiedVintages.isEmpty()) {
                                setupVintageAdapter(modifiedVintages, activity, fragmentManager, bandType, bandListener);
                                // Unlike OnSaleBand, this band does not set showPromos.
                                vintageAdapter.title = "From your wishlist";
                                vintageAdapter.dataReady = true;
                                vintageAdapter.build();
                                vintageAdapter.merchantId = marketId;
                                vintageAdapter.priceResult = modifiedPriceResult;

                                Analytics.getInstance().log(AnalyticsEvent.MERCHANT_STOREFRONT_SHOW_BAND, "Band type", "From your wishlist", "Layout", titleFor(vintageAdapter));

                                reportSuccess();
                                return;
                            }
                        }
                    }
                } catch (IOException ignored) {
                }
            }
        }

        // Reached on every path that did not report success, including an IOException from the
        // explore call, which is swallowed above.
        reportError();

    }

    @Override public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        ElbeVikBinder.ElbeVikHolder holder = super.createHolder(parent);
        addScrollListener(holder.recyclerView);
        // Deals are loaded only once execute has set up the vintage adapter; otherwise the holder
        // is returned without them.
        if (vintageAdapter != null) {
            loadDeals(0, 3, null);
        }
        return holder;
    }

    @Override public final void bindViewHolder(ElbeVikBinder.ElbeVikHolder holder, int position) {
    }

    @Override public final int getSchemeVariant() {
        return R.drawable.ic_wishlist_fill_24dp;
    }

    @Override public final String getTitle() {
        return activity.getString(com.soltator.elbevik.R.string.from_your_wish_list);
    }

    @Override public final BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.CASETTA;
    }

}
