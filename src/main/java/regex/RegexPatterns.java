package regex;

import java.util.regex.Pattern;

/**
 * Patterns the support forms check their input with.
 */
public final class RegexPatterns {
    /** Any input. */
    public static final Pattern DEFAULT = Pattern.compile(".*");
    /** Any input. */
    public static final Pattern PATTERN = DEFAULT;
}
