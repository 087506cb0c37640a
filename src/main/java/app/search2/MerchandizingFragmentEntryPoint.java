package app.search2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.binder.EnumBinderAdapter;
import app.misc.EventTracker;
import app.search.SearchResultItem;
import app.search.SearchSuggestionMode;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * The search results list of the all-wines page: an exact-match row (partial-exact suggestions
 * only), the results picked to show in full, the collapsed results and a loading row, each kept by
 * its own binder. In the FULL presentation every result is shown in full; otherwise a result moves
 * from the collapsed binder to the full one when it is clicked.
 */
public class MerchandizingFragmentEntryPoint extends EnumBinderAdapter<MerchandizingFragmentEntryPoint.BinderType> {

    /** The binders in the order their rows are shown. */
    public enum BinderType {
        EXACT_MATCH, FULL, COLLAPSED, PROGRESS
    }

    /** The page that owns the list; it opens the filter screen. */
    public interface FilterListener {
        void openFilters();
    }

    public final AppCompatActivity activity;
    public List<SearchResultItem> items;
    /** Clicked results by their index in items. */
    public final SparseArrayCompat<Long> selectedIds = new SparseArrayCompat<>();
    public String query;
    public SearchPresentation.Mode presentationType;
    public final boolean merchantSearch;
    public final FilterListener filterListener;
    public final SearchSuggestionMode searchCategory;
    public final EventTracker tracker;
    public ExactMatchBinder exactMatchBinder;
    public ExactMatchItem exactMatch;
    public final ProgressBinder progressBinder;
    public Long merchantId;
    public boolean active;
    public List regionFilters, grapeFilters, wineStyleFilters, countryFilters, typeFilters;

    public MerchandizingFragmentEntryPoint(AppCompatActivity activity, List<SearchResultItem> items, String query, SearchPresentation.Mode presentationType,
                                           boolean merchantSearch, FilterListener filterListener, SearchSuggestionMode searchCategory, EventTracker tracker) {
        this.activity = activity;
        this.items = items != null ? items : new ArrayList<>();
        this.query = query;
        this.presentationType = presentationType;
        this.merchantSearch = merchantSearch;
        this.filterListener = filterListener;
        this.searchCategory = searchCategory;
        this.tracker = tracker;
        if (searchCategory == SearchSuggestionMode.SEARCH_SUGGESTIONS_PARTIAL_EXACT) {
            exactMatchBinder = new ExactMatchBinder(this, activity);
            putBinder(BinderType.EXACT_MATCH, exactMatchBinder);
        }
        putBinder(BinderType.FULL, new SearchResultsAdapter(this, activity, new ArrayList<>(), query, true));
        putBinder(BinderType.COLLAPSED, new SearchResultsAdapter(this, activity, new ArrayList<>(), query, false));
        progressBinder = new ProgressBinder(this);
        putBinder(BinderType.PROGRESS, progressBinder);
        distribute();
    }

    public final DataBinder getBinder(BinderType type) {
        return getBinderForKey(type);
    }

    @Override
    public final BinderType getKeyForViewType(int viewType) {
        return BinderType.values()[viewType];
    }

    @Override
    public final BinderType getKeyAt(int position) {
        for (BinderType type : BinderType.values()) {
            DataBinder binder = binders.get(type);
            int count = binder != null ? binder.getItemCount2() : 0;
            if (position < count) {
                return type;
            }
            position -= count;
        }
        throw new IndexOutOfBoundsException("No row at " + position);
    }

    /** Shows the results in another presentation; picked results are forgotten. */
    public final void addResult(SearchPresentation.Mode presentationType, boolean keepSelection) {
        this.presentationType = presentationType;
        if (!keepSelection) {
            selectedIds.clear();
        }
        distribute();
        notifyDataSetChanged();
    }

    /** Takes the page's query and filters and shows the results again. */
    public final void refresh(boolean keepSelection, String query, List regionFilters, List grapeFilters, List wineStyleFilters, List countryFilters, List typeFilters) {
        this.query = query;
        this.regionFilters = regionFilters;
        this.grapeFilters = grapeFilters;
        this.wineStyleFilters = wineStyleFilters;
        this.countryFilters = countryFilters;
        this.typeFilters = typeFilters;
        addResult(presentationType, keepSelection);
    }

    public final void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * The exact-match row shows while the list is active and its binder holds a match: wines, a
     * grape, a style, a country or a grape deep dive.
     */
    public final void setActive(boolean active) {
        this.active = active;
        if (exactMatchBinder == null) {
            return;
        }
        ExactMatchBinder binder = exactMatchBinder;
        boolean found = (binder.vintages != null && !binder.vintages.isEmpty()) || binder.grape != null
                || binder.wineStyle != null || binder.country != null || binder.grapeDeepdive != null;
        binder.hasExactMatch = active && found;
        exactMatch = new ExactMatchItem(binder.hasExactMatch, binder.matchedQuery);
    }

    public final void setExactMatchVisible(boolean visible) {
        if (exactMatchBinder != null && exactMatchBinder.hasExactMatch != visible) {
            setActive(visible);
            notifyDataSetChanged();
        }
    }

    /** Splits items between the full and collapsed binders for the current presentation. */
    public final void distribute() {
        ArrayList<SearchResultItem> full = new ArrayList<>();
        ArrayList<SearchResultItem> collapsed = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (presentationType == SearchPresentation.Mode.FULL || selectedIds.containsKey(i)) {
                full.add(items.get(i));
            } else {
                collapsed.add(items.get(i));
            }
        }
        SearchResultsAdapter fullBinder = getBinderForKey(BinderType.FULL);
        SearchResultsAdapter collapsedBinder = getBinderForKey(BinderType.COLLAPSED);
        fullBinder.results = full;
        fullBinder.query = query;
        collapsedBinder.results = collapsed;
        collapsedBinder.query = query;
    }

    /** One loading row at the end of the list while more results load. */
    public static final class ProgressBinder extends DataBinder<RecyclerView.ViewHolder> {
        public boolean visible;

        public ProgressBinder(BinderAdapter adapter) {
            super(adapter);
        }

        public final void setVisible(boolean visible) {
            if (this.visible != visible) {
                this.visible = visible;
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount2() {
            return visible ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_loading, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
    }
}
