package app.misc;

import com.google.firebase.perf.metrics.Trace;

// Stops the Split SDK ready trace once the client reports it is ready
public final class SplitReadyCallback extends js.c_2 {

    public final Trace trace;

    @Override
    public final void a() {
        ExperimentAnalytics instance = ExperimentAnalytics.instance;
        System.currentTimeMillis();
        // Ends the "split_sdk_ready" trace begun in startClient, so it spans the time until the
        // client is ready.
        trace.stop();
    }

    public SplitReadyCallback(final long startTime, Trace trace) {
        super();
        this.trace = trace;
    }
}
