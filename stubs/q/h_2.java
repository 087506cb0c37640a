// Stands in for androidx.collection's obfuscated SimpleArrayMap, handing on to androidx.collection.SimpleArrayMap.
package q;

public class h_2<K, V> extends androidx.collection.SimpleArrayMap<K, V> {
}
