/*
 * Base activity that records launch and app-link analytics, stores incoming deep link data, and
 * blurs and restores its background. onCreate logs a launch event only for the first instance
 * created in the process, logs APP_LINK_HANDLE for VIEW intents whose host contains "winestore",
 * applies the manifest label as title and hands the intent to handleDeepLink; onNewIntent sends
 * later intents there as well. onResume recreates the activity when the locale tag differs from
 * the one captured in onCreate.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.event.Analytics;

import com.soltator.CoreApplication;

import app.locale.LocaleProvider;

import app.misc.ConnectivityLiveData;
import app.misc.FirebaseHelper;
import misc.LinkRouter;
import app.misc.UrlUtils;

import tasks.UiRunnable;

import app.ui.FragmentLifecycleLogger;
import app.ui.IntentConsumer;
import app.ui.QueryParamCollector;
import app.ui.RefreshCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import p4.j0_2;
import p4.u1_2;
import p4.y_2;

public class DeepLinkLaunchActivity extends AppCompatActivity implements RefreshCallback {
    /**
     * Static, so only the first onCreate in the process, across all instances and subclasses,
     * takes the launch-logging branch; getAndSet reads and clears it in one atomic step so two
     * instances cannot both see true.
     */
    public static final AtomicBoolean firstLaunch = new AtomicBoolean(true);
    
    public FirebaseHelper networkClient;
    public ConnectivityLiveData navigationHelper;
    public LinkRouter linkRouter;

    public ViewGroup backgroundView;

    public String initialAccountKey;
    public SharedPreferences prefs;
    public Analytics eventTracker;
    public y4.m_2 sessionStore;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        if (firstLaunch.getAndSet(false)) {
            ArrayList<Serializable> params = new ArrayList<>();
            // A positive current user id logs APP_LAUNCH; zero or a negative id logs
            // AUTHORIZATION_LAUNCH.
            final Analytics.AnalyticsEvent event = CoreApplication.getCurrentUserId() > 0 ? Analytics.AnalyticsEvent.APP_LAUNCH : Analytics.AnalyticsEvent.AUTHORIZATION_LAUNCH;
            // params holds a name followed by its value, passed to logEvent as varargs.
            params.add("Event occurences");
            params.add(eventTracker.getEventCount(event));
            boolean useHttp = UrlUtils.useHttp;
            if (intent != null && intent.getData() != null) {
                final Uri uri = intent.getData();
                // Wrapped so an exception while reading query parameter names, as an opaque URI
                // raises, is only logged and onCreate continues.
                try {
                    final Set<String> parameterNames = uri.getQueryParameterNames();
                    if (parameterNames != null) {
                        final Consumer<String> paramsHandler = new IntentConsumer(intent, 2);
                        parameterNames.forEach(paramsHandler);
                    }
                } catch (Exception e) {
                    Log.e("o4", "Exception", e);
                }
            }
            Analytics.getInstance().logEvent(event, params.toArray(new Serializable[0]));
        }

        if (intent != null) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals(Intent.ACTION_VIEW)) {
                    Uri data = intent.getData();
                    if (data != null) {
                        if (data.getHost() != null && data.getHost().contains("winestore")) {
                            ArrayList<Serializable> params = new ArrayList<>();
                            params.add("URL");
                            // Keeps only the text before the first question mark; for example a
                            // link ending in /wines/1?x=2 logs /wines/1.
                            params.add(data.toString().split("\\?")[0]);
                            final Consumer<String> paramsHandler = new QueryParamCollector(params, data);
                            data.getQueryParameterNames().forEach(paramsHandler);
                            Analytics.getInstance().logEvent(Analytics.AnalyticsEvent.APP_LINK_HANDLE, params.toArray(new Serializable[0]));
                        }
                    }
                }
            }
        }

        // Captured so onResume can tell whether the locale changed while the activity was not in
        // front.
        initialAccountKey = LocaleProvider.getInstance().getLocaleTag();

        try {
            int label;
            // labelRes is zero when the manifest gives this activity no label resource, and the
            // title is then left as it is.
            if ((label = this.getPackageManager().getActivityInfo(this.getComponentName(), PackageManager.GET_META_DATA).labelRes) != 0) {
                this.setTitle(label);
            }
        } catch (final PackageManager.NameNotFoundException e) {
            // Ignore
        }
        handleDeepLink(getIntent());

        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentLifecycleLogger(), true);
        navigationHelper = new ConnectivityLiveData(this);
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        handleDeepLink(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // backgroundView is only set in blurBackground, so this runs only after a blur has been
        // requested.
        if (backgroundView != null) {
            yt.a_2.a(backgroundView);
        }

        if (initialAccountKey != null && !initialAccountKey.equals(LocaleProvider.getInstance().getLocaleTag())) {
            // The recreated activity runs onCreate again and captures the new tag, so this does
            // not repeat for the same change.
            recreate();
        }
    }

    /**
     * Does nothing for a null intent or an intent without data; otherwise takes the current time
     * as the click time for the URI.
     */
    public final void handleDeepLink(final Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                Context context = getApplicationContext();
                j0_2 tracker = y_2.f0();
                long clickTime = System.currentTimeMillis();
                // Record the deep link URL and the time it was opened
                if (!tracker.a(null)) {
                    u1_2 storage = new u1_2(context);
                    synchronized (storage) {
                        storage.l("deeplink_url", data.toString());
                        synchronized (storage) {
                            storage.a.edit().putLong("deeplink_click_time", clickTime).apply();
                        }
                    }
                } else {
                    p4.d_2 core = tracker.a;
                    core.a.b(new p4.t_2(core, data, clickTime));
                }
            }
        }
    }

    @SuppressWarnings("SameParameterValue")
    public final void blurBackground(int defaultDelay) {
        UiRunnable callable = new UiRunnable(this, 6);
        ha.f_2.a().b("blurBackground: " + defaultDelay);
        backgroundView = (ViewGroup) this.findViewById(android.R.id.content).getRootView();
        backgroundView.postDelayed(callable, defaultDelay);
    }

    @Override
    public final void refresh() {
            // refresh always uses a 50 ms delay.
            blurBackground(50);
    }
}
