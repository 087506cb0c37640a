/*
 * A band listing the user's highly rated wines that currently have a best-price offer. The
 * synchronized execute method loads the highly rated user vintages, records their ratings and
 * fetches price availability for them. It stores each result inside one database transaction and
 * keeps the vintages whose price type is in bestPriceTypes. It reports success only when at least
 * two wines qualify, keeping at most 50; in every other case it reports an error. createHolder
 * adds a scroll listener, requests deals for the start of the list and logs the band, using the
 * wineCount set by execute.
 */
package app.market;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.misc.PriceAvailabilityHelper;
import app.misc.TrackingSource;

import app.analytics.event.Analytics;
import app.binder.BinderAdapter;
import app.database.AppDatabaseHelper;
import app.tasks.ResultListener;
import app.market.section.ElbeVikBinder;
import app.reviews.ReviewCache;
import com.soltator.UserVintageQueries;

public final class WorthTastingAgainBand extends SimpleBandBinder {
    /**
     * Set only when execute succeeds, so after a failure it keeps its earlier value (0 at first)
     * for the analytics event in createHolder.
     */
    public int wineCount;
    public int titleRes;
    public Analytics.AnalyticsEvent actionBandType;
    public Analytics.AnalyticsEvent showBandType;
    /**
     * Insertion order follows the query's order. The vintage adapter is given this same map, not a
     * copy.
     */
    public LinkedHashMap<Long, Float> ratingsByVintageId;
    public TrackingSource worthTastingAgainType;

    public WorthTastingAgainBand(BinderAdapter binderAdapter, FragmentActivity activity, FragmentManager fragmentManager) {
        super(binderAdapter);
        this.ratingsByVintageId = new LinkedHashMap<>();
        this.titleRes = R.string.worth_tasting_again;
        this.showBandType = Analytics.AnalyticsEvent.MARKET_SHOW_BAND;
        this.actionBandType = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;
        this.worthTastingAgainType = TrackingSource.MARKET_WORTH_TASTING_AGAIN;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.CASH;
    }

    @Override
    public final String getTitle() {
        return activity.getString(titleRes);
    }

    @Override
    public final int getProfileImageResId() {
        return 0;
    }

    @Override
    public final synchronized void execute(final ResultListener listener) throws IOException {
        // The listener is attached first, so the reportSuccess or reportError call below reaches
        // it.
        attachCallback(listener);
        final List<UserVintage> uvs = UserVintageQueries.getHighlyRatedUserVintages();
        final ArrayList<Vintage> vintages = new ArrayList<>();
        // Cleared on each run, so ratings from an earlier run do not survive.
        ratingsByVintageId.clear();

        if(!uvs.isEmpty()) {
            for(int i = 0; i < uvs.size() && i < 500; i++) {
                // At most the first 500 user vintages get a rating, and one without a local review
                // gets 0. A repeated vintage id overwrites the value but keeps its first position.
                ratingsByVintageId.put(uvs.get(i).getVintage_id(), uvs.get(i).getLocal_review() != null ? uvs.get(i).getLocal_review().getRating() : 0f);
            }

            ArrayList<Long> vintageRefs = new ArrayList<>();
            // The price request covers every user vintage with both an id and a local vintage; it
            // is not limited to the 500 rated above.
            for(UserVintage uv : uvs) {
                if (uv.getVintage_id() != null && uv.getLocal_vintage() != null) {
                    vintageRefs.add(uv.getVintage_id());
                }
            }

            PriceAvailabilityResponse response = PriceAvailabilityHelper.fetchPriceAvailabilities(vintageRefs);
            // A null response, or one with no vintages map, falls through to reportError.
            if (response != null && response.vintages != null) {
                final Map<Long, PriceAvailabilityBackend> priceAvailabilityMap = response.vintages;

                // If anything in the loop throws, setTransactionSuccessful is skipped, but the
                // finally block still ends the transaction.
                AppDatabaseHelper.beginNonExclusiveTransaction();
                try {
                    for(long vintageId : priceAvailabilityMap.keySet()) {
                        final Vintage vintage = AppDatabaseHelper.getVintageDao2().load(vintageId);
                        // Ids with no local vintage row are neither stored nor listed.
                        if (vintage != null) {
                            PriceAvailabilityBackend priceAvailability = priceAvailabilityMap.get(vintageId);
                            // Every fetched entry with a local vintage is stored, even when it is
                            // not added to the band.
                            PriceAvailabilityHelper.storePriceAvailability(vintageId, priceAvailability, response.market);

                            if (priceAvailability != null
                                    && priceAvailability.price != null
                                    && PriceAvailabilityHelper.bestPriceTypes.contains(priceAvailability.price.type)) {
                                vintages.add(vintage);
                            }
                        }
                    }
                    AppDatabaseHelper.setTransactionSuccessful();
                } finally {
                    AppDatabaseHelper.endTransaction();
                }

                // For example, 1 qualifying wine leads to reportError; 70 are cut to the first 50
                // in the order of the map's keys.
                if (vintages.size() >= 2) {
                    if (vintages.size() > 50) {
                        vintages.subList(50, vintages.size()).clear();
                    }
                    setupVintageAdapter(vintages, activity, fragmentManager, actionBandType, worthTastingAgainType);
                    vintageAdapter.trackingName = "Worth tasting again";
                    // The adapter is given the full user vintage list, not the trimmed vintage
                    // list.
                    vintageAdapter.setUserVintages(uvs);
                    vintageAdapter.ratings = ratingsByVintageId;
                    vintageAdapter.showRatingDetails = true;
                    vintageAdapter.hideTitle = true;
                    vintageAdapter.hideWinery = true;

                    ReviewCache.preload(vintages);

                    wineCount = vintages.size();
                    // Returning here skips the reportError call at the end.
                    reportSuccess();
                    return;
                }
            }
        }
        reportError();
    }

    @Override
    public final ElbeVikBinder.ElbeVikHolder createHolder(ViewGroup parent) {
        final ElbeVikBinder.ElbeVikHolder holder = super.createHolder(parent);
        addScrollListener(holder.recyclerView);
        if(vintageAdapter != null) {
            // Deals for the start of the list are requested here, because the scroll listener acts
            // only once a scroll comes to rest.
            loadDeals(0, 3, null);
        }
        // This event is sent each time a holder is created; it does not go through the
        // once-per-position check used elsewhere.
        Analytics.getInstance()
                .track(showBandType,
                        "Band type", "Worth tasting again",
                        "Position of the band", getMode(),
                        "Layout", titleFor(vintageAdapter),
                        "Number of wines", wineCount
                );
        return holder;
    }
}
