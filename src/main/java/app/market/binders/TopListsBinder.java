/*
 * Creates one section with a featured header and a nested list of top lists. The nested
 * TopListAdapter receives topLists and context when the holder is created, so both must be set
 * first. TopListAdapter reads the list's size, so the list cannot be null.
 */
package app.market.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;

import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.elbevik.R;

import java.util.List;

/**
 * Binder with list of top lists.
 */
public final class TopListsBinder extends SectionBinder {

    public static final class TopListsHolder extends RecyclerView.ViewHolder {
        public final TextView headerView;
        public final RecyclerView listsRecycler;

        public TopListsHolder(View view) {
            super(view);
            headerView = view.findViewById(R.id.header);
            listsRecycler = view.findViewById(R.id.recycler_view);
        }
    }

    public Context context;

    /**
     * Shared by reference with the TopListAdapter that createViewHolder builds.
     */
    public List<TopList> topLists;

    public TopListsBinder(BinderAdapter builder) {
        super(builder);
    }

    @Override public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        TopListsHolder holder =
                new TopListsHolder(LayoutInflater.from(parent.getContext())
                        .inflate(
                                R.layout.item_styles_top_lists_detail,
                                parent,
                                false));
        // The header text is a fixed resource, set only when the holder is created.
        holder.headerView.setText(R.string.featured_top_list);
        holder.listsRecycler.setAdapter(new TopListAdapter(topLists, context));
        return holder;
    }

    @Override public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopListsHolder topListsHolder = (TopListsHolder) holder;

    }
}
