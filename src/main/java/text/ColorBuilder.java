package text;

/**
 * Starts the string builders that the app's messages are put together in.
 */
public final class ColorBuilder {
    /** A builder holding the given start of a text. */
    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Appends a value and an end to the builder and returns the whole text. */
    public static String finish(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }
}
