/*
 * Draws a sticky country header over a RecyclerView backed by RegionListAdapter. onDrawOver walks
 * the visible children. For a row at or above the top edge, it binds either that row's item or its
 * parent into a single shared CountryViewHolder. drawHeader then measures, lays out and paints
 * that holder onto the canvas after all items are drawn. The header shifts upward when the next
 * visible row is a country row.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import flags.FeatureFlags;

import com.soltator.elbevik.R;

public final class CountryHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Created on the first draw and rebound on every later draw, so one inflated view serves all
     * headers.
     */
    public RegionListAdapter.CountryViewHolder headerHolder;

    /**
     * Width is measured exactly; the zero height spec is UNSPECIFIED, so the header takes its
     * natural height. save and restore keep the translation from leaking into later drawing.
     */
    public final void drawHeader(Canvas canvas, View next, View header, RecyclerView parentView) {
        canvas.save();
        header.measure(View.MeasureSpec.makeMeasureSpec(parentView.getWidth(), View.MeasureSpec.EXACTLY), 0);
        int headerHeight = header.getMeasuredHeight();
        header.layout(0, 0, parentView.getWidth(), headerHeight);
        // The header sticks to the top until the next section, a country row, pushes it up
        if (next != null && parentView.getChildViewHolder(next).getItemViewType() == RegionListAdapter.TYPE_COUNTRY) {
            // For a 60px header with the next country row's top at 40, the offset is min(0, -20) =
            // -20, so the header slides up 20px. With the top at 100, the offset is 0.
            canvas.translate(0.0f, Math.min(0, next.getTop() - headerHeight));
        }
        header.draw(canvas);
        canvas.restore();
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView parent) {
        if (this.headerHolder == null) {
            this.headerHolder = new RegionListAdapter.CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false));
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The first child without an adapter position ends the whole pass, so no later child
            // draws a header.
            if (position == -1) {
                return;
            }
            RegionListAdapter.RegionItem item = ((RegionListAdapter) parent.getAdapter()).getItem(position);
            if (FeatureFlags.matches(1, item.depth) || FeatureFlags.matches(2, item.depth)) {
                // A country row with subregions uses its own data, unless its depth matches flag
                // 2. Otherwise a row whose parent has subregions shows the parent as the header.
                if (item.subregionCount > 0 && child.getTop() <= 0 && !FeatureFlags.matches(2, item.depth)) {
                    Context context = parent.getContext();
                    RegionListAdapter.bindCountryItem(context, item, headerHolder.regionsInView, headerHolder.countView);
                    // getChildAt returns null past the last child, and drawHeader then skips the
                    // push-up offset.
                    drawHeader(canvas, parent.getChildAt(i + 1), headerHolder.itemView, parent);
                } else if (item.parent != null && item.parent.subregionCount > 0 && child.getTop() <= 0) {
                    Context context = parent.getContext();
                    RegionListAdapter.bindCountryItem(context, item.parent, headerHolder.regionsInView, headerHolder.countView);
                    drawHeader(canvas, parent.getChildAt(i + 1), headerHolder.itemView, parent);
                }
            }
        }
    }
}
