// Stand-in for androidx.metrics:metrics-performance's FrameData (not served here): one drawn frame's start, duration and jank.
package androidx.metrics.performance;

public class FrameData {
    public final long frameStartNanos;
    public final long frameDurationNanos;
    public final boolean isJank;

    public FrameData(long frameStartNanos, long frameDurationNanos, boolean isJank) {
        this.frameStartNanos = frameStartNanos;
        this.frameDurationNanos = frameDurationNanos;
        this.isJank = isJank;
    }

    public FrameData copy() {
        return new FrameData(frameStartNanos, frameDurationNanos, isJank);
    }
}
