/*
 * Lists popular searches as single text rows and starts a search when a row is tapped.
 */
package app.filter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.garvodex.fragments.GarvoDexFragment;

import java.util.List;

import app.search.PopularSearch;

/**
 * The popular searches, one row each; a tap runs the search. A collapsible list shows its first
 * three until it is opened.
 */
public final class SearchSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<PopularSearch> searches;
    public boolean collapsible = true;
    public boolean expanded;

    public SearchSectionAdapter(List<PopularSearch> searches) {
        this.searches = searches;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform's simple_list_item_1, whose root is the TextView that onBindViewHolder
        // casts itemView to.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PopularSearch popular = searches.get(position);
        ((TextView) holder.itemView).setText(popular.titleRes);
        // The prepared search is used when present; otherwise buildSearch makes a new one on each
        // tap.
        holder.itemView.setOnClickListener(v -> GarvoDexFragment.startSearch(v.getContext(),
                popular.search != null ? popular.search : popular.buildSearch()));
    }

    @Override
    public int getItemCount() {
        // While collapsible and not expanded, at most three rows: five searches give 3, two give
        // 2. The flags are plain fields, so whoever changes them must notify the adapter.
        return collapsible && !expanded ? Math.min(3, searches.size()) : searches.size();
    }
}
