package preferences;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

/**
 * Stores values under a key in a provided {@link PreferenceStore}
 *
 * @param <T> Type stored in the provided {@link PreferenceStore}
 */
public final class PreferenceEntry<T> {
    public final PreferenceStore store;
    public final PreferenceConverter<T> converter;
    public final String key;

    public PreferenceEntry(PreferenceStore store,
                           PreferenceConverter<T> converter, String key) {
        this.store = store;
        this.converter = converter;
        this.key = key;
    }

    /**
     * The editor is committed through apply(), which writes to disk asynchronously.
     */
    @SuppressLint("CommitPrefEdits")
    public final void save(T data) {
        // Only works with a SessionPreferenceStore; any other PreferenceStore throws
        // ClassCastException here.
        SharedPreferences preferences =
                ((SessionPreferenceStore) store).preferences;
        SharedPreferences.Editor editor = preferences.edit()
                .putString(key, converter.serialize(data));
        editor.apply();
    }
}
