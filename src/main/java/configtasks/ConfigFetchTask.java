package configtasks;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import configvalues.RemoteConfigEntry;
import n8.c_2;
import n8.l_2;
import n8.o_2;

/**
 * Continues a fetch once the last fetched entry is known: an entry younger than the cache
 * expiration is kept, otherwise a new one is fetched and stored. The stand-in server holds no
 * remote values, so a fetched entry is empty and the defaults keep serving.
 */
public final class ConfigFetchTask implements c_2<RemoteConfigEntry, l_2<RemoteConfigEntry>> {
    public final com.google.firebase.remoteconfig.internal.a_2 fetchHandler;
    public final long cacheExpirationSeconds;

    public ConfigFetchTask(com.google.firebase.remoteconfig.internal.a_2 fetchHandler, long cacheExpirationSeconds) {
        this.fetchHandler = fetchHandler;
        this.cacheExpirationSeconds = cacheExpirationSeconds;
    }

    @Override
    public l_2<RemoteConfigEntry> then(l_2<RemoteConfigEntry> cached) {
        long now = System.currentTimeMillis();
        RemoteConfigEntry entry = cached.s() ? cached.o() : null;
        if (entry != null && now < entry.fetchTime + TimeUnit.SECONDS.toMillis(cacheExpirationSeconds)) {
            return o_2.forResult(entry);
        }
        return fetchHandler.e.put(new RemoteConfigEntry(new JSONObject(), now));
    }
}
