// Stand-in for androidx.metrics:metrics-performance's JankStats (not served here): hands each frame that the window draws to a listener.
package androidx.metrics.performance;

import android.os.Handler;
import android.os.Looper;
import android.view.FrameMetrics;
import android.view.Window;

import java.util.concurrent.Executor;

public class JankStats {

    /** A frame is jank when it takes longer than this many 60 Hz frame times. */
    private static final float JANK_HEURISTIC_MULTIPLIER = 2f;
    /**
     * The jank threshold uses a fixed 60 Hz frame time; the library instead takes the expected
     * frame time from the display's refresh rate.
     */
    private static final long FRAME_NANOS = 1_000_000_000L / 60;

    public interface OnFrameListener {
        void onFrame(FrameData frameData);
    }

    private final Window window;
    private final Executor executor;
    public final OnFrameListener listener;
    private boolean trackingEnabled;

    private final Window.OnFrameMetricsAvailableListener metricsListener = (w, metrics, dropCount) -> onFrameMetrics(metrics);

    public JankStats(Window window, Executor executor, OnFrameListener listener) {
        this.window = window;
        this.executor = executor;
        this.listener = listener;
    }

    private void onFrameMetrics(FrameMetrics metrics) {
        long duration = metrics.getMetric(FrameMetrics.TOTAL_DURATION);
        FrameData frameData = new FrameData(metrics.getMetric(FrameMetrics.INTENDED_VSYNC_TIMESTAMP), duration,
                duration > FRAME_NANOS * JANK_HEURISTIC_MULTIPLIER);
        executor.execute(() -> listener.onFrame(frameData));
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public void setTrackingEnabled(boolean enabled) {
        if (enabled == trackingEnabled) {
            return;
        }
        trackingEnabled = enabled;
        if (enabled) {
            window.addOnFrameMetricsAvailableListener(metricsListener, new Handler(Looper.getMainLooper()));
        } else {
            window.removeOnFrameMetricsAvailableListener(metricsListener);
        }
    }
}
