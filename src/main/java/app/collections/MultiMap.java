package app.collections;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A map that keeps every value put under a key.
 */
public interface MultiMap<K, V> {
    void put(K key, V value);

    Set<Map.Entry<K, Collection<V>>> entrySet();
}
