/*
 * Shows one row that wraps a nested RecyclerView of popular searches under a fixed "popular
 * searches" heading. The constructor builds one SearchSectionAdapter from the given list and makes
 * it non-collapsible. Each bind attaches that same inner adapter to the holder's nested list, so
 * the popular searches are built only once.
 */
package garvodex.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.filter.SearchSectionAdapter;
import app.search.PopularSearch;

import com.soltator.garvodex.R;

import java.util.List;

public final class PopularSearchesAdapter extends DataBinder {
    public List<PopularSearch> searches;
    public final SearchSectionAdapter innerAdapter;

    public final class PopularSearchesViewHolder extends RecyclerView.ViewHolder {
        public TextView header;
        public RecyclerView recyclerView;

        /**
         * The heading text is fixed when the holder is built. The nested list has nested scrolling
         * turned off so it does not take scroll gestures from the enclosing list.
         */
        public PopularSearchesViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.popular_search_container, parent, false));
            View findViewById = itemView.findViewById(R.id.header);
            header = (TextView) findViewById;
            header.setText(R.string.popular_searches);

            View itemView2 = itemView.findViewById(R.id.recycler_view);

            recyclerView = (RecyclerView) itemView2;
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * The inner adapter gets the list passed in here. Assigning a new list to the searches field
     * later does not hand that list to innerAdapter.
     */
    public PopularSearchesAdapter(BinderAdapter parentAdapter, List searches) {
        super(parentAdapter);
        this.searches = searches;

        innerAdapter = new SearchSectionAdapter(this.searches);
        innerAdapter.collapsible = false;
    }

    /**
     * Always 1: the whole popular-search block is a single row of the parent list.
     */
    @Override
    public final int getItemCount2() {
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PopularSearchesViewHolder viewHolder2 = (PopularSearchesViewHolder) viewHolder;
        viewHolder2.recyclerView.setAdapter(innerAdapter);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new PopularSearchesViewHolder(parent);
    }
}
