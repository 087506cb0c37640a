package app.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A multi map over the given map: kind 3 keeps each key's values as a set (a value once), any
 * other kind as a list in the order they were put.
 */
public final class MultiMapImpl<K, V> implements MultiMap<K, V> {
    public final Map<K, Collection<V>> map;
    public final int kind;

    public MultiMapImpl(Map<K, Collection<V>> map, int kind) {
        this.map = map;
        this.kind = kind;
    }

    @Override
    public void put(K key, V value) {
        map.computeIfAbsent(key, k -> kind == 3 ? new LinkedHashSet<>() : new ArrayList<>()).add(value);
    }

    public Collection<V> get(K key) {
        return map.get(key);
    }

    @Override
    public Set<Map.Entry<K, Collection<V>>> entrySet() {
        return map.entrySet();
    }
}
