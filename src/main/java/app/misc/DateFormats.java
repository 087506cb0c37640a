package app.misc;

import java.text.DateFormat;

/**
 * The date formats of the app's lists.
 */
public final class DateFormats {
    /** A day in the device's language, such as "Dec 15, 2026". */
    public static final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

    private DateFormats() {
    }
}
