/*
 * Schedules or cancels the rating-reminder alarm on a background thread. It takes the delay from
 * the stored interval preference and lets a positive remote config value replace it unless the
 * user chose NEVER. It then cancels any alarm already pending for the receiver. A zero delay
 * clears the stored vintage ids and stops; otherwise a new broadcast is set, with an extra telling
 * whether one wine or several are waiting.
 */
package app.settings.handlers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.soltator.CoreApplication;
import com.soltator.settings.RatingReminderAlarmReceiver;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import app.misc.FirebaseHelper;

public final class RatingReminderAlarmThread extends Thread {
    public final RatingReminderManager manager;
    /**
     * Id of a newly added vintage, or null when only the interval preference changed.
     */
    public final Long vintageId;

    public RatingReminderAlarmThread(RatingReminderManager manager, Long vintageId) {
        super();

        this.manager = manager;
        this.vintageId = vintageId;
    }

    @Override
    public final void run() {
        AlarmManager alarmManager;

        PendingIntent pendingIntent = null;
        final Intent intent = new Intent(manager.context, RatingReminderAlarmReceiver.class);

        if (this.vintageId != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", this.vintageId);
        }

        boolean shouldUpdate = false;
        // Without an alarm service, nothing is scheduled or cancelled.
        if ((alarmManager = (AlarmManager) manager.context.getSystemService("alarm")) == null) {
            return;
        }

        // A non-null result here is taken as an existing alarm that has to be replaced.
        if ((pendingIntent = PendingIntent.getBroadcast(manager.context, 0, intent, 536870912)) != null) {
            shouldUpdate = true;
        }

        final SharedPreferences prefs = CoreApplication.instance.getWineListPreferences();

        // The stored value is an enum ordinal, defaulting to TWENTYFOUR_HOURS; for example, 2
        // selects TWO_HOURS.
        final RatingReminderInterval selectedReminderInterval = RatingReminderInterval.values()[prefs.getInt("pref_key_rating_reminder", RatingReminderInterval.TWENTYFOUR_HOURS.ordinal())];
        long delayInMillis = selectedReminderInterval.delayMillis;

        FirebaseHelper remoteConfiguration = FirebaseHelper.getInstance();
        long ratingReminderFrequency = remoteConfiguration.getLongConfig("rating_reminder_frequency");
        // Any positive remote value overrides the user's choice, except NEVER; 3600 seconds
        // becomes 3,600,000 ms.
        if (ratingReminderFrequency > 0 && selectedReminderInterval.delayMillis != 0) {
            delayInMillis = TimeUnit.MILLISECONDS.convert(ratingReminderFrequency, TimeUnit.SECONDS);
        }

        if (shouldUpdate) {
            // Cancel the existing alarm before it is rescheduled
            if (delayInMillis == 0 || this.vintageId != null) {
                // The intent itself is cancelled only when reminders are off or when a new vintage
                // gets a fresh intent below.
                pendingIntent.cancel();
            }

            alarmManager.cancel(pendingIntent);
        }

        // A delay of 0 means reminders are turned off
        if (delayInMillis == 0) {
            // Forgets every pending vintage id, so no later reminder counts them.
            prefs.edit().remove("PREF_KEY_SET_USER_VINTAGE_ID").apply();
            return;
        }

        final Intent intentAgain = new Intent(manager.context, RatingReminderAlarmReceiver.class);

        if (this.vintageId != null) {
            intentAgain.putExtra("LOCAL_USER_VINTAGE_ID", this.vintageId);
        }

        // The set is copied because the set returned by getStringSet must not be modified in
        // place.
        final HashSet set = new HashSet(prefs.getStringSet("PREF_KEY_SET_USER_VINTAGE_ID", new HashSet<String>()));
        // Two or more stored ids mark several wines, and zero or one marks a single wine.
        if (set.size() > 1) {
            intentAgain.putExtra("ARG_ARE_SEVERAL_WINES", true);
        } else {
            intentAgain.putExtra("ARG_IS_ONE_WINE", true);
        }
        
        // With a null vintageId the intent from the earlier lookup is reused, so an interval
        // change only reschedules an alarm that already existed.
        if (this.vintageId != null) {
            pendingIntent = PendingIntent.getBroadcast(manager.context, 0, intentAgain, 134217728);
        }

        // Null here means there was no earlier alarm and no new vintage, so nothing is scheduled.
        if (pendingIntent != null) {
            alarmManager.set(3, SystemClock.elapsedRealtime() + delayInMillis, pendingIntent);
        }
    }
}
