package app.googlepay;

/**
 * The shipping countries that decide whether Google Pay is offered, as R8 left the enum: each one
 * an int (its position, counted from 1) named by its country code. Only the two the checkout reads
 * are here: US (17), where Google Pay is not offered, and OTHER (19), which every other code falls
 * back to.
 */
public final class GooglePayMethod {
    public static final int US = 17;
    public static final int OTHER = 19;

    private GooglePayMethod() {
    }

    public static int[] values() {
        return new int[]{US, OTHER};
    }

    /** The country code a value stands for. */
    public static String nameOf(int value) {
        switch (value) {
            case US:
                return "us";
            case OTHER:
                return "other";
            default:
                throw new IllegalArgumentException("No GooglePayMethod " + value);
        }
    }
}
