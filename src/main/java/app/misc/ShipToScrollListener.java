/*
 * Fades a ship-to view in or out as a list scrolls, based on how far the first item's top edge is
 * from a given offset. On each scroll the first visible item is checked. While it is item 0 and
 * its top is at or below the threshold, the view is partly or fully shown and clickable; otherwise
 * it is hidden and its click listener is removed.
 */
package app.misc;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;

public final class ShipToScrollListener extends RecyclerView.OnScrollListener {
    public final Float candle;
    public final ShippingDestinationHelper configFactory;
    public final android.view.View.OnClickListener header;
    public final Context context;

    public ShipToScrollListener(ShippingDestinationHelper headerHolder, Context context, Float floatByName, android.view.View.OnClickListener clickListener) {
        this.configFactory = headerHolder;
        this.context = context;
        this.candle = floatByName;
        this.header = clickListener;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The list must use a LinearLayoutManager, or this cast throws.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        float dimension = this.context.getResources().getDimension(R.dimen.ship_to_display_delta);
        // The fade runs over one ship_to_display_delta below candle. With candle 100 and a delta
        // of 20, the threshold is 80: a top of 90 gives alpha 0.5, a top of 100 gives 1.0, and a
        // top of 79 hides the view.
        float floatValue = this.candle.floatValue() - dimension;
        View findViewByPosition = linearLayoutManager.findViewByPosition(firstVisibleItemPosition);
        // If the first visible position has no laid-out view, the alpha and listener keep their
        // previous state.
        if (findViewByPosition != null) {
            float top = (float) findViewByPosition.getTop();
            if (firstVisibleItemPosition != 0 || top < floatValue) {
                this.configFactory.anchorView.setAlpha(0.0f);
                this.configFactory.anchorView.setOnClickListener(null);
                return;
            }
            // The value is not clamped here, so a top above candle yields more than 1.
            this.configFactory.anchorView.setAlpha((top - floatValue) / dimension);
            this.configFactory.anchorView.setOnClickListener(this.header);
        }
    }
}
