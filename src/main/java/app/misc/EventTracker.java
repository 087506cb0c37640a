package app.misc;

import android.content.Context;
import android.text.TextUtils;

import app.analytics.event.Analytics;

import java.io.Serializable;
import java.util.List;

public interface EventTracker {
    /**
     * Reads the value as a string through getString and parses it. Null, empty or unparsable text
     * returns defaultValue, so "12a" falls back silently.
     */
    default Long getLongPref(String key, long defaultValue) {
        String longStr = getString(key);

        long l = defaultValue;
        try {
            if (!TextUtils.isEmpty(longStr)) {
                l = Long.parseLong(longStr);
            }
        } catch (final NumberFormatException e) {
        }

        return l;
    }

    /**
     * Same fallback rules as getLongPref. Text outside int range, such as "3000000000", fails
     * parsing and also returns defaultValue.
     */
    default Integer getIntPref(String key, int defaultValue) {
        String longStr = getString(key);

        int i = defaultValue;
        try {
            if (!TextUtils.isEmpty(longStr)) {
                i = Integer.parseInt(longStr);
            }
        } catch (final NumberFormatException e) {
        }

        return i;
    }

    void setUserId(String userId);

    /** Sets a property that goes with the user's later events and lookups. */
    void setProperty(String key, Object value);

    void setScreenName(String screenName);

    List<String> getPendingEvents();

    void logEvent(Analytics.AnalyticsEvent event, Serializable... properties);

    void logWineEvent(Context context, long wineId, String eventName, boolean includeVintage, WineMetadata metadata, String screenName, String screen, Long source, int rating, Integer rateText, Float rateScoreMax, int rateScore, Long minCellared);

    String getString(String aFlagOrPropKey);

    /** How often the event was logged. */
    default int getEventCount(Analytics.AnalyticsEvent event) {
        return Analytics.getInstance().getEventCount(event);
    }

    /** Keeps whether Google Pay can pay on this device (1) or not (0) with the user's later events. */
    default void setGooglePayEnabled(int enabled) {
        setProperty("Google Pay enabled", enabled);
    }

    /** Keeps a value, such as the treatment an experiment got, with the user's later events. */
    default void track(String key, Object value) {
        setProperty(key, value);
    }

    /** Forgets the signed-in user, so later events go with no user. */
    default void reset() {
        setUserId(null);
    }
}
