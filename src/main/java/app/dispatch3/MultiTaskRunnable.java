/*
 * Packs many small jobs into one Runnable: the constructor stores an integer selector and two
 * untyped objects, and run() switches on the selector, casts both objects to the types that branch
 * expects and does that job. Several branches split work across threads: they make a blocking
 * network or database call on the current thread, then post the result to the main thread, a
 * Handler or another runnable. Case 21 and the default branch each schedule a fresh instance of
 * themselves after a 2000 delay, so a ViewAnimator keeps cycling. Any selector outside 0 to 21
 * falls to the default branch.
 */
package app.dispatch3;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.facebook.appevents.codeless.ViewIndexer;
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.google.gson.Gson;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.activities.ActivityScrollHelper;
import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.checkout.activities.IxdaTixSubscriptionSuccessActivity;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.TopListDao;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WinerySponsorshipDao;
import com.soltator.fragments.MentionsFragment;
import com.soltator.elbevik.activities.StylePageDetailActivity;
import com.soltator.elbevik.activities.IxdaTixManagementActivity;
import com.soltator.restmanager.jsonModels.EmailValidityCheckModel;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.viewModels.VintageDetailsViewModel;
import com.soltator.viewmodels.PostUserStoryViewModel;
import com.soltator.views.CustomHorizontalScroll;

import app.callbacks2.DispatchRunnable;

import ga.AdapterContext;
import ga.EmptyProvider;

import app.profile.FindFriendsFragment2;
import app.profile.UserListCallback3;
import app.profile.UserProfileFragment;

import checkout.binding.ActivityBinding;

import retrofit2.Response;


import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;

import app.misc.BackdropEmitterFactory;
import app.misc.GoogleSmartLockHelper;
import app.misc.PriceAvailabilityHelper;
import app.misc.TopListRepository;

import np.ViewAnimatorCycler;

import app.tasks2.CallbackHolder;
import app.tasks2.ChargeState;

import app.jobs2.SessionInitializer;

import app.ui.SplashStepRunnable;

import app.pritaro.AdventureRepository;

import app.ui.adapters.MentionAdapter;

import app.adventure.binders.ViewAnimatorHost;

import text.ColorBuilder;
import crash.CrashReporter;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.http.AccountSession;
import app.database.AppDatabaseHelper;
import app.market.TasteProfileCardAdapter;
import app.json.JsonHelper;
import app.analytics.event.Analytics;

/**
 * Each instance carries exactly one job; a wrong object type for the chosen selector fails with
 * ClassCastException at the cast in that branch.
 */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the switch branch in run(); case 22 and any other value outside 0 to 21 reach the
     * default branch.
     */
    public final int taskId;
    public final Object target;
    public final Object argument;

    @Override
    public final void run() {
        // Most branches read target and argument as the types they need.
        switch (taskId) {
            case 0: {
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) this.target;
                Context context = (Context) this.argument;
                Objects.requireNonNull(profileInstallerInitializer);

                // On API 28 and later, createAsync makes the posted messages asynchronous, so
                // synchronization barriers on the main looper do not hold them back; older
                // versions use an ordinary main-looper Handler.
                Handler buildReadyHandler = Build.VERSION.SDK_INT >= 28
                        ? Handler.createAsync(Looper.getMainLooper())
                        : new Handler(Looper.getMainLooper());
                // 5 s delay plus up to 1 s of random jitter
                Random random = new Random();
                int baseDelay = Math.max(1000, 1);
                // nextInt's bound is exclusive, so with a bound of 1000 the jitter is 0 to 999 and
                // the post lands 5000 to 5999 ms later; for example, a jitter of 412 gives 5412
                // ms.
                int delay = random.nextInt(baseDelay);
                buildReadyHandler.postDelayed(new TaskDispatcher(context, 0), delay + 5000);
                return;
            }
            case 1: {
                CallbackHolder.Callback callback = ((ChargeState) target).callback;
                Collections.emptyList();
                // Runs the callback held by the ChargeState on whatever thread executes this
                // runnable.
                callback.onComplete();
                return;
            }
            case 2: {
                ((ViewIndexer) target).schedule();
                return;
            }
            case 3: {
                InAppPurchaseBillingClientWrapper.a((InAppPurchaseBillingClientWrapper) target, (Runnable) argument);
                return;
            }
            case 4: {
                ((ScheduledFuture) target).cancel(true);
                ((TaskCompletionSource) argument).trySetCancelled();
                return;
            }
            case 5: {
                AdapterContext adapterContext = (AdapterContext) target;
                ub.b_2 injector = (ub.b_2) argument;
                // EmptyProvider.INSTANCE marks a context that has not yet received a provider; any
                // second call finds a different provider and throws.
                if (adapterContext.provider != EmptyProvider.INSTANCE) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ub.a_2.a_3 delegate;
                // The handler is read and cleared, and the provider is set, inside one lock on the
                // context, so the swap is seen as one step; the delegate is then called after the
                // lock is released.
                synchronized (adapterContext) {
                    delegate = adapterContext.handler;
                    adapterContext.handler = null;
                    adapterContext.provider = injector;
                }
                delegate.g(injector);
                return;
            }
            case 6: {
                BuyingOptionsActivity buyingOptionsActivity = (BuyingOptionsActivity) target;
                Integer index = (Integer) argument;
                // The Integer argument is unboxed here, so a null index throws before any scroll
                // starts.
                buyingOptionsActivity.recyclerView.smoothScrollToPosition(index);
                return;
            }
            case 7: {
                CreateNewAccountActivity createNewAccountActivity = (CreateNewAccountActivity) target;
                EmailValidityCheckModel emailValidityCheckModel = (EmailValidityCheckModel) argument;
                Objects.requireNonNull(createNewAccountActivity);
                // Shows the message from the server's suggestion model, then re-enables the next
                // item so the user can submit again.
                createNewAccountActivity.showEmailError(emailValidityCheckModel.suggestionModel.message);
                createNewAccountActivity.nextMenuItem.setEnabled(true);
                return;
            }
            case 8: {
                SearchWineActivity searchWineActivity = (SearchWineActivity) target;
                View view = (View) argument;
                // Every view scaled by an earlier call, except the one just passed in, is scrolled
                // back and disabled; each entry must be a CustomHorizontalScroll or the cast
                // throws.
                for (View resultView : searchWineActivity.animatedllyScaledViews) {
                    if (resultView != null && resultView != view) {
                        CustomHorizontalScroll customHorizontalScroll = (CustomHorizontalScroll) resultView;
                        // 17 is the value of View.FOCUS_LEFT, so each view jumps to its leftmost
                        // edge.
                        customHorizontalScroll.fullScroll(17);
                        customHorizontalScroll.setDisableStatus(true);
                    }
                }
                // After the reset, the list holds at most one view, the new one; a null argument
                // leaves it empty.
                searchWineActivity.animatedllyScaledViews.clear();
                if (view != null) {
                    searchWineActivity.animatedllyScaledViews.add(view);
                    return;
                }
                return;
            }
            case 9: {
                SplashActivity splashActivity = (SplashActivity) target;
                String email = (String) argument;
                Objects.requireNonNull(splashActivity);
                try {
                    CrashReporter.getInstance().log("Identify unregistered logged out user and try to auto login");
                    SoltatorGoRestInterface soltatorGoRestInterface = splashActivity.restInterface;
                    Gson gson = JsonHelper.GSON;
                    // execute() blocks the calling thread until the response arrives, so this
                    // branch has to run off the main thread.
                    Response<OAuth> apiResponse = soltatorGoRestInterface
                            .requestOAuthTokenLogin(
                                    "password",
                                    email,
                                    "",
                                    "YOUR_CLIENT_ID",
                                    "YOUR_CLIENT_SECRET"
                            )
                            .execute();
                    // Success stores the token and starts the session before the analytics event
                    // and the UI step; the UI step goes back to the main thread through
                    // runOnUiThread.
                    if (apiResponse.isSuccessful()) {
                        AccountSession.storeToken(apiResponse.body());
                        new SessionInitializer().initialize();
                        splashActivity.analyticsTracker.track(
                                Analytics.AnalyticsEvent.START_SCREEN_LOGIN_AUTOLOGIN,
                                "email",
                                email
                        );
                        splashActivity.runOnUiThread(new SplashStepRunnable(splashActivity, 0));
                    } else {
                        // Both failure paths, a non-success HTTP status and an IOException, clear
                        // the pending flag and then call onAutoLoginFailed on this same background
                        // thread; other exception types are not caught here.
                        splashActivity.autoLoginPending = false;
                        splashActivity.onAutoLoginFailed();
                    }
                } catch (IOException exception) {
                    Log.e("SplashActivity", "IOException");
                    splashActivity.autoLoginPending = false;
                    splashActivity.onAutoLoginFailed();
                }
                return;
            }
            case 10: {
                ActivityScrollHelper activityScrollHelper = (ActivityScrollHelper) target;
                Sensor sensor = (Sensor) argument;
                // Registers the helper's own listener for the sensor passed in, with the normal
                // delivery rate.
                activityScrollHelper.sensorManager.registerListener(
                        activityScrollHelper.sensorListener,
                        sensor,
                        SensorManager.SENSOR_DELAY_NORMAL
                );
                return;
            }
            case 11: {
                IxdaTixSubscriptionSuccessActivity ixdaTixSubscriptionSuccessActivity = (IxdaTixSubscriptionSuccessActivity) target;
                ActivityBinding activityBinding = (ActivityBinding) argument;
                Objects.requireNonNull(ixdaTixSubscriptionSuccessActivity);
                // Starts an emitter inside the binding's container; the branch does nothing else.
                new BackdropEmitterFactory()
                        .createWineEmitter(ixdaTixSubscriptionSuccessActivity, activityBinding.container, false)
                        .start();
                return;
            }
            case 12: {
                MentionsFragment mentionsFragment = (MentionsFragment) target;
                List list = (List) argument;
                MentionAdapter mentionAdapter = mentionsFragment.adapter;
                // With no adapter, the list and the visibility are left untouched, but compact
                // mode is still turned off below.
                if (mentionAdapter != null) {
                    mentionAdapter.updateItems(list);
                    // A null or empty list hides the recycler (8 is GONE) and shows the no-users
                    // view (0 is VISIBLE); any other list does the reverse.
                    if (list != null && !list.isEmpty()) {
                        mentionsFragment.binding.mentionsRecyclerView.setVisibility(0);
                        mentionsFragment.binding.noUsersFound.setVisibility(8);
                    } else {
                        mentionsFragment.binding.mentionsRecyclerView.setVisibility(8);
                        mentionsFragment.binding.noUsersFound.setVisibility(0);
                    }
                }
                mentionsFragment.setCompactMode(false);
                return;
            }
            case 13: {
                UserProfileFragment userProfileFragment = (UserProfileFragment) target;
                UserVintage userVintage = (UserVintage) argument;
                boolean profileTipShown = UserProfileFragment.profileTipShown;
                Objects.requireNonNull(userProfileFragment);

                // Looks up the RATE challenges for this vintage on the current thread, then hands
                // the pairs to the UI thread as a DispatchRunnable with selector 14.
                AdventureRepository adventureRepository = AdventureRepository.getInstance();
                ArrayList<Pair<UserAdventure, Challenge>> rateAdventureAction = adventureRepository
                        .findChallenges(userVintage, Challenge.Action.RATE);
                // getActivity() must return an attached activity here, or the runOnUiThread call
                // throws.
                FragmentActivity activity = userProfileFragment.getActivity();
                activity.runOnUiThread(new DispatchRunnable(userProfileFragment, rateAdventureAction, 14));
                return;
            }
            case 14: {
                GoogleSmartLockHelper googleSmartLockHelper = (GoogleSmartLockHelper) target;
                String accessToken = (String) argument;
                // The helper's connection callback must be a FindFriendsFragment2, or the cast
                // throws.
                FindFriendsFragment2 findFriendsFragment2 = (FindFriendsFragment2) googleSmartLockHelper.connectionCallback;
                Objects.requireNonNull(findFriendsFragment2);
                // enqueue runs the request asynchronously; UserListCallback3 receives the
                // resulting user list for the fragment.
                AccountSession.getInstance().getRestInterface()
                        .importGmailContacts(accessToken)
                        .enqueue(new UserListCallback3(findFriendsFragment2));
                return;
            }
            case 15: {
                List list = (List) target;
                PriceAvailabilityHelper.PriceAvailabilityCallback priceAvailabilityCallback =
                        (PriceAvailabilityHelper.PriceAvailabilityCallback) argument;
                // The fetch runs on the current thread; only the response is moved to the main
                // handler, wrapped in app.action.DispatchRunnable, which is a different class from
                // the imported DispatchRunnable.
                PriceAvailabilityResponse priceAvailabilityResponse =
                        PriceAvailabilityHelper.fetchPriceAvailabilities(list);
                PriceAvailabilityHelper.mainHandler
                        .post(new app.action.DispatchRunnable(priceAvailabilityCallback, priceAvailabilityResponse, 14));
                return;
            }
            case 16: {
                StylePageDetailActivity.TopListsCallback styleCardUpdater = (StylePageDetailActivity.TopListsCallback) target;
                List topLists = (List) argument;
                Objects.requireNonNull(styleCardUpdater);

                // The top lists are saved first, so the query below can read back the same rows by
                // id.
                TopListRepository.saveTopLists(topLists);
                ArrayList<Long> topListIds = new ArrayList<>();
                Iterator iterator = topLists.iterator();
                while (iterator.hasNext()) {
                    // Collects one id per backend list, in input order; for example, lists with
                    // ids 7 and 9 give [7, 9].
                    topListIds.add(((TopListBackend) iterator.next()).getId());
                }
                QueryBuilder query = AppDatabaseHelper.getTopListDao2().queryBuilder();
                WhereCondition whereCondition = ColorBuilder.whereIn(TopListDao.Properties.Id, topListIds);
                WhereCondition[] whereConditionArr = new WhereCondition[0];
                // The empty array fills the varargs slot, so the query filters only on the id
                // condition.
                query.where(whereCondition, whereConditionArr);
                List queriedTopLists = query.list();
                // The query result is shuffled, so the UI gets the stored lists in random order,
                // not in input order.
                Collections.shuffle(queriedTopLists);
                // Posts the shuffled lists to the callback's outer activity on the UI thread,
                // using selector 16.
                styleCardUpdater.outer.runOnUiThread(new DispatchRunnable(styleCardUpdater, queriedTopLists, 16));
                return;
            }
            case 17: {
                IxdaTixManagementActivity ixdaTixManagementActivity = (IxdaTixManagementActivity) target;
                PaymentMethodCreateParams paymentMethodCreateParams = (PaymentMethodCreateParams) argument;
                // Confirms the setup intent with the new payment-method parameters and the client
                // secret held by the activity's payment.
                ixdaTixManagementActivity.setupHelper.confirmSetupIntent(paymentMethodCreateParams, ixdaTixManagementActivity.payment.clientSecret);
                return;
            }
            case 18: {
                TasteProfileCardAdapter tasteProfileCardAdapter = (TasteProfileCardAdapter) target;
                TasteProfileCardAdapter.TasteProfileViewHolder tasteProfileViewHolder =
                        (TasteProfileCardAdapter.TasteProfileViewHolder) argument;
                Objects.requireNonNull(tasteProfileCardAdapter);
                // Moves the holder's stardust view to its like chip through the adapter.
                tasteProfileCardAdapter.moveStardustTo(tasteProfileViewHolder.stardustView, tasteProfileViewHolder.likeChip);
                return;
            }
            case 19: {
                VintageDetailsViewModel vintageDetailsViewModel = (VintageDetailsViewModel) target;
                Vintage vintage = (Vintage) argument;
                Objects.requireNonNull(vintageDetailsViewModel);
                vintage.getId();
                try {
                    // Integer.valueOf(3).equals treats a null winery status as a mismatch rather
                    // than throwing, so such vintages go to the delete branch.
                    if (vintage.getLocal_wine() != null
                            && vintage.getLocal_wine().getLocal_winery() != null
                            && Integer.valueOf(3).equals(
                                    vintage.getLocal_wine().getLocal_winery().getStatus()
                            )) {
                        // Only a winery with status 3 has its sponsorship loaded, by winery id.
                        vintageDetailsViewModel.loadWinerySponsorship(
                                vintage.getLocal_wine().getLocal_winery().getId()
                        );
                    } else {
                        try {
                            // Any other winery has its stored sponsorship rows deleted by winery
                            // id; the greenDAO delete does not detach entities that are already
                            // cached in memory.
                            QueryBuilder sponsorshipQuery =
                                    AppDatabaseHelper.getWinerySponsorshipDao2().queryBuilder();
                            WhereCondition whereCondition =
                                    WinerySponsorshipDao.Properties.WineryId.eq(vintage.getLocal_wine().getWinery_id());
                            WhereCondition[] whereConditionArr = new WhereCondition[0];
                            sponsorshipQuery.where(whereCondition, whereConditionArr);
                            sponsorshipQuery.buildDelete().executeDeleteWithoutDetachingEntities();
                        } catch (Exception loadException) {
                        }
                    }
                } catch (Throwable throwable) {
                }
                // Reached on every path, because every exception above is caught, so code waiting
                // on the latch is always released.
                vintageDetailsViewModel.loadLatch.countDown();
                return;
            }
            case 20: {
                NestedScrollView nestedScrollView = (NestedScrollView) target;
                PostUserStoryViewModel postUserStoryViewModel = (PostUserStoryViewModel) argument;
                // Save is enabled only while the scroll view's top is under 144 pixels; otherwise
                // nothing is posted and the value stays as it was.
                if (nestedScrollView.getTop() < 144) {
                    // postValue works from any thread and delivers the value on the main thread.
                    postUserStoryViewModel.getSaveEnabled().postValue(Boolean.TRUE);
                    return;
                }
                return;
            }
            case 21: {
                ViewAnimatorCycler adapter = (ViewAnimatorCycler) target;
                ViewAnimator viewAnimator = (ViewAnimator) argument;
                Objects.requireNonNull(adapter);
                viewAnimator.showNext();
                // Each run advances one child and re-posts a new instance with the same pair 2000
                // ms later; nothing in this class ends the cycle.
                viewAnimator.postDelayed(new MultiTaskRunnable(adapter, viewAnimator, 21), 2000L);
                return;
            }
            default: {
                ViewAnimatorHost adapter = (ViewAnimatorHost) target;
                ViewAnimator viewAnimator = (ViewAnimator) argument;
                Objects.requireNonNull(adapter);
                viewAnimator.showNext();
                // Selector 22 brings the next run back to this same default branch, so the cycle
                // repeats through the adapter's scheduler with a delay argument of 2000.
                adapter.scheduler.schedule(new MultiTaskRunnable(adapter, viewAnimator, 22), 2000L);
            }
        }
    }

    /**
     * The argument order is target, argument, taskId, which differs from the order the fields are
     * declared in.
     */
    public MultiTaskRunnable(Object target, Object argument, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }
}
