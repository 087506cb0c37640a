// Stand-in for androidx.metrics:metrics-performance's frame report (not served here): hands one drawn frame to each of the observer's delegates.
package app.action;

public class FrameReport {
    private final FrameObserver observer;
    private final long frameStartNanos;
    private final long reportNanos;
    private final long expectedDurationNanos;

    public FrameReport(FrameObserver observer, long frameStartNanos, long reportNanos, long expectedDurationNanos) {
        this.observer = observer;
        this.frameStartNanos = frameStartNanos;
        this.reportNanos = reportNanos;
        this.expectedDurationNanos = expectedDurationNanos;
    }

    /** Each delegate hears the frame's start, how long it took and how long a frame should take. */
    public void invoke() {
        for (FrameDataListener delegate : observer.delegates) {
            delegate.onFrame(frameStartNanos, reportNanos - frameStartNanos, expectedDurationNanos);
        }
    }
}
