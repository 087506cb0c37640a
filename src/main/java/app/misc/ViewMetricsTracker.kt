package app.misc

import android.view.View
import android.view.Window
import androidx.metrics.performance.R
import app.action.FrameStateTracker
import app.action.StateInfo
import java.util.concurrent.Executors

internal class ViewMetricsTracker(
    view: View,
    window: Window,
    @JvmField val activityName: String
) {
    val metricsHolder: FrameStateTracker.TrackerHolder = run {
        // Get the top-most view from our hierarchy.
        var topLevelView = view
        var parent = topLevelView.parent
        // Stops at the first parent that isn't a View, leaving the root of the hierarchy.
        while (parent is View) {
            topLevelView = parent
            parent = topLevelView.parent
        }

        // The holder is shared through a tag on the top-most view
        var holder = topLevelView.getTag(R.id.metricsStateHolder)
        // Created only once per hierarchy, so every tracker under the same top-level view shares
        // this holder.
        if (holder == null) {
            holder = FrameStateTracker.TrackerHolder()
            topLevelView.setTag(R.id.metricsStateHolder, holder)
        }
        holder as FrameStateTracker.TrackerHolder
        // The state that the screen records its intervals in
        if (holder.tracker == null) {
            holder.tracker = FrameStateTracker()
        }
        holder
    }

    // The screen's state last recorded, reported with each jank batch.
    @JvmField var state = StateInfo("")

    val frameTracker = FrameMetricsCollector(
        window,
        Executors.newCachedThreadPool(),
        object : FrameMetricsCollector.FrameListener {}
    )

    init {
        // Start collecting frame data
        frameTracker.frameTracker.isTrackingEnabled = true
    }
}
