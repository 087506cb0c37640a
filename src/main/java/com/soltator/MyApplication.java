/*
 * Sets up the whole process in onCreate. It starts the Facebook SDK and Firebase helpers, runs a
 * one-shot background startup task, builds the tracker object returned by p4.y_2.f0() with its
 * session parameters, registers with EventBus, resets some preferences and binds the app locale.
 * The tracking methods enrich events with user id and country and hand them to that tracker, while
 * screen, exception and plain event calls go to ha.f_2.a(). The EventBus handlers react to posted
 * errors, notification cancel requests, price updates and property updates. Order matters: the
 * tracker is built before SessionLifecycleCallbacks is registered, and the locale block may run
 * only once per process.
 */
package com.soltator;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.soltator.android.R;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.PriceAvailabilityDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.analytics.SurveyTrigger;

import el.StartupTask;

import app.market.section.OrderHistoryUtils;

import app.misc.CensusSurveyManager;
import app.misc.FacebookPermissions;
import app.misc.FirebaseHelper;
import app.misc.SmartOrderManager;
import app.misc.StatsTracker;
import app.misc.UrlUtils;

import app.jobs2.PriceUpdateJob;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import p4.d0_2;
import p4.e0_2;
import p4.f0_2;
import p4.j0_2;
import p4.y1_2;

import app.checkout.state.CancelNotificationEvent;
import app.checkout.state.ErrorHolder;
import app.checkout.state.PriceUpdateEvent;
import app.checkout.state.TextWithMultiplier;

import app.user.BackendUserStore;

import app.ui.adapters.HomePagerAdapter;

import app.http.AccountSession;

import app.database.AppDatabaseHelper;

import app.settings.handlers.RatingReminderManager;

import ym.EventTracker;

import app.analytics.event.AnalyticsParam;
import app.analytics.event.TrackingEvent;

public class MyApplication extends Hilt_MyApplication {

    /**
     * Receives the PriceUpdateJob built in the PriceUpdateEvent handler.
     */
    public y4.m_2 messageSender;

    /**
     * Set to this instance early in onCreate and null before that.
     */
    public static MyApplication instance2;

    /**
     * Fetched in onCreate before EventBus registration, so it is already set by the time the
     * cancel handler can run.
     */
    public NotificationManager notificationManager;

    public EventTracker userSession;
    public StatsTracker statsTracker;

    /**
     * Only resume and pause do work, both on the object from p4.y_2.f0(). Resume clears flag f.c
     * and queues a p4.l_2, while pause sets the flag and queues a p4.q_2. Both do nothing when
     * a(null) returns false.
     */
    public static final class SessionLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {
            j0_2 adjust = p4.y_2.f0();
            if (adjust.a(null)) {
                p4.d_2 adjustInstance = adjust.a;
                adjustInstance.f.c = false;
                adjustInstance.a.b(new p4.l_2(adjustInstance));
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            j0_2 adjust = p4.y_2.f0();
            if (adjust.a(null)) {
                p4.d_2 adjustInstance = adjust.a;
                adjustInstance.f.c = true;
                adjustInstance.a.b(new p4.q_2(adjustInstance));
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    }

    @Override
    public final void onCreate() {
        // Runs before any field is used here, so the Hilt_MyApplication superclass's own setup
        // comes first.
        super.onCreate();

        String deviceBrand = Build.BRAND;
        String deviceModel = Build.MODEL;
        String deviceOS = Build.DEVICE;
        String androidVersion = Build.VERSION.RELEASE;
        MyApplication.instance2 = this;
        // Facebook's SDK (sign-out and sign-up reach it): its own provider starts it only where its
        // manifest is merged in; a second start does nothing.
        com.facebook.FacebookSdk.sdkInitialize(this);

        // Only a positive id counts as a logged-in user, and 0 means none, which matches the
        // isFirstTime test in syncUserAnalytics.
        long userId = CoreApplication.getCurrentUserId();
        if (userId > 0) {
            userSession.setUserId(userId);
        }

        FirebaseHelper firebase = FirebaseHelper.getInstance();
        // Any Exception or Error thrown in this Firebase and config wiring is caught and dropped,
        // so the later startup steps still run. If an earlier line throws, the later lines of this
        // block, fetchRemoteConfig included, are skipped.
        try {
            firebase.database = ua.e_2.a();
            firebase.analytics = FirebaseAnalytics.getInstance(this);

            qc.f_2.a_2 firebaseRemoteConfigSettingsBuilder = new qc.f_2.a_2();
            firebaseRemoteConfigSettingsBuilder.a(com.google.firebase.remoteconfig.internal.a_2.i);
            qc.f_2 firebaseRemoteConfigSettings = new qc.f_2(firebaseRemoteConfigSettingsBuilder);
            qc.a_2 remoteConfig = qc.a_2.c();
            n8.o_2.c(remoteConfig.c, new com.facebook.internal.g_2(remoteConfig, firebaseRemoteConfigSettings, 1));
            // The XML defaults are loaded before the fetch is started.
            qc.a_2.c().d(R.xml.remote_config_defaults);
            firebase.fetchRemoteConfig();
        } catch (Exception | Error e) {
        }

        // Runs after the Firebase setup, and does nothing while statsTracker is null.
        syncUserAnalytics();
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks());

        SmartOrderManager.initSmartOrdering();
        // A one-thread executor runs StartupTask.INSTANCE off the main thread. shutdown() lets
        // that task finish and then lets the thread end instead of waiting for more work.
        ExecutorService startupExecutor = Executors.newSingleThreadExecutor();
        startupExecutor.execute(StartupTask.INSTANCE);
        startupExecutor.shutdown();

        UrlUtils.useHttp = false;

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The session callback and partner parameters are queued on the tracker instance when
        // a(...) reports true. Otherwise they are stored as e0_2 and f0_2 entries in b.a, and that
        // same b is handed to the config as config.f before the p4.d_2 is built.
        p4.a0_2 config = new p4.a0_2(this);
        j0_2 adjust = p4.y_2.f0();
        if (adjust.a("adding session callback parameter")) {
            p4.d_2 adjustInstance = adjust.a;
            adjustInstance.a.b(new p4.e_2(adjustInstance));
        } else {
            adjust.b.a.add(new e0_2());
        }
        j0_2 adjust2 = p4.y_2.f0();
        if (adjust2.a("adding session partner parameter")) {
            p4.d_2 adjustInstance = adjust2.a;
            adjustInstance.a.b(new p4.f_2(adjustInstance));
        } else {
            adjust2.b.a.add(new f0_2());
        }
        config.e = com.facebook.k_2.O1;

        j0_2 adjustInstance4 = p4.y_2.f0();

        // There are three outcomes: an invalid config logs and stops, an existing instance in a
        // logs and is kept, and otherwise a new p4.d_2 is built and stored. The second config.a()
        // check inside stores null in a if it fails.
        if (!config.a()) {
            au.h_2.i0().c("AdjustConfig not initialized correctly");
        } else if (adjustInstance4.a != null) {
            au.h_2.i0().c("Adjust already initialized");
        } else {
            config.f = adjustInstance4.b;

            p4.d_2 adjust3;

            if (!config.a()) {
                au.h_2.i0().c("AdjustConfig not initialized correctly");
                adjust3 = null;
            } else {
                adjust3 = new p4.d_2(config);
            }

            adjustInstance4.a = adjust3;

            // Reached only on the path that stores a new instance.
            y1_2.z(new d0_2(config.a));
        }

        // Registered after the block above, so resume and pause can find the instance in a.
        registerActivityLifecycleCallbacks(new SessionLifecycleCallbacks());
        // Registers this instance. The methods annotated with @Subscribe below are its handlers.
        EventBus.getDefault().register(this);
        // English symbols keep the decimal separator as '.' whatever the device locale.
        FacebookPermissions.decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
        // Each launch resets the stored coordinates to the string "0.0" and, just below, the
        // campaign status to 0.
        getWineListPreferences().edit().putString("lat", "0.0").apply();
        getWineListPreferences().edit().putString("lng", "0.0").apply();

        CoreApplication.instance.getWineListPreferences().edit().putInt("MERCHANDIZING_CAMPAIGN_PRITARO_STATUS", 0).apply();

        CensusSurveyManager.getInstance().showSurveyIfDue(SurveyTrigger.APP_LAUNCH);

        // Any previous manager is unregistered from EventBus and from the preference listener
        // before it is replaced, so the old one stops receiving events.
        if (RatingReminderManager.instance != null) {
            EventBus.getDefault().unregister(RatingReminderManager.instance);
            CoreApplication.instance.getWineListPreferences().unregisterOnSharedPreferenceChangeListener(RatingReminderManager.instance);
        }
        RatingReminderManager.instance = new RatingReminderManager(this);

        Locale defaultLocale = oq.a_2.d;
        Locale localeOfSystem = Locale.getDefault();
        pq.b_2 localeSource = new pq.b_2(this, localeOfSystem);
        // Throws IllegalStateException if oq.a_2.e is already set, and oq.a_2.e is assigned at the
        // end of this block, so the locale setup can run once per process.
        boolean isNotInitialized = oq.a_2.e == null;
        if (!isNotInitialized) {
            throw new IllegalStateException("Already initialized".toString());
        }
        oq.a_2 localeProvider = new oq.a_2(localeSource, new fg.c_2());
        registerActivityLifecycleCallbacks(new oq.d_2(new oq.b_2(localeProvider)));
        registerComponentCallbacks(new oq.e_2(new oq.c_2(localeProvider, this)));
        // When localeSource.a() is true the provider's own a is bound, otherwise the source's
        // locale.
        Locale bindLocale = localeSource.a() ? localeProvider.a : localeSource.getLocale();
        localeProvider.d(this, bindLocale);
        oq.a_2.e = localeProvider;
        // On a first launch with no stored "localeCode", the current locale string is stored. An
        // English regional variant such as "en_GB" is reduced to "en", while "fr_FR" is kept
        // whole.
        if (!getWineListPreferences().contains("localeCode")) {
            String localeCode2 = oq.a_2.a().c().toString();
            if (localeCode2.startsWith("en_")) {
                localeCode2 = "en";
            }
            getWineListPreferences().edit().putString("localeCode", localeCode2).apply();
            oq.a_2 localeProvider2 = oq.a_2.a();
            localeProvider2.b.b(true);
            localeProvider2.d(this, localeProvider2.a);
        } else {
            String defaultLocale2 = LanguageNames.getSystemLanguage();
            String override = p4.y_2.O(CoreApplication.instance.getWineListPreferences().getString("localeCode", ""));

            // The stored code is kept only when it differs from the system language and a user is
            // logged in, otherwise the system language wins.
            if (!override.equals(defaultLocale2) && CoreApplication.getCurrentUserId() > 0) {
                // the stored language differs from the system one and the user is logged in: keep it

            } else {
                // otherwise use the system language
                override = defaultLocale2;
            }

            // Only two-character codes are written back, so a longer code leaves the stored value
            // as it was.
            if (override.length() == 2) {
                CoreApplication.instance.getWineListPreferences().edit().putString("localeCode", override).apply();
            }

            // A code that is not two characters long is not used directly; the raw stored string
            // is split instead. "zh_CN" gives ["zh","CN"] and the two-argument f call, "de" gives
            // ["de"] and the e call, and an empty string gives [""].
            String[] codes = (override.length() != 2 ? getWineListPreferences().getString("localeCode", "") : override).split("_");

            if (codes.length == 2) {
                oq.a_2.a().f(this, codes[0], codes[1]);
            } else {
                oq.a_2.a().e(this, codes[0]);
            }
        }
    }

    @Override
    public final String getApiUrl() {
        return AccountSession.getApiUrl();
    }

    @Override
    public final String getApiKey() {
        return AccountSession.getApiKey();
    }

    /**
     * Screen names, exceptions and category/event pairs all go to the same ha.f_2.a() receiver
     * through its b, c and f methods. The EventBus error handlers below also use c.
     */
    @Override
    public final void trackScreen(String screenName) {
        ha.f_2.a().b(screenName);
    }

    @Override
    public final void logException(Throwable throwable) {
        ha.f_2.a().c(throwable);
    }

    @Override
    public final void trackEvent(String categoryId, String eventId) {
        ha.f_2.a().f(categoryId, eventId);
    }

    @Override
    public final boolean isLoggingEnabled() {
        return HomePagerAdapter.isLoggingEnabled();
    }

    @Override
    public final Locale getLocale() {
        Locale locale = AccountSession.getLocale();
        return locale;
    }

    /**
     * No revenue or currency is passed, so the revenue block in trackEventWithValue is skipped.
     */
    @Override
    public final void trackTimedEvent(TrackingEvent trackingEvent, AnalyticsParam... params) {
        trackEventWithValue(trackingEvent, null, null, params);
    }

    @Override
    public final void logAnalyticsEvent(Long vintageId, int quantityToAdd, Long purchaseOfferId) {
        String vintageIdStr = null;
        // vintageIdStr ends up holding the local wine's style id, and stays null when the vintage
        // or its local wine is missing.
        final Vintage vintage = AppDatabaseHelper.getVintageDao().load(vintageId);
        if (vintage != null && vintage.getLocal_wine() != null) {
            vintageIdStr = String.valueOf(vintage.getLocal_wine().getStyle_id());
        }

        QueryBuilder queryBuilder = AppDatabaseHelper.getPriceAvailabilityDao().queryBuilder();
        queryBuilder.where(PriceAvailabilityDao.Properties.Market_price_id.eq(purchaseOfferId), new WhereCondition[0]);
        final List<PriceAvailability> result = queryBuilder.list();
        String currencyString = null;
        String priceString = null;
        String revenueString = null;
        // Only the first price row matching purchaseOfferId is used. With no match, price, revenue
        // and currency all stay null. Revenue is the amount times quantityToAdd, so an amount of
        // 12 with a quantity of 3 reports 36.
        if (!result.isEmpty()) {
            final PriceAvailability firstResult = result.get(0);
            if (firstResult.getMarketPrice() != null) {
                priceString = String.valueOf(firstResult.getMarketPrice().getAmount());
                revenueString = String.valueOf(firstResult.getMarketPrice().getAmount() * quantityToAdd);
            }
            currencyString = String.valueOf(firstResult.getCurrency());
        }

        // A missing style id reaches String.valueOf as a null String, so the "Wine Style ID" value
        // becomes the text "null".
        trackEventWithValue(TrackingEvent.ADD_TO_CART,
                null,
                null,
                new AnalyticsParam("Vintage ID", String.valueOf(vintageId), true),
                new AnalyticsParam("Wine Style ID", String.valueOf(vintageIdStr), true),
                new AnalyticsParam("Quantity", String.valueOf(quantityToAdd), true),
                new AnalyticsParam("Price", priceString, false),
                new AnalyticsParam("Currency", currencyString, true),
                new AnalyticsParam("Revenue", revenueString, true),
                new AnalyticsParam("fb_content_type", "product", true)
        );
    }

    @Override
    public final void trackEventWithValue(TrackingEvent event,
                                    Double revenueAmount,
                                    String currency,
                                    AnalyticsParam... params) {

        p4.b0_2 adjustEvent;
        adjustEvent = new p4.b0_2(event.trackingName);

        // The country comes from preferences and is null when "pref_key_country" is unset.
        String countryCode = getWineListPreferences().getString("pref_key_country", null);

        AnalyticsParam _countryCode = new AnalyticsParam("Country", countryCode, true);

        AnalyticsParam _userId = new AnalyticsParam("User ID", String.valueOf(CoreApplication.getCurrentUserId()), true);

        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before User
        // ID and Country are appended.
        List<AnalyticsParam> paramz = new ArrayList(Arrays.asList(params));
        paramz.add(_userId);
        paramz.add(_countryCode);

        // Every parameter goes to the event as a partner and/or callback parameter
        for (AnalyticsParam param : paramz) {
            {
                // A param can go into both maps. A key or value rejected by y1_2.r skips only that
                // map. Each map is created on first use and keeps insertion order. A repeated key
                // keeps the later value and logs the overwrite, so a caller's own "User ID" param
                // is replaced by the one appended above.
                if (param.partner) {
                    String key = param.name;
                    String value = param.value;
                    if (!y1_2.r(key, "key", "Partner") || !y1_2.r(value, "value", "Partner")) {
                    } else {
                        if (adjustEvent.e == null) {
                            adjustEvent.e = new LinkedHashMap();
                        }
                        String value2 = (String) adjustEvent.e.put(key, value);
                        if (value2 != null) {
                            p4.b0_2.f.b("Key %s was overwritten", key);
                        }
                    }
                }
            }
            {
                if (param.callback) {
                    String key = param.name;
                    String value = param.value;
                    if (!y1_2.r(key, "key", "Callback") || !y1_2.r(value, "value", "Callback")) {
                    } else {
                        if (adjustEvent.d == null) {
                            adjustEvent.d = new LinkedHashMap();
                        }
                        String value2 = (String) adjustEvent.d.put(key, value);
                        if (value2 != null) {
                            p4.b0_2.f.b("Key %s was overwritten", key);
                        }
                    }
                }
            }
        }

        // Revenue is set only when both amount and currency are given, the amount is not negative
        // and the currency is not empty. An amount of -2.5 logs "Invalid amount -2.50000" and
        // leaves the event without revenue.
        if (revenueAmount != null && currency != null) {
            Double amount = revenueAmount;
            boolean validParams = true;
            if (amount != null) {
                if (amount < 0) {
                    p4.b0_2.f.c("Invalid amount %.5f", amount);
                    validParams = false;
                } else if (currency.equals("")) {
                    p4.b0_2.f.c("Currency is empty");
                    validParams = false;
                }
            } else {
                p4.b0_2.f.c("Revenue must be set with currency");
                validParams = false;
            }
            if (validParams) {
                adjustEvent.b = revenueAmount;
                adjustEvent.c = currency;
            }
        }
        // Unlike the session parameters in onCreate, the event has no fallback list, so it is
        // dropped when a(null) is false.
        j0_2 adjust2 = p4.y_2.f0();
        if (adjust2.a(null)) {
            p4.d_2 adjustInstance = adjust2.a;
            adjustInstance.a.b(new p4.s_2(adjustInstance, adjustEvent));
        }
    }

    /**
     * EventBus posts a SubscriberExceptionEvent when a subscriber throws, and its throwable goes
     * to the same c method as logException.
     */
    @Subscribe
    public void onEvent(SubscriberExceptionEvent exceptionEvent) {
        ha.f_2.a().c(exceptionEvent.throwable);
    }

    /**
     * Delivered on the main thread, and only the notification with id 8475 is cancelled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CancelNotificationEvent event) {
        notificationManager.cancel(8475);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PriceUpdateEvent priceUpdateEvent) {
        // The event's four fields a to d are passed in that order to the new PriceUpdateJob.
        messageSender.a(new PriceUpdateJob(priceUpdateEvent.a, priceUpdateEvent.b, priceUpdateEvent.c, priceUpdateEvent.d));
    }

    @Subscribe
    public void onEvent(TextWithMultiplier textWithMultiplier) {
        // Each posted TextWithMultiplier becomes a property on userSession, keyed by its text.
        userSession.setProperty(textWithMultiplier.text, textWithMultiplier.multiplier);
    }

    @Subscribe
    public void onEvent(ErrorHolder errorHolder) {
        ha.f_2.a().c(errorHolder.error);
    }

    /**
     * isFirstTime is true only when no user is logged in (id 0). Nothing is sent while
     * statsTracker is null. Unset preferences give 0 for the median price and the registration
     * date, and the user analysis is null when there is no backend user.
     */
    public final void syncUserAnalytics() {
        boolean isFirstTime = CoreApplication.getCurrentUserId() == 0;

        if (statsTracker != null) {
            statsTracker.logWineEvent(this, CoreApplication.getCurrentUserId(), CoreApplication.getUserName(), isFirstTime,
                    (BackendUserStore.getCurrentUser() == null) ? null : BackendUserStore.getCurrentUser().toUserAnalysis(), AccountSession.getApiUrl(), AccountSession.getCountryCode(), OrderHistoryUtils.getOrderCount(),
                    UserListFragment.getStats()[1], userSession.getSessionCount(), getWineListPreferences().getFloat("median_bottle_price", 0f), (int) AppDatabaseHelper.getUserVintageDao().count(), getWineListPreferences().getLong("prefs_registration_date", 0));
        }
    }
}
