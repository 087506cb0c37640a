/*
 * Requests deal prices for the visible rows once the user stops scrolling. On idle, it reads the
 * first and last visible positions from a LinearLayoutManager and passes them to
 * BaseBinder.loadDeals.
 */
package app.market;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

public final class MarketScrollListener extends RecyclerView.OnScrollListener {

    public final BaseBinder binder;
    public final LongSparseArray callback;

    public MarketScrollListener(BaseBinder binder) {
        super();
        this.binder = binder;
        // The map is always null, so loadDeals judges deals from each vintage's own market price.
        this.callback = null;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (recyclerView.getAdapter() != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    final LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int first = manager.findFirstVisibleItemPosition();
                    int last = manager.findLastVisibleItemPosition();
                    binder.loadDeals(first, last, callback);
                }
            } catch (Exception e) {
                // Any exception from loadDeals is logged rather than thrown out of the scroll
                // callback.
                CoreApplication.instance.logException(e);
            }
        }
    }

}
