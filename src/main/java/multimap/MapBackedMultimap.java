package multimap;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A multimap kept in a map of collections: each key holds the values put under it, in the
 * collection that the subclass creates.
 */
public abstract class MapBackedMultimap<K, V> {
    public final Map<K, Collection<V>> a;

    public MapBackedMultimap(Map<K, ? extends Collection<V>> map) {
        this.a = (Map<K, Collection<V>>) map;
    }

    public abstract Collection<V> createCollection();

    /** Adds value under key (put). */
    public synchronized boolean c(K key, V value) {
        Collection<V> values = a.get(key);
        if (values == null) {
            values = createCollection();
            a.put(key, values);
        }
        return values.add(value);
    }

    public synchronized Set<K> keySet() {
        return a.keySet();
    }
}
