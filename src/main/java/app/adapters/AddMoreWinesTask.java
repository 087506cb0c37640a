/*
 * Inserts an add-more-from-merchant row into the home feed adapter at a fixed position, then
 * scrolls to it. Before inserting, it removes any row that an earlier run left behind. All of this
 * runs while holding the task's lock.
 */
package app.adapters;

import app.market.bands.MerchantCartBand;
import app.analytics.AnalyticsSource;

public final class AddMoreWinesTask implements MerchantCartBand.BandMarker {
    public final HomeFeedAdapter adapter;
    public final int position;
    public final MerchantCartBand band;

    public AddMoreWinesTask(HomeFeedAdapter homeFeedAdapter, int i, MerchantCartBand merchantCartBand) {
        this.adapter = homeFeedAdapter;
        this.position = i;
        this.band = merchantCartBand;
    }

    public final void insertItem() {
        synchronized (this) {
            int i = HomeFeedAdapter.DEFAULT_INDEX;
            int insertPosition = this.position;
            // A position of -1 means there is no slot, so nothing is inserted or scrolled.
            if (insertPosition != -1) {
                if (this.adapter.hasPendingRefresh) {
                    // remove the previously inserted item; on failure the original position is used
                    try {
                        int savedPosition = this.band.getSavedPosition();
                        this.adapter.removeAt(savedPosition);
                        this.adapter.notifyItemRemoved(savedPosition);
                        // Removing a row at or before the target shifts the target up by one. With
                        // saved 2 and target 5 the row goes in at 4. With saved 7 and target 5 it
                        // stays at 5.
                        if (savedPosition <= insertPosition) {
                            insertPosition--;
                        }
                    } catch (Exception e) {
                    }
                }
                this.adapter.insertItem(insertPosition, AnalyticsSource.ADD_MORE_FROM_MERCHANT, null);
                this.adapter.notifyItemInserted(insertPosition);
                this.adapter.recyclerView.smoothScrollToPosition(insertPosition);
                // Set after every insert so that the next run removes this row first.
                this.adapter.hasPendingRefresh = true;
            }
        }
    }
}
