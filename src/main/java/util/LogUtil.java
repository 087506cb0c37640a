package util;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Listener sets that may change while they are iterated.
 */
public final class LogUtil {
    public static <T> Set<T> newSet() {
        return new CopyOnWriteArraySet<>();
    }
}
