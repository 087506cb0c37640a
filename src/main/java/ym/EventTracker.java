/*
 * Wraps one Analytics instance and the shared preferences. Construction counts the session once
 * and keeps it in the preferences. The other methods hand user ids, screens, events and user
 * properties to analytics, read recorded events and event counts back, and read flags and settings
 * as text from the config helper.
 */
package ym;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.analytics.event.Analytics;
import app.misc.FirebaseHelper;
import app.misc.WineMetadata;

/**
 * The signed-in user's tracker, one per process: it names the user to analytics, counts the
 * app's sessions and each event's occurrences, keeps the user properties that analytics sends
 * along, and answers feature flags and settings from remote config (with overrides).
 */
public class EventTracker implements app.misc.EventTracker {
    public final SharedPreferences preferences;
    public final Analytics analytics;
    /**
     * Fixed at construction, so it is the same for the whole life of the object.
     */
    public final int sessionCount;

    public EventTracker(SharedPreferences preferences, Analytics analytics) {
        this.preferences = preferences;
        this.analytics = analytics;
        // Each process start is a session.
        this.sessionCount = preferences.getInt("analytics_session_count", 0) + 1;
        // Written back at once, so the next construction counts up from it. A missing key reads as
        // 0, so the first session on a device is 1.
        preferences.edit().putInt("analytics_session_count", sessionCount).apply();
    }

    public void setUserId(long userId) {
        // The number is sent in its decimal form, so 42 becomes "42".
        setUserId(String.valueOf(userId));
    }

    @Override
    public void setUserId(String userId) {
        analytics.setUserId(userId);
    }

    @Override
    public void setProperty(String key, Object value) {
        analytics.setUserProperty(key, value);
    }

    @Override
    public void setScreenName(String screenName) {
        analytics.trackScreen(screenName);
    }

    @Override
    public List<String> getPendingEvents() {
        // A new list holds the names in the order of recordedEvents, one entry for each recorded
        // event, repeats included.
        List<String> names = new ArrayList<>();
        for (Analytics.TrackedEvent tracked : analytics.recordedEvents) {
            names.add(tracked.event.name);
        }
        return names;
    }

    @Override
    public void logEvent(Analytics.AnalyticsEvent event, Serializable... properties) {
        // The cast passes the array itself as the varargs parameter, so each property stays its
        // own argument.
        analytics.logEvent(event, (Object[]) properties);
    }

    /** Sends the user's profile figures along with every later event. */
    @Override
    public void logWineEvent(Context context, long userId, String userName, boolean firstTime, WineMetadata metadata,
            String apiUrl, String countryCode, Long orderCount, int ratingCount, Integer sessionCount,
            Float medianBottlePrice, int wineCount, Long registrationDate) {
        // Nullable arguments such as orderCount, medianBottlePrice and registrationDate are passed
        // on as they are.
        analytics.setUserProperty("User ID", userId);
        analytics.setUserProperty("User name", userName);
        analytics.setUserProperty("First time", firstTime);
        analytics.setUserProperty("User analysis", metadata);
        analytics.setUserProperty("API", apiUrl);
        analytics.setUserProperty("Country", countryCode);
        analytics.setUserProperty("Orders", orderCount);
        analytics.setUserProperty("Ratings", ratingCount);
        // This is the sessionCount parameter, which hides the field of the same name.
        analytics.setUserProperty("Sessions", sessionCount);
        analytics.setUserProperty("Median bottle price", medianBottlePrice);
        analytics.setUserProperty("Wines", wineCount);
        analytics.setUserProperty("Registration date", registrationDate);
    }

    @Override
    public String getString(String aFlagOrPropKey) {
        // Flags and settings alike come back as strings from the helper's shared instance, keyed
        // by the name given.
        return FirebaseHelper.getInstance().getConfigValue(aFlagOrPropKey);
    }

    public void setProperty(String name, double value) {
        analytics.setUserProperty(name, value);
    }

    public void setGooglePayEnabled(int enabled) {
        // The int is stored as given, with no conversion to a boolean.
        analytics.setUserProperty("Google Pay enabled", enabled);
    }

    public Integer getSessionCount() {
        return sessionCount;
    }

    public int getEventCount(Analytics.AnalyticsEvent event) {
        return analytics.getEventCount(event);
    }
}
