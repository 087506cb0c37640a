/*
 * The app's main tabbed screen: a four-page pager with a tab strip, a toolbar and a floating
 * button, plus the routing that picks which page or screen to show. onCreate first handles deep
 * links and logout, then queues background workers, binds the layout, wires the pager and tab
 * listeners, and starts the network loads for announcements, signal types and the launch takeover.
 * onNewIntent and handleIntentExtras choose a page or open another screen from intent extras. The
 * EventBus subscribers react to cart counts, the net promoter prompt, new feed stories, a country
 * change, error messages and paging requests. These paths share currentTab, pagerAdapter, binding
 * and several preference keys, and onDestroy unregisters everything onCreate registered.
 */
package com.soltator.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.dialogfragments.NetPromoterDialogFragment;
import com.soltator.dialogfragments.ShareRatingDialogFragment;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.TopListsFragment;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.NetPromoterPrompt;
import com.soltator.elbevik.MerchandizingFragment;
import com.soltator.models.Band;
import com.soltator.models.TakeoverBanner;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.settings.SettingsActivity;
import com.soltator.viewModels.MainViewModel;
import com.soltator.views.BottomNavigationBehavior;
import com.soltator.views.CustomViewPager;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;
import com.soltator.garvodex.fragments.GarvoDexFragment;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.DownloadPriceAvailabilityWorker;
import com.soltator.workers.DownloadUserWineDataWorker;
import com.soltator.workers.LoadCompetitionsWorker;
import com.soltator.workers.LoadPriceRangeWorker;
import com.soltator.workers.LoadUserNotificationsWorker;
import com.soltator.workers.LoadWineCriticsWorker;

import app.http.AccountSession;
import app.dispatch3.TaskDispatcher;
import app.market.bands.MerchantCartBand;
import app.adapters.HomeFeedAdapter;
import app.analytics.AnalyticsSource;
import viewutils.ViewFinder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.ui.DialogButtonClickListener;
import app.ui.RestoreDataCallback;
import app.ui.SwitcherReadyCallback;
import app.ui.SoltatorLogoLongClickListener;
import common.FeedRefreshEvent;
import compat.ColorResources;
import crash.CrashReporter;
import org.greenrobot.greendao.Property;
import app.database.AppDatabaseHelper;
import app.ui.binding.PagerScreenBinding;
import services.AppComponent;
import review.ReviewDialogBuilder;
import dispatch.ActionDispatcher;
import events.CartItemCountEvent;
import app.checkout.state.ErrorMessageState;
import app.checkout.state.FeedContent;
import app.checkout.state.NetPromoterPromptLoader;
import events.ShowNetPromoterEvent;
import app.checkout.state.TokenHolder;
import app.misc.AddToCartRequest;
import app.misc.BadgeUtils;
import app.misc.CampaignWidgetRepository;
import app.misc.CartManager;
import app.misc.CountryRepository;
import app.misc.ExploreSearchHelper;
import app.misc.FirebaseHelper;
import helpers.PushTokenListener;
import app.misc.ReviewViewModelProvider;
import app.misc.TrackingSource;
import app.misc.ViewMetricsTracker;
import app.images.ImageLoader;
import app.images.ImageRequest;
import services.ServiceLocator;
import app.jobs2.ActivityFeedJob;
import jobs.MyWinesOpenedJob;
import jobs.NetPromoterJob;
import jobs.NetPromoterPromptJob;
import listeners.TaskCallback;
import checkout.billing.DeferredActionRunnable;
import app.elbevik.fragments.MarketListFragment;
import app.ui.adapters.HomePagerAdapter;
import app.settings.handlers.LocaleChangeListener;
import app.settings.handlers.LocaleChangeRecreateListener;
import app.profile.UserProfileFragment;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.tasks2.ActionRunnable;
import app.adapters.AddMoreWinesTask;
import app.action.FrameStateTracker;
import app.action.StateInfo;
import search.SearchWineEvent;
import app.user.BackendUserStore;
import app.market.section.MarketSettingsHelper;
import app.market.section.SignalTypeManager;
import app.market.section.SignalTypesCallback;
import app.feed.TopStoriesItem;
import tasks.DemoImageTask;
import app.analytics.event.Analytics;
import uievents.PagingEnabledEvent;
import uievents.TabsChangedEvent;
import app.viewmodel.AnnouncementCallback;
import app.viewmodel.AppLaunchWidgetCallback;
import androidx.work.ExistingWorkPolicy;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

/**
 * Fields such as prefs, analyticsTracker, jobManager, countryChanged and cameraLaunching are used
 * here without being declared, so they come from the superclass chain. Almost every method reaches
 * the views through binding, and the pager through pagerAdapter, so both must be set by onCreate
 * before the other callbacks run.
 */
public class MainActivity2 extends BaseShoppingCartIconFragmentActivity implements PicassoHelper.BlurCallback, ShareRatingDialogFragment.Listener {

    /**
     * This is static, so it outlives any one instance of the activity, including one recreated
     * after a configuration change. onCreate sets it after the first request for the app-launch
     * takeover, so later creations skip that request. onBackPressed clears it, so the next
     * creation asks again.
     */
    public static boolean launchTakeoverShown;

    public HomePagerAdapter           pagerAdapter;
    /**
     * Holds the index of the shown page, from 0 to 3. onPageSelected copies it from the pager, and
     * trackTabSelection, onResume and the feed-content handler read it.
     */
    public int                        currentTab;
    /**
     * Built once in onCreate with an OK button and an "update now" button. Each ErrorMessageState
     * event replaces its message and shows it if it is not already showing.
     */
    public AlertDialog                updateDialog;
    public ViewGroup                  rootView;
    /**
     * Holds the tab strip's third child, the feed tab. onPageSelected hides its badge, and the
     * FeedContent handler sets a badge count on it. It stays null if the strip has fewer than
     * three tabs.
     */
    public View                       feedTabView;
    /**
     * Holds the last count delivered by a CartItemCountEvent. The result for request code 1008
     * passes this value plus one, to cover the wine just added.
     */
    public int                        cartItemCount;
    public PagerScreenBinding         binding;
    public MainViewModel              viewModel;
    /**
     * Set with netPromoterRequested when a prompt job is queued. The NetPromoterPromptLoader
     * handler acts only while this is true and clears it once the answer is handled.
     */
    public boolean                    netPromoterPending;
    /**
     * Stops maybeShowNetPromoter from queuing a second prompt job while one is outstanding. The
     * loader event clears it, so a later tab change can ask again.
     */
    public boolean                    netPromoterRequested;
    /**
     * Created only when the remote config value "jank_reporting" equals 1. Otherwise it stays
     * null, which is why every use checks for null first.
     */
    public ViewMetricsTracker         jankReporter;
    public SoltatorGoRestInterface      goRestApi;

    /**
     * Both listeners are registered on prefs near the end of onCreate. onDestroy unregisters and
     * nulls them, so they do not outlive the activity.
     */
    public LocaleChangeListener         preferenceListener     = new LocaleChangeListener(this);
    public LocaleChangeRecreateListener userPreferenceListener = new LocaleChangeRecreateListener(this);

    /**
     * Registered in onCreate for the local broadcast action "goto_home_screen". Any local sender
     * of that action finishes this screen, and onDestroy unregisters it.
     */
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            MainActivity2.this.finish();
        }
    };

    public MainActivity2() {
        new HashMap<>();
    }

    @Override
    public final void requestInAppReview() {
        // Returns early when the activity is finishing, so no review request is built for a screen
        // that is going away.
        if (isFinishing()) {
            return;
        }

        Context applicationContext = this.getApplicationContext();
        // Prefers the application context and falls back to the activity itself only when that is
        // null. The completion listener gets this activity and the object built on the next line.
        Context context = applicationContext == null ? this : applicationContext;
        com.google.android.play.core.review.c_2 reviewManager = new com.google.android.play.core.review.c_2(new com.google.android.play.core.review.f_2(context));
        reviewManager.b().addCompletionListener(new com.facebook.appevents.codeless.a_2(this, reviewManager, 4));
    }

    /**
     * Reads the vertical offset from the app bar's AppBarLayout.Behavior, where 0 means fully
     * expanded. In any other case, including a behavior of another type or none at all, it posts
     * an ActionRunnable built with code 10 to run on the app bar after 1000 ms.
     */
    public static void expandAppBar(MainActivity2 mainActivity2) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((AppBarLayout) mainActivity2.binding.appBar).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        boolean fullyExpanded = behavior instanceof AppBarLayout.Behavior && ((AppBarLayout.Behavior) behavior).getTopAndBottomOffset() == 0;
        if (!fullyExpanded) {
            ((AppBarLayout) mainActivity2.binding.appBar).postDelayed(
                    new ActionRunnable(mainActivity2, 10), 1000L);
        }
    }

    /**
     * Opens the takeover screen with both banners as extras. The flags reuse an existing instance
     * on top, clear anything above it and suppress the transition. Any exception thrown while
     * starting it goes to the crash reporter instead of reaching the caller.
     */
    public static void startTakeoverActivity(MainActivity2 mainActivity2, TakeoverBanner takeoverBanner, Banner serverBanner) {
        try {
            Intent intent = new Intent(mainActivity2, TakeoverActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("takeover_banner", takeoverBanner);
            intent.putExtra("server_banner", serverBanner);
            mainActivity2.startActivity(intent);
        }
        catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Looks up the fragment on the pager's current page and returns a fixed integer for each known
     * fragment type, checked in the order shown; any other type gets 27. It needs pagerAdapter, so
     * it is only usable after onCreate and before onDestroy or onDetachedFromWindow clear the
     * adapter.
     */
    @Override
    public final int getAnalyticsSource() {
        Fragment fragment = pagerAdapter.getItem(((CustomViewPager) binding.pager).getCurrentItem());

        if (fragment instanceof HomeFeedFragment) {
            return 11;
        } else if (fragment instanceof MerchandizingFragment) {
            return 6;
        } else if (fragment instanceof TopListsFragment) {
            return 7;
        } else if (fragment instanceof GarvoDexFragment) {
            return 17;
        } else if (fragment instanceof ProfileFragment) {
            return 14;
        } else {
            return 27;
        }
    }

    public final void openFriendsScreen() {
        // The "profile_modified" flag in the wine list preferences decides the route. Registered
        // users get the friend finder and unregistered users the registration screen, and the
        // analytics event records which type it was.
        if (CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false)) {
            analyticsTracker.track(Analytics.AnalyticsEvent.ADD_FRIENDS_SCREEN_SHOW, "Type", "Registered User");
            startActivity(new Intent(this, FindFriendsActivity.class));
        } else {
            analyticsTracker.track(Analytics.AnalyticsEvent.ADD_FRIENDS_SCREEN_SHOW, "Type", "Unregistered User");
            startActivity(new Intent(this, RegisterActivity.class));
        }
    }

    /**
     * Smoothly scrolls the pager to page 1 and hides the floating button. The deep-link paths and
     * trackTabSelection both use it.
     */
    public final void showExploreTab() {
        ((CustomViewPager) binding.pager).setCurrentItem(1, true);
        setFabVisible(false);
    }

    /**
     * Does nothing for null extras. The keys are tested in a fixed order and only the first one
     * present acts, so an intent carrying both "show_tab" and "show_my_wines" only switches the
     * page.
     */
    public final void handleIntentExtras(Bundle extras) {
        if (extras != null) {
            if (extras.containsKey("show_tab")) {
                extras.getInt("show_tab");
                // show_tab values 1 to 4 map to pages 0 to 3; for example show_tab 3 scrolls to
                // page 2. Value 1 only moves the pager when it is not already on page 0, and any
                // other value is ignored.
                int showTab = extras.getInt("show_tab");
                if (showTab == 1 && ((CustomViewPager) binding.pager).getCurrentItem() != 0) {
                    ((CustomViewPager) binding.pager).setCurrentItem(0, true);
                } else if (showTab == 2) {
                    showExploreTab();
                } else if (showTab == 3) {
                    ((CustomViewPager) binding.pager).setCurrentItem(2, true);
                } else if (showTab == 4) {
                    ((CustomViewPager) binding.pager).setCurrentItem(3, true);
                }
            } else if (extras.containsKey("show_my_wines")) {
                startActivity(new Intent(this, MyWinesActivity.class));
                // Opening My Wines from an extra also queues a MyWinesOpenedJob through the job
                // manager.
                jobManager.addJob(new MyWinesOpenedJob());
            } else if (extras.containsKey("show_friends")) {
                ((CustomViewPager) binding.pager).setCurrentItem(2, true);
            } else if (extras.containsKey("show_add_friends")) {
                openFriendsScreen();
            } else if (extras.containsKey("show_settings")) {
                Intent settingsIntent = new Intent(this, SettingsActivity.class);
                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(settingsIntent);
            } else if (extras.containsKey("winelist_showcase")) {
                // The demo image path is fixed inside the cache directory. The same File object
                // goes to DemoImageTask and, once the task's callback fires, to the scanner screen
                // as its "high_res_image" extra.
                final File demoImage = new File(getCacheDir(), "demoWinelistFull.jpg");
                new DemoImageTask(MainActivity2.this, new TaskCallback() {
                    @Override
                    public final void onComplete() {
                        Intent intent = new Intent(MainActivity2.this, ScanningWineListImageActivity.class);
                        intent.putExtra("from", "AboutWineListScannerActivity");
                        intent.putExtra("high_res_image", demoImage);
                        MainActivity2.this.startActivity(intent);
                    }
                }).execute(demoImage);
            } else if (extras.containsKey("last_scanned_vintage") || extras.containsKey("last_rated_wine")) {
                // The Explore page is shown before the database is queried. When both keys are
                // present, "last_scanned_vintage" takes precedence over "last_rated_wine".
                showExploreTab();
                UserVintage lastVintage;
                if (extras.containsKey("last_scanned_vintage")) {
                    QueryBuilder queryBuilder = AppDatabaseHelper.getUserVintageDao().queryBuilder();
                    WhereCondition userCondition = android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id);
                    WhereCondition[] moreConditions = new WhereCondition[0];
                    queryBuilder.where(userCondition, moreConditions);
                    lastVintage = (UserVintage) android.support.v4.media.a_2.h(queryBuilder, " DESC",
                            new Property[]{UserVintageDao.Properties.Created_at}, 1);
                } else {
                    QueryBuilder queryBuilder = AppDatabaseHelper.getUserVintageDao().queryBuilder();
                    WhereCondition userCondition = android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id);
                    // The rated-wine branch adds a non-null Review_id condition to the same user
                    // condition, so only vintages that carry a review qualify.
                    WhereCondition[] moreConditions = {UserVintageDao.Properties.Review_id.isNotNull()};
                    queryBuilder.where(userCondition, moreConditions);
                    lastVintage = (UserVintage) android.support.v4.media.a_2.h(queryBuilder, " DESC",
                            new Property[]{UserVintageDao.Properties.Created_at}, 1);
                }

                // When the query returns no vintage, nothing more happens. Otherwise an
                // add-to-cart request tagged with the DEEP_LINK tracking source is started for it.
                if (lastVintage != null) {
                    AddToCartRequest request = new AddToCartRequest(this);
                    request.setUserVintage(lastVintage);
                    request.source = TrackingSource.DEEP_LINK;
                    request.start();
                }
            } else if (extras.containsKey("offer_subscription")) {
                ((CustomViewPager) binding.pager).setCurrentItem(0, true);
                android.support.v4.media.b_2.m(prefs, "SHOW_OFFER_SUBSCRIPTION", true);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change, the title of the current page is resolved again from
        // resources and the toolbar typeface is reapplied, because both come from the new
        // configuration.
        updateActionBarTitle(((CustomViewPager) binding.pager).getCurrentItem());
        ViewUtils.setActionBarTypeface(MainActivity2.this);
    }

    /**
     * Only pages 0 to 3 have titles. Page 0 shows "for you" when the pager has market tabs and
     * "top lists" when it does not. The typeface is reapplied even when there is no action bar.
     */
    public final void updateActionBarTitle(int position) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            final int setTitle;
            switch (position) {
                case 0:
                    setTitle = HomePagerAdapter.hasMarketTabs() ? R.string.for_you : R.string.top_lists;
                    break;
                case 1:
                    setTitle = R.string.search;
                    break;
                case 2:
                    setTitle = R.string.friends;
                    break;
                case 3:
                    setTitle = R.string.my_profile;
                    break;
                default:
                    setTitle = 0;
            }
            actionBar.setTitle(setTitle);
        }
        ViewUtils.setActionBarTypeface(MainActivity2.this);
    }

    /**
     * Showing sets the button visible and fades it to full alpha. Hiding starts a fade to zero
     * alpha and sets the button GONE at once.
     */
    public final void setFabVisible(boolean isVisible) {
        if(isVisible) {
            binding.fab.setVisibility(View.VISIBLE);
            binding.fab.animate().alpha(1.0F);
        }
        else {
            binding.fab.animate().alpha(0.0F);
            binding.fab.setVisibility(View.GONE);
        }
    }

    // With init set, only the analytics event is sent and the pager is left as it is
    public final void trackTabSelection(boolean init) {
        // The floating button is hidden first, and only page 2 turns it back on. Page 0 sends no
        // analytics event, while page 3 sends its event with "Registered" or "Unregistered" taken
        // from "profile_modified". When pagerAdapter is null the pager is never moved, even with
        // init false.
        setFabVisible(false);
        if (currentTab == 0) {
            if (!init) {
                if (pagerAdapter != null) {
                    ((CustomViewPager) binding.pager).setCurrentItem(0);
                }
            }
        } else if (currentTab == 1) {
            analyticsTracker.track(Analytics.AnalyticsEvent.TAB_BAR_BUTTON_RECOMMENDATIONS);

            if (!init) {
                if (pagerAdapter != null) {
                    showExploreTab();
                }
            }
        } else if (currentTab == 2) {
            analyticsTracker.track(Analytics.AnalyticsEvent.TAB_BAR_BUTTON_HOME);

            if (!init) {
                if (pagerAdapter != null) {
                    ((CustomViewPager) binding.pager).setCurrentItem(2);
                }
            }
            setFabVisible(true);
        } else if (currentTab == 3) {
            boolean profileModified = prefs
                    .getBoolean("profile_modified", false);
            String actionBarEventParameterType = profileModified ? "Registered" : "Unregistered";
            analyticsTracker.track(Analytics.AnalyticsEvent.TAB_BAR_BUTTON_MY_WINES,
                    "User type",
                    actionBarEventParameterType);

            if (!init && pagerAdapter != null) {
                ((CustomViewPager) binding.pager).setCurrentItem(3);
            }
        }
    }

    public final void updateTabIcons() {
        // Walks the first four tabs and skips any that do not exist. Tabs 2 and 3 get their custom
        // layouts only when they have none yet, so repeated calls keep the same views, including
        // the friends tab badge.
        for (int i = 0; i < 4; i++) {
            TabLayout.Tab tab = ((TabLayout) binding.tabLayout).getTabAt(i);
            if (tab == null) {
                continue;
            }
            if (i == 0) {
                if (HomePagerAdapter.hasMarketTabs()) {
                    tab.setIcon(R.drawable.ic_foryou_24dp);
                } else {
                    tab.setIcon(R.drawable.tab_icon_toplists_new);
                }
            } else if (i == 1) {
                tab.setIcon(R.drawable.tab_icon_wine_explorer_new);
            } else if (i == 2) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.friends_tab_with_badge);
                }
            } else if (i == 3) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_user_image);
                }
                // The profile tab's custom layout must contain the view with id user_image,
                // because it is looked up without a null check.
                ImageView userImage = (ImageView) tab.getCustomView().findViewById(R.id.user_image);
                String logo = CoreApplication.instance.getWineListPreferences().getString("pref_key_logo", null);
                // A stored logo URL is loaded with the profile and bordered transformations and
                // cropped to fit, and the tint is cleared so the photo keeps its colours. Without
                // a logo, the placeholder icon gets the main_tab colour state list as its tint.
                if (!TextUtils.isEmpty(logo)) {
                    ImageRequest request = ImageLoader.get().load(logo);
                    request.transform(PicassoHelper.profileImageTransformation);
                    request.fit();
                    request.centerCrop();
                    request.transform(PicassoHelper.borderedProfileImageTransformation);
                    request.into(userImage, null);
                    userImage.setImageTintList(null);
                } else {
                    userImage.setImageResource(R.drawable.ic_profile_icon);
                    userImage.setImageTintList(ColorResources.getColorStateList(userImage.getContext(), R.color.main_tab));
                }
            }
        }
    }

    /**
     * Used as the signal-type change listener, for TabsChangedEvent, and after a country change,
     * whenever the tab icons and title may depend on hasMarketTabs.
     */
    public final void refreshTabsAndTitle() {
        updateTabIcons();
        updateActionBarTitle(((CustomViewPager) binding.pager).getCurrentItem());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle bundleExtra = intent.getExtras();
        // An empty Bundle stands in for missing extras, so the lookups below need no null checks
        // and handleIntentExtras always gets a bundle.
        if (bundleExtra == null) bundleExtra = new Bundle();

        // Restart the main activity if requested
        if (bundleExtra.getBoolean("restart_activity", false)) {
            // A restart finishes this screen and starts MainActivity, and the return skips every
            // later step, including the feed reset at the end.
            supportFinishAfterTransition();
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
            return;
        }
        // Logging out
        if (bundleExtra.getBoolean("logout", false)) {
            openOotbScreen();
            return;
        }
        // A takeover band moves the pager to page 0 and only goes further if that page holds a
        // MerchandizingFragment. A band with an explore query queues a DeferredActionRunnable
        // carrying the explore URL, image and description on the fragment adapter's executor. A
        // band without one gets a fresh HomeFeedAdapter and a reload of the content widgets.
        if (bundleExtra.containsKey("takeover band")) {
            Band band = (Band) bundleExtra.getSerializable("takeover band");

            // move the user to the first tab
            ((CustomViewPager) binding.pager).setCurrentItem(0, true);

            Fragment fragment = pagerAdapter.getFragment(0);
            if (fragment instanceof MerchandizingFragment) {
                if (band.explore_query != null) {
                    String State = AccountSession.getStateCode();
                    if (State != null) {
                        State = com.stripe.android.a_2.h("&state=", State);
                    } else {
                        State = "";
                    }
                    MerchandizingFragment merchandizingFragment = (MerchandizingFragment) fragment;
                    Uri uri = Uri.parse(ExploreSearchHelper.buildExploreUrl(band.explore_query));
                    String image = band.image;
                    String description = band.description;
                    HomeFeedAdapter adapter = merchandizingFragment.adapter;
                    adapter.executor.execute(new DeferredActionRunnable(adapter, uri, image, description, 1));
                } else {
                    MerchandizingFragment merchandizingFragment = (MerchandizingFragment) fragment;
                    Band.Type type = band.type;
                    FragmentActivity activity = merchandizingFragment.getActivity();
                    AnalyticsSource source;
                    // The band type picks the analytics source for the new adapter; any type not
                    // listed gives a null source.
                    switch (type) {
                        case computational:
                            source = AnalyticsSource.COMPUTATIONAL_TOP_LISTS;
                            break;
                        case offers:
                            source = AnalyticsSource.HANDPICKED_SOLTATOR_OFFERS;
                            break;
                        case price_agent:
                            source = AnalyticsSource.PRICE_AGENT_TOP_LIST;
                            break;
                        case MIXED_CASES:
                            source = AnalyticsSource.MIXED_CASES;
                            break;
                        default:
                            source = null;
                            break;
                    }
                    HomeFeedAdapter adapter = merchandizingFragment.adapter = new HomeFeedAdapter(activity, source);
                    merchandizingFragment.recyclerView.setAdapter(adapter);
                    merchandizingFragment.loadContentWidgets();
                }
            }
        }

        // Also, check if we have to show a specific top shop item
        if (bundleExtra.containsKey("top_shop_item")) {
            // A top shop item finishes this screen and starts MainActivity with show_tab 1 and the
            // item. The return skips the data URI handling and the feed reset.
            this.finish();
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra("show_tab", 1);
            i.putExtra("top_shop_item", bundleExtra.getSerializable("top_shop_item"));
            startActivity(i);
            return;
        }

        // Open the first tab or the news page for matching links
        Uri data = intent.getData();
        if (data != null) {
            // The two substring tests are independent. A URI containing "market" sets show_tab 1,
            // overriding any show_tab extra, and one containing "wine-news" also opens the full
            // URI in the web view.
            if (data.toString().contains("market")) {
                bundleExtra.putInt("show_tab", 1);
            }
            if (data.toString().contains("wine-news")) {
                Intent webviewIntent = new Intent(this, WebViewActivity.class);
                webviewIntent.putExtra("web_url", data.toString());
                startActivity(webviewIntent);
            }
        }

        // Once extras are handled, the stored feed update time is reset to 0 and a
        // FeedRefreshEvent is posted, so every new intent that gets this far asks the feed to
        // reload.
        handleIntentExtras(bundleExtra);
        // Reset the feed update time and send an event so the feed gets updated
        prefs.edit().putLong("last_follow_stream_update_time", 0L)
                .apply();
        EventBus.getDefault().post(new FeedRefreshEvent());
    }

    /**
     * Resets the tab index and the feed and tab flags in prefs. onCreate calls it before the pager
     * listener and adapter are attached.
     */
    public final void init() {
        currentTab = 0;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("last_follow_stream_update_time", 0L);
        editor.putBoolean("isTabChanged", false);
        editor.putBoolean("my_home", true);
        editor.apply();
    }

    @Override
    public final void onDestroy() {
        // Resets the download flag to "N" and the stored coordinates to "0.0" every time the
        // activity is destroyed.
        prefs.edit().putString("file_downloaded", "N").apply();
        prefs.edit().putString("lat", "0.0").apply();
        prefs.edit().putString("lng", "0.0").apply();

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        // Everything registered in onCreate is released here: the local receiver, both preference
        // listeners and the static listener lists.
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        }
        finishReceiver = null;

        if (preferenceListener != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(preferenceListener);
            preferenceListener = null;
        }
        if (userPreferenceListener != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(userPreferenceListener);
            userPreferenceListener = null;
        }

        // Both static lists are cleared completely. This drops the SwitcherReadyCallback and the
        // refreshTabsAndTitle reference that onCreate added, and with them any other listeners in
        // those lists.
        MarketSettingsHelper.listeners.clear();

        SignalTypeManager.getInstance();
        SignalTypeManager.listeners.clear();

        super.onDestroy();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the adapter here means getAnalyticsSource and the other pager lookups cannot be
        // used after the window detaches.
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A deep link without a backend user sends the user to the splash screen when a non-zero
        // user id is stored, or to the sign-in flow otherwise. Both paths clear the task and
        // finish this screen before any layout is built. With a user, the link goes to
        // RedirectActivity and setup continues.
        Uri data = getIntent().getData();
        if (data != null) {
            if(BackendUserStore.getCurrentUser() == null) {
                if(CoreApplication.getCurrentUserId() != 0L) {
                    Intent splashIntent = new Intent(this, SplashActivity.class);
                    splashIntent.setData(data);
                    splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(splashIntent);
                } else {
                    Intent loginIntent = new Intent(this, OOTB.class);
                    loginIntent.putExtra("start_sign_in", true);
                    loginIntent.setData(data);
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(loginIntent);
                }
                supportFinishAfterTransition();
                return;
            } else {
                Intent redirectIntent = new Intent(this, RedirectActivity.class);
                redirectIntent.setData(data);
                startActivity(redirectIntent);
            }
        }

        // Logging out
        if (getIntent().getBooleanExtra("logout", false)) {
            // Logout leaves through openOotbScreen, which finishes this screen, and the return
            // skips every step that touches binding.
            openOotbScreen();
            return;
        }

        // Only a signed-in user (id above 0) registers a push token. A stored token is sent
        // directly; otherwise a new token is requested and handed to PushTokenListener. The user
        // notifications worker is also queued here.
        if (CoreApplication.getCurrentUserId() > 0L) {
            if (prefs.getString("push_token", null) != null) {
                AccountSession.registerPushToken(prefs.getString("push_token", null));
            } else {
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new PushTokenListener());
            }
            ConnectedWorker.enqueueWithPolicy("LoadUserNotificationsWorker", LoadUserNotificationsWorker.class, ExistingWorkPolicy.REPLACE);
            // The user's wines are downloaded when the update that the last download scheduled is
            // due (at once after signing in), or when an upgrade of the database forces it.
            SharedPreferences wineList = CoreApplication.instance.getWineListPreferences();
            // The update time key is per user; for user 42 it is "next_update_time_42", and a
            // missing key reads as 0, which lies in the past. "force_upgrade" is removed before
            // the download is queued, so it triggers only once.
            if (System.currentTimeMillis() > wineList.getLong("next_update_time_" + CoreApplication.getCurrentUserId(), 0L)
                    || wineList.getBoolean("force_upgrade", false)) {
                wineList.edit().remove("force_upgrade").apply();
                DownloadUserWineDataWorker.enqueue();
            }
        }

        // The price range, critics and competitions loads and the country load start on every
        // creation, whether or not a user is signed in.
        LoadPriceRangeWorker.enqueueLoad(false);
        ConnectedWorker.enqueueWithPolicy("LoadWineCriticsWorker", LoadWineCriticsWorker.class, ExistingWorkPolicy.REPLACE);
        ConnectedWorker.enqueueWithPolicy("LoadCompetitionsWorker", LoadCompetitionsWorker.class, ExistingWorkPolicy.REPLACE);
        SplashActivity.loadCountries();

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setNegativeButton(android.R.string.ok, null);
        alert.setPositiveButton(R.string.update_now, new DialogButtonClickListener(this, 0));
        updateDialog = alert.create();

        // The adapter is created before the extras are read, so a "top_shop_item" extra can be
        // stored on it before the pager shows its pages.
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getBoolean("logout", false)) {
                Intent loginIntent = new Intent(this, SignInActivity.class);
                loginIntent.putExtra("showSplash", false);
                startActivity(loginIntent);
                finish();
                return;
            }
            // A scan mode extra opens the camera with the same mode while this screen keeps
            // building underneath it.
            if (extras.containsKey("scan_mode")) {
                Intent cameraIntent = new Intent(this, CaptureCameraActivity.class);
                cameraIntent.putExtra("scan_mode", extras.getString("scan_mode"));
                startActivity(cameraIntent);
            }
            if (extras.containsKey("top_shop_item")) {
                pagerAdapter.topShopItem = (MarketListFragment.TopShopItem) extras
                        .getSerializable("top_shop_item");
            }
        }

        ReviewViewModelProvider.getInstance();
        // The view model is scoped to this activity, so it survives configuration changes, and
        // onCreate reuses whatever it already holds, such as the campaign repository.
        this.viewModel = new ViewModelProvider(this).get(MainViewModel.class);

        // Bind the views of the main layout, failing on the first one that is missing
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // missingId always names the view being looked up. When a lookup returns null the nesting
        // stops, binding stays null and the exception names that view. For example, a layout
        // without the pager fails with "Missing required view with ID: " followed by the pager's
        // resource name.
        int missingId = R.id.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewFinder.findChildViewById(view, R.id.appBar);
        if (appBar != null) {
            missingId = R.id.fab_add_friends;
            FloatingActionButton fab = (FloatingActionButton) ViewFinder.findChildViewById(view, R.id.fab_add_friends);
            if (fab != null) {
                missingId = R.id.fab_container;
                FrameLayout fabContainer = (FrameLayout) ViewFinder.findChildViewById(view, R.id.fab_container);
                if (fabContainer != null) {
                    missingId = R.id.pager;
                    CustomViewPager pager = (CustomViewPager) ViewFinder.findChildViewById(view, R.id.pager);
                    if (pager != null) {
                        // The inflated root must itself be a CoordinatorLayout, and it is passed
                        // to the binding twice.
                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
                        missingId = R.id.tabanim_toolbar;
                        Toolbar tabToolbar = (Toolbar) ViewFinder.findChildViewById(view, R.id.tabanim_toolbar);
                        if (tabToolbar != null) {
                            missingId = R.id.tabs;
                            TabLayout tabs = (TabLayout) ViewFinder.findChildViewById(view, R.id.tabs);
                            if (tabs != null) {
                                binding = new PagerScreenBinding(coordinatorLayout, appBar, fab, fabContainer, pager,
                                        coordinatorLayout, tabToolbar, tabs);
                            }
                        }
                    }
                }
            }
        }
        if (binding == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView((CoordinatorLayout) binding.getRoot());

        // The frame tracker exists only when the remote config flag equals 1. onResume and onPause
        // switch its tracking on and off.
        if(FirebaseHelper.getInstance().getLongConfig("jank_reporting") == 1){
            jankReporter = new ViewMetricsTracker((CoordinatorLayout) binding.getRoot(), getWindow(), "MainActivity");
        }

        // Holds the root of the whole window hierarchy above the content frame. onResume passes it
        // to ReviewDialogBuilder.
        rootView = (ViewGroup) findViewById(android.R.id.content).getRootView();

        ((FloatingActionButton) binding.fab).setOnClickListener(new com.stripe.android.paymentsheet.g_2(this, 9));

        // The binding's frame must sit in a CoordinatorLayout, since its layout params are cast to
        // that type before the bottom navigation behavior is attached.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) binding.frame.getLayoutParams();
        params.setBehavior(new BottomNavigationBehavior<>());

        // Runs before the pager listener, the adapter and handleIntentExtras, so a page chosen by
        // the extras is not overwritten by the reset of currentTab.
        init();

        // Action Bar configuration
        setSupportActionBar((Toolbar) binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayUseLogoEnabled(true);
        }

        // Find the toolbar logo view to give it a long click listener
        Toolbar toolbar = (Toolbar) binding.toolbar;
        // The toolbar does not expose its logo view, so the code gives the logo a known content
        // description, searches the toolbar for views with that description and takes the first
        // match. If the description was empty, "soltatorLogoContentDescription" is set only for
        // the search and cleared again afterwards.
        boolean autoDescription = TextUtils.isEmpty(toolbar.getLogoDescription());
        String contentDescription = String
                .valueOf(autoDescription ? "soltatorLogoContentDescription" : toolbar.getLogoDescription());
        toolbar.setLogoDescription(contentDescription);
        ArrayList<View> logoViews = new ArrayList<>();
        toolbar.findViewsWithText(logoViews, contentDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);

        View logoView = null;
        if (logoViews.size() > 0) {
            logoView = logoViews.get(0);
        }

        if (autoDescription) {
            toolbar.setLogoDescription(null);
        }

        // Without a match the logo gets no long-click handler.
        if (logoView != null) {
            logoView.setLongClickable(true);
            logoView.setOnLongClickListener(new SoltatorLogoLongClickListener(this));
        }

        ((CustomViewPager) binding.pager).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public final void onPageScrollStateChanged(int state) {
                ((CustomViewPager) binding.pager).getCurrentItem();

                // Each scroll state change stamps the current nanoTime as the end of every
                // still-open frame entry named "onPageScrollStateChanged", where an end below zero
                // means still open. It then appends a new entry starting at that same time,
                // carrying the state number as text, such as "1" while dragging.
                ViewMetricsTracker reporter = jankReporter;
                if (reporter != null) {
                    String stateValue = String.valueOf(state);
                    FrameStateTracker frameState = reporter.getMetricsHolder().tracker;
                    if (frameState != null) {
                        // Close the open scroll states and record the new one
                        synchronized (frameState.getActiveFrames()) {
                            long nanoTime = System.nanoTime();
                            synchronized (frameState.getActiveFrames()) {
                                for (FrameStateTracker.TrackedFrame stateData : frameState.getActiveFrames()) {
                                    if (Objects.equals(stateData.getStateInfo().getName(), "onPageScrollStateChanged")
                                            && stateData.getEndNanos() < 0L) {
                                        stateData.setEndNanos(nanoTime);
                                    }
                                }
                            }
                            frameState.getActiveFrames().add(new FrameStateTracker.TrackedFrame(nanoTime, new StateInfo(stateValue)));
                        }
                    }
                }
            }

            @Override
            public final void onPageSelected(int position) {
                // The button is hidden first and only page 2 shows it again. Pages 0 and 3 expand
                // the app bar, and pages 2 and 3 check whether the net promoter prompt is due.
                // Selecting page 2 also hides the feed tab's badge.
                setFabVisible(false);
                if (position == 0) {
                    expandAppBar(MainActivity2.this);
                } else if (position == 1) {
                    analyticsTracker.track(Analytics.AnalyticsEvent.TAB_BAR_BUTTON_EXPLORE);
                } else if (position == 2) {
                    maybeShowNetPromoter();
                    analyticsTracker.track(Analytics.AnalyticsEvent.TAB_BAR_BUTTON_HOME);
                    setFabVisible(true);
                    if (feedTabView != null) {
                        View badgeTv = feedTabView.findViewById(R.id.badge);
                        if (badgeTv != null) {
                            badgeTv.setVisibility(View.GONE);
                        }
                    }
                } else if (position == 3) {
                    maybeShowNetPromoter();
                    boolean profileModified = prefs.getBoolean("profile_modified", false);
                    String profileType = profileModified ? "Registered"
                            : "Unregistered";
                    analyticsTracker.track(Analytics.AnalyticsEvent.TAB_BAR_BUTTON_MY_WINES,
                            "User type",
                            profileType);
                    expandAppBar(MainActivity2.this);
                }
                // The title, currentTab and trackTabSelection run last. trackTabSelection gets
                // init true, so it only sends analytics and never moves the pager again from
                // inside this listener.
                updateActionBarTitle(position);
                currentTab = position;
                trackTabSelection(true);
            }

        });

        // The adapter is attached after the page listener is added.
        resetPagerAdapter();

        SwitcherReadyCallback switcherReadyCallback = new SwitcherReadyCallback(this);
        // Goes into a static list that onDestroy clears, so the callback does not hold this
        // activity past its destruction.
        MarketSettingsHelper.listeners.add(switcherReadyCallback);

        trackTabSelection(true);

        // Paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("goto_home_screen"));

        // Check if other activities wanted to show some tab
        handleIntentExtras(getIntent().getExtras());

        prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
        prefs.registerOnSharedPreferenceChangeListener(userPreferenceListener);

        ((TabLayout) binding.tabLayout).setupWithViewPager((CustomViewPager) binding.pager);

        updateTabIcons();

        ((TabLayout) binding.tabLayout).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabReselected(TabLayout.Tab tab) {
                // Only reselecting the feed tab does anything. It posts a TaskDispatcher built
                // with code 13 for the feed fragment, to run on the fragment's view after 200 ms;
                // nothing happens when that view is null.
                if (tab.getPosition() == 2) {
                    final Fragment fragment = pagerAdapter.getFragment(2);
                    if (fragment instanceof HomeFeedFragment) {
                        HomeFeedFragment feedFragment = (HomeFeedFragment) fragment;
                        View feedView = feedFragment.feedView;
                        if (feedView != null) {
                            feedView.postDelayed(new TaskDispatcher(feedFragment, 13), 200L);
                        }
                    }
                }
            }

            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                ((CustomViewPager) binding.pager).setCurrentItem(tab.getPosition());
            }

            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {
            }

        });

        // The first child of the TabLayout is cast to the LinearLayout strip that holds the tab
        // views, and each tab gets a fixed id. Tab 0 is assumed to exist, while tabs 1 to 3 are
        // null-checked, and the third is kept in feedTabView for badges.
        ViewGroup tabLayout = ((LinearLayout) ((TabLayout) binding.tabLayout).getChildAt(0));

        tabLayout.getChildAt(0).setId(R.id.top_list_tab);

        View newTab = tabLayout.getChildAt(1);
        if (newTab != null) {
            newTab.setId(R.id.wine_explorer_tab);
        }

        View feedTab = tabLayout.getChildAt(2);
        feedTabView = feedTab;
        if(feedTab != null) {
            feedTab.setId(R.id.feed_tab);
        }

        View myProfileTab = tabLayout.getChildAt(3);
        if(myProfileTab != null) {
            myProfileTab.setId(R.id.my_profile_tab);
        }

        // Observes the announcement LiveData for the activity's lifetime, then starts the request
        // whose AnnouncementCallback feeds that data.
        viewModel.announcement.observe(this, new com.stripe.android.googlepaylauncher.d_2(this, 9));
        MainViewModel announcementViewModel = viewModel;
        announcementViewModel.restInterface.getAnnouncements().enqueue(new AnnouncementCallback(announcementViewModel));

        // The kill-switch preference defaults to true, so the request runs unless it was stored
        // false. A performance trace is started and handed to RestoreDataCallback together with
        // this activity.
        if(prefs.getBoolean("kill_switch_2022.30.0", true)) {
            Trace appConfigTrace = FirebasePerformance.getInstance().newTrace("kill_switch");
            appConfigTrace.start();
            goRestApi.instruct().enqueue(new RestoreDataCallback(MainActivity2.this, appConfigTrace));
        }

        Resources resources = getResources();
        // Tests the night bits of the current UI mode. "dark_mode_alert" is written false in prefs
        // before the dialog is shown.
        boolean isDarkMode = (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        if (isDarkMode && viewModel.preferences.getBoolean("dark_mode_alert", true)) {
            analyticsTracker.track(Analytics.AnalyticsEvent.App_Banner_Show, "Banner", "Dark mode popup");
            prefs.edit().putBoolean("dark_mode_alert", false).apply();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.soltator_in_dark_mode);

            // Highlight selected mode
            int nightMode = AppCompatDelegate.getDefaultNightMode();
            // Maps the app's night mode to a list index: MODE_NIGHT_NO (1) becomes 2,
            // MODE_NIGHT_YES (2) becomes 1, and any other mode, such as follow-system (-1),
            // becomes 0. The value is also stored in the view model as retryCount.
            viewModel.retryCount = nightMode != 1 ? nightMode != 2 ? 0 : 1 : 2;
            int selectedItem = viewModel.retryCount;

            com.stripe.android.view.k_2 darkModeRadioButtonClick = new com.stripe.android.view.k_2(this, 2);
            builder.setSingleChoiceItems(R.array.pref_dark_mode_entries, selectedItem, darkModeRadioButtonClick);

            // Add the OK button to the dialog
            builder.setPositiveButton(android.R.string.ok, new com.facebook.login.a_2(this, 4));

            Dialog modeDialog = builder.create();
            // The dialog can be closed only with its OK button, since both outside touches and the
            // back button are ignored.
            modeDialog.setCanceledOnTouchOutside(false);
            modeDialog.setCancelable(false);
            modeDialog.show();
        }

        jobManager.addJob(new ActivityFeedJob());
        // the wine signal types: a super card offers its feedback once they are active
        AccountSession.getInstance().getRestInterface().getSignalTypes().enqueue(new SignalTypesCallback(SignalTypeManager.getInstance()));
        // Registered in the static list that onDestroy clears, so a signal type change refreshes
        // the tab icons and title while this screen exists.
        SignalTypeManager.SignalChangeListener refreshListener = this::refreshTabsAndTitle;
        SignalTypeManager.listeners.add(refreshListener);

        MainViewModel repositoryViewModel = viewModel;
        // The campaign repository is built only once per view model, and only when all three of
        // its dependencies are present. Otherwise it stays null and the takeover fetch below is
        // skipped.
        if (repositoryViewModel.sessionState == null && repositoryViewModel.restInterface != null
                && repositoryViewModel.preferences != null && repositoryViewModel.appConfig != null) {
            repositoryViewModel.sessionState = new CampaignWidgetRepository(repositoryViewModel.restInterface,
                    repositoryViewModel.preferences, repositoryViewModel.appConfig);
        }

        // Requests only editorial takeover widgets for the "app_launch" placement. The flag is set
        // even when the repository is null, so no new request is made until back is pressed.
        if (!launchTakeoverShown) {
            List<ContentWidget.CampaignType> types = Collections.singletonList(ContentWidget.CampaignType.editorial_card_take_over);
            CampaignWidgetRepository repository = viewModel.sessionState;
            if (repository != null) {
                repository.fetchWidgets("app_launch", types, null, new AppLaunchWidgetCallback(viewModel));
            }
            viewModel.contentWidgets.observe(this, new com.stripe.android.c_2(this, 10));
            launchTakeoverShown = true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Frame tracking runs only while the screen is resumed, matching the call in onPause.
        if(jankReporter != null) {
            jankReporter.getFrameTracker().getFrameTracker().setTrackingEnabled(true);
        }

        FirebaseHelper.getInstance().fetchRemoteConfig();
        ((CustomViewPager) binding.pager).setPagingEnabled(true);
        invalidateOptionsMenu();
        // Every resume marks registration step 4, re-enables paging and clears the
        // camera-launching flag.
        prefs.edit().putInt("registration_step", 4).apply();
        cameraLaunching = false;

        String redirectType = prefs
                .getString("REDIRECT_TYPE", "");
        // A stored redirect is used once. Comment-like and deeplinked stream redirects parse
        // REDIRECT_VAL as an activity id; "12345" opens the comment feed for 12345, and a
        // non-numeric value throws, is caught and opens nothing. Both keys are then blanked,
        // whatever the type was.
        if (!TextUtils.isEmpty(redirectType)) {
            String redirectVal = prefs.getString("REDIRECT_VAL", "");

            if ("REDIRECT_TYPE_COMMENT_LIKE".equals(redirectType) ||
                    "deeplinked_stream".equals(redirectType)) {
                try {
                    long activityId = Long.parseLong(redirectVal);
                    Intent activityIntent = new Intent(this,
                            CommentFeedActivity.class);
                    activityIntent.putExtra("activity_id", activityId);

                    activityIntent.setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(activityIntent);
                } catch (Exception ig) {
                    // Don't redirect
                }
            }

            prefs.edit().putString("REDIRECT_TYPE", "").apply();
            prefs.edit().putString("REDIRECT_VAL", "").apply();
        }

        long userId = CoreApplication.getCurrentUserId();

        // The key is per user, for example "new_user_my_wines42", and is reset after the profile
        // page has been shown once.
        if (prefs.getBoolean("new_user_my_wines" + userId, false)) {
            // Show the profile tab once for a new user
            ((CustomViewPager) binding.pager).setCurrentItem(3);
            prefs.edit().putBoolean("new_user_my_wines" + userId, false).apply();
        }
        if (prefs.getBoolean("IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER", false)) {
            if (currentTab == 0) {
                android.support.v4.media.b_2.m(prefs, "IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER", false);
            }
        }

        updateActionBarTitle(((CustomViewPager) binding.pager).getCurrentItem());
        // When the static profile tip flag is set, the switcher fragments are detached, the
        // adapter is set again and the page from currentTab is reapplied, moving the pager because
        // init is false. The flag is then cleared so this happens once.
        if (UserProfileFragment.profileTipShown) {
            pagerAdapter.detachSwitcherFragments((CustomViewPager) binding.pager);
            resetPagerAdapter();
            UserProfileFragment.profileTipShown = false;
            trackTabSelection(false);
        } else if (currentTab == 0) {
            Fragment fragment = pagerAdapter.getFragment(0);

            // Refresh the pages when the first tab shows the expected fragment
            if (!HomePagerAdapter.hasMarketTabs()) {
                if (fragment instanceof TopListsFragment) {
                    synchronized (pagerAdapter) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                if (fragment instanceof MerchandizingFragment) {
                    synchronized (pagerAdapter) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            }

        }
        updateTabIcons();

        // A "selected_tab" extra is applied once and then overwritten with -1, so later resumes of
        // the same intent do not jump back to it.
        if (getIntent().getIntExtra("selected_tab", -1) != -1) {
            currentTab = getIntent().getIntExtra("selected_tab", 0);
            trackTabSelection(false);
            getIntent().putExtra("selected_tab", -1);
        }

        if(rootView != null) {
            ReviewDialogBuilder.apply(rootView);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if(jankReporter != null) {
            jankReporter.getFrameTracker().getFrameTracker().setTrackingEnabled(false);
        }
    }

    public final void maybeShowNetPromoter() {
        // A missing "ask_again_at" reads as 0, which is always in the past, so the prompt is due.
        // If the stored time is later than now, or a request is already outstanding, nothing is
        // queued.
        long askAgainAt = prefs
                .getLong("ask_again_at", 0L);
        if (askAgainAt < new Date().getTime()) {
            if (!netPromoterRequested) {
                netPromoterPending = true;
                netPromoterRequested = true;
                jobManager.addJob(new NetPromoterPromptJob());
            }
        }
    }

    public final void resetPagerAdapter() {
        ((CustomViewPager) binding.pager).setAdapter(pagerAdapter);
    }

    /**
     * The update dialog's "update now": opens this app's page in the store.
     */
    public final void handleDialogAction() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    /**
     * The sign-in flag goes to the entry screen unless "account_deleted" is set, and this screen
     * always finishes.
     */
    public final void openOotbScreen() {
        Intent intent = new Intent(this, OOTB.class);

        boolean deletedAccount = prefs.getBoolean("account_deleted", false);
        if (!deletedAccount) {
            intent.putExtra("start_sign_in", true);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent result) {
        switch (requestCode) {
            case 6000:
                // With request code 6000, an updated user state becomes a TokenHolder carrying the
                // label of the FROM_SCREEN tracking source, or null without one. That reuses the
                // country-change handler below, which acts only when countryChanged is set.
                if (resultCode == Activity.RESULT_OK && result != null && result
                        .getBooleanExtra("ARG_USER_STATE_UPDATED", false)) {

                    TrackingSource fromSource = result.hasExtra("FROM_SCREEN")
                            ? (TrackingSource) result.getSerializableExtra("FROM_SCREEN")
                            : null;
                    String fromScreen = fromSource != null ? fromSource.label : null;

                    onEventMainThread(new TokenHolder(fromScreen));
                }
                break;
            case 1008:
                // With request code 1008, -1 stands for "no merchant", so the block runs only when
                // a merchant id came back with RESULT_OK.
                if (resultCode == Activity.RESULT_OK && result != null
                        && result.getLongExtra("ARG_WINE_ADDED_CART_MERCHANT", -1L) != -1L) {
                    final long merchId = result.getLongExtra("ARG_WINE_ADDED_CART_MERCHANT", -1L);
                    CartBackend cart = CartManager.getCart(merchId);

                    if (cart != null) {
                        // The cart ships to the current country and state
                        boolean sameShippingInfo = AccountSession.getCountryCode()
                                .equals(cart.shipping_country) &&
                                (TextUtils.isEmpty(cart.shipping_state) || (!TextUtils
                                        .isEmpty(AccountSession.getStateCode()) && TextUtils
                                        .equals(AccountSession.getStateCode().toLowerCase(),
                                                cart.shipping_state.toLowerCase())));

                        if (sameShippingInfo) {
                            Fragment fragment = pagerAdapter.getFragment(0);
                            if (fragment instanceof MerchandizingFragment) {
                                MerchandizingFragment merchandizingFragment = (MerchandizingFragment) fragment;
                                int itemCount = cartItemCount + 1;
                                HomeFeedAdapter adapter = merchandizingFragment.adapter;
                                // The add-more band is looked up while holding the adapter's lock.
                                // Its load runs on a new single-thread executor that is shut down
                                // right after the task is queued, so the thread ends once the task
                                // finishes.
                                synchronized (adapter) {
                                    MerchantCartBand band = (MerchantCartBand) adapter.getBinderForKey(AnalyticsSource.ADD_MORE_FROM_MERCHANT);
                                    if (band != null) {
                                        AddMoreWinesTask callback = new AddMoreWinesTask(adapter, itemCount, band);
                                        java.util.concurrent.ExecutorService executor = Executors.newSingleThreadExecutor();
                                        executor.execute(new app.action.ActionRunnable(band, merchId, callback));
                                        executor.shutdown();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 7653: {
                // With request code 7653, a refresh is scheduled only when page 0 holds a
                // MerchandizingFragment.
                Fragment fragment = pagerAdapter.getFragment(0);
                if (fragment instanceof MerchandizingFragment) {
                    ((MerchandizingFragment) fragment).scheduleRefresh();
                }
                break;
            }

        }
        // The superclass call comes after every case, so results are still passed on for all
        // request codes, including unhandled ones.
        super.onActivityResult(requestCode, resultCode, result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartItemCountEvent event) {
        cartItemCount = event.count;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetPromoterPromptLoader event) {
        // Acts only for a prompt this screen asked for. A prompt with can_rate dispatches the
        // rating job. Otherwise a non-null ask_again_at is stored in prefs, and the job is
        // dispatched only if that time has already passed. Both flags are cleared, so
        // maybeShowNetPromoter can ask again later.
        if (netPromoterPending) {
            netPromoterRequested = false;
            SharedPreferences preferences = prefs;
            ActionDispatcher dispatcher = ServiceLocator
                    .get(getApplicationContext(), AppComponent.class).getActionDispatcher();
            NetPromoterPrompt prompt = NetPromoterPromptJob.prompt;
            if (prompt != null && prompt.can_rate) {
                dispatcher.dispatch(new NetPromoterJob());
            } else if (prompt != null && prompt.ask_again_at != null) {
                preferences.edit().putLong(
                        "ask_again_at", prompt.ask_again_at.getTime())
                        .apply();
                if (new Date().after(NetPromoterPromptJob.prompt.ask_again_at)) {
                    dispatcher.dispatch(new NetPromoterJob());
                }
            }
            netPromoterPending = false;
        }

    }

    @Override
    public final void onJsonResult(JSONObject response, boolean wasSuccess) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FeedContent event) {
        // Check if we have any new top stories
        if (feedTabView != null) {
            // The badge is skipped while the feed page is current. With 3 or more new stories the
            // count is set on the feed tab; with 2 or fewer it is only tracked.
            if (2 != currentTab) {
                int howManyStories = TopStoriesItem.countNewStories(event.topStories);
                analyticsTracker.track(Analytics.AnalyticsEvent.FEED_TOP_STORIES_CALCULATED, "count", howManyStories);
                if (howManyStories > 2) {
                    BadgeUtils.setBadgeCount(howManyStories, feedTabView, true);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TokenHolder event) {
        // Acts only when the inherited countryChanged flag is set, and clears it at the end, so
        // repeated events do nothing until the next change.
        if (countryChanged) {
            ConnectedWorker.enqueueWithPolicy("DownloadPriceAvailabilityWorker", DownloadPriceAvailabilityWorker.class, ExistingWorkPolicy.REPLACE);
            // The market listeners are cleared and the adapter is set again, so the pages are
            // rebuilt for the new country.
            MarketSettingsHelper.listeners.clear();
            pagerAdapter.detachSwitcherFragments((CustomViewPager) binding.pager);

            resetPagerAdapter();

            // Switch to proper tab
            if ("Market".equals(event.token)) {
                ((CustomViewPager) binding.pager).setCurrentItem(0, false);
            } else if ("Wine-Explorer".equals(event.token)) {
                ((CustomViewPager) binding.pager).setCurrentItem(1, false);
            }

            // Refresh tab icons and actionbar title
            refreshTabsAndTitle();

            // The price range load runs again, this time with true, and the price availability
            // worker was queued at the start of this block.
            LoadPriceRangeWorker.enqueueLoad(true);
            countryChanged = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ErrorMessageState state) {
        // Repeated errors replace the text of the one shared dialog instead of opening new ones.
        updateDialog.setMessage(state.getErrorMessage());

        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchWineEvent event) {
        ((CustomViewPager) binding.pager).setCurrentItem(1, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PagingEnabledEvent event) {
        boolean intercept = event.enabled;
        // Allow swiping b/w tabs
        ((CustomViewPager) binding.pager).setPagingEnabled(intercept);

        if (!event.enabled) {
            ((CustomViewPager) binding.pager).postDelayed(
                    new TaskDispatcher(this, 5),
                    3000L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TabsChangedEvent event) {
        refreshTabsAndTitle();
    }

    // Show the net promoter dialog when the prompt allows it
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowNetPromoterEvent event) {
        boolean canShow;

        // Test users never see the dialog. A prompt without can_rate but with an ask_again_at is
        // not shown; its time is stored in the wine list preferences instead.
        boolean isTest = AccountSession.isTestUser();
        NetPromoterPrompt prompt = NetPromoterPromptJob.prompt;
        if (prompt != null) {
            if (prompt.can_rate || prompt.ask_again_at == null) {
                canShow = true;
            } else {
                CoreApplication.instance.getWineListPreferences().edit()
                        .putLong("ask_again_at", NetPromoterPromptJob.prompt.ask_again_at.getTime()).apply();
                canShow = false;
            }
        } else {
            canShow = false;
        }

        if (!canShow) {
            return;
        }
        if (!isTest) {
            // The "NetPromoterDialog" tag prevents a second copy while one is attached. The dialog
            // cannot be cancelled, and this activity is set as its listener.
            if (getSupportFragmentManager().findFragmentByTag("NetPromoterDialog") == null) {
                final FragmentManager fm = getSupportFragmentManager();
                final FragmentTransaction ft = fm.beginTransaction();
                Bundle args = new Bundle();
                NetPromoterDialogFragment nps = new NetPromoterDialogFragment();
                nps.setArguments(args);
                nps.setCancelable(false);

                nps.listener = MainActivity2.this;

                nps.show(ft, "NetPromoterDialog");
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Clearing the static flag lets the next creation of this screen request the launch
        // takeover again.
        launchTakeoverShown = false;
        super.onBackPressed();
    }
}
