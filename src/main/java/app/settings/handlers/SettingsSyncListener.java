/*
 * Tracks whether a signed-in user changed any profile setting that is synced to the server, and
 * queueSync later hands the sync to a single work item named queue_settings. The static syncing
 * flag suppresses reactions while this class edits the preferences itself.
 */
package app.settings.handlers;

import android.content.SharedPreferences;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.soltator.CoreApplication;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.SendSettingsWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class SettingsSyncListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Static, so it is shared by every instance; it is set only around the internal edit below and
     * checked by both methods.
     */
    public static boolean syncing;
    public static ArrayList syncedKeys;
    /**
     * Once set it stays true, so every later queueSync call enqueues again.
     */
    public boolean pending;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (syncing) {
            return;
        }

        if (CoreApplication.getCurrentUserId() > 0L && syncedKeys.contains(key)) {
            pending = true;

            // Changing country also removes the stored state; while syncing is true, the resulting
            // callback for pref_key_state returns early.
            if ("pref_key_country".equals(key)) {
                syncing = true;
                CoreApplication.instance.getWineListPreferences()
                        .edit()
                        .remove("pref_key_state" )
                        .apply();
                syncing = false;
            }
        }
    }

    public final void queueSync() {
        if (syncing) {
            return;
        }

        if (pending) {
            Map<String, Object> setting = new HashMap<>();

            Data data = new Data(setting);
            Data.toByteArrayInternal(data);

            // REPLACE means a newer request supersedes one still queued under the same name.
            ConnectedWorker.enqueueWork(
                    "queue_settings",
                    data,
                    SendSettingsWorker.class,
                    ExistingWorkPolicy.REPLACE);
        }
    }

    static {
        syncedKeys = new ArrayList();
        // Only changes to these keys set pending; any other key is ignored.
        syncedKeys.addAll(Arrays.asList("localeCode", "pref_key_logo", "pref_key_alias", "pref_key_first_name", "pref_key_last_name", "pref_key_bio", "pref_key_website", "pref_key_country", "pref_key_state", "prefs_fb_autofollow_friends", "pref_key_activity_visibility"));
    }
}
