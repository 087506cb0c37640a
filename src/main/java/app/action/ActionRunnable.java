/*
 * Runs one of two deferred jobs chosen by kind: kind 0 builds and invokes a frame timing report
 * for a decor view, and kind 1 fetches a merchant's wines and, when there are enough, fills and
 * inserts a cart band. The constructor here always sets kind 1 and stores the band, the merchant
 * id and the band marker in target, id and arg. Each branch casts these generic fields back to its
 * own types, so kind and field types must stay paired or run fails with a ClassCastException.
 */
package app.action;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import retrofit2.Response;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.misc.CurrencyResolver;
import app.misc.PriceAvailabilityHelper;
import app.misc.TrackingSource;
import app.misc.VintageHelper;

import app.ui.BandViewState;
import app.ui.adapters.VintageListAdapter2;
import app.adapters.AddMoreWinesTask;
import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.analytics.event.Analytics;
import app.market.bands.MerchantCartBand;

import app.analytics.AnalyticsSource;

import app.reviews.ReviewCache;

public final class ActionRunnable implements Runnable {
    /**
     * Branch selector read by run; 0 and 1 have code, and any other value makes run do nothing
     * because the switch has no default.
     */
    public final int kind;
    public final Object target;
    public final long id;
    public final Object arg;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                View decorView = (View) target;
                FrameObserver this$0 = (FrameObserver) arg;
                // In this branch id carries the duration in nanoseconds and arg the owning
                // FrameObserver.
                long durationNs = id;
                fg.c_2.b0(this$0, "this$0");

                // System.nanoTime is monotonic, so this start stamp can be compared with other
                // nanoTime values but not with wall-clock time.
                long frameStartTime = System.nanoTime();
                long estimatedFrameDurationNs = FrameObserver.frameTiming.frameDuration(decorView);
                FrameReport frameReport = new FrameReport(this$0, durationNs, frameStartTime,
                        estimatedFrameDurationNs);
                fg.c_2.b0(decorView, "decorView");

                // the report runs while holding the decor view's lock
                synchronized (decorView) {
                    frameReport.invoke();
                }

                // Completed entries are pruned only after the report has run, and only when the
                // observer's state has a tracker.
                FrameStateTracker tracker = this$0.state.tracker;
                if (tracker != null) {
                    tracker.removeCompleted();
                }
                break;
            case 1:
                MerchantCartBand merchantCartBand = (MerchantCartBand) target;
                long merchantId = id;
                MerchantCartBand.BandMarker bandMarker = (MerchantCartBand.BandMarker) arg;
                Objects.requireNonNull(merchantCartBand);

                try {
                    // The id and merchant are stored on the band before the network call, so they
                    // stay set even if the fetch later fails.
                    merchantCartBand.merchantId = merchantId;
                    merchantCartBand.merchant = AppDatabaseHelper.getMerchantDao2().load(merchantId);

                    // execute() runs the Retrofit call synchronously on the calling thread, so
                    // this branch has to run off the main thread; the request filters on a
                    // one-element list holding only this merchant, plus the resolved currency and
                    // the saved state preference.
                    Response apiResponse = AccountSession.getInstance().getRestInterface().exploreUWPP(null,
                            null, null, null, null, null,
                            Collections.singletonList(merchantId), null, null, null, null, null, CurrencyResolver.resolveCurrency(),
                            CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
                            null, null, null, null, null, null, null, null, null, null,
                            0, null, null, null, Boolean.FALSE, null,
                            null, false, null, null, null, true, true, null)
                            .execute();
                    if (apiResponse.isSuccessful()) {
                        ExploreResult simpleExploreResult = (ExploreResult) apiResponse.body();
                        if (simpleExploreResult != null) {
                            List<Vintage> vintageList = VintageHelper.toVintages(
                                    PriceAvailabilityHelper.buildPriceResult(simpleExploreResult, true).vintages);
                            // A band is built only for two or more vintages; an empty or
                            // single-item result leaves the band without an adapter and nothing is
                            // inserted.
                            if (vintageList.size() > 1) {
                                Analytics.AnalyticsEvent location = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;
                                (merchantCartBand.vintageAdapter =
                                        new VintageListAdapter2(merchantCartBand.activity,
                                                TrackingSource.MARKET_BESTSELLERS, false,
                                                AnalyticsSource.ADD_MORE_FROM_MERCHANT)).setItems(vintageList);
                                // The adapter also serves as the band's view state, so the title
                                // settings go on the same object that was just given the items.
                                BandViewState bandViewState = merchantCartBand.vintageAdapter;
                                bandViewState.showTitle = true;
                                bandViewState.title = "Complete your cart from merchant";

                                // The list is cached before the band is inserted, and arg must be
                                // an AddMoreWinesTask here; an exception from any step in this
                                // block is caught and ends the branch without inserting anything.
                                ReviewCache.store(vintageList);
                                ((AddMoreWinesTask) bandMarker).insertItem();
                            }
                        }
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    public ActionRunnable(MerchantCartBand merchantCartBand, long merchantId, MerchantCartBand.BandMarker bandMarker) {
        this.kind = 1;
        this.target = merchantCartBand;
        this.id = merchantId;
        this.arg = bandMarker;
    }
}
