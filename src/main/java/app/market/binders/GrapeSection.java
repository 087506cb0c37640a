/*
 * Section with one row: a title above a nested list of grapes. setData stores the context, title
 * resource and list, then markLoaded raises the row count from zero to one and notifies the outer
 * adapter. createViewHolder reads those fields, so setData must run before the row is created.
 */
package app.market.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.elbevik.R;

import java.util.List;

public final class GrapeSection extends SectionBinder<GrapeSection.GrapeSectionHeaderViewHolder> {
    public Context context;
    public int titleResId;
    public List<Grape> grapes;

    public GrapeSection(BinderAdapter adapter) {
        super(adapter);
    }

    public final void setData(final Context context, int titleResId, List<Grape> grapes) {
        this.context = context;
        this.titleResId = titleResId;
        this.grapes = grapes;
        markLoaded();
    }

    @Override
    public final GrapeSectionHeaderViewHolder createViewHolder(ViewGroup container) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.grapes_binder, container, false);
        GrapeSectionHeaderViewHolder holder = new GrapeSectionHeaderViewHolder(itemView);
        // The title and nested adapter are filled here, once per created holder. bindViewHolder is
        // empty, so a reused holder keeps what it was created with.
        holder.headerView.setText(titleResId);
        // The nested adapter also gets the context, which it needs to convert its dp paddings to
        // pixels.
        holder.recyclerView.setAdapter(new GrapeListAdapter(context, grapes));
        return holder;
    }

    @Override
    public final void bindViewHolder(GrapeSectionHeaderViewHolder holder, int position) {
    }

    public static final class GrapeSectionHeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView headerView;
        public final RecyclerView recyclerView;

        public GrapeSectionHeaderViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.header);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }
}
