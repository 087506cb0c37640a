// Stand-in for Firebase's AnalyticsConnector (analytics is a plain stand-in): registers listeners for an event origin.
package aa;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private final Map<String, Object> listeners = new HashMap<>();

    /** Registers the listener for events of the origin; null when one is already registered. */
    public synchronized a_3 e(String origin, Object listener) {
        if (listeners.containsKey(origin)) {
            return null;
        }
        listeners.put(origin, listener);
        return new a_3();
    }

    /** The handle of a registered listener. */
    public static final class a_3 {
    }
}
