/*
 * Reruns one stored search when its row is tapped. It keeps the row's holder only so it can reach
 * a Context from the holder's item view.
 */
package garvodex.adapters;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.garvodex.fragments.GarvoDexFragment;

public final class RecentSearchClickListener implements View.OnClickListener {

    public final RecentSearchesAdapter.RecentSearchViewHolder holder;
    public final GarvoDexSearch search;

    public RecentSearchClickListener(RecentSearchesAdapter.RecentSearchViewHolder viewHolder, GarvoDexSearch garvoDexSearch) {
        this.holder = viewHolder;
        this.search = garvoDexSearch;
    }

    /**
     * Uses the context of the tapped row's view, so the search is launched from whatever screen
     * hosts the list.
     */
    @Override
    public final void onClick(View view) {
        GarvoDexFragment.startSearch(this.holder.itemView.getContext(), this.search);
    }
}
