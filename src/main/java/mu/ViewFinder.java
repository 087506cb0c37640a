package mu;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import app.database.AppDatabaseHelper;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Builds the settings body of a user update from the profile values stored in the wine list
 * preferences, and stores the wine preference profile that the backend sends.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * The stored names, alias, bio, website, email, country and state, and the activity visibility,
     * for this user.
     */
    public static JsonObject loadUserSettings(Context context, long userId) {
        SharedPreferences preferences = context.getSharedPreferences("wine_list", 0);
        JsonObject settings = new JsonObject();
        settings.addProperty("id", userId);
        // the signed-in e-mail, kept as user_name at sign-up and sign-in alike
        settings.addProperty("email", preferences.getString("user_name", ""));
        settings.addProperty("first_name", preferences.getString("pref_key_first_name", ""));
        settings.addProperty("last_name", preferences.getString("pref_key_last_name", ""));
        // those the user keeps (a new profile drops its alias: the backend makes one of the names)
        for (String key : new String[] {"alias", "bio", "website"}) {
            if (preferences.contains("pref_key_" + key)) {
                settings.addProperty(key, preferences.getString("pref_key_" + key, ""));
            }
        }
        JsonObject address = new JsonObject();
        address.addProperty("country", preferences.getString("pref_key_country", ""));
        address.addProperty("state", preferences.getString("pref_key_state", ""));
        settings.add("address", address);
        settings.addProperty("visibility",
                UserVisibility.values()[preferences.getInt("pref_key_activity_visibility", 0)].name());
        return settings;
    }

    /** Replaces the user's stored interests and disinterests with the profile's. */
    public static void saveWinePreferenceProfile(long userId, WinePreferenceProfileBackend profile) {
        UserWinePreferenceDao dao = AppDatabaseHelper.getUserWinePreferenceDao();
        // in one transaction: a taste profile's tab, read meanwhile on its own thread, finds her old ones or the new, never none
        AppDatabaseHelper.beginTransaction();
        try {
            dao.deleteInTx(dao.queryBuilder().where(new WhereCondition.StringCondition("USER_ID = ? AND WINE_PREFERENCE_GROUP IN (?, ?)",
                    userId, WinePreferenceGroup.INTERESTED.name(), WinePreferenceGroup.UNINTERESTED.name())).list());
            if (profile != null) {
                for (WinePreferenceGroup group : new WinePreferenceGroup[] {WinePreferenceGroup.INTERESTED, WinePreferenceGroup.UNINTERESTED}) {
                    List<UserWinePreferenceBackend> preferences = group == WinePreferenceGroup.INTERESTED ? profile.interested : profile.uninterested;
                    for (UserWinePreferenceBackend preference : preferences == null ? new ArrayList<UserWinePreferenceBackend>() : preferences) {
                        // under the backend's id, which a Remove sends back to delete it there, with the source it gives
                        UserWinePreference stored = new UserWinePreference(preference.id, preference.objectTypeId,
                                preference.objectId, preference.typeOf, null, group, userId);
                        stored.setSource(preference.source);
                        dao.insert(stored);
                    }
                }
            }
            AppDatabaseHelper.setTransactionSuccessful();
        } finally {
            AppDatabaseHelper.endTransaction();
        }
    }
}
