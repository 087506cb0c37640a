/*
 * Fixes the primary frame metric to INTENDED_VSYNC_TIMESTAMP. Because the override is final,
 * subclasses can only vary the secondary metric.
 */
package app.action

import android.view.FrameMetrics
import android.view.View
import android.view.Window

open class FrameTimingMetrics(jankStats: JankStats, view: View?, window: Window) :
  BaseFrameMetrics(jankStats, view, window) {

  final override fun readPrimaryMetric(frameMetrics: FrameMetrics) =
    frameMetrics.getMetric(FrameMetrics.INTENDED_VSYNC_TIMESTAMP)

}
