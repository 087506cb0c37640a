/*
 * Keeps set elements as keys of a ConcurrentHashMap, each mapped to 1, so membership, adding and
 * removing become single map calls. ConcurrentHashMap rejects null keys, so adding or looking up
 * null throws.
 */
package app.util2;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A trivial concurrent set backed by a {@link ConcurrentHashMap}.
 */
public final class ConcurrentSet<E> implements Set<E> {

    final public ConcurrentHashMap map;

    public ConcurrentSet() {
        map = new ConcurrentHashMap();
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        // Elements are gathered into a plain map and handed to the concurrent map in one putAll;
        // the result is true even when nothing new was added.
        HashMap<E, Integer> kvsWannabe = new HashMap<>();
        for (E next : c) {
            kvsWannabe.put(next, 1);
        }
        map.putAll(kvsWannabe);
        return true;
    }

    @Override
    public boolean add(E element) {
        // Returns false when the element was already present.
        return map.put(element, 1) == null;
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public boolean contains(Object element) {
        // Every stored value is 1, so a non-null get means the element is present.
        return map.get(element) != null;
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return map.keySet().containsAll(collection);
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public Iterator<E> iterator() {
        // The key-set iterator is weakly consistent: it tolerates concurrent changes, and its
        // remove takes the element out of the map.
        return map.keySet().iterator();
    }

    @Override
    public boolean remove(Object o) {
        return map.remove(o) != null;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        // Removing through the key-set view deletes the matching map entries.
        return map.keySet().removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        return false;
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public Object[] toArray() {
        return new Object[0];
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return null;
    }

}
