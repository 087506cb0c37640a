/*
 * Holds process-wide state and helpers. onCreate publishes the instance and base context in static
 * fields, applies the stored night mode and seeds its preference, records the previous launch time
 * and registers for process lifecycle events. Most static helpers go through
 * getWineListPreferences and so need onCreate to have run first. The analytics, URL, key and
 * locale methods here only log a warning and return null, true or nothing, leaving subclasses to
 * supply real values.
 */
package com.soltator;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.android.R;

import app.analytics.event.Analytics;
import app.analytics.event.AnalyticsParam;
import app.analytics.event.TrackingEvent;
import app.misc.FeatureFlag;
import services.ServiceLocator;
import data.source.ItemSource;

import java.util.Locale;
import java.util.UUID;

public class CoreApplication extends Application implements LifecycleEventObserver {
    public static CoreApplication instance;

    public static long sessionLaunchTime;

    public static Toast lastToast;
    public boolean active = true;
    public static Context appContext;

    /**
     * Can be called from any thread. The last toast is cancelled at once, and the new text is
     * shown from a runnable posted to the main looper. The class lock serializes callers of both
     * toast helpers.
     */
    public static synchronized void showToast(final String text) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (lastToast != null) {
            lastToast.cancel();
        }
        handler.post(new com.facebook.appevents.a_2(text, 1));
    }

    /**
     * Same flow as showToast, but the posted runnable carries a string resource id instead of
     * text.
     */
    public static synchronized void showToastResource(final int resId) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (lastToast != null) {
            lastToast.cancel();
        }
        handler.post(new ToastRunnable(resId));
    }

    /**
     * Overwrites any stored id. It shares the class lock with getDeviceUuid, so a set cannot
     * interleave with first-time generation.
     */
    public synchronized static void setDeviceUuid(String deviceUuid) {
        instance.getWineListPreferences().edit().putString("device_uuid", deviceUuid).apply();
    }

    public void logException(Throwable throwable) {
        Log.w("CoreApplication", "Remember to override this method in MyApplication !");
    }

    public void trackEvent(String category, String action) {
        Log.w("CoreApplication", "Remember to override this method in MyApplication !");
    }

    public void trackTimedEvent(TrackingEvent seg, AnalyticsParam... params) {
        Log.w("CoreApplication", "Remember to override this method in MyApplication !");

    }

    public static void showSnackbar(FragmentActivity activity, String message) {
        if (activity != null)
            Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    public static void showNoInternetSnackbar(FragmentActivity activity) {
        if (activity != null)
            Snackbar.make(activity.findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_LONG).show();
    }

    /** The signed-in user's name, as stored at sign-in; null before. */
    public static String getUserName() {
        return CoreApplication.instance.getWineListPreferences().getString("user_name", null);
    }

    /**
     * The signed-in user's id, 0 for none. (Named apart from the framework's hidden
     * Context.getUserId(), which a static method of this name would clash with.)
     */
    public static long getCurrentUserId() {
        // The id may be stored as a long or as a string. getLong throws a ClassCastException for a
        // string value, and the fallback then parses it, using "0" when the key is absent. A
        // non-numeric string makes parseLong throw out of this method.
        try{
            return CoreApplication.instance.getWineListPreferences().getLong("userId", 0L);            
        } catch (Exception e) {
            return Long.parseLong(CoreApplication.instance.getWineListPreferences().getString("userId", "0"));
        }
    }

    public String getApiUrl() {
        Log.w("CoreApplication", "Remember to override this method in MyApplication !");
        return null;
    }

    /**
     * Asks the item source from the service locator for the integer preference, passing 25 as the
     * fallback value.
     */
    public static Integer getExploreMinRatingCount() {
        ItemSource itemSource = (ItemSource) ServiceLocator.get(instance, ItemSource.class);
        FeatureFlag flag = FeatureFlag.explore_min_rating_count;
        return itemSource.getItemSource()
                .getIntPref("explore_min_rating_count", 25);
    }

    /**
     * Makes a random UUID on the first call and stores it, so later calls and later launches
     * return the same id until setDeviceUuid replaces it.
     */
    public static synchronized String getDeviceUuid() {
        String deviceUuid = instance.getWineListPreferences().getString("device_uuid", null);
        if (deviceUuid == null) {
            deviceUuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = instance.getWineListPreferences().edit();
            editor.putString("device_uuid", deviceUuid).apply();
        }

        return deviceUuid;
    }

    public String getApiKey() {
        Log.w("CoreApplication", "Remember to override this method in MyApplication !");
        return null;
    }

    public boolean isLoggingEnabled() {
        Log.w("CoreApplication", "Remember to override this method in Mypplication !");
        return true;
    }

    public void logAnalyticsEvent(Long startTime, int appFlavor, Long endTime) {
        Log.w("CoreApplication", "Remember to override this method in MyApplication !");
    }

    public void trackScreen(String screen) {
        Log.w("CoreApplication", "Remember to override this method in MyApplication !");
    }

    public Locale getLocale() {
        Log.w("CoreApplication", "Remember to override this method in MyApplication !");
        return null;
    }

    public void trackEventWithValue(TrackingEvent seg, Double value, String currency, AnalyticsParam... params) {
        Log.w("CoreApplication", "Remember to override this method in MyApplication !");
    }

    /**
     * Maps the three stored preference strings to AppCompat night modes. A null or any other value
     * leaves the current default mode untouched.
     */
    public static void applyDarkModePreference() {
        String prefMode = instance.getWineListPreferences().getString("pref_key_dark_mode", null);
        if ("mode night follow system".equals(prefMode)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else if ("mode night no".equals(prefMode)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if ("mode night yes".equals(prefMode)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }

    /**
     * Reads the system animator and transition scales, taking 1 when a setting is absent. Either
     * scale at 0 means animations are off, e.g. 0 and 1 gives false.
     */
    public static boolean areAnimationsEnabled() {
        float animatorDurationScale = Settings.Global.getFloat(
                instance.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1f);
        float transitionAnimationScale = Settings.Global.getFloat(
                instance.getContentResolver(),
                Settings.Global.TRANSITION_ANIMATION_SCALE,
                1f);
        return !(animatorDurationScale == 0f || transitionAnimationScale == 0f);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // These must be set before anything else: getWineListPreferences reads appContext, and the
        // static helpers read instance.
        instance = this;
        appContext = getBaseContext();

        // This runs before the default below is written, so on the very first launch the key is
        // absent and the night mode is left as it is.
        applyDarkModePreference();

        if (!getWineListPreferences().contains("pref_key_dark_mode")) {
            getWineListPreferences().edit().putString("pref_key_dark_mode",
                    instance.getResources().getStringArray(R.array.pref_dark_mode_entries_values)[0]).apply();
        }

        // Reads the time stored by the previous launch before overwriting it with now.
        // sessionLaunchTime therefore holds the prior session's start, or 0 on the first run.
        sessionLaunchTime = getWineListPreferences().getLong("pref_key_current_app_session_launch_time", 0L);
        getWineListPreferences().edit().putLong("pref_key_current_app_session_launch_time", System.currentTimeMillis()).apply();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Resolved through appContext, which stays null until onCreate sets it.
     */
    public final SharedPreferences getWineListPreferences() {
        return appContext.getSharedPreferences("wine_list", 0);
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // ProcessLifecycleOwner sends ON_STOP when the whole app leaves the foreground, not for
        // each activity, so one background event is tracked each time.
        if (event == Lifecycle.Event.ON_STOP) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_BACKGROUND);
        }
    }
}
