// Stand-in for androidx.metrics:metrics-performance's pre-draw frame observer (not served here): the delegates that hear of each drawn frame, and the hierarchy's state holder.
package app.action;

import android.view.Display;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FrameObserver {

    /** Reads how long one frame of the view's display lasts. */
    public static final FrameTiming frameTiming = new FrameTiming();

    public final FrameStateTracker.TrackerHolder state;
    public final List<FrameDataListener> delegates = new ArrayList<>();

    public FrameObserver(FrameStateTracker.TrackerHolder state) {
        this.state = state;
    }

    public static class FrameTiming {
        /** One frame at the display's refresh rate, in nanoseconds; 60 Hz when the view has no display. */
        public long frameDuration(View view) {
            Display display = view.getDisplay();
            float refreshRate = display != null && display.getRefreshRate() > 0f ? display.getRefreshRate() : 60f;
            return (long) (1_000_000_000L / refreshRate);
        }
    }
}
