/*
 * Supplies a fixed separator row: createViewHolder inflates the line-break layout, and bind
 * changes nothing because the row shows no per-item data.
 */
package app.adventure.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.misc.TrackingSource;

import com.soltator.wine_adventure.R;

public final class LineBreakBinder extends BaseBinder {
    /**
     * Holds no view references, since nothing in the row differs between items.
     */
    public static class LineBreakViewHolder extends RecyclerView.ViewHolder {
        public LineBreakViewHolder(View view) {
            super(view);
        }
    }

    public LineBreakBinder(BinderAdapter binderAdapter, Context context, FragmentManager fragmentManager, TrackingSource trackingSource) {
        super(binderAdapter, context, fragmentManager, trackingSource);
    }

    /**
     * Nothing is bound and the item at the position is never read, so a recycled row looks the
     * same as a freshly inflated one.
     */
    @Override
    public void bind(RecyclerView.ViewHolder holder, int i) {
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new LineBreakViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.line_break_binder_item, viewGroup, false));
    }
}
