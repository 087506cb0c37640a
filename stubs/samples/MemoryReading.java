// Stand-in for Firebase Performance's memory gauge reading: the heap in use at a moment.
package samples;

public final class MemoryReading {
    public final long timestampMillis;
    public final long usedBytes;

    public MemoryReading(long timestampMillis, long usedBytes) {
        this.timestampMillis = timestampMillis;
        this.usedBytes = usedBytes;
    }
}
