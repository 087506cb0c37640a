// Stand-in for Firebase Performance's CPU gauge collector: readings of the process's CPU time, kept locally.
package metrics;

import android.os.Process;

import com.google.firebase.perf.util.Timer;

import java.util.concurrent.ConcurrentLinkedQueue;

import logging.PerfLogger;
import samples.CpuReading;

public final class CpuUsageCollector {
    public static final PerfLogger logger = new PerfLogger("FirebasePerformance");
    public final ConcurrentLinkedQueue<CpuReading> readings = new ConcurrentLinkedQueue<>();

    /** @return the CPU time used so far, stamped with the timer's start. */
    public CpuReading collectReading(Timer timer) {
        return new CpuReading(timer.startMillis, Process.getElapsedCpuTime());
    }
}
