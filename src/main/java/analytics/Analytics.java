/*
 * Turns a flat list of alternating keys and values into a map and hands it to every listener in
 * the shared static set, which callers fill directly before tracking events.
 */
package analytics;

import tracking.AnalyticsListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Utility to track analytics events.
 */

public final class Analytics
{
    public static final HashSet<AnalyticsListener> listeners = new HashSet<>();

    public static void trackEvent(String event, Object... data)
    {
        // An odd count means a key without a value; for example ("screen", "home", "id") has three
        // items and is rejected.
        if (data.length % 2 != 0)
        {
            throw new IllegalArgumentException("Analytics Event Data is invalid. Please specify an even number of data arguments. Data: " + Arrays.toString(data));
        }

        HashMap<String, Object> dataMap = new HashMap<>();
        for (int i = 0; i < data.length; i += 2)
        {
            // Keys go through toString, so a repeated key keeps the value of its later pair.
            dataMap.put(data[i].toString(), data[i + 1]);
        }

        // Every listener receives the same map instance.
        for (AnalyticsListener l : listeners)
        {
            l.onEvent(event, dataMap);
        }
    }
}
