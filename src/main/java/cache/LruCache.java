/*
 * A map capped at maxSize entries that evicts the least recently used one first, with every method
 * locking the cache.
 */
package cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache holding at most maxSize entries, dropping the least recently used one first.
 */
public class LruCache<K, V> {
    public final int maxSize;
    public final LinkedHashMap<K, V> entries;

    public LruCache(final int maxSize) {
        this.maxSize = maxSize;
        // The third argument, true, puts the map in access order, so each read moves its key to
        // the end; with maxSize 2, put a, put b, get a, then put c evicts b.
        this.entries = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    public synchronized V get(K key) {
        return entries.get(key);
    }

    public synchronized boolean containsKey(K key) {
        return entries.containsKey(key);
    }

    public synchronized void put(K key, V value) {
        entries.put(key, value);
    }
}
