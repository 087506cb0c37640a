/*
 * Marks when an AbsListView is scrolled to its last item, and clears the mark when scrolling goes
 * idle while the device is online.
 */
package app.profile;

import android.widget.AbsListView;

import network.NetworkUtils;

public final class ScrollEndListener implements AbsListView.OnScrollListener {
    public boolean scrolledToEnd;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!NetworkUtils.isOnline()) {
            return;
        }

        // State 0 is the idle state. While offline the method returns first, so the end mark stays
        // set.
        if (scrolledToEnd && scrollState == 0) {
            scrolledToEnd = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // First 10 plus 5 visible against 15 total marks the end; an empty list (0 + 0 >= 0) also
        // counts as at the end.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            scrolledToEnd = true;
        }
    }
}
