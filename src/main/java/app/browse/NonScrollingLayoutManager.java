/*
 * Smooth scroller whose vertical snap preference of -1, LinearSmoothScroller.SNAP_TO_START, lines
 * the target view's top up with the list's top.
 */
package app.browse;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class NonScrollingLayoutManager extends LinearSmoothScroller {

    public NonScrollingLayoutManager(Context context) {
        super(context);
    }

    @Override
    public final int getVerticalSnapPreference() {
        return -1;
    }
}
