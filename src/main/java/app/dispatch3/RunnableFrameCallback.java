/*
 * Wraps a Runnable as a Choreographer frame callback, so it runs at frame time; the frame
 * timestamp is ignored.
 */
package app.dispatch3;

import android.view.Choreographer;

public final class RunnableFrameCallback implements Choreographer.FrameCallback {
    public final Runnable runnable;

    public RunnableFrameCallback(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        runnable.run();
    }
}
