/*
 * Loads what a vintage detail screen shows by fanning work out to a five-thread pool and
 * publishing results through LiveData, alongside the price and availability state it inherits.
 * loadVintageDetails submits up to eleven tasks, then blocks on a seven-count latch for at most
 * ten seconds. After that it stops the performance trace and posts a VintageLoadedEvent.
 * refreshVintage and loadWinerySponsorship make synchronous REST calls and store the results in
 * the local database. onCleared shuts the pool down, after which further submissions are rejected.
 */
package com.soltator.viewModels;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import app.database.AppDatabaseHelper;

import app.dispatch.DispatchRunnable;

import app.dispatch3.MultiTaskRunnable;

import app.tasks2.DispatchTask;

import app.events.VintageLoadedEvent;

import app.http.AccountSession;

import app.images.ImageVariationHelper;

import app.images.WineImageLoadTask;

import app.misc.CampaignWidgetRepository;
import app.misc.EventTracker;
import app.misc.FirebaseHelper;
import app.misc.NetworkResult;
import app.misc.VintageHelper;

import app.checkout.state.VintageListHolder;

import app.solbenor.TasteStateHolder;

import app.viewmodel.PriceAvailabilityViewModel;
import app.viewmodel.TasteCharacteristicsTask;
import app.viewmodel.VintageDetailsTask;

import app.winery.WineTask;
import app.winery.WineryTask;

import com.google.firebase.perf.FirebasePerformance;

import com.facebook.d_2;
import com.google.firebase.perf.metrics.Trace;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WinerySponsorship;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.BaseShopAlternative;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;
import com.squareup.picasso.Picasso;

public class VintageDetailsViewModel extends PriceAvailabilityViewModel {

    /**
     * Executor used for all background work.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(5);

    public Long wineryId;
    public CampaignWidgetRepository pendingLoader;
    public WinerySponsorshipBackend winerySponsorship;
    public UserVintage userVintage;
    /**
     * Read by countUserVintages, which returns 0 while this is null.
     */
    public Vintage vintage;

    public final MutableLiveData<UserVintage> userVintageState = new MutableLiveData<>();
    public final MutableLiveData<Vintage> vintageState = new MutableLiveData<>();
    public final MutableLiveData<MatchPercentage> matchPercentage = new MutableLiveData<>();
    public final MutableLiveData<VintageListHolder> wineDetails = new MutableLiveData<>();
    public final MutableLiveData<WineIndexCheckoutPricesAndAvailability> checkoutPrices = new MutableLiveData<>();
    public final MutableLiveData<TasteCharacteristics> tasteProfile = new MutableLiveData<>();
    public final MutableLiveData<WinerySponsorshipBackend> winerySponsorshipState = new MutableLiveData<>();
    public final MutableLiveData<List<WineHighlightBackend>> wineHighlights = new MutableLiveData<>();

    public final androidx.lifecycle.MutableLiveData<NetworkResult<ContentWidget>> contentWidgets = new androidx.lifecycle.MutableLiveData<>();
    public final MutableLiveData<NetworkResult<ContentWidget>> alternateContentWidgets = new MutableLiveData<>();
    public final MutableLiveData<BaseShopAlternative.ViewState> shopViewState = new MutableLiveData<>();

    /**
     * Four of the seven counts stand for the wine-dependent submissions in loadVintageDetails, so
     * three must come from the other tasks for await to return early. The latch is created once
     * per instance and cannot be reset, so after it reaches zero a later await returns at once.
     */
    public CountDownLatch loadLatch = new CountDownLatch(7);
    public final TasteStateHolder.TasteState requestTracker = new TasteStateHolder.TasteState();
    public boolean isFirstLoad = true;
    public SoltatorGoRestInterface restInterface;
    public SharedPreferences preferences;
    public EventTracker appConfig;
    /**
     * The trace starts when the view model is created, so the measured span runs from construction
     * to the first latch wait ending.
     */
    public final Trace loadTrace = FirebasePerformance.startTrace("fetch_vintage_details");

    public VintageDetailsViewModel() {
    }

    /**
     * Blocks the calling thread for up to ten seconds, while at most five submitted tasks run at
     * once and the rest queue. A null vintage only logs and returns, with no event. The
     * "match_for_you" config set to 1 adds one task, and isLabelResult adds another.
     */
    public final void loadVintageDetails(Resources resources, Vintage vintage, boolean isLabelResult) throws RejectedExecutionException {
        if (vintage == null) {
            Log.w("VintageDetailsViewModel", "No vintage - is this expected ?");
            return;
        }

        final Wine wine = vintage.getLocal_wine();
        if (FirebaseHelper.getInstance().getLongConfig("match_for_you") == 1L) {
            executor.execute(new VintageDetailsTask(this, vintage, 0));
        }
        executor.execute(new MultiTaskRunnable(this, vintage, 19));
        executor.execute(new app.callbacks2.DispatchRunnable(this, vintage, 22));
        executor.execute(new TasteCharacteristicsTask(this, vintage, 0));
        executor.execute(new DispatchTask(this, vintage, 17));
        if (isLabelResult) {
            executor.execute(new DispatchRunnable(this, vintage, 23));
        }
        executor.execute(new VintageDetailsTask(this, vintage, 1));

        // Every branch counts down the latch, either by a started task or directly when skipped
        if (wine != null) {
            if (wine.getStyle_id() != null) {
                executor.execute(new d_2(this, wine, 13));
            } else {
                loadLatch.countDown();
            }
            executor.execute(new WineImageLoadTask(this, resources, wine, 6));

            if (wine.getWinery_id() != null) {
                executor.execute(new WineryTask(this, vintage, wine, 4));
                executor.execute(new WineTask(this, vintage, wine, 2));
            } else {
                loadLatch.countDown();
                loadLatch.countDown();
            }
        } else {
            // With no wine, all four wine-dependent counts are released here: style, image, winery
            // and wine.
            loadLatch.countDown();
            loadLatch.countDown();
            loadLatch.countDown();
            loadLatch.countDown();
        }

        try {
            // The boolean result of await is ignored, so a timeout still stops the trace and posts
            // the event. Only an interrupt skips both.
            loadLatch.await(10, TimeUnit.SECONDS);
            System.currentTimeMillis();
            loadTrace.stop();
            EventBus.getDefault().post(new VintageLoadedEvent(vintage.getId()));
        } catch (InterruptedException e) {
        }
    }

    /**
     * Uses execute(), which blocks, so it must run off the main thread, where Android rejects
     * network calls. A successful body is saved locally. Failed responses and IOExceptions are
     * dropped without notice.
     */
    public final void refreshVintage(long vintageId) {
        try {
            Response p = restInterface.getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, true, null, null, AccountSession.getStateCode(), true).execute();
            if (p.isSuccessful()) {
                VintageHelper.saveVintage((VintageBackend) p.body(), false);
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Synchronous like refreshVintage. On success, the body replaces the winerySponsorship field,
     * even when null. A non-null body has its image saved, is written with insertOrReplace so a
     * repeated id overwrites the old row, and is then posted.
     */
    public final void loadWinerySponsorship(Long wineryId) {
        ha.f_2.a().b("LoadWinerySponsorshipEvent");

        try {
            Response p = restInterface.getWinerySponsorship(wineryId).execute();
            if (p.isSuccessful()) {
                winerySponsorship = (WinerySponsorshipBackend) p.body();
                if (winerySponsorship != null) {
                    if (winerySponsorship.image != null) ImageVariationHelper.saveImage(winerySponsorship.image);
                    WinerySponsorship winerySponsorshipEntity = new WinerySponsorship(winerySponsorship.id,
                            winerySponsorship.wineryId,
                            winerySponsorship.image != null ? winerySponsorship.image.getLocation() : null,
                            winerySponsorship.language,
                            winerySponsorship.extract,
                            winerySponsorship.content);
                    AppDatabaseHelper.getWinerySponsorshipDao2().insertOrReplace(winerySponsorshipEntity);
                    winerySponsorshipState.postValue(winerySponsorship);
                }
            }
        } catch (IOException e) {
        }
    }

    /**
     * Counts local vintages that share this vintage's wine id, excluding the vintage itself. With
     * vintages 10, 11 and 12 of one wine and vintage 11 loaded, the result is 2.
     */
    public final long countUserVintages() {
        if (vintage != null) {
            QueryBuilder queryBuilder = AppDatabaseHelper.getVintageDao2().queryBuilder();
            queryBuilder.where(VintageDao.Properties.Wine_id.eq(vintage.getWine_id()), new WhereCondition[]{VintageDao.Properties.Id.notEq(vintage.getId())});
            return queryBuilder.count();
        }
        return 0;
    }

    public final void prefetchImage(ContentWidget contentWidget) {
        String imageUrl = contentWidget.getImageUrl();
        // Null and empty URLs are skipped because Picasso's load throws on an empty path.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.get().load(imageUrl);
        }
    }

    @Override
    public final void onCleared() {
        // shutdownNow interrupts running tasks and drops queued ones, and the returned list is
        // discarded. Any later execute throws RejectedExecutionException, which loadVintageDetails
        // declares.
        executor.shutdownNow().size();
    }

    /**
     * With saved state, the initial load starts on the pool with the handle. Without it, only a
     * warning is logged and nothing loads.
     */
    public VintageDetailsViewModel(SavedStateHandle savedStateHandle, SoltatorGoRestInterface restInterface, SharedPreferences preferences, EventTracker appConfig) {
        super();
        this.restInterface = restInterface;
        this.preferences = preferences;
        this.appConfig = appConfig;
        if (savedStateHandle != null) {
            executor.execute(new app.callbacks2.DispatchRunnable(this, savedStateHandle, 21));
        } else {
            Log.w("VintageDetailsViewModel", "No data - is this expected ?");
        }
    }
}
