package util;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Sets of listeners that may be walked while listeners are added or removed.
 */
public final class LogUtil {
    public static <T> Set<T> newSet() {
        return new CopyOnWriteArraySet<>();
    }
}
