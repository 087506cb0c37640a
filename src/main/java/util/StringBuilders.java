package util;

/**
 * Starts the builders of raw SQL pieces.
 */
public final class StringBuilders {
    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
