// Stand-in for Firebase Performance's CPU gauge reading: the process's CPU time at a moment.
package samples;

public final class CpuReading {
    public final long timestampMillis;
    public final long cpuTimeMillis;

    public CpuReading(long timestampMillis, long cpuTimeMillis) {
        this.timestampMillis = timestampMillis;
        this.cpuTimeMillis = cpuTimeMillis;
    }
}
