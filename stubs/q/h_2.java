// Stands in for androidx.collection's obfuscated SparseArrayCompat, handing on to androidx.collection.SparseArrayCompat.
package q;

public class h_2<E> extends androidx.collection.SparseArrayCompat<E> {
    public h_2() {
        super();
    }

    public h_2(int initialCapacity) {
        super(initialCapacity);
    }

    /** get with a default */
    public E g(int key, E valueIfKeyNotFound) {
        return get(key, valueIfKeyNotFound);
    }

    /** keyAt */
    public int i(int index) {
        return keyAt(index);
    }

    /** put */
    public void j(int key, E value) {
        put(key, value);
    }

    /** remove */
    public void k(int key) {
        remove(key);
    }

    /** size */
    public int l() {
        return size();
    }

    /** valueAt */
    public E m(int index) {
        return valueAt(index);
    }
}
