// Stands in for androidx.collection's LongSparseArray under the name the app uses, handing on to it.
package app.collection;

public class KeyedCache<V> extends androidx.collection.LongSparseArray<V> {

    public boolean contains(long key) {
        return containsKey(key);
    }
}
