// Stands in for androidx.collection's obfuscated ArraySet, handing on to androidx.collection.ArraySet.
package q;

import androidx.collection.ArraySet;

import java.util.AbstractSet;
import java.util.Iterator;

public class c_2<E> extends AbstractSet<E> {
    private final ArraySet<E> set;

    public c_2(int capacity) {
        this.set = new ArraySet<>(capacity);
    }

    @Override
    public boolean add(E element) {
        return set.add(element);
    }

    @Override
    public Iterator<E> iterator() {
        return set.iterator();
    }

    @Override
    public int size() {
        return set.size();
    }
}
