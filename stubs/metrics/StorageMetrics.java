// Stand-in for datatransport's storage metrics (the served transport-runtime 2.2.6 and 3.0.0 have none; the versions that do, 3.1 on, such as the app's 3.1.5, are not served).
package metrics;

public final class StorageMetrics {
    public final long currentCacheSizeBytes;
    public final long maxCacheSizeBytes;

    public StorageMetrics(long currentCacheSizeBytes, long maxCacheSizeBytes) {
        this.currentCacheSizeBytes = currentCacheSizeBytes;
        this.maxCacheSizeBytes = maxCacheSizeBytes;
    }
}
