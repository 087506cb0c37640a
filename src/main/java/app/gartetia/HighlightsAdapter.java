/*
 * Binds highlight entries into HighlightViewHolder rows, using the collapsible cap from its base
 * class but starting expanded so every entry is counted. Each row is filled from the entry at its
 * position. A null entry is reported to the crash reporter instead of being bound.
 */
package app.gartetia;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binder.BinderAdapter;
import crash.CrashReporter;
import app.highlight.HighlightViewHolder;
import app.misc.HighlightItem;

public final class HighlightsAdapter extends CollapsibleAdapter {
    public final FragmentActivity activity;
    public List<HighlightItem.Entry> items;

    public HighlightsAdapter(BinderAdapter binderAdapter, FragmentActivity activity, List<HighlightItem.Entry> items) {
        super(binderAdapter);
        this.activity = activity;
        this.items = items;
        // Starting expanded makes getItemCount2 return the full list size, even when there are
        // more than three entries.
        this.expanded = true;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HighlightViewHolder highlightViewHolder = (HighlightViewHolder) holder;
        HighlightItem.Entry entry = items.get(position);
        // For a null entry nothing in the holder is changed; the crash reporter only gets a custom
        // key and a recorded exception.
        if (entry == null) {
            CrashReporter.getInstance().setCustomKey("data is null", true);
            CrashReporter.getInstance().recordException(new RuntimeException("HighlightsItemViewHolder"));
        } else {
            // The first highlight has no divider above it.
            highlightViewHolder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            HighlightItem.bind(highlightViewHolder.activity, entry, highlightViewHolder.icon,
                    highlightViewHolder.title, highlightViewHolder.subtitle);
        }
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new HighlightViewHolder(activity, parent);
    }

    @Override
    public final int getDataSize() {
        return items.size();
    }
}
