package configvalues;

import android.util.Log;

import org.json.JSONException;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.regex.Pattern;

/**
 * Reads remote config values from the activated and the default entries.
 */
public final class ConfigValueReader {
    /** Values that read as true. */
    public static final Pattern VALUE_PATTERN = Pattern.compile("^(1|true|yes|on)$", Pattern.CASE_INSENSITIVE);
    public final Executor executor;
    public final ConfigCache activatedCache;
    public final ConfigCache defaultsCache;
    /** Told on the executor each time an activated value is used. */
    public final Set<BiConsumer<String, RemoteConfigEntry>> listeners = new CopyOnWriteArraySet<>();

    public ConfigValueReader(Executor executor, ConfigCache activatedCache, ConfigCache defaultsCache) {
        this.executor = executor;
        this.activatedCache = activatedCache;
        this.defaultsCache = defaultsCache;
    }

    /** @return the cache's entry, or null when it holds none. */
    public static RemoteConfigEntry getContainer(ConfigCache cache) {
        return cache.current();
    }

    /** @return the value of key as a string, or null when the cache's entry has none. */
    public static String getString(ConfigCache cache, String key) {
        RemoteConfigEntry entry = getContainer(cache);
        if (entry == null) {
            return null;
        }
        try {
            return entry.values.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public void notifyListeners(String key, RemoteConfigEntry entry) {
        if (entry == null) {
            return;
        }
        for (BiConsumer<String, RemoteConfigEntry> listener : listeners) {
            executor.execute(() -> listener.accept(key, entry));
        }
    }

    public static void logMissingValue(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }
}
