package tracking;

import java.util.HashMap;

/**
 * Receives each event that {@link analytics.Analytics} tracks, with its data as a map.
 */
public interface AnalyticsListener {
    void onEvent(String event, HashMap<String, Object> data);
}
