/*
 * Watches the top band's list. When scrolling stops under a LinearLayoutManager, it passes the
 * first and last visible positions with the band adapter's vintages to
 * band.prefetchPriceAvailability.
 */
package app.market.bands;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

/**
 * Once the top band's wines stop scrolling, asks the prices of the wines now in view.
 */
public final class TopBandScrollListener extends RecyclerView.OnScrollListener {
    public final TopBand band;
    public final TopBand.TopBandHolder holder;

    public TopBandScrollListener(TopBand band, TopBand.TopBandHolder holder) {
        this.band = band;
        this.holder = holder;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            try {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // For example, rows 3 to 6 in view ask prices for that range only.
                band.prefetchPriceAvailability(manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition(),
                        band.bandAdapter, band.bandAdapter.getVintages(), null);
            } catch (Exception e) {
                // Any exception is logged instead of thrown, so a failed prefetch does not break
                // the scroll callback.
                CoreApplication.instance.logException(e);
            }
        }
    }
}
