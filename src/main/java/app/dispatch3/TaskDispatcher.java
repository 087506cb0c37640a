/*
 * Runs one small job on a stored object, with an integer picked at construction choosing which
 * job, so a single Runnable type can be posted to threads, executors or the UI thread. The
 * constructor stores the target and kind, and run() switches on the kind, casts the target to the
 * type that branch needs and acts on it. Most branches touch views or adapters. Kind 12 makes
 * blocking network calls, and kinds 19 and 20 fetch data before handing the result to the UI
 * thread. No state is shared between instances, and each run() call repeats its job.
 */
package app.dispatch3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.facebook.GraphRequest;
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests;
import com.facebook.internal.FileLruCache;
import com.soltator.CoreApplication;
import com.soltator.activities.ActivityScrollHelper;
import com.soltator.activities.MainActivity2;
import com.soltator.activities.PostUserStoryActivity;
import com.soltator.activities.WhyNotRegisterActivity;
import com.soltator.activities.WineListResultActivity.WineListClickHandler;
import com.soltator.activities.WinerySponsorshipActivity;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixPayment;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.activities.BaseMixedCaseActivity;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.elbevik.activities.MixedCaseActivity.MixedCaseClickHandler;
import com.soltator.elbevik.activities.IxdaTixManagementActivity;
import com.soltator.views.CustomViewPager;
import com.soltator.wine_adventure.fragments.WineAdventureChapterFragment;

import app.action.DispatchRunnable;
import app.ui.adapters.CompositeRecyclerAdapter;
import app.adventure.AdventureChapterLoader;
import app.misc.EventTracker;
import app.tasks2.ChargeState;
import billing.ChargeTracker;
import app.browse.AsyncRefreshCallback;
import app.misc.FeatureFlag;
import app.misc.FirebaseHelper;
import app.misc.GoogleSmartLockHelper;
import app.misc.TraceStopListener;
import app.misc.TrackingBackend;
import app.adapters.HomeFeedAdapter;
import app.market.WishlistBandSection;
import retrofit2.Response;
import com.soltator.activities.NotificationsActivity;
import app.profile.ActivityFeedFragment;
import app.profile.FindFriendsFragment2;
import review.ReviewDialogBuilder;
import app.http.AccountSession;
import app.checkout2.IxdaTixHelper;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs one of several small tasks on a target object, chosen by {@code kind}.
 */
public final class TaskDispatcher implements Runnable {

    /**
     * Selects the branch of run(): values 0 to 21 have their own case, and every other value,
     * including negatives, falls to the default branch.
     */
    public final int kind;

    /**
     * Its required runtime type depends on kind, because each branch casts it. A mismatched pair
     * fails with a ClassCastException only when run() is called, not at construction.
     */
    public final Object target;

    /**
     * Neither argument is checked here, so a wrong or null target shows up only inside run().
     */
    public TaskDispatcher(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each branch returns right after its own work, so exactly one job runs per call.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final Context context = (Context) this.target;
                // With a core size of 0, a maximum of 1 and an unbounded queue, this executor runs
                // its tasks on at most one thread, one after another. With a keep-alive of 0, that
                // thread ends as soon as the queue is empty.
                final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                executor.execute(new DispatchRunnable2(context, 0));
                return;
            }
            case 1: {
                final androidx.room.c_2 sQLiteTransactionListener = (androidx.room.c_2) this.target;
                // The target's monitor is taken first and h's monitor inside it. Code that
                // synchronizes on either object sees f, h.b and h.d change together.
                synchronized (sQLiteTransactionListener) {
                    sQLiteTransactionListener.f = false;
                    final androidx.room.c_2.b_2 observedTables = sQLiteTransactionListener.h;
                    synchronized (observedTables) {
                        // Every element of h.b becomes false in one pass, whatever the array's
                        // length.
                        Arrays.fill(observedTables.b, false);
                        observedTables.d = true;
                    }
                    return;
                }
            }
            case 2: {
                final ChargeTracker.Listener listener = ((ChargeState) this.target).listener;
                Collections.emptyList();
                // The listener is notified with no argument, so it must read any new state from
                // its own source.
                listener.onChanged();
                return;
            }
            case 3: {
                AppEventsConversionsAPITransformerWebRequests.a((GraphRequest) this.target);
                return;
            }
            case 4: {
                // The SDK's trim() is private: it is reached the way its own posted task reaches it.
                try {
                    // getDeclaredMethod finds only a method declared on FileLruCache itself, with
                    // no parameters, and not inherited ones.
                    final java.lang.reflect.Method trim = FileLruCache.class.getDeclaredMethod("trim");
                    trim.setAccessible(true);
                    // The target is the FileLruCache instance whose trim runs. A target of another
                    // type makes invoke throw IllegalArgumentException, which the catch below does
                    // not cover.
                    trim.invoke(this.target);
                } catch (final ReflectiveOperationException ex) {
                    // the SDK build has no trim(): nothing to trim
                }
                return;
            }
            case 5: {
                ((CustomViewPager) ((MainActivity2) this.target).binding.pager).setPagingEnabled(true);
                return;
            }
            case 6: {
                // The adapter's monitor is held while load-more is switched on, so this change is
                // serialized with other code that locks the same adapter.
                final CompositeRecyclerAdapter notificationAdapter = ((NotificationsActivity) this.target).notificationAdapter;
                synchronized (notificationAdapter) {
                    notificationAdapter.loadMoreAdapter.enable();
                    return;
                }
            }
            case 7: {
                final PostUserStoryActivity activity = (PostUserStoryActivity) this.target;
                try {
                    // Any exception from building or showing the dialog is caught below, so a
                    // failure leaves the activity without a dialog instead of crashing.
                    final ReviewDialogBuilder.ReviewDialogOptions reviewDialogOptions = new ReviewDialogBuilder.ReviewDialogOptions(activity);
                    reviewDialogOptions.cancelable = true;
                    reviewDialogOptions.config.maxLines = 10;
                    reviewDialogOptions.config.minLines = 2;
                    reviewDialogOptions.animated = true;
                    reviewDialogOptions.show(activity.contentView);
                }
                catch (final Exception ex) {
                    // failures while showing the dialog are ignored
                }
                return;
            }
            case 8: {
                final ActivityScrollHelper activityScrollHelper = (ActivityScrollHelper) this.target;
                // Applies whatever state the helper stored as pending.
                activityScrollHelper.applyState(activityScrollHelper.pendingState);
                return;
            }
            case 9: {
                final ScrollView scrollView = ((WhyNotRegisterActivity) this.target).scrollView;
                // The target y is the ScrollView's own measured height, and ScrollView clamps it
                // to the largest scroll offset. With an 800-pixel view and 3000 pixels of content,
                // the maximum is 2200, so it scrolls to 800, about one screen. With 1200 pixels of
                // content, the maximum is 400, so it reaches the bottom.
                scrollView.smoothScrollTo(0, scrollView.getMeasuredHeight());
                return;
            }
            case 10: {
                ((WineListClickHandler) this.target).activity.actionButton.performClick();
                return;
            }
            case 11: {
                final WinerySponsorshipActivity activity = (WinerySponsorshipActivity) this.target;
                // Both loaders get the same adapter and the same reviewIds, one call after the
                // other.
                app.pritaro.ExploreLoader.loadExploreBands(activity, activity.chapterAdapter, activity.reviewIds);
                app.pritaro.ExploreLoader.loadTopListBands(activity, activity.chapterAdapter, activity.reviewIds);
                return;
            }
            case 12: {
                final IxdaTixOrderSummaryActivity activity = (IxdaTixOrderSummaryActivity) this.target;
                try {
                    // execute() makes the request synchronously on the calling thread. On Android,
                    // that thread must not be the main thread, so this kind has to be run on a
                    // background thread.
                    final Response<List<IxdaTix>> clubsResponse = AccountSession.getInstance().getRestInterface().getWineClubs(AccountSession.getStateCode(), IxdaTixHelper.acquisitionSource).execute();
                    if (clubsResponse.isSuccessful()) {
                        final List<IxdaTix> clubs = clubsResponse.body();
                        if (clubs != null) {
                            final Iterator<IxdaTix> iterator = clubs.iterator();
                            while (iterator.hasNext()) {
                                final IxdaTix ixdaTix = iterator.next();
                                // The first club whose id matches the activity's ixdaTixId is
                                // stored and the UI update is posted. break stops the search at
                                // that club.
                                if (activity.ixdaTixId == ixdaTix.id) {
                                    activity.ixdaTix = ixdaTix;
                                    activity.runOnUiThread(new androidx.appcompat.widget.n0_2(activity, 16));
                                    break;
                                }
                            }
                            // The activity finishes only when a body arrived and no club matched.
                            // A failed response or a null body leaves the activity open and moves
                            // on.
                            if (activity.ixdaTix == null) {
                                activity.supportFinishAfterTransition();
                            }
                        }
                    }
                }
                catch (IOException ex) {
                    activity.supportFinishAfterTransition();
                }
                // Finishing above does not end this method: the payments request below still runs.
                try {
                    final Response<List<IxdaTixPayment>> paymentsResponse = AccountSession.getInstance().getRestInterface().getWineClubsPayments().execute();
                    // Only the first payment in a non-empty list is kept. An empty list takes the
                    // error path, where errorBody() is null for a successful response, so the
                    // activity finishes with no toast.
                    if (paymentsResponse.isSuccessful() && paymentsResponse.body() != null && !paymentsResponse.body().isEmpty()) {
                        activity.ixdaTixPayment = paymentsResponse.body().get(0);
                        return;
                    }
                    final ResponseBody errorBody = paymentsResponse.errorBody();
                    if (errorBody != null) {
                        // The toast text is the server's raw error body. Reading it can throw
                        // IOException, which also finishes the activity.
                        CoreApplication.showToast(errorBody.string());
                    }
                    activity.supportFinishAfterTransition();
                }
                catch (IOException ex) {
                    activity.supportFinishAfterTransition();
                }
                return;
            }
            case 13: {
                ((ActivityFeedFragment) this.target).feedView.smoothScrollToPosition(0);
                return;
            }
            case 14: {
                final WishlistBandSection wishlistBandSection = (WishlistBandSection) this.target;
                // The started flag is set before row 0, the band's loading row, is inserted.
                wishlistBandSection.started = true;
                // Row 0 is reported as inserted on the section.
                wishlistBandSection.notifyInserted(0);
                return;
            }
            case 15: {
                final TraceStopListener traceStopListener = (TraceStopListener) this.target;
                System.currentTimeMillis();
                // Only flags whose source is FIREBASE are copied. For a flag whose string form is
                // X, the key is "Firebase: X", because append(featureFlag) uses the same
                // toString() as the lookup, and the value is getConfigValue("X").
                for (final FeatureFlag featureFlag : FeatureFlag.values()) {
                    if (TrackingBackend.FIREBASE.equals(featureFlag.source)) {
                        final String string = featureFlag.toString();
                        final EventTracker settingsStore = traceStopListener.owner.settingsStore;
                        final StringBuilder sb = new StringBuilder();
                        sb.append("Firebase: ");
                        sb.append(featureFlag);
                        settingsStore.setProperty(sb.toString(), traceStopListener.owner.getConfigValue(string));
                    }
                }
                final long n = CoreApplication.getCurrentUserId();
                // A user id of 0 or below is not sent, and any user id set earlier on the store is
                // left as it was.
                if (n > 0L) {
                    final FirebaseHelper owner = traceStopListener.owner;
                    owner.settingsStore.setUserId(String.valueOf(n));
                }
                final FirebaseHelper instance = FirebaseHelper.instance;
                System.currentTimeMillis();
                return;
            }
            case 16: {
                ((FindFriendsFragment2)((GoogleSmartLockHelper)this.target).connectionCallback).onGmailAuthFailed();
                return;
            }
            case 17: {
                final BaseMixedCaseActivity activity = (MixedCaseActivity)this.target;
                activity.mixedCaseController.show();
                return;
            }
            case 18: {
                ((MixedCaseClickHandler)this.target).activity.mixedCaseController.hide();
                return;
            }
            case 19: {
                final IxdaTixManagementActivity activity = (IxdaTixManagementActivity)this.target;
                // The fetch runs on the calling thread, and only the result is handed to
                // runOnUiThread. Both activity.ixdaTix and activity.subscriptionInfo must be
                // non-null at this point.
                final IxdaTixSubscriptionInfo fetchSubscriptionInfo = IxdaTixHelper.fetchSubscriptionInfo(activity.ixdaTix.id, activity.subscriptionInfo.id);
                activity.runOnUiThread(new com.facebook.d_2(activity, fetchSubscriptionInfo, 12));
                return;
            }
            case 20: {
                final AsyncRefreshCallback asyncRefreshCallback = (AsyncRefreshCallback)this.target;
                // This is the same fetch as kind 19, but it reaches the activity through the
                // callback. The result is passed to a DispatchRunnable of kind 18 on the UI
                // thread.
                final IxdaTixSubscriptionInfo fetchSubscriptionInfo2 = IxdaTixHelper.fetchSubscriptionInfo((asyncRefreshCallback.activity).ixdaTix.id, (asyncRefreshCallback.activity).subscriptionInfo.id);
                ((AsyncRefreshCallback)this.target).activity.runOnUiThread(new DispatchRunnable((AsyncRefreshCallback)this.target, fetchSubscriptionInfo2, 18));
                return;
            }
            case 21: {
                final HomeFeedAdapter adapter = (HomeFeedAdapter)this.target;
                adapter.removeLoadingPlaceholder();
                return;
            }
            default: {
                final WineAdventureChapterFragment fragment = (WineAdventureChapterFragment)this.target;
                // The chapter loader runs on its own new thread and is not awaited, so the overlay
                // code below can run before it finishes.
                new Thread(new AdventureChapterLoader(fragment, 0)).start();
                try {
                    if (!fragment.chapter.unlocked) {
                        // stretch the overlay from below the first item to the bottom of the container
                        final ViewGroup.LayoutParams layoutParams = fragment.overlayView.getLayoutParams();
                        // The overlay height runs from the bottom of item 0 down to the
                        // container's bottom. With a 1200-pixel container and item 0 ending at
                        // 400, the height is 800. If item 0 has no view yet, findViewByPosition
                        // returns null, and the catch below leaves the overlay unchanged.
                        layoutParams.height = fragment.container.getHeight() - fragment.recyclerView.getLayoutManager().findViewByPosition(0).getBottom();
                        fragment.overlayView.setLayoutParams(layoutParams);
                        fragment.overlayView.setVisibility(View.VISIBLE);
                    }
                }
                catch (final Exception ex) {}
                return;
            }
        }
    }
}
