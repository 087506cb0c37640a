/*
 * Takes the shared FilterState from the host FilterSelectActivity, and the FilterTab from the
 * "filter" argument, when attached. It then fills a list whose first row is a search row and whose
 * other rows are the state's items for that tab. FilterAdapter binds the rows and routes taps:
 * items whose value is a list go to ClickHandler, the rest to FilterClickListener with the
 * ItemHandler. ItemHandler.selectItem writes the toggle into FilterState, marks the fragment
 * dirty, redraws the row and then tells the state that the filters changed. refreshList swaps in a
 * whole new adapter, so it shows whatever the state holds at call time.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.garvodex.R;
import com.soltator.restmanager.vivinomodels.Facet;

import java.util.ArrayList;
import java.util.List;

import app.filter.FilterTab;
import app.profile.FilterClickListener;
import app.ui.ClickHandler;
import app.ui.holders.FilterViewHolder;

/**
 * One filter's list on the filter screen: a search row, then each value with its result count;
 * a tap selects or clears a value (with a warning for a value without results), or opens the
 * values a group holds. The merchant and special filters have screens of their own.
 */
public class FilterTypeFragment extends Fragment {
    /**
     * Set only when the host is a FilterSelectActivity; with any other host it stays null and
     * refreshList does nothing.
     */
    public FilterSelectActivity.FilterState filterState;
    public FilterTab filterTab;
    public RecyclerView filterList;
    /**
     * Set when a value is toggled here; nothing in this class clears it.
     */
    public boolean dirty;

    /** A group's value is the list of the items it opens into. */
    public static boolean hasSubItems(FilterTypeFragment fragment, FilterSelectActivity.Item item) {
        // Only the item's value is checked; the fragment parameter is not used.
        return item.value instanceof List;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FilterSelectActivity) {
            filterState = ((FilterSelectActivity) context).filterState;
        }
        // The null check keeps a tab assigned before attach from being replaced by the argument.
        if (getArguments() != null && filterTab == null) {
            filterTab = (FilterTab) getArguments().getSerializable("filter");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_type_fragment, container, false);
        filterList = view.findViewById(R.id.filter_list);
        filterList.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshList();
        return view;
    }

    /** Shows the filter's values again, as the filter state now has them. */
    public void refreshList() {
        // onCreateView also calls this, so it returns quietly before the view exists or when
        // attach found no state or tab.
        if (filterList == null || filterState == null || filterTab == null) {
            return;
        }
        List<FilterSelectActivity.FilterItem> items = new ArrayList<>();
        // This placeholder sits at index 0 for the search row; it is never bound as a value, but
        // it is handed to the search row's text watcher.
        items.add(new FilterSelectActivity.FilterItem(filterTab, null, null, false));
        items.addAll(filterState.getItems(filterTab));
        // Each refresh builds a new adapter with getFacet(filterTab, true) and no options, which
        // resets all rows at once.
        filterList.setAdapter(new FilterAdapter(items, filterState.getFacet(filterTab, true), null));
    }

    public void onRefresh() {
        refreshList();
    }

    /** The search row (position 0) and the filter's values. */
    public final class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final FilterTypeFragment fragment = FilterTypeFragment.this;
        public final List<FilterSelectActivity.FilterItem> items;
        public final Object options;
        public final ItemHandler itemHandler = new ItemHandler();
        public Facet facet;

        public FilterAdapter(List<FilterSelectActivity.FilterItem> items, Facet facet, Object options) {
            this.items = items;
            this.facet = facet;
            this.options = options;
            // The handler keeps its own facet reference; setFacet updates both, so the labels and
            // the counts read the same facet.
            itemHandler.facet = facet;
        }

        public final void setFacet(Facet facet) {
            this.facet = facet;
            itemHandler.facet = facet;
            notifyDataSetChanged();
        }

        public final class SearchViewHolder extends RecyclerView.ViewHolder {
            public final EditText searchText;
            public final View clearButton;

            public SearchViewHolder(View view) {
                super(view);
                searchText = view.findViewById(R.id.edit_text_search);
                clearButton = view.findViewById(R.id.clear);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the search row (type 0); every other position is a value row (type 1).
            return position == 0 ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                SearchViewHolder holder = new SearchViewHolder(inflater.inflate(R.layout.filter_search_row, parent, false));
                // The watcher and the clear action are attached when the holder is created, not on
                // bind, so rebinding never stacks more listeners.
                holder.searchText.addTextChangedListener(new FilterTextWatcher(this, holder, items.get(0)));
                holder.clearButton.setOnClickListener(v -> holder.searchText.setText(""));
                holder.clearButton.setVisibility(View.GONE);
                return holder;
            }
            return new FilterViewHolder(inflater.inflate(R.layout.filter_binder_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The search row has nothing to bind, and its typed text survives rebinds.
            if (position == 0) {
                return;
            }
            FilterSelectActivity.FilterItem item = items.get(position);
            FilterViewHolder row = (FilterViewHolder) holder;
            int count = itemHandler.getResultCount(item);
            // With a facet, the name and the count go through filter_value_count (for example
            // "Red" with 12); without one, only the name shows.
            row.label.setText(facet != null ? getString(R.string.filter_value_count, item.name, count) : item.name);
            row.check.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
            // The listener is replaced at each bind, so it always carries the row's current
            // position and item.
            row.itemView.setOnClickListener(hasSubItems(fragment, item) ? new ClickHandler(this, position, item)
                    : new FilterClickListener(itemHandler, item, position, filterTab));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /** Selects or clears a value; counts its results from the facet. */
    public final class ItemHandler {
        public final FilterTypeFragment fragment = FilterTypeFragment.this;
        public Facet facet;
        public boolean showZeroResultsWarning = true;

        /** The facet's count of results for the value; no facet, or the value not in it, is 0. */
        public final int getResultCount(FilterSelectActivity.Item item) {
            // Any missing part of the facet counts as 0 results.
            if (facet == null || facet.ids == null || facet.results == null) {
                return 0;
            }
            // ids and results are parallel lists. With ids [7, 9] and results [30, 4], an item
            // whose id is 9 gets index 1 and a count of 4; an unknown id (−1), an index past
            // results, or a null entry gives 0.
            int index = facet.ids.indexOf(FilterSelectActivity.FilterState.idOf(item));
            return index < 0 || index >= facet.results.size() || facet.results.get(index) == null ? 0 : facet.results.get(index);
        }

        public final void selectItem(int position, FilterSelectActivity.Item item, FilterTab filter) {
            // Passes the opposite of the item's current selection, so each tap toggles it; the
            // cast requires the item to be a FilterItem.
            filterState.setSelected((FilterSelectActivity.FilterItem) item, !item.selected);
            dirty = true;
            // Only the tapped row redraws, at the position the listener was built with.
            if (filterList.getAdapter() != null) {
                filterList.getAdapter().notifyItemChanged(position);
            }
            filterState.onFiltersChanged();
        }
    }
}
