/*
 * Keeps a put time per key next to the LRU entries: get drops and misses any key whose time is
 * missing or too old, and put prunes times whose entries the LRU evicted.
 */
package app.cache;

import cache.LruCache;

import java.util.HashMap;
import java.util.Map;

/**
 * An LruCache whose entries are forgotten once they are older than maxAgeMillis.
 */
public class ExpiringCache<K, V> extends LruCache<K, V> {
    public final long maxAgeMillis;
    public final Map<K, Long> storedAt = new HashMap<>();

    public ExpiringCache(int maxSize, long maxAgeMillis) {
        super(maxSize);
        this.maxAgeMillis = maxAgeMillis;
    }

    @Override
    public synchronized V get(K key) {
        Long time = storedAt.get(key);
        // With maxAgeMillis 60000 and a put at t=0, a get at t=60000 still hits, but one at
        // t=60001 removes the key and returns null.
        if (time == null || System.currentTimeMillis() - time > maxAgeMillis) {
            entries.remove(key);
            storedAt.remove(key);
            return null;
        }
        return super.get(key);
    }

    @Override
    public synchronized void put(K key, V value) {
        storedAt.put(key, System.currentTimeMillis());
        super.put(key, value);
        // super.put may evict the least recent entry, so its put time is dropped here to keep both
        // maps holding the same keys.
        storedAt.keySet().retainAll(entries.keySet());
    }
}
