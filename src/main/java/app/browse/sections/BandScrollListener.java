/*
 * Tracks when a band's horizontal list comes to rest with its last item in view, and posts
 * ScrollEndEvent on the default EventBus when it does. The number of such arrivals is kept in the
 * band's position field. This listener both reads and resets that field, so the band and holder
 * passed in should belong together.
 */
package app.browse.sections;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import events.ScrollEndEvent;

import org.greenrobot.eventbus.EventBus;

public final class BandScrollListener extends RecyclerView.OnScrollListener {
    public final UpsellBand band;
    public final UpsellBand.BandViewHolder recyclerHolder;

    public BandScrollListener(UpsellBand band, UpsellBand.BandViewHolder recyclerHolder) {
        this.band = band;
        this.recyclerHolder = recyclerHolder;
    }


    @Override public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager mRecyclerViewLayoutManager = (LinearLayoutManager) recyclerHolder.recyclerView.getLayoutManager();
            // The end counts as reached only when the last adapter item is visible after scrolling
            // stops; with 6 items, findLastVisibleItemPosition() must return 5. The cast assumes
            // the list uses a LinearLayoutManager.
            if (mRecyclerViewLayoutManager.findLastVisibleItemPosition() != (band.adapter.getItemCount() - 1)) {
                String tag = UpsellBand.logTag;
                // Leaving the end resets the counter, so the next arrival posts
                // ScrollEndEvent(false) again.
                band.position = 0;
            } else if (band.position == 0) {
                // The first arrival at the end posts ScrollEndEvent(false) and the second posts
                // ScrollEndEvent(true). At position 2, later arrivals post nothing until a reset.
                EventBus.getDefault().post(new ScrollEndEvent(false));
                String tag = UpsellBand.logTag;
                band.position = 1;
            } else if (band.position == 1) {
                EventBus.getDefault().post(new ScrollEndEvent(true));
                String tag = UpsellBand.logTag;
                band.position = 2;
            }
        }
    }

}
