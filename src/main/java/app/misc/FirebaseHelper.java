package app.misc;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appindexing.Action;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.soltator.CoreApplication;
import com.soltator.models.MarketBazooka;
import dagger.hilt.EntryPoints;
import data.source.ProviderSource;
import configtasks.ConfigFetchTask;
import configvalues.ConfigCache;
import configvalues.ConfigValueReader;
import configvalues.RemoteConfigEntry;
import db.JsonMapper;
import entrypoints.AnalyticsTracker;
import entrypoints.SearchTrackerProvider;
import firebasedbcore.DataPath;
import firebasedbcore.RepoRegistry;
import logging.LogUtil;
import nodes.JsonNode;
import validation.PathValidator;
import j00.h_2;
import n8.l_2;
import ua.c_2;
import ua.e_2;
import ua.g_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;

/**
 * Entry point for analytics, the realtime database, remote config and local override values.
 */
public final class FirebaseHelper {
    public static FirebaseHelper instance;
    public FirebaseAnalytics analytics;
    public e_2 database;
    public Action appIndexAction;
    public SharedPreferences preferences;
    public TweaksOverrideStore overrideStore;
    public EventTracker settingsStore;

    static {
        new g_2<List<MarketBazooka>>() {
        };
        new g_2<HashMap<String, List<String>>>() {
        };
        new g_2<Long>() {
        };
    }

    public FirebaseHelper() {
    }

    public FirebaseHelper(EventTracker searchTracker, TweaksOverrideStore overrideStore, SharedPreferences preferences) {
        this.settingsStore = searchTracker;
        this.overrideStore = overrideStore;
        this.preferences = preferences;
    }

    /**
     * @return a FirebaseHelper object. If it was created in the current session the previous instance is reused,
     * otherwise it is built from scratch.
     */
    @Deprecated
    public synchronized static FirebaseHelper getInstance() {
        // Collaborators come from the service locator on the first call, and later calls return
        // the same instance. synchronized keeps two threads from building two instances.
        if (instance == null) {
            EventTracker tracker = ((SearchTrackerProvider) EntryPoints.get(CoreApplication.instance, SearchTrackerProvider.class)).getEventTracker();
            TweaksOverrideStore settings = ((ProviderSource) EntryPoints.get(CoreApplication.instance, ProviderSource.class)).getProvider();
            SharedPreferences preferencesStore = ((AnalyticsTracker) EntryPoints.get(CoreApplication.instance, AnalyticsTracker.class)).getPreferences();
            instance = new FirebaseHelper(tracker,  settings, preferencesStore);
        }

        return instance;
    }

    /**
     * Starts to fetch remote config. A trace measures the fetch.
     */
    public synchronized void fetchRemoteConfig() {
        final Trace trace = FirebasePerformance.startTrace("fetch_firebase_remote_config");
        // In seconds: a fetched config counts as fresh for one hour.
        final long mCacheExpiration = 3600;

        com.google.firebase.remoteconfig.internal.a_2 remoteConfig = qc.a_2.c().fetchHandler;

        l_2 fetchTask = remoteConfig.e.b().continueWithTask(remoteConfig.c, new ConfigFetchTask(remoteConfig, mCacheExpiration)).onSuccessTask(com.facebook.appevents.f_2.L1);
        // TraceStopListener stops the trace when the fetch completes.
        if (fetchTask != null) {
            fetchTask.addOnCompleteListener(new TraceStopListener(this, trace));
        }
    }

    /**
     * Every call is tracked as a screen named after the path. The path must be non-null and pass
     * root-path validation.
     */
    public c_2 getDatabaseReference(String path) {
        CoreApplication.instance.trackScreen("DatabaseReference: " + path);
        e_2 database = this.database;
        // The repo is created lazily on first use
        synchronized (database) {
            if (database.repo == null) {
                // The repo can only be built with repo info present.
                Objects.requireNonNull(database.repoInfo);
                database.repo = RepoRegistry.createRepo(database.appConfig, database.repoInfo, database);
            }
        }
        Objects.requireNonNull(path, "Can't pass null for argument 'pathString' in FirebaseDatabase.getReference()");
        PathValidator.validateRootPath(path);
        DataPath dataPath = new DataPath(path);
        return new c_2(database.repo, dataPath);
    }

    /**
     * Get a remote config long value. This will retrieve a Long from:
     * <ol>
     *     <li>TweaksOverrideStore</li>
     *     <li>LastFetchedValue</li>
     *     <li>A Default value local to the app.</li>
     * </ol>
     * An override that is not a number is removed.
     *
     * @param key The remote config key.
     * @return The keys long value, or 0 if none is found.
     */
    public long getLongConfig(String key) {
        // An override wins. A non-numeric override is deleted from the stored overrides so it is
        // not parsed again, and lookup falls through to remote values.
        String value = this.overrideStore.getOverride(key);
        if (value != null) {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                TweaksOverrideStore context = this.overrideStore;
                Map map = context.getOverrides();
                map.remove(key);
                context.saveOverrides(map);
            }
        }
        ConfigValueReader remoteConfigCache = qc.a_2.c().valueReader;
        // Activated (last fetched) values come first. A missing or non-long key throws
        // JSONException, which leaves the value null and falls through to defaults.
        RemoteConfigEntry fetchedEntry = ConfigValueReader.getContainer(remoteConfigCache.activatedCache);
        Long fetchConfigValue = null;
        if (fetchedEntry != null) {
            try {
                fetchConfigValue = fetchedEntry.values.getLong(key);
            } catch (JSONException ex) {
            }
        }
        Long fetchConfig = fetchConfigValue;
        if (fetchConfig != null) {
            // Listeners are notified only when an activated value is used, never for defaults.
            remoteConfigCache.notifyListeners(key, ConfigValueReader.getContainer(remoteConfigCache.activatedCache));
            return fetchConfig;
        } else {
            RemoteConfigEntry defaultEntry = ConfigValueReader.getContainer(remoteConfigCache.defaultsCache);
            Long defaultConfigValue = null;
            if (defaultEntry != null) {
                try {
                    defaultConfigValue = defaultEntry.values.getLong(key);
                } catch (JSONException ex) {
                }
            }
            Long defaultConfig = defaultConfigValue;
            if (defaultConfig != null) {
                return defaultConfig;
            } else {
                ConfigValueReader.logMissingValue(key, "Long");
                // A caller cannot tell this fallback apart from a real value of 0.
                return 0;
            }
        }
    }

    /** The keys that remote config holds, activated or default; null while it holds none. */
    public Set<String> getRemoteKeys() {
        Set<String> keys = new TreeSet<>();
        for (ConfigCache cache : new ConfigCache[]{qc.a_2.c().activatedCache, qc.a_2.c().defaultsCache}) {
            RemoteConfigEntry entry = cache.current();
            if (entry != null) {
                entry.values.keys().forEachRemaining(keys::add);
            }
        }
        return keys.isEmpty() ? null : keys;
    }

    /**
     * Get a remote config String value. This will retrieve a String from:
     * <ol>
     *     <li>LastFetchedValue</li>
     *     <li>A Default value local to the app.</li>
     * </ol>
     *
     * @param key The remote config key.
     * @return The keys String value, or an empty string if none is found.
     */
    public String getStringConfig(String key) {
        // Overrides are not consulted here; getConfigValue adds them.
        ConfigValueReader remoteConfigCache = qc.a_2.c().valueReader;
        String fetchConfig = ConfigValueReader.getString(remoteConfigCache.activatedCache, key);
        if (fetchConfig != null) {
            remoteConfigCache.notifyListeners(key, ConfigValueReader.getContainer(remoteConfigCache.activatedCache));
            return fetchConfig;
        } else {
            fetchConfig = ConfigValueReader.getString(remoteConfigCache.defaultsCache, key);
            if (fetchConfig != null) {
                return fetchConfig;
            } else {
                ConfigValueReader.logMissingValue(key, "String");
                return "";
            }
        }

    }

    /**
     * The value is first checked whether it is set as an override value and if it is not, the remote config
     * string value is retrieved.
     *
     * @param key The remote config key.
     * @return The override value if set, else the remote config value.
     */
    public String getConfigValue(String key) {
        TweaksOverrideStore settings = this.overrideStore;
        String value = null;
        // The override store may be null here, but getLongConfig reads it without a check.
        if (settings != null) {
            value = settings.getOverride(key);
            if (value != null)
                return value;
        }
        return this.getStringConfig(key);
    }

    /**
     * Logs the error and returns null on any parse failure, so a null result can mean either a
     * failure or a null value.
     */
    public <T> T parseObject(h_2 response, Class<T> clazz) {
        try {
            return JsonMapper.toObject(((JsonNode) response.node).data.getValue(), clazz);
        } catch (Exception e) {
            LogUtil.logError("Exception: ", e, "z0");
            CoreApplication.instance.logException(e);
        }
        return null;
    }

    /**
     * Same contract as parseObject: any exception is logged and turned into null.
     */
    public <T> T parseType(h_2 response, g_2<T> type) {
        try {
            return (T) response.getValue(type);
        } catch (Exception ex) {
            LogUtil.logError("Exception: ", ex, "z0");
            CoreApplication.instance.logException(ex);
        }
        return null;
    }

    public void logEvent(String eventName, Bundle params) {
        // The event is dropped when analytics is not set.
        if (this.analytics != null)
            this.analytics.a.zzx(eventName, params);

    }

}
