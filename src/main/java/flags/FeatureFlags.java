package flags;

/**
 * Compares the numbered modes that the app passes around as ints (1 the first, 2 the second…):
 * a setting or an argument holds one of them.
 */
public final class FeatureFlags {
    public static boolean matches(int mode, int value) {
        return mode == value;
    }

    /** A mode's case in a switch over the modes: the mode itself. */
    public static int ordinalOf(int mode) {
        return mode;
    }
}
