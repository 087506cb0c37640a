/*
 * Market band that shows wines the user rated highly again, limited to those whose returned price
 * type is listed in bestPriceTypes. The load step collects the highly rated user vintages,
 * requests price availability for their vintage ids, stores every returned availability in one
 * database transaction and keeps the matching loaded vintages. With at least two kept wines it
 * delivers a configured list adapter, trimming the list to fifty; with fewer it reports an error.
 * Creating the view holder logs the band's analytics event with its position and wine count.
 */
package app.market.bands;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.analytics.event.Analytics;
import app.binder.EnumBinderAdapter;
import app.database.AppDatabaseHelper;
import app.market.section.ElbeVikBinder;
import app.misc.PriceAvailabilityHelper;
import app.misc.TrackingSource;
import app.tasks.LoadCallback;
import app.ui.adapters.VintageListAdapter2;

import app.analytics.AnalyticsSource;
import app.reviews.ReviewCache;

import com.soltator.UserVintageQueries;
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

public final class WorthTastingAgainBand extends LastScannedSimilarSection {

    /**
     * Caps only the entries of the ratings map; the id list sent for prices is built from the
     * whole list.
     */
    private static final int MAX_RESPONSE_ITEMS = 500;
    private static final int MIN_NUM_WINES = 2;
    private static final int MAX_NUM_WINES = 50;
    public int titleResId = R.string.restock_your_favorites;
    public Analytics.AnalyticsEvent bandType = Analytics.AnalyticsEvent.MARKET_SHOW_BAND;

    public WorthTastingAgainBand(EnumBinderAdapter enumBinderAdapter, FragmentActivity mActivity) {
        super(enumBinderAdapter, mActivity);
    }

    @Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.WORTH_TASTING_AGAIN;
    }

    @Override
    public final String getTrackingName() {
        return "Worth tasting again";
    }

    @Override
    public final String getTitle() {
        return activity.getString(titleResId);
    }

    @Override
    public final synchronized void onLoadError(LoadCallback callback) throws IOException {
        List<UserVintage> topRatedList = UserVintageQueries.getHighlyRatedUserVintages();
        ArrayList<Vintage> vintages = new ArrayList<>();
        LinkedHashMap<Long, Float> vintagesRatings = new LinkedHashMap<>();
        vintagesRatings.clear();

        if (!topRatedList.isEmpty()) {
            for (int i = 0; i < topRatedList.size() && i < MAX_RESPONSE_ITEMS; ++i) {
                // A user vintage without a local review maps to rating 0.0; a repeated vintage id
                // keeps the last rating seen, while its key keeps its first insertion position.
                vintagesRatings.put(topRatedList.get(i).getVintage_id(), topRatedList.get(i).getLocal_review() != null ? topRatedList.get(i).getLocal_review().getRating() :
                        0.0f);

            }
            ArrayList<Long> vintageIds = new ArrayList<>();
            for (UserVintage userVintage : topRatedList) {
                // Only entries with both a vintage id and a local vintage are sent for price
                // lookup.
                if (userVintage.getVintage_id() != null && userVintage.getLocal_vintage() != null) {
                    vintageIds.add(userVintage.getVintage_id());
                }
            }
            PriceAvailabilityResponse matches = PriceAvailabilityHelper.fetchPriceAvailabilities(vintageIds);
            if (matches != null && matches.vintages != null) {
                // All stores happen in one transaction that is marked successful only if the loop
                // completes; an exception skips that mark, and the finally block still ends the
                // transaction.
                AppDatabaseHelper.beginNonExclusiveTransaction();
                try {
                    // Kept wines follow the iteration order of the response map, and ids with no
                    // local vintage are neither stored nor kept.
                    for (Long id : matches.vintages.keySet()) {
                        Vintage wine = AppDatabaseHelper.getVintageDao2().load(id);
                        if (wine != null) {
                            PriceAvailabilityBackend availability = matches.vintages.get(id);
                            PriceAvailabilityHelper.storePriceAvailability(id.longValue(), availability, matches.market);
                            if (availability != null && availability.price != null && PriceAvailabilityHelper.bestPriceTypes.contains(availability.price.type)) {
                                vintages.add(wine);
                            }
                        }
                    }
                    AppDatabaseHelper.setTransactionSuccessful();
                } finally {
                    AppDatabaseHelper.endTransaction();
                }

                // For example, 1 kept wine falls through to onError, and 60 are cut to the first
                // 50 by clearing the sub-list view from index 50 in place.
                if (vintages.size() >= MIN_NUM_WINES) {
                    if (vintages.size() > MAX_NUM_WINES) {
                        vintages.subList(MAX_NUM_WINES, vintages.size()).clear();
                    }

                    ReviewCache.cacheReviews(vintages);

                    Analytics.AnalyticsEvent bandEvent = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;
                    VintageListAdapter2 adapter = new VintageListAdapter2(activity, TrackingSource.MARKET_WORTH_TASTING_AGAIN, false, AnalyticsSource.WORTH_TASTING_AGAIN);
                    adapter.setVintages(vintages);
                    adapter.trackingName = "Worth tasting again";
                    // The adapter gets the full highly rated list and the ratings map alongside
                    // the trimmed vintages.
                    adapter.setUserVintages(topRatedList);
                    adapter.ratings = vintagesRatings;
                    adapter.marketMode = true;
                    adapter.hideTitle = true;
                    adapter.hideWinery = true;
                    adapter.selectedPosition = getSavedPosition();
                    callback.deliverResult(new SectionAdapterHolder(adapter));
                    return;
                }
            }
        }

        callback.onError();
    }

    @Override
    public final BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.CASH;
    }

    @Override
    public final int getProfileImageResId() {
        return 0;
    }

    @Override
    public final ElbeVikBinder.ElbeVikHolder createViewHolder(ViewGroup parent) {
        ElbeVikBinder.ElbeVikHolder holder = super.createViewHolder(parent);
        // Assumes item 0 is the SectionAdapterHolder delivered by the load step; a different or
        // missing item fails the cast or the lookup.
        SectionAdapterHolder item = (SectionAdapterHolder) getItem(0);
        Analytics.getInstance().trackEvent(bandType, "Band type", "Worth tasting again",
                "Position of the band", getSavedPosition(),
                "Layout", "Perfect Bottles",
                "Number of wines", item.adapter.getItemCount()
        );

        return holder;
    }

}
