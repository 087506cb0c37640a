// Stands in for androidx.collection's obfuscated LongSparseArray, handing on to androidx.collection.LongSparseArray.
package q;

public class d_2<E> extends androidx.collection.LongSparseArray<E> {
    public d_2() {
        super();
    }

    public d_2(int initialCapacity) {
        super(initialCapacity);
    }

    /** containsKey */
    public boolean c(long key) {
        return containsKey(key);
    }

    /** get with a default */
    public E f(long key, E valueIfKeyNotFound) {
        return get(key, valueIfKeyNotFound);
    }

    /** isEmpty */
    public boolean g() {
        return isEmpty();
    }

    /** put */
    public void j(long key, E value) {
        put(key, value);
    }

    /** putAll */
    public void k(androidx.collection.LongSparseArray<? extends E> other) {
        putAll(other);
    }
}
