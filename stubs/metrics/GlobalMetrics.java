// Stand-in for datatransport's global metrics (the served transport-runtime 2.2.6 and 3.0.0 have none; the versions that do, 3.1 on, such as the app's 3.1.5, are not served).
package metrics;

public final class GlobalMetrics {
    public final StorageMetrics storageMetrics;

    public GlobalMetrics(StorageMetrics storageMetrics) {
        this.storageMetrics = storageMetrics;
    }
}
