/*
 * Single-row section showing a title and a nested list of strings. setData records the title
 * resource and list and calls markLoaded, which sets the row count to one and notifies the outer
 * adapter. createViewHolder then reads those fields, so the data must be set before the row is
 * built.
 */
package app.market.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;

import com.soltator.elbevik.R;

import java.util.List;

public final class StringListSection extends SectionBinder<StringListSection.SectionHeaderViewHolder> {
    public int titleResId;
    public List<String> items;
    public Context context;

    public StringListSection(BinderAdapter adapter) {
        super(adapter);
    }

    public final void setData(final Context context, int titleResId, List<String> items) {
        this.context = context;
        this.titleResId = titleResId;
        this.items = items;
        markLoaded();
    }

    @Override
    public final SectionHeaderViewHolder createViewHolder(ViewGroup container) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.common_binder, container, false);
        SectionHeaderViewHolder holder = new SectionHeaderViewHolder(itemView);
        // The header text and nested adapter are set only here, because bindViewHolder does
        // nothing. A holder keeps the title and list it was built with.
        holder.headerView.setText(titleResId);
        holder.recyclerView.setAdapter(new StringListAdapter(items));
        return holder;
    }

    @Override
    public final void bindViewHolder(SectionHeaderViewHolder holder, int position) {
    }

    public static final class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView headerView;
        public final RecyclerView recyclerView;

        public SectionHeaderViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.header);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }
}
