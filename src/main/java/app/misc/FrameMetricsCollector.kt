/*
 * Gathers per-frame data from a JankStats tracker bound to the given window. Each frame raises
 * frameCount and appends a copy of its data to pendingFrames. In init the listener is built before
 * the tracker, because the tracker takes it at construction.
 */
package app.misc

import android.view.Window
import androidx.metrics.performance.FrameData
import androidx.metrics.performance.JankStats
import java.util.ArrayList
import java.util.concurrent.Executor

class FrameMetricsCollector(
    window: Window,
    @JvmField val executor: Executor,
    @JvmField val listener: FrameListener
) {

    @JvmField var frameCount = 0
    private val reporter: JankStats.OnFrameListener

    // frames received from the frame tracker
    @JvmField var pendingFrames: ArrayList<FrameData> = ArrayList()
    val frameTracker: JankStats

    interface FrameListener

    init {
        reporter = object : JankStats.OnFrameListener {
            override fun onFrame(frameData: FrameData) {
                this@FrameMetricsCollector.onFrame(frameData)
            }
        }
        frameTracker = JankStats(window, executor, reporter)
    }

    private fun onFrame(frameData: FrameData) {
        ++frameCount
        // A copy is stored so later changes to the delivered object cannot alter buffered entries.
        pendingFrames.add(frameData.copy())
    }
}
