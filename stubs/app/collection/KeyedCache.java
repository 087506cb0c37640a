// Stands in for androidx.collection's LongSparseArray under the name the app uses, handing on to it.
package app.collection;

import androidx.collection.LongSparseArray;

public class KeyedCache<V> extends LongSparseArray<V> {

    public boolean contains(long key) {
        return containsKey(key);
    }
}
