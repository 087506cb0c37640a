/*
 * Runs one of several unrelated jobs, chosen by the integer opcode given at construction, with the
 * three Object fields carrying that job's inputs, which run() casts to the types the opcode
 * expects. The jobs include completing a Bolts task from a callable, syncing locally stored
 * merchants into a view model, loading a wine's top community review, picking which survey segment
 * to schedule, fetching and caching an address format, splicing explore pages into a list, and
 * loading vintage details and checkout prices. Several jobs make blocking Retrofit execute() and
 * greenDAO calls and hand UI work back through runOnUiThread or View.post. Arguments of the wrong
 * type for an opcode fail with ClassCastException when run() executes.
 */
package app.tasks2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.bolts.CancellationToken;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.facebook.internal.FetchedAppGateKeepersManager;
import com.facebook.login.CustomTabLoginMethodHandler;
import com.facebook.login.CustomTabLoginAccess;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.perf.session.gauges.GaugeManager;
import com.soltator.CoreApplication;
import com.soltator.UserVintageQueries;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.MerchantDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.fragments.FilterMerchantFragment;
import com.soltator.fragments.MerchantViewModel;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.models.CensusConfig;
import com.soltator.models.CensusSegment;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.models.Explore;
import com.soltator.models.OneVintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.views.R;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import app.viewmodel.UiTaskRunnable;
import app.dispatch.DispatchRunnable;
import app.misc.AsyncTaskStarter;
import app.misc.CartManager;
import app.misc.CensusSurveyManager;
import app.misc.FirebaseHelper;
import app.misc.MerchantSaver;
import app.misc.PriceAvailabilityHelper;
import app.misc.VintageHelper;
import app.reviews.ReviewCache;
import app.ui.FilterPredicate;
import app.ui.VintagePricesCallback;
import app.adapters.ExploreResultsAdapter;
import app.adventure.binders.ExploreSectionBinder;
import app.adventure.binders.OneVintageBinder;
import app.pritaro.ExploreLoader;
import app.http.AccountSession;
import app.database.AppDatabaseHelper;
import app.billing.BillingHelper;
import app.analytics.SurveyTrigger;
import app.perf.AppProcessState;
import eventstore.EventQueryDelegate;
import configvalues.ConfigValueReader;
import configvalues.RemoteConfigEntry;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.images.WineImageLoadTask;
import app.adventure.AdventureItemsContract;
import network.NetworkUtils;
import services.ServiceLocator;

/**
 * Holds an opcode and up to three untyped arguments. What target, payload and extra mean, and
 * which runtime types they must have, depends entirely on the opcode, as the casts in run() show.
 */
public final class SwitchTaskRunnable implements Runnable {
    /**
     * Selects the job in run(): 0 through 13 each pick a specific case, and any other value,
     * negative ones included, runs the default vintage-details job.
     */
    public final int opcode;

    /**
     * First argument. For most opcodes it is the object the job acts on, such as a view model,
     * fragment, adapter or binder, but for some it is a token, a string, a consumer or a price
     * marker.
     */
    public final Object target;
    /**
     * Second and third arguments. They may be null only where the chosen case checks for that,
     * such as the merchant id list and listener of opcode 7 or the activity of opcode 11.
     */
    public final Object payload;
    public final Object extra;

    /**
     * Stores the arguments without checking them; nothing is validated until run() casts them.
     */
    public SwitchTaskRunnable(Object target, Object payload, Object extra, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    @SuppressWarnings({"unchecked", "java:S6201", "java:S6546", "java:S6541", "java:S6537"})
    public final void run() {
        switch (this.opcode) {
            case 0: {
                ChargeFlow.BillingCallbacks callbacks = ((ChargeState) target).callbacks;
                // Requires target to be a ChargeState, payload a BillingHelper and extra a
                // ChargeResult. The helper is refreshed before the callbacks are notified.
                BillingHelper helper = (BillingHelper) payload;
                ChargeResult result = (ChargeResult) extra;
                helper.refresh();
                ArrayList items = result.items;
                callbacks.notifyChanged();
                break;
            }
            case 1: {
                CancellationToken _ctr = (CancellationToken) target;
                TaskCompletionSource tcs = (TaskCompletionSource) payload;
                Callable callable = (Callable) extra;

                // Bolts' Task.call: a cancelled token cancels the task; otherwise it completes
                // with the callable's result or its failure.
                if (_ctr != null && _ctr.isCancellationRequested()) {
                    // trySetCancelled, trySetResult and trySetError return instead of throwing
                    // when the source has already completed, so a task finished elsewhere keeps
                    // its first outcome.
                    tcs.trySetCancelled();
                    break;
                }
                try {
                    tcs.trySetResult(callable.call());
                } catch (java.util.concurrent.CancellationException e) {
                    tcs.trySetCancelled();
                } catch (Exception e) {
                    // Any other exception becomes the task's error. Errors are not caught here and
                    // propagate out of run().
                    tcs.trySetError(e);
                }
                break;
            }
            case 2: {
                String applicationId = (String) target;
                Context context = (Context) payload;
                String key = (String) extra;

                // The gatekeepers of the application are fetched and kept by the SDK itself.
                FetchedAppGateKeepersManager.loadAppGateKeepersAsync(() -> { });
                break;
            }
            case 3: {
                CustomTabLoginMethodHandler this_ = (CustomTabLoginMethodHandler) target;
                Parcelable request = (Parcelable) payload;
                Bundle extras = (Bundle) extra;

                // Delegates entirely to the static custom-tab login helper, passing the handler,
                // its request and the extras bundle.
                CustomTabLoginAccess.c(this_, request, extras);
                break;
            }
            case 4: {
                EnhancedIntentService this_ = (EnhancedIntentService) target;
                Intent intent = (Intent) payload;
                n8.m_2 taskCompletionSource = (n8.m_2) extra;

                int clinitTrigger = EnhancedIntentService.y;
                // The finally block makes the call on the extra argument run whether or not
                // handling the intent throws. An exception from the handler still propagates after
                // it.
                try {
                    this_.c(intent);
                } finally {
                    taskCompletionSource.d(null);
                }
                break;
            }
            case 5: {
                GaugeManager this_ = (GaugeManager) target;
                String gaugeMetadataJSON = (String) payload;
                AppProcessState appMemoryLevel = (AppProcessState) extra;

                // Hands the gauge metadata JSON and the app process state to the gauge manager's
                // static helper.
                GaugeManager.c(this_, gaugeMetadataJSON, appMemoryLevel);
                break;
            }
            case 6: {
                BiConsumer consumer = (BiConsumer) this.target;
                String prefName = (String) this.payload;
                RemoteConfigEntry newEntry = (RemoteConfigEntry) this.extra;

                Pattern pattern = ConfigValueReader.VALUE_PATTERN;
                // Passes the preference name and the new entry to the consumer unchanged. The
                // consumer decides what applying the entry means.
                consumer.accept(prefName, newEntry);
                break;
            }
            case 7: {
                MerchantViewModel mvm = (MerchantViewModel) this.target;
                List<String> merchantIds = (List<String>) this.payload;
                MerchantViewModel.MerchantListener listener = (MerchantViewModel.MerchantListener) this.extra;

                // A null or empty id list does nothing at all, and the listener is not notified in
                // that case.
                if (merchantIds != null && !merchantIds.isEmpty()) {
                    QueryBuilder<Merchant> queryBuilder = AppDatabaseHelper.getMerchantDao2().queryBuilder();

                    // ... Filter the local database and get the results.
                    WhereCondition idCondition = MerchantDao.Properties.Id.in(merchantIds.toArray());
                    queryBuilder.where(idCondition, new WhereCondition[0]);
                    // list() runs on the calling thread and returns only merchants already stored
                    // locally. Requested ids with no local row simply produce no entry.
                    List<Merchant> localMerchants = queryBuilder.list();

                    // Locking the view model makes the replace-then-publish of its shared sets a
                    // single step for any other code that synchronizes on the same instance.
                    synchronized (mvm) {
                        Set<Merchant> loadingIds = mvm.loadingIds;
                        // ... Replace the known merchants with the freshly loaded ones.
                        Set<Merchant> merchantsToRemove = loadingIds.stream()
                                .filter((java.util.function.Predicate<Merchant>) new FilterPredicate(localMerchants, 1))
                                .collect(Collectors.toSet());
                        // The predicate's matches are removed before addAll so that the freshly
                        // loaded objects take their place in the set.
                        mvm.loadingIds.removeAll(merchantsToRemove);
                        mvm.loadingIds.addAll(localMerchants);

                        // Records, as Long values, the ids that were actually found locally, not
                        // the string ids that were requested.
                        Set<Long> chunks = localMerchants.stream().map(Merchant::getId).collect(Collectors.toSet());
                        mvm.requestedIds.addAll(chunks);

                        // loadingIds is the same set that was just updated, so the published map
                        // reflects the replacement. postValue may be called from a background
                        // thread. Collectors.toMap throws IllegalStateException if two merchants
                        // in the set share an id.
                        mvm.merchantsLiveData.postValue(
                                loadingIds.stream()
                                    .collect(Collectors.toMap(Merchant::getId, Function.identity()))
                        );
                    }

                    // When a listener is given, it must be of the callback type cast to here, with
                    // a FilterMerchantFragment as its target. That fragment's page ids for its
                    // merchant facet are then queued as job 13 on the view model's executor.
                    if (listener != null) {
                        com.stripe.android.googlepaylauncher.c_2 io7EventNotifierCallback =
                                (com.stripe.android.googlepaylauncher.c_2) (Object) listener;

                        FilterMerchantFragment fragment_ = (FilterMerchantFragment) io7EventNotifierCallback.target;

                        MerchantViewModel viewModel = fragment_.viewModel;
                        List<String> mockMerchant = fragment_.getPageIds(fragment_.merchantFacet, 0);

                        // Queued on the executor after the lock is released, so the follow-up work
                        // runs on another thread, not inside this job.
                        viewModel.executorService.execute(new DispatchRunnable(viewModel, mockMerchant, 13));
                    }
                }
                break;
            }
            case 8: {
                WinePromoFragment this_ = (WinePromoFragment) this.target;
                LinearLayout reviewContainer = (LinearLayout) this.payload;
                View progressContainerView = (View) this.extra;
                // ... Start loading top community reviews for the specific wine
                Vintage vintage = this_.vintage;
                Response reviews = null;
                try {
                    Integer vintageYearToInt;
                    // The year is parsed in base 10. An empty or non-numeric year falls back to
                    // null, so the request is sent without a year. For example, "2015" gives 2015
                    // and "N.V." gives null.
                    if (!TextUtils.isEmpty(vintage.getYear())) {
                        try {
                            vintageYearToInt = Integer.parseInt(vintage.getYear(), 10);
                        } catch (NumberFormatException e) {
                            vintageYearToInt = null;
                        }
                    } else {
                        vintageYearToInt = null;
                    }
                    // Uses the local wine's id when it is positive and otherwise the vintage's own
                    // id, and asks for a single review. execute() blocks this thread, and an
                    // IOException leaves reviews null.
                    reviews = AccountSession.getInstance().getRestInterface().getHelpfulCommunityWineReviews(vintage.getLocal_wine().getId() > 0L ? vintage.getLocal_wine().getId() : vintage.getId(), vintageYearToInt, 1).execute();
                } catch (IOException unused) {
                }
                // Results are dropped once the fragment is detached, because getActivity() may
                // then return null. While it is attached, the progress view's job is posted to the
                // UI thread whatever the request's outcome.
                if (this_.isAdded()) {
                    this_.getActivity().runOnUiThread(new androidx.activity.d_2(progressContainerView, 18));
                    if (reviews != null && reviews.isSuccessful()) {
                        List body = (List) reviews.body();
                        // Only the first review of a successful, non-empty body is shown.
                        if (body != null && !body.isEmpty()) {
                            ReviewBackend reviewBackend = (ReviewBackend) body.get(0);
                            this_.getActivity().runOnUiThread(new WineImageLoadTask(this_, reviewContainer, reviewBackend, 3));
                        }
                    }
                }
                break;
            }
            case 9: {
                AsyncTaskStarter this_ = (AsyncTaskStarter) this.target;
                j00.h_2 censusConfigPayload = (j00.h_2) this.payload;
                SurveyTrigger triggeredBy = (SurveyTrigger) this.extra;
                // The survey manager shared through the starter makes every eligibility check on
                // time windows and countries, and does every scheduling call.
                CensusSurveyManager manager = this_.shared;

                // Nothing happens if the payload does not parse into a CensusConfig.
                CensusConfig censusConfig = FirebaseHelper.getInstance().parseObject(censusConfigPayload, CensusConfig.class);

                if (censusConfig != null) {
                    // c is true for every trigger except app launch and is passed unchanged to
                    // whichever scheduleSurvey call is made.
                    boolean c = !SurveyTrigger.APP_LAUNCH.equals(triggeredBy);
                    // The stored country preference is the key into each segment's countries map,
                    // and it may be null.
                    String shopperActivity = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null);

                    User user = AppDatabaseHelper.getUserDao2().load(CoreApplication.getCurrentUserId());
                    Integer value = null;
                    if (user != null) {
                        // value stays null when no user row exists. The buyers segment needs it
                        // above 0, and the shoppers segment needs it to be null or 0.
                        value = user.getPurchase_order_count();
                    }

                    int cartCount = CartManager.cartCount();

                    // Index 1 of the cellar counts is the figure that the advanced and cellar user
                    // segments compare against 5.
                    int abTestHeader = UserVintageQueries.getCellarCounts()[1];
                    long wishlistCount = UserVintageQueries.countWishlistedVintages();

                    QueryBuilder labelScanQuery = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
                    // Counts user vintages that join to a label scan row, further restricted by a
                    // condition on User_id built by a helper.
                    labelScanQuery.join(UserVintageDao.Properties.Local_label_id, LabelScan.class).where(LabelScanDao.Properties.Id.isNotNull());
                    WhereCondition userCondition = android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id);
                    labelScanQuery.where(userCondition, new WhereCondition[0]);

                    long scansCount = labelScanQuery.count();
                    int convertedScaleToInt = UserVintageQueries.countUserReviews();
                    // Registration time in epoch milliseconds, defaulting to 0 when unset. Every
                    // general segment's time checks use it.
                    long longValue = CoreApplication.instance.getWineListPreferences().getLong("prefs_registration_date", 0L);

                    // ... The first matching segment shows its survey.
                    if (SurveyTrigger.CLUB_ABANDONED.equals(triggeredBy)) {
                        CensusSegment censusSegment = censusConfig.club_abandoned;

                        // Club-abandoned needs an enabled segment, a club landing time the manager
                        // counts as within thirty days, no club subscription and a valid country
                        // map. When all hold, the survey is scheduled and run() returns. Otherwise
                        // evaluation falls through to the general segments below.
                        if (censusSegment != null && censusSegment.enabled && manager.isWithinThirtyDays(CoreApplication.instance.getWineListPreferences().getLong("WINE_CLUB_LANDED", 0L)) && !CoreApplication.instance.getWineListPreferences().getBoolean("WINE_CLUB_SUBSCRIBED", false) && manager.hasValidSegment(censusConfig.club_abandoned.countries)) {
                            manager.scheduleSurvey(censusConfig.club_abandoned.countries.get(shopperActivity), "club_abandoned", c);
                            return;
                        }
                    }
                    if (SurveyTrigger.CLUB_PREVIEW_ABANDONED.equals(triggeredBy)) {
                        CensusSegment censusSegment = censusConfig.club_preview_abandoned;

                        // Same rules as club_abandoned, applied to the club_preview_abandoned
                        // segment with the same preference keys.
                        if (censusSegment != null && censusSegment.enabled && manager.isWithinThirtyDays(CoreApplication.instance.getWineListPreferences().getLong("WINE_CLUB_LANDED", 0L)) && !CoreApplication.instance.getWineListPreferences().getBoolean("WINE_CLUB_SUBSCRIBED", false) && manager.hasValidSegment(censusConfig.club_preview_abandoned.countries)) {
                            manager.scheduleSurvey(censusConfig.club_preview_abandoned.countries.get(shopperActivity), "club_preview_abandoned", c);
                            return;
                        }
                    }
                    if (SurveyTrigger.CLUB_SUBSCRIBED.equals(triggeredBy)) {
                        CensusSegment censusSegment = censusConfig.club_subscribed;
                        // Subscribed segments need the subscription flag to be true and have no
                        // time window.
                        if (censusSegment != null && censusSegment.enabled && CoreApplication.instance.getWineListPreferences().getBoolean("WINE_CLUB_SUBSCRIBED", false) && manager.hasValidSegment(censusConfig.club_subscribed.countries)) {
                            manager.scheduleSurvey(censusConfig.club_subscribed.countries.get(shopperActivity), "club_subscribed", c);
                            return;
                        }
                    }
                    if (SurveyTrigger.CLUB_PREVIEW_SUBSCRIBED.equals(triggeredBy)) {
                        CensusSegment censusSegment = censusConfig.club_preview_subscribed;
                        if (censusSegment != null && censusSegment.enabled && CoreApplication.instance.getWineListPreferences().getBoolean("WINE_CLUB_SUBSCRIBED", false) && manager.hasValidSegment(censusConfig.club_preview_subscribed.countries)) {
                            manager.scheduleSurvey(censusConfig.club_preview_subscribed.countries.get(shopperActivity), "club_preview_subscribed", c);
                            return;
                        }
                    }
                    if (SurveyTrigger.ALL_BUYING_OPTIONS_VIEWERS.equals(triggeredBy)) {
                        CensusSegment censusSegment = censusConfig.all_buying_options_viewers;
                        // Buying-option and buy-button viewers qualify only when logging is
                        // enabled on the application.
                        if (censusSegment != null && censusSegment.enabled && CoreApplication.instance.isLoggingEnabled() && manager.hasValidSegment(censusConfig.all_buying_options_viewers.countries)) {
                            manager.scheduleSurvey(censusConfig.all_buying_options_viewers.countries.get(shopperActivity), "all_buying_options_viewers", c);
                            return;
                        }
                    }
                    if (SurveyTrigger.WINE_PAGE_WITH_BUY_BUTTON_VIEWERS.equals(triggeredBy)) {
                        CensusSegment censusSegment = censusConfig.wine_page_with_buy_button_viewers;
                        if (censusSegment != null && censusSegment.enabled && CoreApplication.instance.isLoggingEnabled() && manager.hasValidSegment(censusConfig.wine_page_with_buy_button_viewers.countries)) {
                            manager.scheduleSurvey(censusConfig.wine_page_with_buy_button_viewers.countries.get(shopperActivity), "wine_page_with_buy_button_viewers", c);
                            return;
                        }
                    }

                    // The general segments form a priority chain from buyers down to newbies, and
                    // only the first match is scheduled. For example, a user with 2 orders and an
                    // expired registration check gets buyers, even with 10 cellar wines.
                    CensusSegment censusSegment = censusConfig.buyers;
                    if (censusSegment != null && censusSegment.enabled && value != null && value > 0 && manager.isExpired(longValue) && manager.hasValidSegment(censusConfig.buyers.countries)) {
                        manager.scheduleSurvey(censusConfig.buyers.countries.get(shopperActivity), "buyers", c);
                    } else {
                        CensusSegment censusSegment3 = censusConfig.shoppers;
                        // Shoppers need something in the cart and no recorded orders, so they
                        // never overlap with buyers.
                        if (censusSegment3 != null && censusSegment3.enabled && cartCount > 0 && manager.isExpired(longValue) && (value == null || value.intValue() == 0) && manager.hasValidSegment(censusConfig.shoppers.countries)) {
                            manager.scheduleSurvey(censusConfig.shoppers.countries.get(shopperActivity), "shoppers", c);
                        } else {
                            CensusSegment censusSegment4 = censusConfig.advanced_users;
                            // Advanced users need more than 5 in each of cellar count, wishlist,
                            // scans and reviews; a count of exactly 5 does not qualify.
                            if (censusSegment4 != null && censusSegment4.enabled && abTestHeader > 5 && wishlistCount > 5 && scansCount > 5 && convertedScaleToInt > 5 && manager.isExpired(longValue) && manager.hasValidSegment(censusConfig.advanced_users.countries)) {
                                manager.scheduleSurvey(censusConfig.advanced_users.countries.get(shopperActivity), "advanced_users", c);
                            } else {
                                CensusSegment censusSegment5 = censusConfig.cellar_users;
                                if (censusSegment5 != null && censusSegment5.enabled && abTestHeader > 5 && manager.isExpired(longValue) && manager.hasValidSegment(censusConfig.cellar_users.countries)) {
                                    manager.scheduleSurvey(censusConfig.cellar_users.countries.get(shopperActivity), "cellar_users", c);
                                } else {
                                    CensusSegment censusSegment6 = censusConfig.wishlisters;
                                    if (censusSegment6 != null && censusSegment6.enabled && wishlistCount > 5 && manager.isExpired(longValue) && manager.hasValidSegment(censusConfig.wishlisters.countries)) {
                                        manager.scheduleSurvey(censusConfig.wishlisters.countries.get(shopperActivity), "wishlisters", c);
                                    } else {
                                        CensusSegment censusSegment7 = censusConfig.raters;
                                        if (censusSegment7 != null && censusSegment7.enabled && convertedScaleToInt > 5 && manager.isExpired(longValue) && manager.hasValidSegment(censusConfig.raters.countries)) {
                                            manager.scheduleSurvey(censusConfig.raters.countries.get(shopperActivity), "raters", c);
                                        } else {
                                            CensusSegment censusSegment8 = censusConfig.scanners;
                                            // Scanners need more than 5 scans and no reviews at
                                            // all.
                                            if (censusSegment8 != null && censusSegment8.enabled && scansCount > 5 && convertedScaleToInt == 0 && manager.isExpired(longValue) && manager.hasValidSegment(censusConfig.scanners.countries)) {
                                                manager.scheduleSurvey(censusConfig.scanners.countries.get(shopperActivity), "scanners", c);
                                            } else {
                                                CensusSegment censusSegment9 = censusConfig.newbies;
                                                // Newbies registered more than three days ago
                                                // (259,200,000 ms) and, by the manager's check,
                                                // within thirty days. This is the only general
                                                // segment not gated on isExpired.
                                                if (censusSegment9 != null && censusSegment9.enabled && System.currentTimeMillis() - longValue > TimeUnit.DAYS.toMillis(3) && manager.isWithinThirtyDays(longValue) && manager.hasValidSegment(censusConfig.newbies.countries)) {
                                                    manager.scheduleSurvey(censusConfig.newbies.countries.get(shopperActivity), "newbies", c);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 10: {
                PriceAvailabilityHelper.PriceMarker priceMarker = (PriceAvailabilityHelper.PriceMarker) this.target;
                MerchantCheckoutPricesAndAvailability pricesAndAvailability = (MerchantCheckoutPricesAndAvailability) this.payload;
                Long vintageId = (Long) this.extra;

                Handler handler = PriceAvailabilityHelper.mainHandler;
                ((VintagePricesCallback) priceMarker).onPricesLoaded(pricesAndAvailability, vintageId);
                break;
            }
            case 11: {
                String localeTag = (String) this.target;
                Activity activity = (Activity) this.payload;
                CartManager.AddressListener listener = (CartManager.AddressListener) this.extra;

                ArrayList<CartBackend> carts = CartManager.carts;
                String errorMessage = null;
                Response response = null;
                AddressFormat addressFormat;
                boolean success = true;

                // Address formats are cached per locale tag in CartManager.addressFormats. A cache
                // hit skips the network and is reported as success.
                if (localeTag != null && CartManager.addressFormats.containsKey(localeTag)) {
                    addressFormat = (AddressFormat) CartManager.addressFormats.get(localeTag);
                } else {
                    addressFormat = null;
                }
                if (addressFormat == null) {
                    // When offline, the error text is the localized no-connection string if an
                    // activity exists, and success is false.
                    if (NetworkUtils.isConnected()) {
                        if (localeTag != null) {
                            // A null tag skips the request, which leaves response null and success
                            // false.
                            try {
                                // execute() blocks, and any exception is handled as if there were
                                // no response.
                                response = AccountSession.getInstance().getRestInterface().getAddressFormat(localeTag).execute();
                            } catch (Exception e) {
                                response = null;
                            }
                        }
                        if (response != null) {
                            if (response.isSuccessful()) {
                                addressFormat = (AddressFormat) response.body();
                                // A successful body is cached under its tag as returned, so later
                                // calls for the same tag take the cache path.
                                CartManager.addressFormats.put(localeTag, addressFormat);
                            } else {
                                // On an HTTP error, the parsed server message is preferred over
                                // the HTTP status message and is delivered through a separate
                                // UI-thread job. run() then returns, so the final callback is not
                                // posted. If the activity is null or finishing, nothing is
                                // reported.
                                if (activity != null && !activity.isFinishing()) {
                                    ErrorResponse errorResponse = null;

                                    if (response.errorBody() != null) {
                                        errorResponse = ServiceLocator.parseError(response);
                                    }

                                    if (errorResponse != null && errorResponse.getError() != null) {
                                        errorMessage = errorResponse.getError().getMessage();
                                    } else {
                                        errorMessage = response.raw().message();
                                    }

                                    activity.runOnUiThread(new DispatchRunnable(listener, errorMessage, 15));
                                }
                                return;
                            }
                        } else {
                            success = false;
                        }
                    } else {
                        errorMessage = activity != null ? activity.getString(R.string.no_internet_connection) : null;
                        success = false;
                    }
                }

                // ... Pass the address format to the UI based on the success flag
                if (activity != null && !activity.isFinishing()) {
                    // success is true for a cache hit or a successful fetch, and false when
                    // offline or when no response arrived. On success, errorMessage is still null.
                    activity.runOnUiThread(new com.facebook.internal.f_2(success, listener, addressFormat, errorMessage, errorMessage));
                }
                break;
            }
            case 12: {
                ExploreResultsAdapter adapter = (ExploreResultsAdapter) target;
                Vintage vintage = (Vintage) payload;
                List<ReviewBackend> reviewBackendList = (List<ReviewBackend>) extra;

                // The list must hold at least one review, or get(0) throws
                // IndexOutOfBoundsException. Only the first review is cached, keyed by the
                // vintage's id.
                long vintageId = vintage.getId();
                ReviewBackend backendReview = reviewBackendList.get(0);
                adapter.reviews.put(vintageId, backendReview);

                // notifyDataSetChanged touches the RecyclerView, so this opcode has to run on the
                // main thread.
                adapter.notifyDataSetChanged();
                break;
            }
            case 13: {
                ExploreSectionBinder holder = (ExploreSectionBinder) this.target;
                Explore explore = (Explore) this.payload;
                List pages = (List) this.extra;

                // The binder's query delegate carries the contract as its target and the scroll
                // listener as its argument.
                EventQueryDelegate delegate = (EventQueryDelegate) holder.queryDelegate;
                AdventureItemsContract contract = (AdventureItemsContract) delegate.target;
                AdventureItemsContract.ScrollTargetListener listener = (AdventureItemsContract.ScrollTargetListener) delegate.argument;

                synchronized (contract) {
                    // Without an attached view, the splice is skipped and the explore item stays
                    // in the list.
                    if (contract.attachedView != null) {
                        List<ChapterContentItemBase> items = contract.getItems();
                        // Replaces the explore item in place with its pages. With items [A, E, B]
                        // and pages [P1, P2], E at index 1 is removed and the pages are inserted
                        // there, giving [A, P1, P2, B]. If explore is absent, indexOf returns -1
                        // and addAll throws IndexOutOfBoundsException.
                        int explorePageIdx = items.indexOf(explore);
                        List<ChapterContentItemBase> updatedItems = new ArrayList<>(items);
                        updatedItems.remove(explore);
                        updatedItems.addAll(explorePageIdx, pages);

                        // The layout manager state is saved before setItems and restored
                        // afterwards, so replacing the list keeps the user's scroll position.
                        Parcelable savedState = listener.getRecyclerView().getLayoutManager().onSaveInstanceState();

                        contract.setItems(updatedItems);

                        listener.getRecyclerView().getLayoutManager().onRestoreInstanceState(savedState);
                    }
                }
                break;
            }
            default: {
                OneVintageBinder binder = (OneVintageBinder) this.target;
                OneVintage oneVintage = (OneVintage) this.payload;
                // The network and database steps below block this thread. The binder's final
                // update is posted to the row's view at the end.
                RecyclerView.ViewHolder viewHolder = (OneVintageBinder.OneVintageViewHolder) this.extra;
                ExploreLoader.BandLists bandLists = binder.listener;
                Response vintageDetailsResponse = null;

                // Get Vintage Details with local wine
                try {
                    // Requests the details with the stored country and state preferences. An
                    // IOException leaves the response null.
                    vintageDetailsResponse = AccountSession.getInstance().getRestInterface().getVintageDetails(String.valueOf(oneVintage.vintageId), true, TopListInclude.reference, false, CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null), null, CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null)).execute();
                } catch (IOException unused) {
                }

                // Marked complete before the result is checked, so a failed request still counts
                // as done.
                oneVintage.callComplete = true;
                if (vintageDetailsResponse != null && vintageDetailsResponse.isSuccessful()) {
                    VintageBackend vintageDetails = (VintageBackend) vintageDetailsResponse.body();
                    // The fetched vintage is saved locally and read back through the DAO, so the
                    // later steps use the stored entity.
                    VintageHelper.saveVintage(vintageDetails, false);
                    Vintage localVintage = AppDatabaseHelper.getVintageDao2().load(vintageDetails.getId());
                    Response d2 = null;

                    // Get merchants prices and availability
                    try {
                        // Prices are fetched only after the details request succeeded, and a
                        // failure here leaves the price fields of oneVintage unchanged.
                        d2 = AccountSession.getInstance().getRestInterface().getMerchantCheckoutPricesAndAvailability(oneVintage.vintageId, CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null), CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null)).execute();
                    } catch (IOException unused4) {
                    }

                    if (d2 != null && d2.isSuccessful()) {
                        MerchantCheckoutPricesAndAvailability checkoutPricesAndAvailability = (MerchantCheckoutPricesAndAvailability) d2.body();
                        CheckoutPriceBackend checkoutPrice = null;
                        PriceAvailabilityBackend availabilityBackend;
                        PriceAvailabilityBackend availabilityBackend2;
                        PriceAvailabilityResponse.Price price;
                        PriceAvailabilityResponse.Price bandderef;

                        // A checkout price is picked only for availability type xdo. The first
                        // merchant with a non-empty price list supplies its first price, and that
                        // merchant is saved. For any other type, checkoutPrice stays null.
                        if (checkoutPricesAndAvailability != null && (availabilityBackend = checkoutPricesAndAvailability.availability) != null && (price = availabilityBackend.price) != null && PriceAvailabilityType.xdo.equals(price.type) && checkoutPricesAndAvailability.merchants_with_prices != null) {
                            Iterator<MerchantWithCheckoutPrices> it = checkoutPricesAndAvailability.merchants_with_prices.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                MerchantWithCheckoutPrices next = it.next();
                                if (next.prices != null && !next.prices.isEmpty()) {
                                    checkoutPrice = next.prices.get(0);
                                    MerchantSaver.saveMerchant(next.merchant);
                                    break;
                                }
                            }
                        }

                        oneVintage.vintage = localVintage;
                        oneVintage.checkoutPrice = checkoutPrice;
                        if (checkoutPricesAndAvailability != null) {
                            // Availability is stored whenever a body arrived, even one without a
                            // price. The type is copied only when both availability and its price
                            // exist.
                            PriceAvailabilityHelper.storePriceAvailability(oneVintage.vintageId, checkoutPricesAndAvailability.availability, checkoutPricesAndAvailability.market);
                            if ((availabilityBackend2 = checkoutPricesAndAvailability.availability) != null && (bandderef = availabilityBackend2.price) != null) {
                                oneVintage.priceAvailabilityType = bandderef.type;
                            }
                        }

                        // Any type other than xdo, including null, has its stored availability
                        // cleared and the local vintage added to the band lists.
                        if (!PriceAvailabilityType.xdo.equals(oneVintage.priceAvailabilityType)) {
                            PriceAvailabilityHelper.clearAvailability(oneVintage.vintageId);
                            ExploreLoader.addVintage(localVintage, bandLists);
                        }
                    }
                }

                // Show the user's review of the stored vintage, if there is one
                QueryBuilder ormQueryBuilder4 = AppDatabaseHelper.getVintageDao2().queryBuilder();
                WhereCondition idCondition = VintageDao.Properties.Id.eq(oneVintage.vintageId);
                ormQueryBuilder4.where(idCondition, new WhereCondition[0]);
                // Runs whether or not the network steps succeeded, so a vintage already stored
                // locally still shows its review state. unique() yields null when no row matches.
                Vintage storedVintage = (Vintage) ormQueryBuilder4.unique();

                if (storedVintage != null) {
                    // Only the first loaded user review is shown; a null or empty result shows the
                    // no-review state.
                    List t = ReviewCache.loadUserReviews(storedVintage, 1);
                    if (t != null && !t.isEmpty()) {
                        binder.showReview(storedVintage.getId(), (ReviewBackend) t.get(0));
                    } else {
                        binder.showNoReview(storedVintage.getId());
                    }
                }

                // Posting to the row's view runs the final binder update on the main thread after
                // this job has finished.
                viewHolder.itemView.post(new UiTaskRunnable(binder, 6));
                break;
            }
        }
    }
}
