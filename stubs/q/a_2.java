// Stands in for androidx.collection's obfuscated ArrayMap, handing on to androidx.collection.ArrayMap.
package q;

public class a_2<K, V> extends androidx.collection.ArrayMap<K, V> {
}
