// Stands in for R8's helpers of an enum that it unboxed to an int (the ordinal plus one, 0 for null), under the name the app calls.
package s;

public final class g_2 {

    private g_2() {
    }

    /** Whether the two unboxed values are the same constant. */
    public static boolean b(int first, int second) {
        return first == second;
    }

    /** The ordinal of the unboxed value. */
    public static int c(int value) {
        return value - 1;
    }
}
