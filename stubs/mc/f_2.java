// Stand-in for Firebase Performance's screen trace recorder: ends screen traces and keeps them locally.
package mc;

import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.List;

import logging.PerfLogger;

public final class f_2 {
    public static final PerfLogger U1 = new PerfLogger("FirebasePerformance");
    public final List<Trace> finished = new ArrayList<>();

    /** Stops the screen's trace and keeps it. */
    public synchronized void e(String screen, Trace trace) {
        trace.stop();
        trace.putAttribute("screen", screen);
        finished.add(trace);
    }
}
