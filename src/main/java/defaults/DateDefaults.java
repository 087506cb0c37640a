package defaults;

import java.util.Date;

/**
 * The date an item counts as last seen when it never was.
 */
public final class DateDefaults {
    public static final Date DEFAULT_DATE = new Date(0L);
}
