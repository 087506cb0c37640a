/*
 * Fetches explore bands and top-list bands with blocking Retrofit execute() calls, one band at a
 * time. It saves each returned vintage locally and stores the vintages on the band. Each band is
 * marked complete whether its call succeeded or not. BandLists is the shared holder: the loaders
 * read its band lists, and addVintage appends job ids to vintageAdds. After a full pass with a
 * live activity, a runnable built around pendingUpdates is posted to the UI thread.
 */
package app.pritaro;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserPriceRange;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.models.ExploreBand;
import com.soltator.models.TopListBand;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import retrofit2.Response;
import retrofit2.Call;

import java.io.IOException;
import java.util.ArrayList;

import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import jobs.VintageJob;
import com.birbit.android.jobqueue.Job;
import app.misc.PriceAvailabilityHelper;
import app.misc.TopListRepository;
import app.misc.VintageHelper;

import app.adventure.AdventureItemsContract;

import app.user.BackendUserStore;

import services.ServiceLocator;

import services.AppComponent;
import app.json.JsonHelper;

/**
 * Contains the logic to load explore bands and top lists
 */
public final class ExploreLoader {
    public static final int DEFAULT_INDEX = 0;

    /** Queues a job for the vintage and records the job's id */
    public static void addVintage(Vintage vintage, final BandLists bandLists) {
        // The job id is added to vintageAdds before the job is handed to the dispatcher.
        final Job job = new VintageJob(vintage.getId(), 1);
        bandLists.vintageAdds.add(job.getId());
        final AppComponent component = (AppComponent) ServiceLocator.get(CoreApplication.instance, AppComponent.class);
        component.getActionDispatcher().addJob(job);
    }

    /**
     * Load explore bands
     *
     * @param activity       - the activity to return the result to
     * @param pendingUpdates - listener to update pending bands
     * @param bandLists      - the lists to load the explore bands into
     */
    public static void loadExploreBands(FragmentActivity activity, AdventureItemsContract pendingUpdates, BandLists bandLists) {
        // The raw list must hold only ExploreBand objects, or the cast fails while iterating.
        // Explore bands are always loaded here without the user price range.
        for (ExploreBand band : (ArrayList<ExploreBand>) bandLists.exploreBands) {
            final boolean usePriceRange = false;
            loadExploreBand(band, usePriceRange);
            // The activity is checked after each band. With three bands and the activity finishing
            // during the second, the second band still completes, the third is left unloaded, and
            // no UI post happens. A null activity stops the loop after the first band.
            if (activity == null || activity.isFinishing()) {
                return;
            }
        }
        // With an empty band list the post still happens, provided the activity is non-null and
        // not finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new androidx.activity.d_2(pendingUpdates, 28));
        }
    }

    /** Load a single explore band */
    public static void loadExploreBand(ExploreBand band, boolean usePriceRange) {
        // The URL is built outside the try, so any exception it throws is not caught by the
        // IOException handler below.
        final String url = exploreUrl(band.exploreQuery);
        Response<ExploreResult> exploreApiResponse = null;
        try {
            UserPriceRange userPriceRange = null;
            if (usePriceRange) {
                final User user = BackendUserStore.currentUser();
                UserStatistics userStatistics = null;
                if (user != null) {
                    userStatistics = user.getUserStatistics();
                }
                if (userStatistics != null) {
                    userPriceRange = userStatistics.getUserPriceRange();
                }
            }
            // The ranged request is used only when the user, the statistics and the price range
            // all exist and the currency, from and to values are all non-null. Otherwise the plain
            // query is sent.
            if (userPriceRange != null && userPriceRange.getCurrency_code() != null && userPriceRange.getFrom_amount() != null && userPriceRange.getTo_amount() != null) {
                final AccountSession session = AccountSession.getInstance();
                final Call<ExploreResult> call = session.getApi().explore(url, userPriceRange.getFrom_amount(), userPriceRange.getTo_amount(), userPriceRange.getCurrency_code());
                exploreApiResponse = call.execute();
            } else {
                final AccountSession session = AccountSession.getInstance();
                final Call<ExploreResult> call = session.getApi().explore(url);
                exploreApiResponse = call.execute();
            }
        } catch (IOException ignored) {
        }
        // Set even after an IOException or an unsuccessful response, so it means the call was
        // attempted, not that vintages were loaded.
        band.callComplete = true;
        if (exploreApiResponse != null && exploreApiResponse.isSuccessful()) {
            final ExploreResult exploreResult = exploreApiResponse.body();
            // A null body or zero matches returns here and leaves vintageBackendList unchanged.
            if (exploreResult == null || exploreResult.records_matched <= 0) return;
            PriceAvailabilityHelper.buildPriceResult(exploreResult, true);
            final ArrayList<VintageBackend> vintageBackends = new ArrayList<>();
            // All vintages of the band are saved in one transaction. If a save throws,
            // setTransactionSuccessful is skipped and the finally block ends the transaction
            // without marking it successful.
            AppDatabaseHelper.beginTransaction();
            try {
                for (final MatchBackend match : exploreResult.matches) {
                    VintageHelper.saveVintage(match.vintage, false);
                    vintageBackends.add(match.vintage);
                }
                AppDatabaseHelper.setTransactionSuccessful();
            } finally {
                AppDatabaseHelper.endTransaction();
            }
            // The band's list is assigned only after every match has been saved.
            band.vintageBackendList = vintageBackends;
        }
    }

    public static String exploreUrl(String query) {
        final String state = AccountSession.getStateCode();
        // The state part is added only when getStateCode returns non-null. For a query "a=1", the
        // result starts with the base URL followed by "/vintages/_explore?a=1".
        return JsonHelper.getBaseUrl() + "/vintages/_explore" + "?" + query + (state != null ? com.stripe.android.a_2.h("&state=", state) : "");
    }

    /**
     * Load top list bands
     *
     * @param activity       - the activity to return the result to
     * @param pendingUpdates - listener to update pending bands
     * @param bandLists      - the lists to load the top list bands into
     */
    public static void loadTopListBands(final FragmentActivity activity, final AdventureItemsContract pendingUpdates, BandLists bandLists) {
        // Each band's call runs on the calling thread. As with explore bands, the loop stops at
        // the first check that finds the activity null or finishing.
        for (TopListBand band : (ArrayList<TopListBand>) bandLists.topListBands) {
            Response<TopListBackend> apiResponse = null;
            try {
                final AccountSession session = AccountSession.getInstance();
                final Call<TopListBackend> call = session.getApi().getTopList(Long.toString(band.topListId));
                apiResponse = call.execute();
            } catch (IOException ignored) {
            }
            // Marked complete before the response is checked, as with explore bands.
            band.callComplete = true;
            if (apiResponse != null && apiResponse.isSuccessful()) {
                final TopListBackend topListBackend = apiResponse.body();
                TopListRepository.saveTopList(topListBackend);
                final ArrayList<VintageBackend> vintages = new ArrayList<>();
                final ArrayList<Long> vintageIds = new ArrayList<>();
                // Items without a vintage are skipped, so vintages and vintageIds stay the same
                // length and in the same order.
                for (TopListItem item : topListBackend.items) {
                    if (item.getVintage() != null) {
                        VintageHelper.saveVintage(item.getVintage(), false);
                        vintages.add(item.getVintage());
                        vintageIds.add(item.getVintage().getId());
                    }
                }
                // Availabilities are requested only for the vintages of this one top list, after
                // all of them are saved.
                PriceAvailabilityHelper.fetchPriceAvailabilities(vintageIds);
                band.vintageBackendList = vintages;
            }
            if (activity == null || activity.isFinishing()) {
                return;
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new androidx.core.widget.f_2(pendingUpdates, 24));
        }
    }

    /**
     * Raw lists shared between the loaders and their callers. The shown methods read exploreBands
     * and topListBands and add to vintageAdds.
     */
    public static final class BandLists {
        public ArrayList pendingVintages = new ArrayList();
        public ArrayList pendingLists = new ArrayList();
        public ArrayList topListBands = new ArrayList();
        public ArrayList exploreBands = new ArrayList();
        public ArrayList loadedVintages = new ArrayList();
        public ArrayList loadedTopLists = new ArrayList();
        public ArrayList loadedExplores = new ArrayList();
        public ArrayList vintageAdds = new ArrayList();
        public ArrayList completedBands = new ArrayList();
    }
}
