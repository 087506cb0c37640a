/*
 * Persists a string-to-string override map as one JSON value in SharedPreferences under the key
 * "tweaks override", using Gson to convert in both directions.
 */
package app.misc;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class TweaksOverrideStore {
    public static final Type HASHMAP_TYPE = new TypeToken<HashMap<String, String>>() {
    }.getType();
    public final Gson gson = new GsonBuilder().create();
    public final SharedPreferences prefs;

    public TweaksOverrideStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Returns a freshly parsed map on each call, or a new empty map when nothing is stored.
     * Changes to the returned map persist only through saveOverrides.
     */
    public final Map<String, String> getOverrides() {
        String mapAsJson = this.prefs.getString("tweaks override", null);
        if (mapAsJson == null) {
            return new HashMap();
        }
        return (Map) this.gson.fromJson(mapAsJson, HASHMAP_TYPE);
    }

    public final String getOverride(String wineId) {
        return (String) getOverrides().get(wineId);
    }

    public final void saveOverrides(Map<String, String> overrides) {
        // Overwrites the whole stored map, and apply writes it to disk asynchronously.
        this.prefs.edit().putString("tweaks override", this.gson.toJson(overrides)).apply();
    }
}
