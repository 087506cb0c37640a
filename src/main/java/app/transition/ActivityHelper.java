package app.transition;

/**
 * Activity starts with shared elements.
 */
public final class ActivityHelper {
    /** The request code of a start that expects no result. */
    public static final int code = -1;
}
