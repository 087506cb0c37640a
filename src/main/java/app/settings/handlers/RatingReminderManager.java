/*
 * Keeps the rating-reminder alarm in step with two triggers. An ItemIdHolder event on the event
 * bus adds its id to the stored vintage id set and schedules an alarm for it. A change to the
 * interval preference reschedules without a vintage. Both paths hand the work to a new
 * RatingReminderAlarmThread, and the constructor registers with the bus and the preferences, so
 * building the manager starts listening.
 */
package app.settings.handlers;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltator.CoreApplication;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.checkout.state.ItemIdHolder;

public final class RatingReminderManager implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static RatingReminderManager instance;

    public final Context context;

    public RatingReminderManager(Context context) {
        this.context = context;

        // context is assigned first, so an event delivered right after registration already finds
        // it.
        EventBus.getDefault().register(this);

        CoreApplication.instance.getWineListPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * BACKGROUND delivery keeps the preference read and write off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(ItemIdHolder event) {
        // Copied before adding because the stored set must not be changed in place; the id is
        // saved as decimal text, so 42 becomes "42".
        Set<String> userVintageIds = new HashSet<>(CoreApplication.instance.getWineListPreferences()
                .getStringSet("PREF_KEY_SET_USER_VINTAGE_ID", new HashSet<String>()));
        userVintageIds.add(Long.toString(event.id));

        CoreApplication.instance.getWineListPreferences()
                .edit()
                .putStringSet("PREF_KEY_SET_USER_VINTAGE_ID", userVintageIds)
                .apply();

        // apply updates the in-memory preferences at once, so the thread reads the new set when it
        // picks the one-wine or several-wines extra.
        new RatingReminderAlarmThread(this, event.id).start();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("pref_key_rating_reminder".equals(key)) {
            int value = sharedPreferences.getInt(key, RatingReminderInterval.TWENTYFOUR_HOURS.ordinal());
            RatingReminderInterval selectedReminderInterval = RatingReminderInterval.values()[value];
            selectedReminderInterval.toString();
            new RatingReminderAlarmThread(this, null).start();
        }
    }
}
