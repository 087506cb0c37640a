package text;

/**
 * Text trimming for composed messages.
 */
public final class SqlUtils {
    private SqlUtils() {
    }

    /** The text less fromEnd characters at its end and fromStart at its start. */
    public static String trimChars(String text, int fromEnd, int fromStart) {
        return text.substring(Math.min(fromStart, text.length()), Math.max(text.length() - fromEnd, Math.min(fromStart, text.length())));
    }
}
