// Stands in for the support library's LruCache, which the job queue library (built against it) extends: the platform's own.
package android.support.v4.util;

public class LruCache<K, V> extends android.util.LruCache<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
