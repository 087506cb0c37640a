package util;

/**
 * Whether an id is set.
 */
public final class FeatureFlags {
    public static boolean isEnabled(String id) {
        return id != null && !id.isEmpty();
    }
}
