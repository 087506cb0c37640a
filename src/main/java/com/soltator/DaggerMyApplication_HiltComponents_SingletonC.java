/*
 * The constructor builds the shared objects in dependency order, each taking one built before it:
 * preferences, the tweak override store, the experiment tracker, the session tracker, the
 * dispatcher and an opened database. The getters then hand out those same instances, except the
 * rest interface, which is read from AccountSession on each call, and the translation APIs, which
 * are built on a new Retrofit each call. Components nest as singleton, retained, activity and
 * fragment, and each holds references upward. Activity injection goes through injectScreen, which
 * fills base fields and registers a callback so that each attaching fragment is filled by
 * injectMembers.
 */
package com.soltator;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.soltator.activities.AboutActivity;
import com.soltator.activities.AverageRatingActivity;
import com.soltator.activities.CompareWinesActivity;
import com.soltator.activities.DecimalReviewActivity;
import com.soltator.activities.EngagementBaseActivity;
import com.soltator.activities.MagicLinkActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.NotificationsActivity;
import com.soltator.activities.OverrideTweaksActivity;
import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.activities.SelectShippingDestinationActivity;
import com.soltator.activities.TranslationActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.checkout.ShippingOptionsActivity;
import com.soltator.checkout.VCLinkActivity;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragment;
import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragmentSupport;
import com.soltator.dialogfragments.NetPromoterDialogFragment;
import com.soltator.elbevik.MerchandizingFragment;
import com.soltator.elbevik.ShoppingCartFragment;
import com.soltator.elbevik.ShoppingCartFragment2;
import com.soltator.elbevik.ShoppingCartsOverviewFragment;
import com.soltator.elbevik.UpsellingFragment;
import com.soltator.elbevik.fragments.IxdaTixFAQTasteProfileFragment;
import com.soltator.fragments.BaseWineListFragment;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.QuantityPickerBottomSheet;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.fragments.ReviewActionsFragment;
import com.soltator.fragments.ScanningFragment;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.fragments.ShopAlternativeBottomSheetFragment;
import com.soltator.fragments.TopListsDetailsFragment;
import com.soltator.garvodex.fragments.GarvoDexFragment;
import com.soltator.elbevik.activities.FetchVintageInfoActivity;
import com.soltator.elbevik.activities.IxdaTixSubscriptionManagementActivity;
import com.soltator.elbevik.activities.PreferenceProfileDetailBaseActivity;
import com.soltator.elbevik.activities.RegionBrowserActivity;
import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.settings.SettingsActivity;
import com.soltator.settings.SettingsBaseFragment;

import javax.inject.Provider;

import app.analytics.event.Analytics;
import app.api.ApiComponent;
import app.database.AppDatabaseHelper;
import app.di.DatabaseComponent;
import app.http.AccountSession;
import app.dialog.PersonalNoteDialogFragment;
import app.dialog.PersonalNoteDialogFragmentSupport;
import app.elbevik.fragments.MarketListFragment;
import app.elbevik.ui.IxdaTixTasteProfileFragment;
import app.profile.ActivityFeedFragment;
import app.profile.FindFriendsFragment2;
import app.profile.ReviewActionsFragment2;
import app.profile.SearchAllSoltatorFragment2;
import app.profile.TopListScreenFragment;
import app.profile.UserProfileFragment;
import app.profile.WineListFragment2;
import app.misc.EventTracker;
import app.misc.ExperimentAnalytics;
import app.misc.FirebaseHelper;
import app.misc.TweaksOverrideStore;
import app.settings.handlers.SettingsActivityInjector;
import app.ui.ActivityCallback;
import app.ui.ActivityInjector;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import data.source.ItemSource;
import data.source.ProviderSource;
import entrypoints.AnalyticsTracker;
import entrypoints.SearchTrackerProvider;
import misc.LinkRouter;
import retrofit2.Retrofit;

/**
 * The application's component, written by hand in the shape Hilt generates it: it creates the
 * app-wide objects once, hands them to the application and to the classes that ask for its entry
 * points, and builds the activity-retained and activity components that inject the screens.
 */
public final class DaggerMyApplication_HiltComponents_SingletonC extends BaseServiceComponent
        implements SearchTrackerProvider, ApiComponent, components.BingAuthComponent, components.BingTranslateComponent {
    /**
     * This is kept so that internalFactoryFactory can get the Application again whenever a view
     * model factory is requested.
     */
    public final ApplicationContextModule applicationContextModule;
    /**
     * Opened with mode 0, Context.MODE_PRIVATE, under the name "wine_list". The same object goes
     * to the override store, the session tracker, the screens under two field names, and the
     * fragments.
     */
    public final SharedPreferences preferences;
    public final TweaksOverrideStore overrideStore;
    public final ExperimentAnalytics experimentAnalytics;
    /**
     * Given to the application as userSession in attachApplication; no getter here returns it.
     */
    public final ym.EventTracker sessionTracker;
    /**
     * One dispatcher instance fills many roles: the application's messageSender, the screens'
     * jobManager and sessionStore, and fragment fields such as eventBus, searchLoader, dispatcher,
     * refreshTracker and sessionHelper.
     */
    public final dispatch.ActionDispatcher jobManager;
    public final AppDatabaseHelper databaseHelper;
    /**
     * Each provider is a method reference, so every get() calls the getter again. For the rest
     * interface, that gives whatever AccountSession holds at that moment, not an instance fixed
     * when the component was built.
     */
    public final Provider<SoltatorGoRestInterface> soltatorGoRestInterfaceProvider = this::getRestInterface;
    public final Provider<SharedPreferences> sharedPreferencesProvider = this::getPreferences;
    /**
     * This provider yields experimentAnalytics, through getEventTracker.
     */
    public final Provider<EventTracker> appRepositoryProvider = this::getEventTracker;
    public final Provider<dispatch.ActionDispatcher> actionDispatcherProvider = this::getActionDispatcher;

    /**
     * Instances come only from Builder.build, which ensures the module is non-null before any
     * field is set.
     */
    private DaggerMyApplication_HiltComponents_SingletonC(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
        // The Application comes from the module, which is the only input this component takes.
        Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule);
        // Read first because every later object here depends on these preferences, directly or
        // through the override store.
        this.preferences = application.getSharedPreferences("wine_list", 0);
        this.overrideStore = new TweaksOverrideStore(preferences);
        // Needs the override store, so it is created after it.
        this.experimentAnalytics = new ExperimentAnalytics(overrideStore);
        // Published statically and registered with the Analytics singleton here. Building a second
        // component would overwrite ExperimentAnalytics.instance with the newer tracker.
        ExperimentAnalytics.instance = experimentAnalytics;
        Analytics.getInstance().addTracker(experimentAnalytics);
        // Created after the registration above, and given the same Analytics singleton that the
        // screens receive.
        this.sessionTracker = new ym.EventTracker(preferences, Analytics.getInstance());
        this.jobManager = new dispatch.ActionDispatcher(application);
        // Opened as soon as the component is built, not on first use. The field keeps whatever
        // open() returns, and getDatabaseHelper hands out that one object.
        this.databaseHelper = new AppDatabaseHelper(application, "soltator-db").open();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * This stays null until applicationContextModule is called, and build checks it.
         */
        private ApplicationContextModule applicationContextModule;

        public Builder applicationContextModule(ApplicationContextModule module) {
            this.applicationContextModule = module;
            return this;
        }

        public DaggerMyApplication_HiltComponents_SingletonC build() {
            // A builder with no module fails here with IllegalStateException before any shared
            // object is created.
            if (applicationContextModule == null) {
                throw new IllegalStateException("ApplicationContextModule must be set");
            }
            return new DaggerMyApplication_HiltComponents_SingletonC(applicationContextModule);
        }
    }

    @Override
    public void attachApplication(MyApplication myApplication) {
        // userSession gets the ym.EventTracker. statsTracker gets experimentAnalytics, the same
        // tracker screens receive as analysis. messageSender gets the shared dispatcher, so the
        // application and the screens work on the same objects.
        myApplication.userSession = sessionTracker;
        myApplication.statsTracker = experimentAnalytics;
        myApplication.messageSender = jobManager;
    }

    /**
     * getEventTracker and getItemSource both return experimentAnalytics, so both entry points see
     * one tracker.
     */
    @Override
    public EventTracker getEventTracker() {
        return experimentAnalytics;
    }

    @Override
    public EventTracker getItemSource() {
        return experimentAnalytics;
    }

    /**
     * Returns the override store that experimentAnalytics was built with; the tweak override
     * screen receives the same store.
     */
    @Override
    public TweaksOverrideStore getProvider() {
        return overrideStore;
    }

    @Override
    public dispatch.ActionDispatcher getActionDispatcher() {
        return jobManager;
    }

    @Override
    public AppDatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    @Override
    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Not cached: each call goes to AccountSession.getInstance(). Screens and fragments injected
     * at different times therefore get whatever interface the session holds at each of those
     * moments.
     */
    @Override
    public SoltatorGoRestInterface getRestInterface() {
        return AccountSession.getInstance().getRestInterface();
    }

    /**
     * Each call builds a fresh Retrofit through translator() and a fresh service from it; nothing
     * is kept between calls.
     */
    @Override
    public com.soltator.retrofit.SoltatorTranslateTokenRestInterface getAuthApi() {
        return translator().create(com.soltator.retrofit.SoltatorTranslateTokenRestInterface.class);
    }

    @Override
    public com.soltator.retrofit.SoltatorTranslateRestInterface getTranslateApi() {
        return translator().create(com.soltator.retrofit.SoltatorTranslateRestInterface.class);
    }

    /** The translation service: the "translator.url" setting, the backend's translator/ by default. */
    private static Retrofit translator() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // When the "translator.url" system property is set, it replaces the default. Retrofit
        // rejects a base URL that does not end in '/', so a property value needs one; the default
        // ends in "translator/".
        builder.baseUrl(System.getProperty("translator.url", AccountSession.getApiUrl() + "translator/"));
        // Uses the app's shared Gson from JsonHelper, so translation bodies are converted with the
        // same settings as the app's other JSON.
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(app.json.JsonHelper.gson));
        // Callbacks of enqueued calls are posted to a Handler on the main looper, so they may
        // update views directly.
        builder.callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post);
        return builder.build();
    }

    /**
     * The screens' view models: Hilt's factory builds those that ViewModelFactories knows, with
     * their dependencies, through a view model component made per view model owner.
     */
    DefaultViewModelFactories.InternalFactoryFactory internalFactoryFactory(ActivityRetainedCImpl retained) {
        // Read again from the stored module on every call, then passed to Hilt's factory along
        // with the view model keys and the builder.
        Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule);
        // A new builder is made per call and captures this call's retained component. build uses
        // whichever handle was set last.
        ViewModelComponentBuilder builder = new ViewModelComponentBuilder() {
            private SavedStateHandle handle;

            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                this.handle = handle;
                return this;
            }

            @Override
            public ViewModelComponent build() {
                // Each build gives a fresh ViewModelFactories bound to the handle Hilt supplied
                // for that view model's owner.
                return new ViewModelFactories(DaggerMyApplication_HiltComponents_SingletonC.this, retained, handle);
            }
        };
        // A throwaway ViewModelFactories with a null handle is created only to read the key set,
        // which tells Hilt which view models it may build. This works only while reading the map
        // needs no SavedStateHandle.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application,
                new ViewModelFactories(this, retained, null).getHiltViewModelMap().keySet(), builder);
    }

    /** The app's services have no injected members: their component is empty. */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(Service service) {
                return this;
            }

            @Override
            public ServiceComponent build() {
                // Each build returns a new empty component; it declares no members to call.
                return new ServiceComponent() {
                };
            }
        };
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // The builder takes no inputs. Each build yields a new retained component over this same
        // singleton, so all retained components share its instances.
        return () -> new ActivityRetainedCImpl(this);
    }

    /** Lives as long as an activity's view models: across configuration changes. */
    public static final class ActivityRetainedCImpl extends BaseHiltActivity {
        public final DaggerMyApplication_HiltComponents_SingletonC singletonC;
        /**
         * Created along with the component, so each retained component has its own lifecycle
         * object, which getActivityRetainedLifecycle returns.
         */
        public final ActivityRetainedLifecycle lifecycle = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

        ActivityRetainedCImpl(DaggerMyApplication_HiltComponents_SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // The activity must be given to this builder before build. Otherwise the component's
            // activity is null, and the no-argument inject does nothing, because injectScreen's
            // instanceof tests are false for null.
            return new ActivityComponentBuilder() {
                private Activity activity;

                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    this.activity = activity;
                    return this;
                }

                @Override
                public ActivityComponent build() {
                    return new ActivityCImpl(singletonC, ActivityRetainedCImpl.this, activity);
                }
            };
        }
    }

    /** One per activity instance: fills the screen's injected fields. */
    public static final class ActivityCImpl extends BaseEntryPoint {
        public final DaggerMyApplication_HiltComponents_SingletonC singletonC;
        public final ActivityRetainedCImpl retained;
        public final Activity activity;

        ActivityCImpl(DaggerMyApplication_HiltComponents_SingletonC singletonC, ActivityRetainedCImpl retained, Activity activity) {
            this.singletonC = singletonC;
            this.retained = retained;
            this.activity = activity;
        }

        /**
         * Fills the members every BaseActivity has: the Analytics singleton under four names, the
         * preferences and the dispatcher each under two, the Firebase helper, and a new LinkRouter
         * for each screen.
         */
        @Override
        public void inject(BaseActivity screen) {
            Analytics analytics = Analytics.getInstance();
            screen.preferences = singletonC.preferences;
            screen.analytics = analytics;
            screen.tracker = analytics;
            screen.analyticsTracker = analytics;
            screen.analysis = singletonC.experimentAnalytics;
            screen.jobManager = singletonC.jobManager;
            screen.prefs = singletonC.preferences;
            screen.eventTracker = analytics;
            screen.networkClient = FirebaseHelper.getInstance();
            screen.linkRouter = new LinkRouter();
            screen.sessionStore = singletonC.jobManager;
            // Deep-link vintage screens also get the rest interface, which plain BaseActivity
            // screens are not given here.
            if (screen instanceof app.browse.VintageDeepLinkActivity) {
                ((app.browse.VintageDeepLinkActivity) screen).api = singletonC.getRestInterface();
            }
        }

        @Override
        public void bindActivity(BaseFragmentActivity screen) {
            // The cast selects the BaseActivity overload among the several inject methods, so the
            // base members are filled first and restApi is added after.
            inject((BaseActivity) screen);
            screen.restApi = singletonC.getRestInterface();
        }

        @Override
        public void injectSettings(SettingsActivity settings) {
            bindActivity(settings);
        }

        /** Fills a screen's injected fields by the base it extends. */
        void injectScreen(Object screen) {
            // The fragment-activity case is tested first because bindActivity already does the
            // BaseActivity injection. A screen matching both is filled once; a screen matching
            // neither, or a null one, gets no base members.
            if (screen instanceof BaseFragmentActivity) {
                bindActivity((BaseFragmentActivity) screen);
            } else if (screen instanceof BaseActivity) {
                inject((BaseActivity) screen);
            }
            // Registered with recursive set to true, so fragments in child fragment managers are
            // filled too. Call this once per activity: each call adds another callback, and every
            // callback fills each attaching fragment again.
            if (screen instanceof androidx.fragment.app.FragmentActivity) {
                // The screen's fragments get their members as they attach, as their Hilt bases would.
                ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                        new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
                            @Override
                            public void onFragmentPreAttached(androidx.fragment.app.FragmentManager manager, Fragment fragment, android.content.Context context) {
                                // Pre-attach runs before the fragment's onAttach, so its fields
                                // are set before its own lifecycle code runs. Each attach gets a
                                // new FragmentCImpl that shares this activity's singleton and
                                // retained components.
                                new FragmentCImpl(singletonC, retained).injectMembers(fragment);
                            }
                        }, true);
            }
        }

        @Override
        public void onAboutReady(AboutActivity screen) {
            injectScreen(screen);
        }

        /**
         * The screen methods share one shape: injectScreen first, for the base members and the
         * fragment callback, then the fields only that screen declares.
         */
        @Override
        public void inject(AverageRatingActivity screen) {
            injectScreen(screen);
            screen.api = singletonC.getRestInterface();
        }

        @Override
        public void inject(CompareWinesActivity screen) {
            injectScreen(screen);
        }

        @Override
        public void onReviewReady(DecimalReviewActivity screen) {
            injectScreen(screen);
        }

        /**
         * This overloads bindActivity by parameter type. The injectScreen call reaches the
         * BaseFragmentActivity version only if this screen is also a BaseFragmentActivity.
         */
        @Override
        public void bindActivity(EngagementBaseActivity screen) {
            injectScreen(screen);
            screen.restInterface = singletonC.getRestInterface();
        }

        @Override
        public void injectInto(MagicLinkActivity screen) {
            injectScreen(screen);
        }

        @Override
        public void injectMainActivity(MainActivity screen) {
            injectScreen(screen);
            screen.goRestApi = singletonC.getRestInterface();
        }

        @Override
        public void injectInto(NotificationsActivity screen) {
            injectScreen(screen);
            screen.goRestInterface = singletonC.getRestInterface();
        }

        @Override
        public void apply(OverrideTweaksActivity screen) {
            injectScreen(screen);
            // This is the same override store that backs experimentAnalytics and getProvider, so
            // this screen and the tracker work on one set of overrides.
            screen.tweaksUseCase = singletonC.overrideStore;
            screen.remoteConfig = FirebaseHelper.getInstance();
        }

        @Override
        public void onScanningListReady(ScanningWineListImageActivity screen) {
            injectScreen(screen);
            screen.api = singletonC.getRestInterface();
        }

        @Override
        public void inject(SelectShippingDestinationActivity screen) {
            injectScreen(screen);
            screen.restInterface = singletonC.getRestInterface();
        }

        @Override
        public void inject(TranslationActivity screen) {
            injectScreen(screen);
            // getTranslateApi and getAuthApi each build their own Retrofit, so this screen gets
            // two separate clients with identical settings.
            screen.translationInterface = singletonC.getTranslateApi();
            screen.translationTokenInterface = singletonC.getAuthApi();
        }

        @Override
        public void onVintageDetails(VintageDetailsActivity screen) {
            injectScreen(screen);
        }

        @Override
        public void injectShippingOptions(ShippingOptionsActivity screen) {
            injectScreen(screen);
        }

        @Override
        public void injectVCLink(VCLinkActivity screen) {
            injectScreen(screen);
        }

        @Override
        public void onAddressReady(BillingAddressActivity screen) {
            injectScreen(screen);
        }

        @Override
        public void inject(DeliveryAddressActivity screen) {
            injectScreen(screen);
            screen.api = singletonC.getRestInterface();
        }

        /**
         * Injects the activity given to the component's builder; with a null activity nothing
         * happens.
         */
        @Override
        public void inject() {
            injectScreen(activity);
        }

        @Override
        public void showOrderSummary(OrderSummaryActivity screen) {
            injectScreen(screen);
            screen.goRestService = singletonC.getRestInterface();
        }

        @Override
        public void onFetchVintageReady(FetchVintageInfoActivity screen) {
            injectScreen(screen);
        }

        @Override
        public void onDetailSelected(PreferenceProfileDetailBaseActivity screen) {
            injectScreen(screen);
            screen.restInterface = singletonC.getRestInterface();
        }

        @Override
        public void onRegionBrowserReady(RegionBrowserActivity screen) {
            injectScreen(screen);
            // This is the database opened in the component's constructor; every screen that
            // receives it shares that one open helper.
            screen.database = singletonC.getDatabaseHelper();
        }

        @Override
        public void onShoppingCart(ShoppingCartActivity screen) {
            injectScreen(screen);
            screen.restApi = singletonC.getRestInterface();
        }

        @Override
        public void inject(TasteProfileQuestionnaireActivity screen) {
            injectScreen(screen);
        }

        @Override
        public void attach(IxdaTixSubscriptionManagementActivity screen) {
            injectScreen(screen);
            screen.api = singletonC.getRestInterface();
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // The fragment component built here holds only the singleton and retained references;
            // each build yields a new one.
            return new FragmentComponentBuilder() {
                private Fragment fragment;

                @Override
                public FragmentComponentBuilder fragment(Fragment fragment) {
                    this.fragment = fragment;
                    return this;
                }

                @Override
                public FragmentComponent build() {
                    return new FragmentCImpl(singletonC, retained);
                }
            };
        }

        /**
         * Builds a new view model factory on every call, bound to this activity's retained
         * component.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return singletonC.internalFactoryFactory(retained);
        }
    }

    /** One per fragment instance: fills the fragment's injected fields. */
    public static final class FragmentCImpl extends BaseActivityInterfaces implements FragmentComponent {
        public final DaggerMyApplication_HiltComponents_SingletonC singletonC;
        public final ActivityRetainedCImpl retained;

        FragmentCImpl(DaggerMyApplication_HiltComponents_SingletonC singletonC, ActivityRetainedCImpl retained) {
            this.singletonC = singletonC;
            this.retained = retained;
        }

        /** Fills a fragment's app-wide members by the body class it extends. */
        void injectMembers(Object fragment) {
            // Looked up once per call and reused by every branch. The rest interface is fetched
            // from AccountSession even when the matched fragment does not take it.
            SharedPreferences preferences = singletonC.preferences;
            SoltatorGoRestInterface rest = singletonC.getRestInterface();
            EventTracker tracker = singletonC.experimentAnalytics;
            // This is an else-if chain, so only the first listed class the fragment is an instance
            // of gets filled. Branch order decides what a fragment extending two listed classes
            // receives, and a fragment of no listed class is left unchanged.
            if (fragment instanceof PersonalNoteDialogFragment) {
                ((PersonalNoteDialogFragment) fragment).analytics = tracker;
                ((PersonalNoteDialogFragment) fragment).eventBus = singletonC.jobManager;
            } else if (fragment instanceof PersonalNoteDialogFragmentSupport) {
                ((PersonalNoteDialogFragmentSupport) fragment).analytics = tracker;
                ((PersonalNoteDialogFragmentSupport) fragment).eventBus = singletonC.jobManager;
            } else if (fragment instanceof IxdaTixTasteProfileFragment) {
                ((IxdaTixTasteProfileFragment) fragment).api = rest;
            } else if (fragment instanceof MarketListFragment) {
                ((MarketListFragment) fragment).preferences = preferences;
                ((MarketListFragment) fragment).userProfile = tracker;
            } else if (fragment instanceof SearchAllSoltatorFragment2) {
                SearchAllSoltatorFragment2 search = (SearchAllSoltatorFragment2) fragment;
                search.imageLoader = tracker;
                search.searchLoader = singletonC.jobManager;
                search.restApi = rest;
                search.preferences = preferences;
            } else if (fragment instanceof UserProfileFragment) {
                ((UserProfileFragment) fragment).restInterface = rest;
                ((UserProfileFragment) fragment).preferences = preferences;
                ((UserProfileFragment) fragment).dispatcher = singletonC.jobManager;
            } else if (fragment instanceof FindFriendsFragment2) {
                ((FindFriendsFragment2) fragment).restInterface = rest;
            } else if (fragment instanceof ReviewActionsFragment2) {
                ((ReviewActionsFragment2) fragment).restInterface = rest;
            } else if (fragment instanceof ActivityFeedFragment) {
                ((ActivityFeedFragment) fragment).preferences = preferences;
                ((ActivityFeedFragment) fragment).restApi = rest;
                ((ActivityFeedFragment) fragment).refreshTracker = singletonC.jobManager;
            } else if (fragment instanceof TopListScreenFragment) {
                ((TopListScreenFragment) fragment).analytics = tracker;
                ((TopListScreenFragment) fragment).restApi = rest;
                ((TopListScreenFragment) fragment).prefs = preferences;
            } else if (fragment instanceof ShoppingCartFragment2) {
                ((ShoppingCartFragment2) fragment).extraHelper = tracker;
                ((ShoppingCartFragment2) fragment).featureFlags = FirebaseHelper.getInstance();
            } else if (fragment instanceof ShoppingCartsOverviewFragment) {
                ((ShoppingCartsOverviewFragment) fragment).cartSession = FirebaseHelper.getInstance();
            } else if (fragment instanceof UpsellingFragment) {
                ((UpsellingFragment) fragment).offerBundle = FirebaseHelper.getInstance();
            } else if (fragment instanceof GarvoDexFragment) {
                ((GarvoDexFragment) fragment).remoteSettings = tracker;
            } else if (fragment instanceof DecimalReviewFragment) {
                ((DecimalReviewFragment) fragment).restInterface = rest;
            } else if (fragment instanceof QuantityPickerBottomSheet) {
                ((QuantityPickerBottomSheet) fragment).preferences = tracker;
            } else if (fragment instanceof WineListFragment2) {
                ((WineListFragment2) fragment).sessionHelper = singletonC.jobManager;
            } else if (fragment instanceof SettingsBaseFragment) {
                ((SettingsBaseFragment) fragment).preferences = preferences;
            } else if (fragment instanceof NetPromoterDialogFragment) {
                ((NetPromoterDialogFragment) fragment).preferences = preferences;
            }
        }

        /**
         * Every typed method here routes to injectMembers, so what a fragment receives depends on
         * where its class matches in that chain, not on which method was called.
         */
        @Override
        public void injectFragment(AddEditPersonalNoteDialogFragment fragment) {
            injectMembers(fragment);
        }

        @Override
        public void injectSupport(AddEditPersonalNoteDialogFragmentSupport fragment) {
            injectMembers(fragment);
        }

        @Override
        public void injectFragment(NetPromoterDialogFragment fragment) {
            injectMembers(fragment);
        }

        @Override
        public void injectWineList(BaseWineListFragment fragment) {
            injectMembers(fragment);
        }

        @Override
        public void visitDecimalReview(DecimalReviewFragment fragment) {
            injectMembers(fragment);
        }

        @Override
        public void visitFindFriends(FindFriendsFragment fragment) {
            injectMembers(fragment);
        }

        @Override
        public void visitHomeFeed(HomeFeedFragment fragment) {
            injectMembers(fragment);
        }

        @Override
        public void bindProfile(ProfileFragment fragment) {
            injectMembers(fragment);
        }

        @Override
        public void visitQuantityPicker(QuantityPickerBottomSheetDialogFragment fragment) {
            injectMembers(fragment);
        }

        @Override
        public void injectReviewActions(ReviewActionsFragment fragment) {
            injectMembers(fragment);
        }

        @Override
        public void visitScanning(ScanningFragment fragment) {
            injectMembers(fragment);
        }

        @Override
        public void bindSearchResults(SearchAllSoltatorFragment fragment) {
            injectMembers(fragment);
        }

        /**
         * This is the one fragment method that does not use injectMembers; it sets only the
         * tracker, to the Analytics singleton.
         */
        @Override
        public void onAlternativeSelected(ShopAlternativeBottomSheetFragment fragment) {
            fragment.tracker = Analytics.getInstance();
        }

        @Override
        public void injectTopListsDetails(TopListsDetailsFragment fragment) {
            injectMembers(fragment);
        }

        @Override
        public void onFragmentReady(MerchandizingFragment fragment) {
            injectMembers(fragment);
        }

        @Override
        public void onShoppingCartReady(ShoppingCartFragment fragment) {
            injectMembers(fragment);
        }

        @Override
        public void onShoppingCartsOverviewReady(ShoppingCartsOverviewFragment fragment) {
            injectMembers(fragment);
        }

        @Override
        public void onUpsellingReady(UpsellingFragment fragment) {
            injectMembers(fragment);
        }

        @Override
        public void inject(IxdaTixFAQTasteProfileFragment fragment) {
            injectMembers(fragment);
        }

        @Override
        public void injectFragment(SettingsBaseFragment fragment) {
            injectMembers(fragment);
        }

        /**
         * As in the activity component, each call builds a new factory over the shared retained
         * component.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return singletonC.internalFactoryFactory(retained);
        }
    }
}
