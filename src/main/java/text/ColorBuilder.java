package text;

/**
 * Starts the string builders that the app's messages are put together in.
 */
public final class ColorBuilder {
    /** A builder holding the given start of a text. */
    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }
}
