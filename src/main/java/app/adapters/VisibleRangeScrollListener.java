/*
 * Scroll listener that runs when a RecyclerView stops scrolling. It then asks the explore results
 * adapter to load price availability for the range of rows on screen. Only linear layout managers
 * are handled. Any exception raised here is logged and swallowed, so scrolling goes on.
 */
package app.adapters;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

public final class VisibleRangeScrollListener extends RecyclerView.OnScrollListener {
    public final ExploreResultsAdapter adapter;

    public VisibleRangeScrollListener(ExploreResultsAdapter exploreResultsAdapter) {
        this.adapter = exploreResultsAdapter;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // Only reload once scrolling has come to rest (state 0 is idle)
        if (recyclerView.getAdapter() != null && i == 0) {
            try {
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // The first and last visible positions are RecyclerView.NO_POSITION (-1) when
                    // nothing is visible, and they are passed on unchanged.
                    i = linearLayoutManager.findFirstVisibleItemPosition();
                    this.adapter.loadPriceAvailability(i, linearLayoutManager.findLastVisibleItemPosition());
                }
            } catch (Exception e) {
                CoreApplication.instance.logException(e);
            }
        }
    }
}
