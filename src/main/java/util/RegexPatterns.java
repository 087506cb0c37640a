package util;

import java.util.regex.Pattern;

/**
 * Patterns the chat components check their settings with.
 */
public final class RegexPatterns {
    /** Any text without line breaks. */
    public static final Pattern DEFAULT_PATTERN = Pattern.compile(".*");
}
