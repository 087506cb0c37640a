/*
 * Band filled from an explore query given as a URI. explore2 runs the query, stores each matched
 * vintage locally, fetches prices and prefetches reviews. It then delivers a ready
 * VintageListAdapter2 wrapped in a LoadedBand. The headline and subheadline passed to explore2 are
 * kept and returned as image URL and title.
 */
package app.market.bands;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.http.AccountSession;
import app.misc.PriceAvailabilityHelper;
import app.misc.TrackingSource;
import app.misc.VintageHelper;
import app.ui.adapters.VintageListAdapter2;
import app.adapters.ResultCallback;
import app.tasks.LoadCallback;
import app.database.AppDatabaseHelper;
import app.analytics.AnalyticsSource;
import retrofit2.Response;
import app.reviews.ReviewCache;
import app.binder.EnumBinderAdapter;

public final class TakeoverExploreBand extends BaseBand {

    public TakeoverExploreBand(EnumBinderAdapter adapter,
                               FragmentActivity activity) {
        super(adapter, activity);
    }

    @Override
    public final String getTrackingName() {
        return "Takeover Explore";
    }

    @Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.TAKE_OVER_EXPLORE;
    }

    @Override
    public final TrackingSource getTrackingSource() {
        return TrackingSource.MARKET_TAKEOVER_EXPLORE;
    }

    /**
     * Blocking, so it must be called off the main thread. The callback must be a ResultCallback,
     * or the cast throws ClassCastException. An unsuccessful response or zero matched records
     * returns without calling the callback at all.
     */
    public final void explore2(Uri uri, final String headline, String subheadline, LoadCallback callback) throws IOException {
        // Stored before the request, so they are kept even when nothing is delivered.
        this.headline = headline;
        this.subheadline = subheadline;
        Response<ExploreResult> response =
                AccountSession.getInstance()
                        .getRestInterface()
                        .explore(uri.toString(), 20)
                        .execute();
        if (response.isSuccessful()) {
            ExploreResult result = response.body();
            if (result != null && result.records_matched > 0) {
                final List<Vintage> exploreVintages = new ArrayList<>();
                for (MatchBackend b : result.matches) {
                    // Each match is saved first so the DAO load returns it as a Vintage entity.
                    VintageHelper.saveVintage(b.vintage, false);
                    Vintage load = AppDatabaseHelper.getVintageDao2().load(b.vintage.getId());
                    exploreVintages.add(load);
                }

                // Ids keep the order of the matches for the price lookup.
                ArrayList<Long> vintageIds = new ArrayList<>();
                for (Vintage r : exploreVintages) {
                    vintageIds.add(r.getId());
                }

                // Prices and reviews are fetched inside this blocking call, before the adapter is
                // handed over.
                PriceAvailabilityHelper.fetchPriceAvailabilities(vintageIds);
                ReviewCache.prefetch(exploreVintages);

                // Marked data-ready with the saved scroll position, so it can be shown as soon as
                // it is delivered.
                VintageListAdapter2 vintageAdapter =
                        new VintageListAdapter2(activity,
                                TrackingSource.MARKET_TAKEOVER_EXPLORE, false, AnalyticsSource.TAKE_OVER_EXPLORE);
                vintageAdapter.addItems(exploreVintages);
                vintageAdapter.trackingName = getTrackingName();
                vintageAdapter.dataReady = true;
                vintageAdapter.selectedPosition = getSavedPosition();
                ((ResultCallback) callback).deliverResult(new Object[]{new BaseBand.LoadedBand(vintageAdapter, null)});
            }
        }
    }

    /**
     * Set by explore2 and null until then; returned by getImageUrl.
     */
    public String headline;

    /**
     * Set by explore2 and null until then; returned by formatTitle.
     */
    public String subheadline;

    @Override
    public final void prepareItems() {

    }

    /**
     * Ignores the given title and returns the subheadline from the last explore2 call, or null
     * before one.
     */
    @Override
    public final String formatTitle(String title) {
        return subheadline;
    }

    @Override
    public final String getImageUrl() {
        return headline;
    }
}
