/*
 * Reminder interval choices, each with a title string, an optional description, a preference key
 * and a delay in milliseconds. The stored preference holds the ordinal, so the order of constants
 * is part of saved data. Reordering them, or inserting one in the middle, changes what existing
 * saved values mean.
 */
package app.settings.handlers;

import java.util.concurrent.TimeUnit;

import soltator.web.app.R;

public enum RatingReminderInterval {
    /**
     * A delay of 0 means reminders are off; the alarm thread then stops scheduling and ignores the
     * remote frequency.
     */
    NEVER(R.string.never, R.string.dont_send_me_the_reminder, "pref_key_rating_reminder_never", 0L),
    ONE_HOUR(R.string.after_1_hour, null, "pref_key_rating_reminder_1_hour", TimeUnit.MILLISECONDS.convert(1L, TimeUnit.HOURS)),
    TWO_HOURS(R.string.after_2_hours, null, "pref_key_rating_reminder_2_hours", TimeUnit.MILLISECONDS.convert(2L, TimeUnit.HOURS)),
    SIX_HOURS(R.string.after_6_hours, null, "pref_key_rating_reminder_6_hours", TimeUnit.MILLISECONDS.convert(6L, TimeUnit.HOURS)),
    TWELVE_HOURS(R.string.after_12_hours, null, "pref_key_rating_reminder_12_hours", TimeUnit.MILLISECONDS.convert(12L, TimeUnit.HOURS)),
    /**
     * 24 hours is 86,400,000 ms; this constant is also the default when no choice is stored.
     */
    TWENTYFOUR_HOURS(R.string.after_24_hours, null, "pref_key_rating_reminder_24_hours", TimeUnit.MILLISECONDS.convert(24L, TimeUnit.HOURS));

    public final int titleRes;
    /**
     * Boxed so that constants without a description can pass null; only NEVER sets one.
     */
    public final Integer descriptionRes;
    public final String prefKey;
    public final long delayMillis;

    private RatingReminderInterval(final int titleRes, final Integer descriptionRes, final String prefKey, final long delayMillis) {
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.prefKey = prefKey;
        this.delayMillis = delayMillis;
    }
}
