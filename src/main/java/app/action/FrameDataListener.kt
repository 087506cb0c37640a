/*
 * Callback contract receiving each frame's duration, previous start and dropped count.
 */
package app.action

abstract class FrameDataListener {
  abstract fun onFrame(frameDurationNanos: Long, previousFrameStartNanos: Long, droppedFrames: Long)
}
