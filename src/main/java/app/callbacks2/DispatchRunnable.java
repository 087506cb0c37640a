/*
 * Runs one deferred action chosen by an integer id, with two untyped references captured at
 * construction and cast to the concrete types that branch expects. Callers build an instance with
 * a target, an argument and an id, then hand it to a thread, handler, executor or view post. run()
 * switches once on taskId, performs that branch's work and returns. Instances share no state with
 * each other. Each branch reads or mutates only the objects it was given and the static fields it
 * names, so thread rules come from whoever schedules the instance.
 */
package app.callbacks2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateHandle;
import androidx.recyclerview.widget.DiffUtil;

import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.appevents.codeless.ViewIndexer;
import com.google.firebase.perf.util.Timer;
import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.ActivityScrollHelper;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.BasicUser;
import com.soltator.elbevik.activities.PageDetailBaseActivity;
import com.soltator.elbevik.activities.StylePageDetailActivity;
import com.soltator.elbevik.fragments.BaseUPPFragment;
import com.soltator.restmanager.jsonModels.EmailValidityCheckModel;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.viewModels.VintageDetailsViewModel;
import com.soltator.wine_adventure.activities.PritaroActivity;

import perf.AdapterContext;

import app.profile.UserProfileFragment;
import app.profile.FindFriendsFragment2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import app.viewmodel.UiTaskRunnable;

import app.misc.CartManager;
import app.misc.BackdropEmitterFactory;

import app.images.ImageRequest;
import app.images.ImageLoader;

import app.ui.adapters.WineListPagerAdapter;
import app.ui.adapters.TasteProfileController;
import app.ui.adapters.BasicUserInfoAdapter;

import app.solbenor.TabbedAdapter;
import app.solbenor.ReviewTabs;

import app.adapters.BrowsableItemsAdapter;

import app.market.binders.TopListsBinder;

import app.market.bands.SuperCardAdapter;

import holders.VintageViewHolder;

import app.pritaro.PritaroController;
import app.tasks2.DispatchTask;
import app.dispatch3.DispatchRunnable2;
import app.database.AppDatabaseHelper;
import app.jobs2.VintageReviewSyncJob;

import components.DeferredProviderSet;
import inject.ValueProvider;
import metrics.CpuUsageCollector;
import metrics.MemoryUsageCollector;
import logging.PerfLogger;
import samples.CpuReading;
import samples.MemoryReading;
import app.rx2.Emitter;

import crash.CrashReporter;
import auth.SocialSignIn;
import review.ReviewDialogBuilder;

import soltator.web.app.R;

/**
 * A Runnable that takes two references and runs the action selected by taskId.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Any value outside 0 to 22 falls to the default branch, which
     * expects a PritaroActivity target and a ViewGroup argument.
     */
    public final int taskId;
    /**
     * The receiver of the selected action; each branch casts it, so a wrong type for the chosen
     * taskId fails with ClassCastException when run() executes, not at construction.
     */
    public final Object target;
    /**
     * The payload for the selected action, cast per branch; some branches accept null here (case 4
     * tolerates a null Context, case 13 a null list), while most dereference it directly.
     */
    public final Object argument;

    /**
     * Parameter order is target, argument, then id, which is the reverse of how the id is usually
     * read, so swapping the first two silently produces a ClassCastException later in run().
     */
    public DispatchRunnable(Object first, Object second, int taskId) {
        this.taskId = taskId;
        this.target = first;
        this.argument = second;
    }

    @Override
    @SuppressWarnings("all")
    public final void run() {
        // Every branch returns right after its work, so no branch falls through into another; the
        // final default branch is reached only for ids not listed.
        switch (taskId) {
            // When the key read from transition.p is not -1, every view is stamped with the
            // current System.nanoTime() under that key. When the key from transition.q is not -1,
            // every view's tag under that key is cleared. Both checks run independently, so a -1
            // key just skips its loop.
            case 0: {
                androidx.constraintlayout.motion.widget.c_2 transition = (androidx.constraintlayout.motion.widget.c_2) target;
                View[] views = (View[]) argument;
                if (transition.p != -1) {
                    for (View view : views) {
                        view.setTag(transition.p, Long.valueOf(System.nanoTime()));
                    }
                }
                if (transition.q != -1) {
                    int length = views.length;
                    for (int i = 0; i < length; i++) {
                        views[i].setTag(transition.q, null);
                    }
                    return;
                }
                return;
            }
            case 1:
                // Each request's callback hears its response, then the batch's callbacks hear the batch.
                for (Object pair : (ArrayList) target) {
                    ((GraphRequest.Callback) ((android.util.Pair) pair).first).onCompleted((com.facebook.GraphResponse) ((android.util.Pair) pair).second);
                }
                // Runs only after every per-request callback above has finished, so batch
                // listeners see a batch whose individual callbacks have all completed.
                for (GraphRequestBatch.Callback batchCallback : com.facebook.BatchCallbacks.of((GraphRequestBatch) argument)) {
                    batchCallback.onBatchCompleted((GraphRequestBatch) argument);
                }
                return;
            // Forwards the target string to the indexer's sendToServerUnity; the argument is the
            // indexer and the target the payload, the reverse of most branches.
            case 2:
                ((ViewIndexer) argument).sendToServerUnity((String) target);
                return;
            case 3:
                DeferredProviderSet providerSet = (DeferredProviderSet) target;
                ValueProvider provider = (ValueProvider) argument;
                // The lock on the set makes the null check and the add atomic, so a provider
                // cannot be queued just after the pending queue was drained. A null values list
                // means values are not yet available and the provider waits in pendingProviders.
                // Otherwise provider.get() runs immediately, while the lock is still held.
                synchronized (providerSet) {
                    if (providerSet.values == null) {
                        providerSet.pendingProviders.add(provider);
                    } else {
                        providerSet.values.add(provider.get());
                    }
                }
                return;
            case 4:
                AdapterContext cache = (AdapterContext) target;
                Context context = (Context) argument;
                // Creates the preferences once, lazily; mode 0 is Context.MODE_PRIVATE. A null
                // context leaves the field null, so a later call with a real context can still
                // initialise it.
                if (cache.sharedPreferences == null && context != null) {
                    cache.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                    return;
                }
                return;
            case 5:
                CpuUsageCollector cpuCollector = (CpuUsageCollector) target;
                Timer timer = (Timer) argument;
                PerfLogger logger = CpuUsageCollector.logger;
                // A null reading from collectReading is dropped, so readings holds only successful
                // samples taken at the given timer.
                CpuReading reading = cpuCollector.collectReading(timer);
                if (reading != null) {
                    cpuCollector.readings.add(reading);
                    return;
                }
                return;
            case 6:
                MemoryUsageCollector memoryCollector = (MemoryUsageCollector) target;
                Timer timer2 = (Timer) argument;
                PerfLogger logger2 = MemoryUsageCollector.logger;
                // Same pattern as case 5 for memory: only non-null readings taken at timer2 are
                // appended to readings.
                MemoryReading memoryReading = memoryCollector.collectReading(timer2);
                if (memoryReading != null) {
                    memoryCollector.readings.add(memoryReading);
                    return;
                }
                return;
            case 7:
                CreateNewAccountActivity createNewAccountActivity = (CreateNewAccountActivity) target;
                EmailValidityCheckModel response = (EmailValidityCheckModel) argument;
                // Throws at once if the activity reference is null, before the response is
                // touched. The warning from the validity response is shown as the email error, and
                // the next menu item is re-enabled so the user can retry.
                Objects.requireNonNull(createNewAccountActivity);
                createNewAccountActivity.showEmailError(response.warning);
                createNewAccountActivity.nextMenuItem.setEnabled(true);
                return;
            case 8:
                FindFriendsActivity findFriendsActivity = (FindFriendsActivity) target;
                String searchFriendsKey = (String) argument;
                // Replays the search key through the activity's own query listener, as if the user
                // had typed it.
                findFriendsActivity.queryListener.onQueryTextChange(searchFriendsKey);
                return;
            case 9:
                SearchWineActivity searchWineActivity = (SearchWineActivity) target;
                String searchKey = (String) argument;
                // Paging and tabs are re-enabled even when no adapter exists. The query then goes
                // only to the fragment on the current page. For example, with the pager on item 1,
                // getFragmentAt(1) receives searchKey and the other pages are left unchanged.
                searchWineActivity.viewPager.setPagingEnabled(true);
                searchWineActivity.tabLayout.setEnabled(true);
                WineListPagerAdapter wineListPagerAdapter = searchWineActivity.fragmentAdapter;
                if (wineListPagerAdapter != null) {
                    wineListPagerAdapter.getFragmentAt(searchWineActivity.viewPager.getCurrentItem()).onQueryTextChange(searchKey);
                    return;
                }
                return;
            case 10:
                ActivityScrollHelper baseActivity = (ActivityScrollHelper) target;
                List wineList = (List) argument;
                Objects.requireNonNull(baseActivity);
                try {
                    // Any exception while appending wines or refreshing the list is swallowed, so
                    // finishLoading still runs and the loading state always ends.
                    baseActivity.winerySection.winesAdapter.addItems(wineList);
                    baseActivity.listAdapter.notifyDataSetChanged();
                    baseActivity.onAdapterUpdated(baseActivity.listAdapter);
                } catch (Exception unused) {
                }
                baseActivity.finishLoading();
                return;
            case 11:
                ActivityScrollHelper baseActivity2 = (ActivityScrollHelper) target;
                Uri uri = (Uri) argument;
                Objects.requireNonNull(baseActivity2);
                // The header image loads without a fade, deferred, center-cropped and with the
                // activity's transformation. The null second argument to into() means no
                // completion callback is attached.
                ImageRequest imageRequest = ImageLoader.get().load(uri);
                imageRequest.transform(baseActivity2.imageTransformation);
                imageRequest.noFade = true;
                imageRequest.deferred = true;
                imageRequest.centerCrop();
                imageRequest.into(baseActivity2.binding.headerImage, null);
                return;
            case 12:
                TabbedAdapter reviewTabs = (ReviewTabs) target;
                TabbedAdapter.TabHolder pendingUpdate = (TabbedAdapter.TabHolder) argument;
                // Posts a DispatchTask with id 4 for the tabs and the pending holder onto the UI
                // thread. runOnUiThread runs it inline when already on that thread, otherwise it
                // is queued.
                synchronized (reviewTabs) {
                    reviewTabs.activity.runOnUiThread(new DispatchTask(reviewTabs, pendingUpdate, 4));
                }
                return;
            case 13:
                FindFriendsFragment2.SearchErrorHandler searchErrorHandler = (FindFriendsFragment2.SearchErrorHandler) target;
                List list = (List) argument;
                // The network state is reset and the request marked finished before any items are
                // applied, whatever the result. z is true only when offset is 0, so setItems is
                // told whether this result is the first page.
                searchErrorHandler.outer.networkState.reset();
                FindFriendsFragment2.onRequestFinished(searchErrorHandler.outer);
                FindFriendsFragment2 findFriendFragment = searchErrorHandler.outer;
                boolean z = findFriendFragment.offset == 0;
                TasteProfileController friendsAdapter = findFriendFragment.friendsAdapter;
                if (friendsAdapter != null) {
                    // Each BasicUser is wrapped for the adapter. A null or empty list still calls
                    // setItems, with an empty list.
                    ArrayList items = new ArrayList();
                    if (list != null && !list.isEmpty()) {
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            items.add(new BasicUserInfoAdapter((BasicUser) iterator.next()));
                        }
                    }
                    friendsAdapter.setItems(items, z);
                }
                // A non-empty page advances the offset by 20 and posts a follow-up on the recycler
                // view. For example, offset 0 becomes 20, so the next result is treated as a later
                // page. An empty or null page instead sets endReached, and the summary is shown
                // only if offset is still 0, meaning the very first page came back empty.
                if (list != null && !list.isEmpty()) {
                    FindFriendsFragment2 findFriendFragment2 = searchErrorHandler.outer;
                    findFriendFragment2.offset += 20;
                    findFriendFragment2.friendsRecyclerView.post(new DispatchRunnable2(searchErrorHandler, 17));
                    return;
                }
                FindFriendsFragment2 findFriendFragment3 = searchErrorHandler.outer;
                findFriendFragment3.endReached = true;
                if (findFriendFragment3.offset == 0) {
                    findFriendFragment3.friendsAdapter.setSummaryVisible(true);
                    return;
                }
                return;
            case 14:
                UserProfileFragment userProfileFragment = (UserProfileFragment) target;
                ArrayList arrayList = (ArrayList) argument;
                boolean z2 = UserProfileFragment.profileTipShown;
                // Uses the root view of the activity's content view as the container for the
                // controller and the delayed follow-up. getActivity() must be non-null here or
                // this throws.
                ViewGroup viewGroup = (ViewGroup) userProfileFragment.getActivity().findViewById(android.R.id.content).getRootView();
                new PritaroController(userProfileFragment.getActivity(), viewGroup, userProfileFragment.getActivity().findViewById(R.id.tabanim_maincontent), arrayList);
                // PritaroController is built for every list. The follow-up runs after 1500 ms only
                // when the list is non-empty.
                if (!arrayList.isEmpty()) {
                    userProfileFragment.mainHandler.b(new androidx.emoji2.text.e_2(userProfileFragment, viewGroup, arrayList, 6), 1500L);
                    return;
                }
                return;
            case 15:
                CartManager.CheckoutResultListener checkoutResultListener = (CartManager.CheckoutResultListener) target;
                String response2 = (String) argument;
                ArrayList<CartBackend> arrayList2 = CartManager.carts;
                // The listener always receives the fixed message "update user failed" together
                // with the raw response string.
                checkoutResultListener.onResult("update user failed", response2);
                return;
            case 16:
                StylePageDetailActivity.TopListsCallback topListsCallback = (StylePageDetailActivity.TopListsCallback) target;
                List topLists = (List) argument;
                PageDetailBaseActivity pageDetailBaseActivity = topListsCallback.outer;
                TopListsBinder topListsBinder = pageDetailBaseActivity.labelSection;
                // The binder's context and list are assigned before markLoaded, so anything it
                // triggers sees the new top lists.
                topListsBinder.context = pageDetailBaseActivity;
                topListsBinder.topLists = topLists;
                topListsBinder.markLoaded();
                return;
            case 17: {
                Statistics statistics = (Statistics) target;
                VintageViewHolder vintageViewHolder = (VintageViewHolder) argument;
                Pattern pattern = SuperCardAdapter.newlinePattern;
                Float ratingsAverage = statistics.ratingsAverage;
                // Nothing is shown unless the average is present and above 0. With status
                // BELOW_THRESHOLD the count line shows the all_vintages string instead of a
                // number. Otherwise a count of, say, 35 with average 4.2 shows the rating bar at
                // 4.2 and the plural ratings text built from 35. A null or zero count shows no
                // count line.
                if (ratingsAverage != null && ratingsAverage > 0.0f) {
                    vintageViewHolder.ratingBar.setVisibility(0);
                    vintageViewHolder.ratingAverageText.setVisibility(0);
                    vintageViewHolder.ratingBar.setRating(statistics.ratingsAverage);
                    vintageViewHolder.ratingAverageText.setText(String.valueOf(statistics.ratingsAverage));
                    if (StatisticsStatus.BELOW_THRESHOLD.equals(statistics.status)) {
                        vintageViewHolder.ratingsCountText.setVisibility(0);
                        vintageViewHolder.ratingsCountText.setText(com.soltator.elbevik.R.string.all_vintages);
                        return;
                    } else {
                        Integer num2 = statistics.ratingsCount;
                        if (num2 != null && num2.intValue() > 0) {
                            vintageViewHolder.ratingsCountText.setVisibility(0);
                            vintageViewHolder.ratingsCountText.setText(vintageViewHolder.ratingsCountText.getResources().getQuantityString(com.soltator.elbevik.R.plurals.ratings_plural, statistics.ratingsCount.intValue(), Integer.toString(statistics.ratingsCount.intValue())));
                            return;
                        }
                        return;
                    }
                }
                return;
            }
            case 18: {
                BaseUPPFragment baseUPPFragment = (BaseUPPFragment) target;
                List newItems = (List) argument;
                BrowsableItemsAdapter adapter = baseUPPFragment.adapter;
                synchronized (adapter) {
                    // The diff compares newItems against the current items, so it must be computed
                    // before the list is cleared. Dispatching it afterwards sends the adapter
                    // minimal change events. The inner lock on the same adapter is reentrant, so
                    // it does not deadlock.
                    DiffUtil.DiffResult calculateDiff = DiffUtil.calculateDiff(new BrowsableItemsAdapter.ItemDiffCallback(newItems, adapter.getItems()));
                    synchronized (adapter) {
                        adapter.items.clear();
                        adapter.items.addAll(newItems);
                    }
                    calculateDiff.dispatchUpdatesTo(adapter);
                }
                // Runs after the diff has been dispatched, so the refresh sees the new item list.
                baseUPPFragment.refreshData();
                return;
            }
            case 19:
                // Signs in with the two strings, target first and argument second; the third
                // argument is passed as null.
                SocialSignIn.loginWithGoogle((String) target, (String) argument, null);
                return;
            case 20:
                FragmentActivity fragmentActivity = (FragmentActivity) target;
                ViewGroup viewGroup2 = (ViewGroup) argument;
                try {
                    String blurTag = ReviewDialogBuilder.TAG;
                    // The review dialog is animated, cancelable and allows 2 to 10 lines. Any
                    // exception from building or showing it is swallowed, so no error reaches the
                    // caller.
                    ReviewDialogBuilder.ReviewDialogOptions builder = new ReviewDialogBuilder.ReviewDialogOptions(fragmentActivity);
                    builder.animated = true;
                    ReviewDialogBuilder.Config settings = builder.config;
                    settings.maxLines = 10;
                    settings.minLines = 2;
                    builder.cancelable = true;
                    builder.show(viewGroup2);
                    return;
                } catch (Exception unused2) {
                    return;
                }
            case 21:
                VintageDetailsViewModel vintageDetailsViewModel = (VintageDetailsViewModel) target;
                SavedStateHandle savedState = (SavedStateHandle) argument;
                Objects.requireNonNull(vintageDetailsViewModel);
                System.currentTimeMillis();
                // LOCAL_USER_VINTAGE_ID takes precedence; VINTAGE_ID is checked only when that key
                // is absent. A present key with a null value does nothing. A missing user vintage
                // row is reported to the crash reporter and nothing is posted. Otherwise the
                // vintage is taken from the user vintage, the state is posted, and a
                // DispatchRunnable2 with id 28 goes to the executor.
                if (savedState.contains("LOCAL_USER_VINTAGE_ID")) {
                    Long l2 = (Long) savedState.get("LOCAL_USER_VINTAGE_ID");
                    if (l2 != null) {
                        UserVintage userVintage = AppDatabaseHelper.getUserVintageDao2().load(l2);
                        vintageDetailsViewModel.userVintage = userVintage;
                        if (userVintage == null) {
                            CrashReporter.getInstance().report(new Exception("User Vintage is gone from local DB..."));
                            return;
                        }
                        vintageDetailsViewModel.vintage = userVintage.getLocal_vintage();
                        vintageDetailsViewModel.userVintageState.postValue(vintageDetailsViewModel.userVintage);
                        vintageDetailsViewModel.executor.execute(new DispatchRunnable2(vintageDetailsViewModel, 28));
                        return;
                    }
                    return;
                } else if (!savedState.contains("VINTAGE_ID")) {
                    return;
                } else {
                    Long l3 = (Long) savedState.get("VINTAGE_ID");
                    // If no vintage is stored for the id, a DispatchTask with id 16 is queued, but
                    // only for a non-null id. A vintage found locally is posted at once, and a
                    // UiTaskRunnable with id 0 is queued.
                    Vintage vintage = AppDatabaseHelper.getVintageDao2().load(l3);
                    vintageDetailsViewModel.vintage = vintage;
                    if (vintage == null) {
                        if (l3 != null) {
                            vintageDetailsViewModel.executor.execute(new DispatchTask(vintageDetailsViewModel, l3, 16));
                            return;
                        }
                        return;
                    }
                    vintageDetailsViewModel.vintageState.postValue(vintage);
                    vintageDetailsViewModel.executor.execute(new UiTaskRunnable(vintageDetailsViewModel, 0));
                    return;
                }
            case 22:
                VintageDetailsViewModel vintageDetailsViewModel2 = (VintageDetailsViewModel) target;
                Vintage vintage2 = (Vintage) argument;
                Objects.requireNonNull(vintageDetailsViewModel2);
                long globalVintageId = vintage2.getId();
                try {
                    // Failures of the sync job are only logged. countDown runs after the try, so
                    // it happens on success and on failure alike, and anything waiting on
                    // loadLatch is not left blocked.
                    new VintageReviewSyncJob(globalVintageId, 4).execute();
                } catch (Throwable th) {
                    Log.e("VintageDetailsViewModel", "Throwable", th);
                }
                vintageDetailsViewModel2.loadLatch.countDown();
                return;
            default:
                PritaroActivity pritaroActivity = (PritaroActivity) target;
                ViewGroup viewGroup3 = (ViewGroup) argument;
                Bitmap bitmap = PritaroActivity.backgroundBitmap;
                Objects.requireNonNull(pritaroActivity);
                BackdropEmitterFactory backdropEmitterFactory = new BackdropEmitterFactory();
                v5.c_2 createBadgeEmitter = backdropEmitterFactory.createBadgeEmitter(pritaroActivity, viewGroup3, 1);
                PritaroActivity.ScrollAnimationListener listener = new PritaroActivity.ScrollAnimationListener(pritaroActivity, createBadgeEmitter);
                // ObjectAnimator.ofInt with a single value animates from the current scrollY to 0,
                // here over 500 ms with acceleration and deceleration. The listener receives the
                // emitter built for this container, so the scroll and the emitter are tied
                // together.
                ObjectAnimator duration = ObjectAnimator.ofInt(pritaroActivity.scrollView, "scrollY", 0).setDuration(500);
                duration.addListener(listener);
                duration.setInterpolator(new AccelerateDecelerateInterpolator());
                duration.start();
        }
    }
}
