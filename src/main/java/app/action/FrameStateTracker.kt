/*
 * Keeps timed StateInfo entries in two lists, completed and active, and answers which states
 * overlap a time window. getFrames locks activeFrames, then scans completedFrames and activeFrames
 * in that order. While scanning, it prunes frames that ended before the window and stamps
 * still-open active frames with the current time. removeCompleted later drops the active frames
 * that have been stamped. The fields framesToReport and removeIndices are scratch lists shared
 * across calls and emptied at the end of each collectFrames.
 */
package app.action

class FrameStateTracker {
  val removeIndices = ArrayList<Int>()
  val framesToReport = ArrayList<TrackedFrame>()
  var completedFrames = ArrayList<TrackedFrame>()
  var activeFrames = ArrayList<TrackedFrame>()

  /**
   * endNanos of -1 marks a state that is still open.
   */
  class TrackedFrame(
    var startNanos: Long,
    var stateInfo: StateInfo,
  ) {
    var endNanos = -1L
  }

  /**
   * Scans from the end so removeAt does not shift indices still to be visited. Frames that start
   * at or after endNanos are kept but not reported.
   */
  fun collectFrames(
    startNanos: Long,
    endNanos: Long,
    result: MutableList<StateInfo>,
    frames: MutableList<TrackedFrame>,
  ) {
    var i = frames.size - 1
    while (i >= 0) {
      val frame = frames[i]
      // Only frames with a positive end before the window start are dropped, so open frames (-1)
      // are never pruned here.
      if (frame.endNanos in 1..<startNanos) {
        frames.removeAt(i)
      } else if (frame.startNanos < endNanos) {
        framesToReport.add(frame)
        // Open active frames get their end stamped here, so the next removeCompleted removes them.
        if (frames == activeFrames && frame.endNanos == -1L) {
          frame.endNanos = System.nanoTime()
        }
      }
      --i
    }
    // StateInfo.name is the same for every instance, so each call reports at most one state: the
    // latest-started one, with ties kept at the lower index.
    if (framesToReport.isNotEmpty()) {
      // For states sharing a name, only the most recently started one is reported
      for (i in framesToReport.indices) {
        if (i !in removeIndices) {
          val current = framesToReport[i]
          for (j in i + 1 until framesToReport.size) {
            val next = framesToReport[j]
            if (current.stateInfo.name == next.stateInfo.name) {
              if (current.startNanos < next.startNanos) {
                removeIndices.add(i)
                break
              } else if (j !in removeIndices) {
                removeIndices.add(j)
              }
            }
          }
        }
      }
      // Indices are removed highest first, so earlier removals do not shift the ones still
      // pending.
      removeIndices.sort()
      for (i in removeIndices.indices.reversed()) {
        framesToReport.removeAt(removeIndices[i])
      }
      result.addAll(framesToReport.map { it.stateInfo })
      framesToReport.clear()
      removeIndices.clear()
    }
  }

  /**
   * Holds the same lock as getFrames, so pruning does not interleave with a query.
   */
  fun removeCompleted() {
    synchronized(activeFrames) {
      for (i in activeFrames.indices.reversed()) {
        if (activeFrames[i].endNanos != -1L) {
          activeFrames.removeAt(i)
        }
      }
    }
  }

  fun getFrames(
    startNanos: Long, endNanos: Long
  ): List<StateInfo> = synchronized(activeFrames) {
    ArrayList<StateInfo>(completedFrames.size + activeFrames.size).also { result ->
      collectFrames(startNanos, endNanos, result, completedFrames)
      collectFrames(startNanos, endNanos, result, activeFrames)
    }
  }

  class TrackerHolder {
    /**
     * Stays null until assigned. Callers must handle the no-tracker case.
     */
    @JvmField var tracker: FrameStateTracker? = null
  }
}
