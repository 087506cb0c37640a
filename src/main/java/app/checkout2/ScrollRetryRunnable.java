/*
 * Captures every argument of IxdaTixHelper.setAnimatedMarkerPosition so the call can be posted and
 * repeated later. The attempt count goes up by one on each run.
 */
package app.checkout2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ScrollRetryRunnable implements Runnable {

    public final List items;
    public final int position;
    public final AtomicInteger counter;
    public final RecyclerView recyclerView;
    public final View firstView;
    public final View secondView;
    /**
     * Attempt number of the call that created this runnable. run passes attempt + 1, so a runnable
     * built with 2 makes the call with 3.
     */
    public final int attempt;

    public ScrollRetryRunnable(List items, int position, AtomicInteger counter, RecyclerView recyclerView, View firstView, View secondView, int attempt) {
        this.items = items;
        this.position = position;
        this.counter = counter;
        this.recyclerView = recyclerView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.attempt = attempt;
    }

    @Override
    public final void run() {
        IxdaTixHelper.setAnimatedMarkerPosition(this.items, this.position, this.counter, this.recyclerView, this.firstView, this.secondView, this.attempt + 1);
    }
}
