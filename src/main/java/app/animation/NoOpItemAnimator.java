/*
 * Makes a RecyclerView item animator that animates nothing: changes and moves are reported
 * finished at once, isRunning always answers false, and the pending-run and end hooks do nothing.
 */
package app.animation;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 * Item animator that runs no animations and finishes changes and moves immediately.
 */
public abstract class NoOpItemAnimator extends SimpleItemAnimator {

    @Override public final void runPendingAnimations() {}


    @Override public final void endAnimations() {}
    @Override public final boolean isRunning() { return false; }
    @Override public final void endAnimation(RecyclerView.ViewHolder item) {}
    @Override public final boolean animateChange(RecyclerView.ViewHolder oldItem, RecyclerView.ViewHolder newItem, int fromX, int fromY, int toX, int toY) {
        // When the same holder serves as both old and new item, only the new-item finish is sent,
        // so that holder is not reported twice.
        if (oldItem != newItem) dispatchChangeFinished(oldItem, true);
        dispatchChangeFinished(newItem, false);
        return false;
    }
    @Override public final boolean animateMove(RecyclerView.ViewHolder item, int fromX, int fromY, int toX, int toY) {
        dispatchMoveFinished(item);
        return false;
    }
}
