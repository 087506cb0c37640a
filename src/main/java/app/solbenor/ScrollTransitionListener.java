/*
 * Animates layout changes in a container when a RecyclerView comes to rest, by requesting a fresh
 * layout of the list and starting a delayed transition on the container.
 */
package app.solbenor;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

public final class ScrollTransitionListener extends RecyclerView.OnScrollListener {
    public final ViewGroup container;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            // Only the idle state acts; the dragging and settling states fall through without
            // effect.
            case RecyclerView.SCROLL_STATE_IDLE:
                recyclerView.requestLayout();
                // Passing null as the transition makes the transition library use its default
                // transition.
                TransitionManager.beginDelayedTransition(container, null);
                break;
        }
    }

    public ScrollTransitionListener(ViewGroup container) {
        this.container = container;
    }
}
