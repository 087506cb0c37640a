// Stand-in for Firebase Performance's memory gauge collector: readings of the heap in use, kept locally.
package metrics;

import com.google.firebase.perf.util.Timer;

import java.util.concurrent.ConcurrentLinkedQueue;

import logging.PerfLogger;
import samples.MemoryReading;

public final class MemoryUsageCollector {
    public static final PerfLogger logger = new PerfLogger("FirebasePerformance");
    public final ConcurrentLinkedQueue<MemoryReading> readings = new ConcurrentLinkedQueue<>();

    /** @return the heap in use, stamped with the timer's start. */
    public MemoryReading collectReading(Timer timer) {
        Runtime runtime = Runtime.getRuntime();
        return new MemoryReading(timer.startMillis, runtime.totalMemory() - runtime.freeMemory());
    }
}
