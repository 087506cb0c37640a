// Stand-in for datatransport's event store settings (transport-runtime is served, but its EventStoreConfig is package-private, and the app's own copy of the store's code reads these values as fields).
package eventstore;

public final class EventStoreConfig {
    public static final EventStoreConfig DEFAULT = new EventStoreConfig(10 * 1024 * 1024, 200);
    public final long maxStorageSizeInBytes;
    private final int loadBatchSize;

    public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
    }

    public int getLoadBatchSize() {
        return loadBatchSize;
    }
}
