/*
 * Listens to a RecyclerView and, when scrolling comes to rest, passes the visible position range,
 * this listener's list and the given adapter to owner.prefetchPriceAvailability. It only acts when
 * the view has an adapter and a LinearLayoutManager. Any exception is logged rather than thrown,
 * so a failed prefetch cannot crash the scroll.
 */
package app.market;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

import java.util.List;

public final class VintageScrollListener extends RecyclerView.OnScrollListener {
    public final List vintages;
    public final BaseBandAdapter owner;
    public final RecyclerView.Adapter adapter;
    /**
     * Always null. In prefetchPriceAvailability, a null cache sends each vintage to the branch
     * that reads its own price availability.
     */
    public final LongSparseArray priceListener;

    public VintageScrollListener(BaseBandAdapter owner, RecyclerView.Adapter adapter, List vintages) {
        this.owner = owner;
        this.adapter = adapter;
        this.vintages = vintages;
        priceListener = null;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Work is done only once scrolling reaches the idle state, not on every scroll frame.
        if(recyclerView.getAdapter() != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if(layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
                    int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                    // Both visible positions come from the layout manager and are passed through
                    // without any checks.
                    owner.prefetchPriceAvailability(firstVisible, lastVisible, adapter, vintages, priceListener);
                }
            }
            catch(Exception e) {
                // Failures are reported through the application's exception logger and then
                // dropped.
                CoreApplication.instance.logException(e);
            }
        }
    }
}
