package androidx.fragment.app;

/**
 * Small helpers of the app's screens: the labels of the quantity picker's source types, and the
 * scale of a flipping view.
 */
public final class k_2 {
    /** The quantity picker's source labels, by source type counted from 1 (0 is no source). */
    private static final String[] SOURCE_LABELS = {"Wine Page - Buy", "Add to cart", "Show all carts", "All Buying Options"};

    private k_2() {
    }

    /**
     * The scale of a view at time t (0 to 1) of its half of a flip: 1 at both ends and 1 - depth at
     * the middle, following 1 - depth * (1 - |2t - 1|^power); the higher the power, the sooner the
     * view shrinks and the later it grows back.
     */
    public static float b(int power, float depth, float t) {
        return 1f - depth * (1f - (float) Math.pow(Math.abs(2f * t - 1f), power));
    }

    /** The label of a source type. */
    public static String f(int sourceType) {
        return SOURCE_LABELS[sourceType - 1];
    }
}
