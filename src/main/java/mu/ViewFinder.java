package mu;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.soltator.databasemanager.othermodels.UserVisibility;

/**
 * Builds the settings body of a user update from the profile values stored in the wine list
 * preferences.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * The stored names, email, country and state, and the activity visibility, for this user.
     */
    public static JsonObject loadUserSettings(Context context, long userId) {
        SharedPreferences preferences = context.getSharedPreferences("wine_list", 0);
        JsonObject settings = new JsonObject();
        settings.addProperty("id", userId);
        settings.addProperty("email", preferences.getString("prefs_email", ""));
        settings.addProperty("first_name", preferences.getString("pref_key_first_name", ""));
        settings.addProperty("last_name", preferences.getString("pref_key_last_name", ""));
        JsonObject address = new JsonObject();
        address.addProperty("country", preferences.getString("pref_key_country", ""));
        address.addProperty("state", preferences.getString("pref_key_state", ""));
        settings.add("address", address);
        settings.addProperty("visibility",
                UserVisibility.values()[preferences.getInt("pref_key_activity_visibility", 0)].name());
        return settings;
    }
}
