/*
 * A pull-to-refresh container whose two extra methods only read and set the SwipeRefreshLayout
 * spinner's refreshing state.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh container; its refresh state is the spinner's.
 */
public class SoltatorSwipeRefreshLayout extends SwipeRefreshLayout {

    public SoltatorSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SoltatorSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isInRefreshState() {
        return isRefreshing();
    }

    /**
     * As with setRefreshing, turning this on shows the spinner without calling the refresh
     * listener.
     */
    public void setInRefreshState(boolean refreshing) {
        setRefreshing(refreshing);
    }
}
