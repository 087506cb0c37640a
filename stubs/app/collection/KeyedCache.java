// Stands in for androidx.collection's LongSparseArray under the name the app uses: the obfuscated stand-in q.d_2 under its other name.
package app.collection;

public class KeyedCache<V> extends q.d_2<V> {

    public boolean contains(long key) {
        return containsKey(key);
    }
}
