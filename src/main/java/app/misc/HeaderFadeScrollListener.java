/*
 * A RecyclerView scroll listener that fades a title view by how far the list's first item has
 * scrolled, and makes the title clickable only while the first item sits low enough. Each scroll
 * event reads the top of the first visible item and compares it with triggerOffset minus the
 * ship_to_display_delta dimension.
 */
package app.misc;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;

public final class HeaderFadeScrollListener extends RecyclerView.OnScrollListener {

    public final Float triggerOffset;
    public final TextView titleView;
    public final Context context;
    public final View.OnClickListener clickListener;

    public HeaderFadeScrollListener(Context context, Float triggerOffset, TextView titleView, View.OnClickListener clickListener) {
        this.context = context;
        this.triggerOffset = triggerOffset;
        this.titleView = titleView;
        this.clickListener = clickListener;
    }

    @Override public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast needs a LinearLayoutManager; triggerOffset must be non-null, since it is
        // unboxed below.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstComplete = layoutManager.findFirstVisibleItemPosition();

        float scrollTriggerHeight = context.getResources().getDimension(R.dimen.ship_to_display_delta);
        float minTrigger = triggerOffset - scrollTriggerHeight;

        View firstCompleteView = layoutManager.findViewByPosition(firstComplete);

        // An empty list gives no position and no view, so the title keeps its last alpha and
        // listener.
        if (firstCompleteView != null) {
            float v = firstCompleteView.getTop();
            if (firstComplete == 0 && v >= minTrigger) {
                // Alpha rises from 0 at minTrigger: with triggerOffset 300 and delta 100, a top of
                // 250 gives (250 - 200) / 100 = 0.5.
                float tempValue = (v - minTrigger) / scrollTriggerHeight;
                titleView.setAlpha(tempValue);
                titleView.setOnClickListener(clickListener);
            } else {
                titleView.setAlpha(0f);
                titleView.setOnClickListener(null);
            }
        }
    }
}
