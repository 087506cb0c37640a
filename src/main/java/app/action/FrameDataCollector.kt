/*
 * Turns per-frame FrameMetrics readings into FrameData records. FrameTimingMetrics supplies the
 * primary metric, and this class supplies DEADLINE as the secondary one. buildFrameData adds the
 * stage durations into running totals, records the frame end in lastFrameEnd, and attaches the
 * StateInfo entries the tracker finds overlapping that frame.
 */
package app.action

import android.view.FrameMetrics
import android.view.View
import android.view.Window

class FrameDataCollector(
  jankStats: JankStats,
  view: View?,
  window: Window
) : FrameTimingMetrics(jankStats, view, window) {

  /**
   * DEADLINE is read as the secondary metric, while the final primary metric stays fixed by
   * FrameTimingMetrics.
   */
  override fun readSecondaryMetric(metrics: FrameMetrics): Long {
    return metrics.getMetric(FrameMetrics.DEADLINE)
  }

  override fun buildFrameData(
    frameStartNanos: Long,
    primaryMetric: Long,
    metrics: FrameMetrics
  ): FrameData {
    // Each value below adds one more stage to the previous total. For example, stages of 1, 2, 3
    // and 4 give 1, 3, 6 and 10. DRAW 5 and SYNC 1 then make syncUploadMs 16.
    val inputMs = metrics.getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION)
    val animationMs = metrics.getMetric(FrameMetrics.INPUT_HANDLING_DURATION) + inputMs
    val layoutMeasureMs = metrics.getMetric(FrameMetrics.ANIMATION_DURATION) + animationMs
    val drawMs = metrics.getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION) + layoutMeasureMs
    val syncUploadMs = metrics.getMetric(FrameMetrics.DRAW_DURATION) +
      drawMs +
      metrics.getMetric(FrameMetrics.SYNC_DURATION)
    // The end is the start plus the cumulative total, so the tracker query below covers exactly
    // this frame's span.
    lastFrameEnd = frameStartNanos + syncUploadMs
    val renderThreadTime = metrics.getMetric(FrameMetrics.COMMAND_ISSUE_DURATION) +
      syncUploadMs +
      metrics.getMetric(FrameMetrics.SWAP_BUFFERS_DURATION)
    // The difference can be negative when DEADLINE exceeds TOTAL_DURATION.
    val gpuTime = metrics.getMetric(FrameMetrics.TOTAL_DURATION) -
      metrics.getMetric(FrameMetrics.DEADLINE)
    // With no tracker set, the frame carries an empty state list.
    val states =
      stateHolder.tracker?.getFrames(frameStartNanos, lastFrameEnd)
        ?: emptyList()
    // The flag is true only when the cumulative total strictly exceeds primaryMetric.
    return ExtendedFrameData(
      frameStartNanos,
      syncUploadMs,
      renderThreadTime,
      gpuTime,
      syncUploadMs > primaryMetric,
      states
    )
  }
}
