package flags;

/**
 * Compares the numbered modes that the app passes around as ints (1 the first, 2 the second…):
 * a setting or an argument holds one of them.
 */
public final class FeatureFlags {
    public static boolean matches(int mode, int value) {
        return mode == value;
    }

    /**
     * A mode's case in a switch over the modes, whose default is the first mode: the second mode is
     * case 1, the third case 2 (the region list's rows: a country the default, a region 1, a subregion 2).
     */
    public static int ordinalOf(int mode) {
        return mode - 1;
    }
}
