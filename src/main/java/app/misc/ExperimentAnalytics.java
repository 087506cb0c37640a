package app.misc;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.perf.metrics.Trace;
import com.soltator.CoreApplication;

import app.analytics.event.Analytics;
import services.ServiceLocator;
import io.split.android.client.dtos.Split;
import entrypoints.SearchTrackerProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * <p>This class is used by the rest of the app to track events through Split and to resolve the treatments of the
 * features defined for the user bucketing.</p>
 */
public final class ExperimentAnalytics implements StatsTracker {

    /**
     * Static handle read by SplitReadyCallback; nothing in this class assigns it.
     */
    public static ExperimentAnalytics instance;

    /*********************
     * Fields.
     */

    // A map of attributes sent to Split.
    public final HashMap<String, Object> attributes = new HashMap<>();

    // Client used for tracking events and getting treatments.
    public fs.g_2 client;

    // We keep the manager so we can later refer to all splits names
    public fs.r_2 splitManager;

    // Override interface.
    public final TweaksOverrideStore overrides;

    /*********************
     * Construction
     */

    public ExperimentAnalytics(TweaksOverrideStore overrideStore) {
        this.overrides = overrideStore;
    }

    @Override
    public synchronized void logEvent(Analytics.AnalyticsEvent analyticsEvent, Serializable... eventParameters) {
        // Put before the caller's pairs, so a caller passing a "platform" key replaces it.
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("platform", "android");

        if (eventParameters != null) {

            // Iterate over all parameters and add them as key/value pairs

            for (int parameterIndex = 0; parameterIndex < (eventParameters.length); parameterIndex += 2) {
                // Parameters come as key/value pairs (k1, v1, k2, v2); with an odd count the
                // trailing key is dropped, so three parameters keep only the first pair.
                int keyIndex = parameterIndex + 1;

                // If we have enough parameters then try and retrieve
                // parameters and add to map

                try {
                    if(keyIndex < eventParameters.length) {
                        String key = String.valueOf(eventParameters[parameterIndex]);
                        Serializable value = eventParameters[keyIndex];
                        // Values are stored as strings; a null value stays null under its key.
                        parameters.put(key, value==null ? null : value.toString());
                    }
                } catch (IllegalArgumentException t) {
                    // Silently ignore exception
                }
            }
        }

        // Events logged before startClient has run are dropped, not queued.
        if (client != null) {
            // Name is lowercased, " - " becomes "-" and remaining spaces "_", e.g. "Wine Scan -
            // Done" becomes "wine_scan-done".
            client.c(
                    analyticsEvent.name.toLowerCase(Locale.ROOT).replace(" - ", "-").replace(" ", "_"),
                    parameters);
        }
    }


    @Override
    public final void setUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            attributes.put("user_id", userId);
        }
    }

    @Override
    public final synchronized void setProperty(String key, Object value) {
        attributes.put(key, value);
    }

    @Override
    public final void setScreenName(String screenName) {
        if (!TextUtils.isEmpty(screenName)) {
            attributes.put("soltator_app_state", screenName);
        }
    }

    @Override
    public final List<String> getPendingEvents() {
        // Returns the names of all splits known to the manager

        List<String> result = null;

        // Returns null while no manager exists, and an empty list if the manager is destroyed or
        // the lookup throws.
        fs.r_2 splitManager = this.splitManager;
        if(splitManager!=null) {
            result = new ArrayList<>();
            try {
                if (splitManager.b) {
                    qt.f_2.j("Manager has already been destroyed - no calls possible");
                } else {
                    Map<String, Split> all = splitManager.a.getAll();
                    if (all != null && all.size() > 0) {
                        for (Split split : all.values()) {
                            result.add(split.name);
                        }
                    }
                }
            } catch (Exception e) {
                qt.f_2.j("Error getting split names: " + e.getLocalizedMessage());
            }
        }

        return result;
    }

    /**
     * A single method that is responsible for doing all we need to get Split initialized and ready to get treatments for the
     * current user.
     *
     * @param context Context passed on to the Split factory.
     * @param userId The user id, used as key for registered users.
     * @param androidId The Android id, used as key for anonymous users.
     * @param usePartialUserId `true` uses the `androidId` with the anonymous traffic type instead of the `userId`.
     */
    @Override
    public synchronized void logWineEvent(Context context,
                                          long userId,
                                          String androidId,
                                          boolean usePartialUserId,
                                          WineMetadata wineMetadata,
                                          String soltatorAppCountry,
                                          String soltatorAppState,
                                          Long daysSinceLastOrder,
                                          int numberOfCellaredWines,
                                          Integer daysSinceLastScan,
                                          Float medianBottlePrice,
                                          int numWinePrefs,
                                          Long registeredAt) {

        // If trafficType is set to anonymous, use the Android ID; otherwise, use the user id.
        String trafficType;

        // User/anonymous case
        if (usePartialUserId) {
            // Traffic type must match the key from buildSplitKey: "anonymous" goes with the
            // "android_" key, "user" with the numeric user id.
            trafficType = "anonymous";
        } else {
            trafficType = "user";
        }

        // Build the split client config for this type of user
        fs.h_2.a_2 builder = new fs.h_2.a_2();
        builder.b = 30;
        builder.c = 30;
        builder.g = true;
        builder.f = trafficType;
        builder.e = 300L;

        // Platform first
        attributes.put("platform", "android");
        // Order count set here survives a later null orderCount, since addUserCounts only defaults
        // it when absent.
        addUserCounts(wineMetadata);


        if (!TextUtils.isEmpty(soltatorAppCountry)) {
            attributes.put("soltator_app_country", soltatorAppCountry);
        }

        if (!TextUtils.isEmpty(soltatorAppState)) {
            attributes.put("soltator_app_state", soltatorAppState);
        }

        // Days since last order
        if (daysSinceLastOrder != null) {
            attributes.put("days_since_last_order", daysSinceLastOrder);
        }

        // Number of wines in cellar
        attributes.put("number_of_cellared_wines", numberOfCellaredWines);

        // Days since last scan
        if (daysSinceLastScan != null) {
            attributes.put("days_since_last_scan", daysSinceLastScan);
        }

        // Median bottle price
        attributes.put("median_bottle_price", medianBottlePrice);

        // Number of wine preferences set
        attributes.put("number_of_wine_prefs", numWinePrefs);

        // Both registration values are skipped for null, zero or negative timestamps.
        if (registeredAt != null && registeredAt > 0) {
            attributes.put("registered_at", registeredAt);

            // Days since registration date
            attributes.put("days_since_registration_date",
                    TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - registeredAt));
        }

        // Dots removed, so "2022.30.0" becomes "2022300"; app_version keeps the dotted form.
        attributes.put("android_app_version", "2022.30.0".replace(".", ""));
        attributes.put("app_version", "2022.30.0");

        CoreApplication application = CoreApplication.instance;
        // Built only after every builder field above is set.
        fs.h_2 config = builder.a();

        // Build the client with everything we have and use it
        try {
            this.buildSplitKey(userId, androidId, usePartialUserId).toString();
            // The factory is created before startClient runs, so if creation throws, the exception
            // is logged and the previous client stays in place.
            startClient(
                    fs.k_2.a(
                            this.buildSplitKey(userId, androidId, usePartialUserId),
                            config,
                            context));
        } catch (Exception e) {
            Log.e("g4", "Exception", e);
        }

    }

    /**
     * Used to retrieve a feature and its corresponding treatment for the internal user.
     *
     * @param feature The feature we want the treatment to correspond to (in this case an "Experiment")
     * @return A string with the name of the treatment.
     */
    @Override
    public String getString(String feature) {

        // See if we have an overridden built up first
        String result = overrides.getOverride(feature);

        // If not get it from Split SDK instead
        if (result == null) {

            // Needs startClient to have run; with no override and a null client this throws
            // NullPointerException. Overridden values skip both Split and the tracking call.
            result = client.d(feature, attributes);

            // log whatever we got back.
            ((SearchTrackerProvider) ServiceLocator.get(CoreApplication.instance, SearchTrackerProvider.class))
                    .getTracker()
                    .track("Experiment: " + String.valueOf(feature), result);

        }

        return result;
    }

    /** How often the event was logged: the counts are kept by Analytics, which every event passes. */
    @Override
    public int getEventCount(Analytics.AnalyticsEvent event) {
        return Analytics.getInstance().getEventCount(event);
    }

    /**
     * Builds up the key used by Split depending on whether userId or androidId should be used
     *
     * @param userId          User id.
     * @param androidId       Android id.
     * @param usePartialKey   `true` builds the key from the `androidId` instead of the `userId`.
     *
     * @return A Key instance that can be used by Split SDK.
     */
    public final gs.a_2 buildSplitKey(long userId, String androidId, boolean usePartialKey) {

        gs.a_2 result;

        // Check to see of androidId should be used
        if (usePartialKey) {

            // Anonymous keys are prefixed, e.g. "abc123" gives "android_abc123"; a null androidId
            // gives "android_null".
            result = new gs.a_2("android_" + androidId);

        } else {

            // Use the userId instead
            result = new gs.a_2(Long.toString(userId));
        }

        return result;
    }

    public final void addUserCounts(WineMetadata wineMetadata) {
        // Null metadata adds nothing and leaves earlier counts in place.
        if (wineMetadata != null) {
            attributes.put("number_of_ratings", wineMetadata.ratingCount);
            attributes.put("number_of_reviews", wineMetadata.reviewCount);
            attributes.put("number_of_wish_wines", wineMetadata.wishWineCount);
            attributes.put("number_of_vintages", wineMetadata.vintageCount);

            // Use order count if we have it
            Integer orderCount = wineMetadata.orderCount;
            // Defaults to 0 only when no value is stored yet; a null count never overwrites a
            // stored one.
            if (orderCount != null) {
                attributes.put("number_of_orders", orderCount);
            } else if (!attributes.containsKey("number_of_orders")) {
                // Default to zero unless already set
                attributes.put("number_of_orders", 0);
            }

        }
    }

    public final void startClient(final fs.j_2 factory) {

        // Creates a new client from the factory.
        client = factory.a();

        // Attributes are applied before the ready callback is registered; the manager is taken
        // from the same factory last.
        client.e(attributes);

        // Stopped by SplitReadyCallback once the client reports ready.
        final Trace trace = Trace.e("split_sdk_ready");
        trace.start();
        final long startTime = System.currentTimeMillis();

        client.b(
                new SplitReadyCallback(startTime, trace));

        splitManager = factory.b();
    }

}
