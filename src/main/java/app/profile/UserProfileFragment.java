/*
 * Shows one user's profile as a single RecyclerView whose composite adapter grows in stages. The
 * profile header comes first when the activity is created. The adventure, recent-scan, shop-band,
 * taste-profile and own-profile sections follow once the user is bound. User data comes from the
 * local database or from the backend in loadUserInfo, and bindUserProfile applies it, while
 * refreshProfileData counts wines and reloads recent scans on a background task. Header redraws
 * are merged through scheduleUpdate's delayed main-thread post. For the signed-in user's own
 * profile, a bottom sheet shows onboarding, and the EventBus subscribers registered in onCreate
 * and removed in onDestroy trigger refreshes.
 */
package app.profile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.soltator.CoreApplication;
import com.soltator.UserVintageQueries;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserAdventureDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.ProfileOnboardingFragment;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixBox;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.profile.UserProfileActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.viewModels.ProfileViewModel;
import com.soltator.views.ViewUtils;
import com.soltator.workers.CheckQueuedPositionWorker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.adventures.AdventureSection;
import app.pritaro.AdventureRepository;
import app.pritaro.AdventuresCallback;
import app.adventures.events.AdventuresChangedEvent;
import app.adventures.list.AdventureAdapter;
import app.adventures.list.AdventureHeaderAdapter;
import app.analytics.event.Analytics;
import app.callbacks.MultiCallback;
import app.checkout.state.BackgroundImageUpdatedEvent;
import app.checkout.state.LabelScanBatch;
import app.checkout.state.OnboardingChangedEvent;
import app.checkout.state.ProfileDataChangedEvent;
import app.checkout.state.StartMainActivityPreference;
import app.checkout.state.TokenHolder;
import app.checkout.state.VintagesChangedEvent;
import app.checkout.state.WineStyleBatch;
import app.database.AppDatabaseHelper;
import app.dispatch3.MultiTaskRunnable;
import app.dispatch3.DispatchRunnable2;
import dispatch.ActionDispatcher;
import app.http.AccountSession;
import app.jobs.FetchUserStatsJob;
import app.market.WishlistBandSection;
import app.market.WorthTastingAgainBand;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import services.AppComponent;
import app.misc.CountryRepository;
import app.misc.ProfileOnboarding;
import app.misc.TrackingSource;
import app.misc.UrlUtils;
import app.misc.UserVintageRepository;
import app.ui.DispatchRunnable;
import app.ui.adapters.LoadingAdapter;
import app.ui.adapters.RecentScansSection;
import app.ui.adapters.StableIdListAdapter;
import app.ui.adapters.TasteProfileAdapter;
import app.ui.adapters.UserProfileAdapter;
import app.view.SpacingItemDecoration;
import app.user.BackendUserStore;
import app.viewmodel.IxdaTixCallback;
import app.checkout2.IxdaTixHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Passes itself to ProfileAdapter as its listener, and as a second argument, in onActivityCreated.
 */
public class UserProfileFragment extends Fragment implements ProfileAdapter.ProfileListener {
    /**
     * Argument keys written by newInstance and read back in onCreateView; with no arguments at
     * all, onCreateView falls back to the signed-in user's id.
     */
    public static final String ARG_USER_ID = "arg_user_id";
    public static final String ARG_USER_SEO = "arg_user_seo";
    public static final String ARG_USER_PRIVATE = "ARG_USER_PRIVATE";
    /**
     * Request code matched in onActivityResult; results with any other code are passed to the
     * superclass only.
     */
    public static final int REQUEST_USER_VINTAGE = 3001;
    public static final String ARG_BLOCKED = "blocked";
    public static boolean profileTipShown = false;

    /**
     * Stays null until loaded from the local database or set from a backend answer, so most
     * methods check it before use.
     */
    public User user;
    public boolean blocked;
    public RecyclerView recyclerView;
    public ImageView backgroundImageView;
    public View progressBarContainer;
    public View noWinesView;
    public ProfileAdapter profileAdapter;
    public AdventureSection adventureSection;
    public RecentScansSection recentScansSection;
    public UserProfileAdapter userProfileAdapter;
    public TasteProfileAdapter tasteProfileAdapter;
    public StableIdListAdapter compositeAdapter;
    /**
     * The recent-scan list last adopted by refreshProfileData; later runs compare their fresh list
     * against it by size and local ids.
     */
    public List<UserVintage> recentVintages;
    /**
     * Non-null only while a refresh runs, which makes refreshProfileData single-flight;
     * onPostExecute and onDestroy set it back to null.
     */
    public AsyncTask<Void, Void, Integer[]> refreshTask;
    /**
     * Counts set in onPostExecute from the background task's array; wishlistCount and cellarCount
     * are also written directly from the background thread first.
     */
    public Integer userVintageCount;
    public Integer reviewCount;
    public Integer wishlistCount;
    public SoltatorGoRestInterface restInterface;
    public Integer cellarCount;
    public ProfileViewModel viewModel;
    public SharedPreferences preferences;
    public IxdaTix ixdaTix;
    public AppComponent appServices;
    public IxdaTixSubscriptionInfo subscriptionInfo;
    public Integer lastCount;
    public boolean privateProfile;
    public LoadingAdapter loadingAdapter;
    public View rootView;
    public View shadowView;
    public View progressBarBackground;
    public View onboardingPercentBar;
    public BottomSheetBehavior bottomSheetBehavior;
    public Group dragHandleGroup;
    public Group onboardingGroup;
    public TextView onboardingPercentText;
    /**
     * True while an onboarding level is on offer; collapseBottomSheet shows the onboarding group
     * only when this is set.
     */
    public boolean onboardingVisible;
    public ActionDispatcher dispatcher;
    public ImageView chevron;
    /**
     * The chevron's current angle in degrees, only ever 0 or 180, so rotateChevron can skip
     * animating to the angle it already has.
     */
    public int chevronRotation;
    public ProfileOnboarding.OnboardingLevel onboardingLevel;
    /**
     * Each of these three flags makes its analytics event fire at most once per fragment instance.
     */
    public boolean avatarBandTracked;
    public boolean bottomBandTracked;
    public boolean ixdaTixBandTracked;
    public long userId;
    /**
     * When non-null, loadUserInfo asks the backend by this value instead of by userId.
     */
    public String userSeo;
    /**
     * Bound to the main looper; scheduleUpdate posts and cancels the header update through it, and
     * updateOnboardingProgress posts through it too.
     */
    public final x4.a_2 mainHandler = new x4.a_2(Looper.getMainLooper());
    /**
     * One shared runnable, so scheduleUpdate can find its pending post by identity and cancel it
     * before posting again.
     */
    public final androidx.activity.d_2 updateRunnable = new androidx.activity.d_2(this, 14);

    /**
     * Runs on the main thread after bindUserProfile's background query. It returns early when the
     * activity is gone or finishing, so no section is added to a dead screen.
     */
    public static void onRecentScansLoaded(UserProfileFragment userProfileFragment, List list) {
        if (userProfileFragment.getActivity() == null || userProfileFragment.getActivity().isFinishing()) {
            return;
        }
        if (list != null) {
            // Collects the label-scan ids of scans that have no vintage id yet and hands them to
            // CheckQueuedPositionWorker; an empty list sends nothing.
            ArrayList<Long> arrayList = new ArrayList<>();
            for (UserVintage userVintage : (List<UserVintage>) list) {
                if (userVintage.getVintage_id() == null && userVintage.getLabelScan() != null && userVintage.getLabelScan().getId() != null) {
                    arrayList.add(userVintage.getLabelScan().getId());
                }
            }
            if (!arrayList.isEmpty()) {
                CheckQueuedPositionWorker.enqueueQueuedPositions(null, arrayList);
            }
        }
        // Section order follows the order of these addAdapter calls: recent scans, then the shop
        // bands, then whatever loadUserData appends.
        userProfileFragment.recentScansSection = new RecentScansSection(userProfileFragment.compositeAdapter, list, userProfileFragment.getActivity());
        userProfileFragment.compositeAdapter.addAdapter(userProfileFragment.recentScansSection);
        // The wishlist and restock bands exist only in shop countries. Each is added with started
        // false, and its data is loaded on its own new thread.
        if (CountryRepository.isShopCountry()) {
            WishlistBandSection wishlistBandSection = new WishlistBandSection(userProfileFragment.compositeAdapter, userProfileFragment.getActivity(), userProfileFragment.getActivity().getSupportFragmentManager());
            wishlistBandSection.titleRes = R.string.your_wishlisted_wines_ready_to_buy;
            Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.PROFILE_BAND_SHOW;
            wishlistBandSection.bandType = analyticsEvent;
            Analytics.AnalyticsEvent actionEvent = Analytics.AnalyticsEvent.PROFILE_BAND_ACTION;
            wishlistBandSection.actionBandType = actionEvent;
            TrackingSource trackingSource = TrackingSource.PROFILE;
            wishlistBandSection.marketSource = trackingSource;
            wishlistBandSection.started = false;
            userProfileFragment.compositeAdapter.addAdapter(wishlistBandSection);
            new Thread(new DataRefreshRunnable(userProfileFragment, wishlistBandSection)).start();
            WorthTastingAgainBand worthTastingAgainBand = new WorthTastingAgainBand(userProfileFragment.compositeAdapter, userProfileFragment.getActivity(), userProfileFragment.getActivity().getSupportFragmentManager());
            worthTastingAgainBand.titleRes = R.string.restock_your_favorites;
            worthTastingAgainBand.showBandType = analyticsEvent;
            worthTastingAgainBand.actionBandType = actionEvent;
            worthTastingAgainBand.worthTastingAgainType = trackingSource;
            worthTastingAgainBand.started = false;
            userProfileFragment.compositeAdapter.addAdapter(worthTastingAgainBand);
            new Thread(new ProfileRefreshRunnable(userProfileFragment, worthTastingAgainBand)).start();
        }
        // Called last so the taste profile and own-profile sections sit below the scans and bands.
        userProfileFragment.loadUserData();
    }

    /**
     * Packs the four values under the argument keys that onCreateView reads, and returns a
     * ProfileFragment carrying them.
     */
    public static ProfileFragment newInstance(long userId, String userSeo, boolean isPrivate, boolean blocked) {
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_USER_ID, userId);
        bundle.putString(ARG_USER_SEO, userSeo);
        bundle.putBoolean(ARG_USER_PRIVATE, isPrivate);
        bundle.putBoolean(ARG_BLOCKED, blocked);
        ProfileFragment profileFragment = new ProfileFragment();
        profileFragment.setArguments(bundle);
        return profileFragment;
    }

    /**
     * Adds the taste profile, a loading placeholder when this user has no matching wine style
     * rows, and the own-profile section only for the signed-in user. It then observes profile data
     * for the fragment's lifecycle and requests fresh stats.
     */
    private void loadUserData() {
        TasteProfileAdapter tasteProfileAdapter = new TasteProfileAdapter(this.user, this.compositeAdapter, getActivity(), this);
        this.tasteProfileAdapter = tasteProfileAdapter;
        this.compositeAdapter.addAdapter(tasteProfileAdapter);
        long longValue = this.user.getId();
        // Counts this user's wine style rows that have a level id. Zero rows add a LoadingAdapter
        // after the taste profile.
        QueryBuilder queryBuilder = AppDatabaseHelper.getUserWineStyleDao().queryBuilder();
        WhereCondition condition = UserWineStyleDao.Properties.Level_id.isNotNull();
        WhereCondition[] conditions = {UserWineStyleDao.Properties.User_id.eq(longValue)};
        queryBuilder.where(condition, conditions);
        if (queryBuilder.count() == 0L) {
            this.loadingAdapter = new LoadingAdapter(this.compositeAdapter);
            this.compositeAdapter.addAdapter(this.loadingAdapter);
        }
        // Reached once per fragment: from onRecentScansLoaded for the signed-in user, or straight
        // from bindUserProfile for others. Both paths are guarded by the adventureSection check,
        // so sections are not duplicated.
        if (CoreApplication.getCurrentUserId() == this.user.getId().longValue()) {
            this.userProfileAdapter = new UserProfileAdapter(this.user, this.compositeAdapter, getActivity());
            this.compositeAdapter.addAdapter(this.userProfileAdapter);
        }
        // The observer is tied to the fragment's lifecycle, so it stops when the fragment is
        // destroyed; the stats job then asks for fresh numbers for this user id.
        this.viewModel.profileData.observe(this, new com.stripe.android.c_2(this, 17));
        this.dispatcher.dispatch(new FetchUserStatsJob(this.user.getId().longValue()));
    }

    /**
     * Does nothing unless the fragment is attached. The percentage is completed basic steps over
     * all basic steps, times 100, rounded. For example, 3 of 8 steps gives 37.5, which Math.round
     * turns into 38, and the result goes to a DispatchRunnable posted through mainHandler.
     */
    public final void updateOnboardingProgress() {
        if (isAdded()) {
            ProfileOnboarding.OnboardingLevel level = ProfileOnboarding.OnboardingLevel.BASIC;
            int round = Math.round((float) ProfileOnboarding.countCompletedSteps(level) / ProfileOnboarding.OnboardingStep.getStepsForLevel(level).size() * 100.0f);
            this.mainHandler.a(new DispatchRunnable(this, round, 2));
        }
    }

    /**
     * Returns at once while an earlier task is still pending. A burst of change events therefore
     * starts one background query, not many.
     */
    public final void refreshProfileData() {
        if (this.refreshTask != null) {
            return;
        }
        this.refreshTask = new AsyncTask<Void, Void, Integer[]>() {
            // Per-run state: the fresh recent-scan list, the local ids found in it, and whether an
            // earlier entry has dropped out.
            public List<UserVintage> userVintages;
            public ArrayList localIds = new ArrayList();
            public boolean hasUnsynced = false;

            @Override
            protected final Integer[] doInBackground(Void... voids) {
                // Only index 1 of the cellar counts is used. The array carries the total vintages,
                // reviews, wishlisted vintages and cellar count in slots 0 to 3.
                int[] cellarCounts = UserVintageQueries.getCellarCounts();
                Integer[] numArr = new Integer[5];
                numArr[0] = UserVintageRepository.countByUser(CoreApplication.getCurrentUserId());
                numArr[1] = UserVintageQueries.countUserReviews();
                numArr[2] = UserVintageQueries.countWishlistedVintages();
                numArr[3] = cellarCounts[1];
                Calendar calendar = Calendar.getInstance();
                calendar.add(2, -1);
                UserProfileFragment.this.wishlistCount = UserVintageQueries.countWishlistedVintages();
                UserProfileFragment.this.cellarCount = cellarCounts[1];
                this.userVintages = UserVintageQueries.getRecentlyScanned();
                List<UserVintage> list = this.userVintages;
                // Gathers the local ids of the fresh list so the earlier list can be checked
                // against them below.
                if (list != null) {
                    Iterator<UserVintage> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        UserVintage next = iterator.next();
                        if (next.getLocal_id() != null) {
                            this.localIds.add(next.getLocal_id());
                        }
                    }
                }
                // Re-reads each previously shown vintage and its local review from the database. A
                // DaoException from refresh is ignored, so one stale row does not stop the loop.
                List<UserVintage> previous = UserProfileFragment.this.recentVintages;
                if (previous != null) {
                    Iterator<UserVintage> iterator = previous.iterator();
                    while (iterator.hasNext()) {
                        UserVintage vintage = iterator.next();
                        try {
                            vintage.refresh();
                            if (vintage.getLocal_review() != null) {
                                vintage.getLocal_review().refresh();
                            }
                        } catch (DaoException ignored) {
                        }
                        // Any earlier entry whose local id is missing from the fresh list marks
                        // the run as changed. For example, earlier ids {4, 7} and fresh ids {7, 9}
                        // set the flag because 4 is gone.
                        if (vintage.getLocal_id() != null && !this.localIds.contains(vintage.getLocal_id())) {
                            this.hasUnsynced = true;
                        }
                    }
                }
                return numArr;
            }

            @Override
            protected final void onPostExecute(Integer[] numArr) {
                // Cleared before the isAdded check, so a later refresh can start even when this
                // result is thrown away.
                UserProfileFragment profileFragment = UserProfileFragment.this;
                profileFragment.refreshTask = null;
                if (profileFragment.isAdded()) {
                    UserProfileFragment.this.userVintageCount = numArr[0];
                    UserProfileFragment.this.reviewCount = numArr[1];
                    UserProfileFragment.this.wishlistCount = numArr[2];
                    UserProfileFragment.this.cellarCount = numArr[3];
                    // Shows the loading state only on the signed-in user's profile, and only while
                    // the "downloading_user_wine_data" preference is true; a missing preference
                    // counts as true.
                    if (BackendUserStore.isCurrentUser(UserProfileFragment.this.userId) && UserProfileFragment.this.preferences.getBoolean("downloading_user_wine_data", true)) {
                        UserProfileFragment.this.profileAdapter.isLoadingWines = true;
                    } else {
                        UserProfileFragment.this.profileAdapter.isLoadingWines = false;
                    }
                    UserProfileFragment.this.scheduleUpdate();
                    List list = this.userVintages;
                    int size = list != null ? list.size() : 0;
                    List previous = UserProfileFragment.this.recentVintages;
                    // Adopts the fresh list when its size differs or an entry vanished. For
                    // example, old size 3 and new size 3 with id 4 missing still adopts it.
                    // Setting the flag makes the section below take the new list.
                    if (size != (previous != null ? previous.size() : 0) || this.hasUnsynced) {
                        UserProfileFragment.this.recentVintages = this.userVintages;
                        this.hasUnsynced = true;
                    }
                    // Both branches redraw the scans adapter; only a changed run also swaps the
                    // list the section holds.
                    RecentScansSection section = UserProfileFragment.this.recentScansSection;
                    if (section != null) {
                        if (this.hasUnsynced) {
                            section.vintages = UserProfileFragment.this.recentVintages;
                            RecyclerView.Adapter adapter = section.scansAdapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            RecyclerView.Adapter adapter = section.scansAdapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Profile band analytics fire only on the signed-in user's own profile, once
                    // each. The second check runs a fresh count query on the main thread instead
                    // of using the stored count.
                    if (UserProfileFragment.this.user != null && CoreApplication.getCurrentUserId() == UserProfileFragment.this.user.getId().longValue()) {
                        if (!UserProfileFragment.this.avatarBandTracked && UserProfileFragment.this.userVintageCount != null && UserProfileFragment.this.userVintageCount.intValue() > 0) {
                            UserProfileFragment.this.avatarBandTracked = true;
                            Analytics.getInstance().logEvent(Analytics.AnalyticsEvent.PROFILE_BAND_SHOW, "Band type", "Taste Profile", "Entry point", "Avatar");
                        }
                        if (!UserProfileFragment.this.bottomBandTracked && UserVintageRepository.countByUser(CoreApplication.getCurrentUserId()) > 0) {
                            UserProfileFragment.this.bottomBandTracked = true;
                            Analytics.getInstance().logEvent(Analytics.AnalyticsEvent.PROFILE_BAND_SHOW, "Band type", "Taste Profile", "Entry point", "Bottom");
                        }
                    }
                    // 8 is View.GONE, so the empty-state view is hidden after every attached
                    // refresh.
                    UserProfileFragment.this.noWinesView.setVisibility(8);
                }
            }
        }.execute(new Void[0]);
    }

    /**
     * For the signed-in user the value comes from preferences, which the app may change before the
     * User row is updated; for anyone else it comes from the User entity. A null user gives null.
     */
    public final String getAlias() {
        User user = this.user;
        if (user != null) {
            return BackendUserStore.isCurrentUser(user) ? this.preferences.getString("pref_key_alias", null) : this.user.getAlias();
        }
        return null;
    }

    /**
     * Same split as getAlias: preferences for the signed-in user, the stored bio for others, null
     * without a user.
     */
    public final String getBio() {
        User user = this.user;
        if (user != null) {
            return BackendUserStore.isCurrentUser(user) ? this.preferences.getString("pref_key_bio", null) : this.user.getBio();
        }
        return null;
    }

    /**
     * The signed-in user's first name is read from preferences; for other users the code returns
     * their alias.
     */
    public final String getFirstName() {
        User user = this.user;
        if (user != null) {
            return BackendUserStore.isCurrentUser(user) ? this.preferences.getString("pref_key_first_name", null) : this.user.getAlias();
        }
        return null;
    }

    /**
     * For other users this returns the large variation of their image as a string, or null when
     * the image or that variation is absent.
     */
    public final String getLogoUrl() {
        User user = this.user;
        if (user != null) {
            if (BackendUserStore.isCurrentUser(user)) {
                return this.preferences.getString("pref_key_logo", null);
            }
            WineImage wineImage = this.user.getWineImage();
            if (wineImage != null && wineImage.getVariation_large() != null) {
                return wineImage.getVariation_large().toString();
            }
        }
        return null;
    }

    /**
     * Preferences for the signed-in user, the User entity otherwise, null without a user.
     */
    public final String getWebsite() {
        User user = this.user;
        if (user != null) {
            return BackendUserStore.isCurrentUser(user) ? this.preferences.getString("pref_key_website", null) : this.user.getWebsite();
        }
        return null;
    }

    /**
     * With a sheet present, it sets state 3 (BottomSheetBehavior.STATE_EXPANDED), locks dragging
     * and hides the drag handle. When onboarding is visible it shows the onboarding group, and at
     * the basic level it also starts a background task and shows the percent bar. The flag only
     * controls the analytics event.
     */
    public final void collapseBottomSheet(boolean z) {
        BottomSheetBehavior bottomSheetBehavior = this.bottomSheetBehavior;
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(3);
            this.bottomSheetBehavior.setDraggable(false);
            Group group = this.dragHandleGroup;
            if (group != null) {
                group.setVisibility(8);
            }
            if (this.onboardingVisible) {
                this.onboardingGroup.setVisibility(0);
                if (ProfileOnboarding.OnboardingLevel.BASIC.equals(this.onboardingLevel)) {
                    Executors.newSingleThreadExecutor().execute(new DispatchRunnable2(this, 18));
                    this.onboardingPercentBar.setVisibility(0);
                }
            }
        }
        if (z) {
            // The event type is built from the level's label and " expanded", or is empty when no
            // level is set.
            Analytics.getInstance().logEvent(Analytics.AnalyticsEvent.PROFILE_ONBOARDING_ACTION, "Type", this.onboardingLevel != null ? android.support.v4.media.b_2.f(this.onboardingLevel.label, " expanded") : "", "Action", "Collapse");
        }
    }

    /** A request for this profile's user from the backend; its answer is bound to this fragment. */
    public abstract class UserSubscriber implements Callback<UserBackend> {
        /**
         * The fragment that created this request, kept so the answer can be applied to it.
         */
        public final UserProfileFragment fragment = UserProfileFragment.this;
    }

    /**
     * Copies the current user into the header adapter, then coalesces redraws. Any queued copy of
     * updateRunnable is cancelled and a new one posted 500 ms ahead. For example, three calls 100
     * ms apart leave one post, which runs about 500 ms after the last call.
     */
    public final void scheduleUpdate() {
        ProfileAdapter profileAdapter = this.profileAdapter;
        if (profileAdapter != null) {
            profileAdapter.user = this.user;
            x4.a_2 mainHandler = this.mainHandler;
            androidx.activity.d_2 updateRunnable = this.updateRunnable;
            // Drop a pending update before posting a new one.
            x4.a_2.a_3 runnables = mainHandler.d;
            x4.a_2.c_2 pending = null;
            runnables.e.lock();
            try {
                // The shared list is searched only while holding its lock. The matching entry is
                // found by comparing its stored runnable with updateRunnable by identity, and
                // removeCallbacks is called after the lock is released.
                for (x4.a_2.a_3 ref = runnables.a; ref != null; ref = ref.a) {
                    if (ref.c == updateRunnable) {
                        pending = ref.a();
                        break;
                    }
                }
            } finally {
                runnables.e.unlock();
            }
            if (pending != null) {
                mainHandler.b.removeCallbacks(pending);
            }
            this.mainHandler.b(this.updateRunnable, 500L);
        }
    }

    /**
     * Does nothing while the fragment is being removed. Otherwise it swaps a
     * ProfileOnboardingFragment for the current level into the sheet's container.
     */
    public final void showOnboardingSheet() {
        if (isRemoving()) {
            return;
        }
        if (this.bottomSheetBehavior != null) {
            try {
                ProfileOnboarding.OnboardingLevel onboardingLevel = this.onboardingLevel;
                Fragment fragment = new ProfileOnboardingFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("onboarding type", onboardingLevel);
                fragment.setArguments(bundle);
                FragmentManager childFragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.replace(R.id.onboarding_messages_fragment_container_view, fragment, null);
                transaction.commit();
            } catch (IllegalStateException ignored) {
                // The fragment state may already be saved.
            }
            // State 4 is BottomSheetBehavior.STATE_COLLAPSED. The sheet becomes draggable with its
            // handle shown, while the inline onboarding group and percent bar are hidden because
            // the sheet now carries the messages.
            this.bottomSheetBehavior.setState(4);
            this.bottomSheetBehavior.setDraggable(true);
            this.dragHandleGroup.setVisibility(0);
            this.onboardingGroup.setVisibility(8);
            this.onboardingPercentBar.setVisibility(8);
            this.onboardingVisible = true;
        } else {
            collapseBottomSheet(false);
        }
    }

    /**
     * Asks the backend for the user by SEO name when one was given, otherwise by id. The flag
     * decides whether the answer fully rebinds the profile or only schedules a header redraw.
     */
    public final void loadUserInfo(final boolean bindProfile) {
        String userSeo = this.userSeo;
        (userSeo == null ? this.restInterface.getUserInfo(this.userId, true, true) : this.restInterface.getUserInfo(userSeo, true, true))
                .enqueue(new UserSubscriber() {
            @Override
            public final void onFailure(Call<UserBackend> call, Throwable throwable) {
                // The callback can arrive after the fragment is detached, so it leaves views alone
                // then. On failure it falls back to the database row, which may be null;
                // bindUserProfile then does nothing and scheduleUpdate passes the null on to the
                // header.
                if (!UserProfileFragment.this.isAdded()) {
                    return;
                }
                UserProfileFragment.this.progressBarContainer.setVisibility(8);
                UserProfileFragment.this.user = AppDatabaseHelper.getUserDao().load(UserProfileFragment.this.userId);
                if (bindProfile) {
                    UserProfileFragment.this.bindUserProfile();
                } else {
                    UserProfileFragment.this.scheduleUpdate();
                }
            }

            @Override
            public final void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
                if (!UserProfileFragment.this.isAdded()) {
                    return;
                }
                UserProfileFragment.this.progressBarContainer.setVisibility(8);
                // A successful body is wrapped in a LiveData observed with the activity's
                // lifecycle. The return skips the database fallback, and UserChangeObserver
                // receives the same flag.
                if (response.isSuccessful()) {
                    UserBackend userBackend = response.body();
                    if (userBackend != null) {
                        LiveData liveData = new BackendUserStore.UserBackendLiveData(userBackend);
                        FragmentActivity activity = UserProfileFragment.this.getActivity();
                        liveData.observe(activity, new UserChangeObserver(this, bindProfile));
                        return;
                    }
                }
                // Reached for an error status or an empty body; the stored row is used instead.
                UserProfileFragment.this.user = AppDatabaseHelper.getUserDao().load(UserProfileFragment.this.userId);
                if (bindProfile) {
                    UserProfileFragment.this.bindUserProfile();
                } else {
                    UserProfileFragment.this.scheduleUpdate();
                }
                // A 403 status also shows a snackbar; 0 is Snackbar.LENGTH_LONG.
                if (response.raw().code() == 403) {
                    Snackbar.make(UserProfileFragment.this.recyclerView, R.string.access_to_user_profile_is_limited, 0).show();
                }
            }
        });
    }

    /**
     * The target angle is 180 when the flag is true and 0 otherwise, and the chevron animates only
     * when that differs from chevronRotation. For example, at 0 a true call spins 0 to 180 around
     * the view's centre in 250 ms, and a second true call does nothing. setFillAfter keeps the end
     * angle on screen.
     */
    public final void rotateChevron(boolean z) {
        if (this.chevronRotation != (z ? 180 : 0)) {
            Animation animation = new RotateAnimation(z ? 0.0f : 180.0f, z ? 180.0f : 0.0f, 1, 0.5f, 1, 0.5f);
            animation.setDuration(250L);
            animation.setInterpolator(new LinearInterpolator());
            animation.setFillAfter(true);
            this.chevron.startAnimation(animation);
            this.chevronRotation = z ? 180 : 0;
        }
    }

    /**
     * Does nothing without a user id. Each call recomputes the background and top padding; only the
     * first call adds the adventure and following sections.
     */
    public final void bindUserProfile() {
        User user = this.user;
        if (user != null && user.getId() != null) {
            // The action bar title becomes the alias only when the host is UserProfileActivity and
            // the alias is not empty.
            if (getActivity() instanceof UserProfileActivity && !TextUtils.isEmpty(this.user.getAlias())) {
                UserProfileActivity activity = (UserProfileActivity) getActivity();
                String alias = this.user.getAlias();
                ActionBar actionBar = activity.actionBar;
                if (actionBar != null) {
                    actionBar.setTitle(alias);
                    ViewUtils.setActionBarTypeface(activity);
                }
            }
            User currentUser = this.user;
            String backgroundUrl;
            if (currentUser != null) {
                // The signed-in user's background comes from preferences. Other users use the
                // backend location, prefixed by UrlUtils.withDefaultScheme, unless it equals the
                // default background path, which counts as no background.
                if (BackendUserStore.isCurrentUser(currentUser)) {
                    backgroundUrl = this.preferences.getString("preference_profile_background", null);
                } else if (this.user.getBackgroundImage() != null && !"//images.app.example/users/backgrounds/default_1.jpg"
                        .equals(this.user.getBackgroundImage().getLocation())) {
                    backgroundUrl = UrlUtils.withDefaultScheme(this.user.getBackgroundImage().getLocation());
                } else {
                    backgroundUrl = null;
                }
            } else {
                backgroundUrl = null;
            }
            boolean hasBackground;
            // With a background, Picasso fits and centre-crops it into the image view, and the
            // list gets profile_top_margin as top padding so the image shows above the rows.
            // Without one, the image is cleared and the top padding drops to 0.
            if (!TextUtils.isEmpty(backgroundUrl)) {
                RequestCreator request = Picasso.get().load(backgroundUrl);
                request.fit();
                request.centerCrop();
                request.into(this.backgroundImageView, null);
                View view = this.recyclerView;
                view.setPadding(view.getPaddingLeft(),
                        (int) getActivity().getResources().getDimension(R.dimen.profile_top_margin),
                        this.recyclerView.getPaddingRight(), this.recyclerView.getPaddingBottom());
                this.recyclerView.invalidate();
                hasBackground = true;
            } else {
                this.backgroundImageView.setImageDrawable(null);
                View view = this.recyclerView;
                view.setPadding(view.getPaddingLeft(), 0, this.recyclerView.getPaddingRight(), this.recyclerView.getPaddingBottom());
                this.recyclerView.invalidate();
                hasBackground = false;
            }
            this.profileAdapter.hasBackgroundImage = hasBackground;
            scheduleUpdate();
            // Later calls, such as those from BackgroundImageUpdatedEvent, stop here after
            // updating the background, so sections are appended only once.
            if (this.adventureSection != null) {
                return;
            }
            this.adventureSection = new AdventureSection(this.compositeAdapter, getActivity(), this.user.getId());
            this.compositeAdapter.addAdapter(this.adventureSection);
            // On the signed-in user's own profile this fetches up to 50 scanned vintages, newest
            // created first. The query runs on a new single-thread executor, and the rest of the
            // section setup waits in onRecentScansLoaded.
            if (CoreApplication.getCurrentUserId() == this.user.getId().longValue()) {
                HashSet cachedIds = UserVintageQueries.cachedIds;
                QueryBuilder queryBuilder = AppDatabaseHelper.getUserVintageDao().queryBuilder();
                WhereCondition condition = android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id);
                WhereCondition[] conditions = {UserVintageDao.Properties.Scanned_at.isNotNull()};
                queryBuilder.where(condition, conditions);
                queryBuilder.orderCustom(UserVintageDao.Properties.Created_at, "DESC");
                queryBuilder.limit(50);
                // Read off the main thread; the list is shown on the main thread.
                final QueryBuilder scansQuery = queryBuilder;
                Executors.newSingleThreadExecutor().execute(() -> {
                    final List scans = scansQuery.list();
                    new Handler(Looper.getMainLooper()).post(() -> onRecentScansLoaded(UserProfileFragment.this, scans));
                });
            } else {
                // For other users, adventures are shown only when the repository is enabled. The
                // stored rows go to the callback at once, and a backend request follows with
                // AdventuresCallback for fresh data, all under the repository's lock.
                if (AdventureRepository.isEnabled()) {
                    AdventureRepository adventureRepository = AdventureRepository.getInstance();
                    long longValue = this.user.getId();
                    MultiCallback callback = new MultiCallback(this, 17);
                    synchronized (adventureRepository) {
                        QueryBuilder queryBuilder = AppDatabaseHelper.getUserAdventureDao().queryBuilder();
                        WhereCondition condition = UserAdventureDao.Properties.UserId.eq(longValue);
                        WhereCondition[] conditions = new WhereCondition[0];
                        queryBuilder.where(condition, conditions);
                        List list = queryBuilder.list();
                        for (UserAdventure adventure : (List<UserAdventure>) list) {
                            // Assigns each row's adventure field from getAdventure() while the
                            // lock is still held.
                            adventure.adventure = adventure.getAdventure();
                        }
                        callback.onAdventuresLoaded(list);
                        AccountSession.getInstance().getRestInterface().getUserAdventures(longValue).enqueue(new AdventuresCallback(adventureRepository, callback));
                    }
                }
                // Other users have no recent-scans step, so their taste profile sections are
                // appended right here.
                loadUserData();
            }
        }
    }

    /**
     * Logs the wine club band once per fragment. The list alternates keys and values: Band type,
     * Club ID, Membership, and, with subscription info, three status names that are null when
     * missing. For example, club 12 with active membership and no subscription info gives six
     * entries.
     */
    public final void trackIxdaTixBand(IxdaTix ixdaTix, boolean z) {
        if (this.ixdaTixBandTracked) {
            return;
        }
        this.ixdaTixBandTracked = true;
        ArrayList arrayList = new ArrayList();
        arrayList.add("Band type");
        arrayList.add("Wine Club");
        arrayList.add("Club ID");
        arrayList.add(Long.valueOf(ixdaTix.id));
        arrayList.add("Membership");
        if (z) {
            arrayList.add("Active");
        } else {
            arrayList.add("Inactive");
        }
        if (this.subscriptionInfo != null) {
            arrayList.add("Subscription status");
            SubscriptionStatus subscriptionStatus = this.subscriptionInfo.status;
            String nextTrackingName = null;
            arrayList.add(subscriptionStatus != null ? subscriptionStatus.getTrackingName() : null);
            arrayList.add("Previous box status");
            IxdaTixBox ixdaTixBox = this.subscriptionInfo.boxPrevious;
            BoxStatus boxStatus;
            String trackingName;
            if (ixdaTixBox != null && (boxStatus = ixdaTixBox.status) != null) {
                trackingName = boxStatus.getTrackingName();
            } else {
                trackingName = null;
            }
            arrayList.add(trackingName);
            arrayList.add("Next box status");
            IxdaTixBox nextBox = this.subscriptionInfo.boxNext;
            if (nextBox != null) {
                BoxStatus nextStatus = nextBox.status;
                if (nextStatus != null) {
                    nextTrackingName = nextStatus.getTrackingName();
                }
            }
            arrayList.add(nextTrackingName);
        }
        Analytics.getInstance().logEvent(Analytics.AnalyticsEvent.PROFILE_BAND_SHOW, (Serializable[]) arrayList.toArray(new Serializable[0]));
    }

    public final void updateOnboardingState() {
        // The progress preference is decided only the first time. The helper gets true only when
        // the current user's statistics report exactly zero ratings; a missing user, missing
        // statistics or a missing count gives false.
        if (!this.preferences.contains("display onboarding progress")) {
            if (BackendUserStore.getCurrentUser() == null || BackendUserStore.getCurrentUser().getUserStatistics() == null || BackendUserStore.getCurrentUser().getUserStatistics().getRatings_count() == null || BackendUserStore.getCurrentUser().getUserStatistics().getRatings_count().intValue() != 0) {
                android.support.v4.media.b_2.m(this.preferences, "display onboarding progress", false);
            } else {
                android.support.v4.media.b_2.m(this.preferences, "display onboarding progress", true);
            }
        }
        // Runs a task on its own executor; shutdown still lets that queued task finish. The group
        // and percent bar are shown only while the sheet is in state 3 (expanded).
        if (this.preferences.getBoolean("display onboarding progress", false)) {
            ExecutorService onboardingExecutor = Executors.newSingleThreadExecutor();
            onboardingExecutor.execute(new androidx.appcompat.widget.n0_2(this, 18));
            onboardingExecutor.shutdown();
            BottomSheetBehavior bottomSheetBehavior = this.bottomSheetBehavior;
            if (bottomSheetBehavior == null || 3 != bottomSheetBehavior.getState()) {
                this.onboardingGroup.setVisibility(8);
                this.onboardingPercentBar.setVisibility(8);
            } else {
                this.onboardingGroup.setVisibility(0);
                this.onboardingPercentBar.setVisibility(0);
            }
            this.onboardingLevel = ProfileOnboarding.OnboardingLevel.BASIC;
            this.onboardingVisible = true;
            return;
        }
        // The level-up decision is made only while its key is absent. With onboarding enabled, it
        // is true for users who have ratings but no wishlist or no followings.
        this.onboardingPercentBar.setVisibility(8);
        if (!this.preferences.contains("display onboarding level up")) {
            if (ProfileOnboarding.profileOnboardingEnabled && BackendUserStore.getCurrentUser() != null && BackendUserStore.getCurrentUser().getUserStatistics() != null && BackendUserStore.getCurrentUser().getUserStatistics().getRatings_count() != null && BackendUserStore.getCurrentUser().getUserStatistics().getRatings_count().intValue() != 0 && ((BackendUserStore.getCurrentUser().getUserStatistics().getWishlist_count() != null && BackendUserStore.getCurrentUser().getUserStatistics().getWishlist_count().intValue() == 0) || BackendUserStore.getCurrentUser().getUserStatistics().getFollowings_count() == 0)) {
                android.support.v4.media.b_2.m(this.preferences, "display onboarding level up", true);
            } else if (!ProfileOnboarding.profileOnboardingEnabled && BackendUserStore.getCurrentUser() != null && BackendUserStore.getCurrentUser().getUserStatistics() != null && BackendUserStore.getCurrentUser().getUserStatistics().getRatings_count() != null && BackendUserStore.getCurrentUser().getUserStatistics().getRatings_count().intValue() != 0 && ((BackendUserStore.getCurrentUser().getUserStatistics().getWishlist_count() != null && BackendUserStore.getCurrentUser().getUserStatistics().getWishlist_count().intValue() != 0) || BackendUserStore.getCurrentUser().getUserStatistics().getFollowings_count() != 0)) {
                android.support.v4.media.b_2.m(this.preferences, "display onboarding level up", false);
            }
        }
        // Level up shows its own text, sets the group visible only in state 3, and logs how many
        // level-up steps are already complete.
        if (this.preferences.getBoolean("display onboarding level up", false)) {
            this.onboardingPercentText.setText(R.string.profile_onboarding_level_up);
            BottomSheetBehavior bottomSheetBehavior = this.bottomSheetBehavior;
            if (bottomSheetBehavior == null || 3 != bottomSheetBehavior.getState()) {
                this.onboardingGroup.setVisibility(8);
            } else {
                this.onboardingGroup.setVisibility(0);
            }
            ProfileOnboarding.OnboardingLevel onboardingLevel = ProfileOnboarding.OnboardingLevel.LEVEL_UP;
            this.onboardingLevel = onboardingLevel;
            this.onboardingVisible = true;
            Analytics.getInstance().logEvent(Analytics.AnalyticsEvent.PROFILE_ONBOARDING_SHOW, "Type", "Level up", "Completed items", Integer.valueOf(ProfileOnboarding.countCompletedSteps(onboardingLevel)));
            return;
        }
        // Neither preference is on, so the onboarding group is hidden and collapseBottomSheet will
        // not show it.
        this.onboardingGroup.setVisibility(8);
        this.onboardingVisible = false;
    }

    /**
     * Synchronized on the fragment. It splits the repository's current adventures into suggested
     * and active lists and hands both to showAdventures.
     */
    public final synchronized void refreshAdventures() {
        AdventureRepository adventureRepository = AdventureRepository.getInstance();
        List<UserAdventure> suggestedAdventures = adventureRepository.getSuggestedAdventures(adventureRepository.userAdventures);
        AdventureRepository repository = AdventureRepository.getInstance();
        showAdventures(suggestedAdventures, repository.getActiveAdventures(repository.userAdventures));
    }

    /**
     * Does nothing until bindUserProfile has created the adventure section, or while the activity
     * is gone or finishing.
     */
    public final void showAdventures(List<UserAdventure> suggestedAdventures, List<UserAdventure> activeAdventures) {
        if (this.adventureSection == null) {
            return;
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            AdventureRepository adventureRepository = AdventureRepository.getInstance();
            // Looks, under the repository's lock, for any adventure that has started or has
            // progress. Without one, or when both lists are empty, the section is left as it is.
            boolean hasProgress = false;
            synchronized (adventureRepository) {
                Iterator<UserAdventure> iterator = adventureRepository.userAdventures.iterator();
                while (iterator.hasNext()) {
                    UserAdventure adventure = iterator.next();
                    if (Progress.ProgressStatus.STARTED.equals(adventure.progress.status) || AdventureRepository.hasProgress(adventure)) {
                        hasProgress = true;
                        break;
                    }
                }
            }
            if (hasProgress && (!suggestedAdventures.isEmpty() || !activeAdventures.isEmpty())) {
                // On another user's profile, active and then suggested adventures go into one list
                // for the main adapter. For example, active [A] and suggested [B, C] become [A, B,
                // C].
                if (CoreApplication.getCurrentUserId() != this.userId) {
                    ArrayList<UserAdventure> list = new ArrayList<>(suggestedAdventures.size() + activeAdventures.size());
                    list.addAll(activeAdventures);
                    list.addAll(suggestedAdventures);
                    AdventureSection section = this.adventureSection;
                    section.activeAdventures = list;
                    AdventureAdapter adventureAdapter = section.adventureAdapter;
                    if (adventureAdapter != null) {
                        adventureAdapter.items = list;
                        adventureAdapter.notifyDataSetChanged();
                        section.updateViews();
                    }
                    this.compositeAdapter.notifyDataSetChanged();
                } else {
                    // On the signed-in user's own profile, active adventures go to the main
                    // adapter and suggested ones to the header adapter.
                    AdventureSection section = this.adventureSection;
                    section.activeAdventures = activeAdventures;
                    AdventureAdapter adventureAdapter = section.adventureAdapter;
                    if (adventureAdapter != null) {
                        adventureAdapter.items = activeAdventures;
                        adventureAdapter.notifyDataSetChanged();
                        section.updateViews();
                    }
                    AdventureSection headerSection = this.adventureSection;
                    headerSection.suggestedAdventures = suggestedAdventures;
                    AdventureHeaderAdapter headerAdapter = headerSection.headerAdapter;
                    if (headerAdapter != null) {
                        headerAdapter.items = suggestedAdventures;
                        headerAdapter.notifyDataSetChanged();
                    }
                    this.compositeAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Asks for the user by id as a string. A successful body is observed with the activity's
     * lifecycle; failures and empty bodies leave the shown profile unchanged.
     */
    public final synchronized void refreshUser() {
        User user = this.user;
        if (user != null) {
            this.restInterface.getUser(String.valueOf(user.getId())).enqueue(new Callback<UserBackend>() {
                @Override
                public final void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
                    if (!UserProfileFragment.this.isAdded()) {
                        return;
                    }
                    UserBackend userBackend = response.body();
                    if (response.isSuccessful() && userBackend != null) {
                        new BackendUserStore.UserBackendLiveData(userBackend).observe(UserProfileFragment.this.getActivity(), new com.stripe.android.c_2(UserProfileFragment.this, 18));
                    }
                }

                @Override
                public final void onFailure(Call<UserBackend> call, Throwable throwable) {
                }
            });
        }
    }

    /**
     * Runs after onCreateView, so the list and progress views already exist. The profile header
     * adapter is added first, which keeps it the top row.
     */
    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.compositeAdapter = new StableIdListAdapter();
        this.profileAdapter = new ProfileAdapter(this.compositeAdapter, this, this);
        this.compositeAdapter.addAdapter(this.profileAdapter);
        this.recyclerView.addItemDecoration(new SpacingItemDecoration(getContext()));
        this.recyclerView.setAdapter(this.compositeAdapter);
        if (CoreApplication.getCurrentUserId() != this.userId) {
            Analytics.getInstance().logEvent(Analytics.AnalyticsEvent.ANOTHER_PROFILE_SCREEN_SHOW);
        }
        // The signed-in user is bound at once from the local row when one exists; otherwise a
        // spinner shows while the backend is asked. Other profiles always go to the backend, and a
        // private one marks the header as restricted first.
        if (CoreApplication.getCurrentUserId() == this.userId) {
            this.user = AppDatabaseHelper.getUserDao().load(this.userId);
            if (this.user == null) {
                this.progressBarContainer.setVisibility(0);
                loadUserInfo(true);
            } else {
                bindUserProfile();
            }
        } else {
            if (this.privateProfile) {
                this.profileAdapter.isPrivacyRestricted = true;
            }
            loadUserInfo(true);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any exception, such as a missing intent or missing extras on a cancelled result, is
        // ignored. The loaded vintage goes to a MultiTaskRunnable on a new executor only when
        // adventures are enabled.
        if (requestCode == REQUEST_USER_VINTAGE) {
            try {
                long localId = intent.getExtras().getLong("LOCAL_USER_VINTAGE_ID");
                final UserVintage load = AppDatabaseHelper.getUserVintageDao().load(Long.valueOf(localId));
                if (AdventureRepository.isEnabled()) {
                    Executors.newSingleThreadExecutor().execute(new MultiTaskRunnable(this, load, 13));
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The view model is scoped to this fragment. EventBus registration here is paired with the
     * unregister call in onDestroy.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        this.viewModel.fetchIxdaTix();
        EventBus.getDefault().register(this);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_profile, viewGroup, false);
        // With no arguments, the profile defaults to the signed-in user, with the SEO name,
        // private and blocked flags left unset.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.userId = arguments.getLong(ARG_USER_ID);
            this.userSeo = arguments.getString(ARG_USER_SEO);
            this.privateProfile = arguments.getBoolean(ARG_USER_PRIVATE);
            this.blocked = arguments.getBoolean(ARG_BLOCKED);
        } else {
            this.userId = CoreApplication.getCurrentUserId();
        }
        if (this.blocked) {
            this.rootView.findViewById(R.id.blocked).setVisibility(0);
        }
        this.progressBarContainer = this.rootView.findViewById(R.id.progressBarContainer);
        this.noWinesView = this.rootView.findViewById(R.id.no_wines);
        ((TextView) this.noWinesView.findViewById(R.id.nothing_to_scan_txt)).setText(Html.fromHtml(getString(R.string.nothing_to_scan_use_search_instead)));
        ImageView imageView = (ImageView) this.noWinesView.findViewById(R.id.img_line_dashed);
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.line_dashed_upwards);
        // Flip the dashed line vertically.
        Matrix matrix = new Matrix();
        // Scaling y by -1 mirrors the dashed line vertically. createBitmap with this non-identity
        // matrix returns a new bitmap, so the decoded source can be recycled right after.
        matrix.preScale(1.0f, -1.0f);
        Bitmap createBitmap = Bitmap.createBitmap(decodeResource, 0, 0, decodeResource.getWidth(), decodeResource.getHeight(), matrix, true);
        decodeResource.recycle();
        imageView.setImageBitmap(createBitmap);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycler_view);
        this.backgroundImageView = (ImageView) this.rootView.findViewById(R.id.user_background_image);
        this.bottomSheetBehavior = BottomSheetBehavior.from(this.rootView.findViewById(R.id.bottom_sheet_container));
        // Only the signed-in user's own profile wires up the chevron, shadow and onboarding views;
        // other profiles go straight to collapseBottomSheet with those views unset.
        if (CoreApplication.getCurrentUserId() == this.userId) {
            this.shadowView = this.rootView.findViewById(R.id.shadow);
            this.chevron = (ImageView) this.rootView.findViewById(R.id.chevron);
            this.chevronRotation = 0;
            this.bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public final void onStateChanged(View view, int newState) {
                    // Reaching state 3 (expanded) runs collapseBottomSheet with analytics and
                    // turns the chevron to 0; reaching state 4 (collapsed) turns it to 180.
                    if (newState == 3) {
                        UserProfileFragment.this.collapseBottomSheet(true);
                        UserProfileFragment.this.rotateChevron(false);
                    } else if (newState == 4) {
                        UserProfileFragment.this.rotateChevron(true);
                    }
                }

                @Override
                public final void onSlide(View view, float slideOffset) {
                    // The shadow's opacity follows the sheet's slide offset, reaching full opacity
                    // when expanded.
                    UserProfileFragment.this.shadowView.setAlpha(slideOffset);
                }
            });
            this.dragHandleGroup = (Group) this.rootView.findViewById(R.id.drag_handle_group);
            this.onboardingGroup = (Group) this.rootView.findViewById(R.id.profile_onboarding_group);
            this.progressBarBackground = this.rootView.findViewById(R.id.profile_onboarding_progress_bar_background);
            this.onboardingPercentText = (TextView) this.rootView.findViewById(R.id.profile_onboarding_percent);
            this.onboardingPercentBar = this.rootView.findViewById(R.id.profile_onboarding_percent_bar);
            this.progressBarBackground.setOnClickListener(new com.stripe.android.paymentsheet.o_2(this, 29));
            // The onboarding sheet opens automatically only on a first visit. The preference is
            // written right after, so later views of this screen and updateOnboardingState find
            // the key present.
            if (AccountSession.isTestUser() || !ProfileOnboarding.profileOnboardingEnabled || this.preferences.contains("display onboarding progress")) {
                collapseBottomSheet(false);
            } else {
                this.onboardingLevel = ProfileOnboarding.OnboardingLevel.BASIC;
                showOnboardingSheet();
                this.preferences.edit().putBoolean("display onboarding progress", true).apply();
                rotateChevron(true);
            }
        } else {
            collapseBottomSheet(false);
        }
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        // cancel(true) may interrupt the background query. Clearing the field also drops the
        // task's reference back to the fragment.
        AsyncTask<Void, Void, Integer[]> asyncTask = this.refreshTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
            this.refreshTask = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdventuresChangedEvent adventuresChangedEvent) {
        // This and the next five handlers act only on the signed-in user's own profile; other
        // users' screens ignore these events.
        if (CoreApplication.getCurrentUserId() == this.userId) {
            refreshAdventures();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BackgroundImageUpdatedEvent backgroundImageUpdatedEvent) {
        if (CoreApplication.getCurrentUserId() == this.userId) {
            bindUserProfile();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LabelScanBatch labelScanBatch) {
        // Nothing to do without shown scans or without scans in the batch.
        List<UserVintage> list = this.recentVintages;
        if (list == null || list.isEmpty() || labelScanBatch.labelScans == null || labelScanBatch.labelScans.isEmpty()) {
            return;
        }
        Iterator<UserVintage> vintages = this.recentVintages.iterator();
        while (vintages.hasNext()) {
            UserVintage vintage = vintages.next();
            Iterator<LabelScan> scans = labelScanBatch.labelScans.iterator();
            while (scans.hasNext()) {
                LabelScan scan = scans.next();
                // Each shown vintage is compared with every scan in the batch by local label id,
                // and matches are re-read from the database with errors ignored. For example, 20
                // vintages and 3 scans make 60 comparisons.
                if (vintage.getLocal_label_id() == scan.getLocal_id().longValue()) {
                    try {
                        vintage.refresh();
                        if (vintage.getLabelScan() != null) {
                            vintage.getLabelScan().refresh();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        RecentScansSection recentScansSection = this.recentScansSection;
        if (recentScansSection != null) {
            recentScansSection.notifyDataChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnboardingChangedEvent onboardingChangedEvent) {
        if (CoreApplication.getCurrentUserId() == this.userId) {
            updateOnboardingState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProfileDataChangedEvent profileDataChangedEvent) {
        if (CoreApplication.getCurrentUserId() == this.userId) {
            refreshProfileData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StartMainActivityPreference startMainActivityPreference) {
        if (CoreApplication.getCurrentUserId() == this.userId) {
            refreshProfileData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TokenHolder tokenHolder) {
        if (CoreApplication.getCurrentUserId() == this.userId) {
            loadUserInfo(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VintagesChangedEvent vintagesChangedEvent) {
        if (CoreApplication.getCurrentUserId() == this.userId) {
            refreshProfileData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineStyleBatch wineStyleBatch) {
        // Reloads and redraws the taste profile for whichever user is shown; it does nothing
        // before loadUserData created the adapter.
        TasteProfileAdapter tasteProfileAdapter = this.tasteProfileAdapter;
        if (tasteProfileAdapter != null) {
            tasteProfileAdapter.loadData();
            this.tasteProfileAdapter.notifyDataChanged();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On each resume of the signed-in user's own profile, this refreshes counts, user info
        // without a full rebind, stats, the user and adventures.
        if (CoreApplication.getCurrentUserId() == this.userId) {
            refreshProfileData();
            loadUserInfo(false);
            this.dispatcher.dispatch(new FetchUserStatsJob(this.userId));
            refreshUser();
            refreshAdventures();
            // Old observers are removed before observing again. Otherwise every resume would add
            // one more observer and each change would run more times. Both handlers store the
            // value and schedule one combined redraw.
            this.viewModel.ixdaTix.removeObservers(this);
            this.viewModel.ixdaTix.observe(this, new Observer<IxdaTix>() {
                @Override
                public final void onChanged(IxdaTix club) {
                    UserProfileFragment.this.ixdaTix = club;
                    UserProfileFragment.this.scheduleUpdate();
                }
            });
            this.viewModel.subscriptionInfo.removeObservers(this);
            this.viewModel.subscriptionInfo.observe(this, new Observer<IxdaTixSubscriptionInfo>() {
                @Override
                public final void onChanged(IxdaTixSubscriptionInfo info) {
                    UserProfileFragment.this.subscriptionInfo = info;
                    UserProfileFragment.this.scheduleUpdate();
                }
            });
            ProfileViewModel profileViewModel = this.viewModel;
            // Show the cached wine club until the request returns.
            if (profileViewModel.sharedPreferences.contains(profileViewModel.ixdaTixKey)) {
                IxdaTix club = profileViewModel.gson.fromJson(profileViewModel.sharedPreferences.getString(profileViewModel.ixdaTixKey, null), IxdaTix.class);
                profileViewModel.ixdaTix.postValue(club);
            }
            profileViewModel.restInterface.getWineClubs(AccountSession.getStateCode(), IxdaTixHelper.acquisitionSource).enqueue((Callback<List<IxdaTix>>) (Callback) new IxdaTixCallback(profileViewModel));
            // Test users never see onboarding; everyone else gets the preference-driven state.
            if (!AccountSession.isTestUser()) {
                updateOnboardingState();
            } else {
                this.onboardingGroup.setVisibility(8);
                this.onboardingPercentBar.setVisibility(8);
                this.onboardingVisible = false;
            }
        }
        // Runs for every profile, after the own-profile branch, in addition to the call in
        // onCreate.
        this.viewModel.fetchIxdaTix();
    }

    @Override
    public final void setUserVisibleHint(boolean z) {
        // A fresh user request is made each time the fragment becomes visible to the user; hiding
        // it triggers nothing.
        super.setUserVisibleHint(z);
        if (z) {
            refreshUser();
        }
    }
}
