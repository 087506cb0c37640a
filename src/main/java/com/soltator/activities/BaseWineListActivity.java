/*
 * Base screen for wine lists that hosts a BaseWineListFragment and keeps sort, filter and item
 * state in a WineListViewModel. onCreate builds the view model from subclass hooks, wires the
 * fragment, the filter bubble row and pull-to-refresh, and reloads the list whenever the sort type
 * changes. Search text passes through a 600 ms Debouncer to a MultiCallback. A result from the
 * sort-and-filter screen (request 700) updates the view model, stores the sort order in
 * preferences and tracks the selection. Toggling a filter bubble updates the matching item in the
 * LiveData and reloads the fragment.
 */
package com.soltator.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.fragments.BaseWineListFragment;
import com.soltator.views.ViewUtils;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import app.analytics.event.Analytics;
import app.callbacks.MultiCallback;
import app.clicks.ClickActionListener;
import review.ReviewDialogBuilder;
import app.listeners.SortAndFilterBarListener;
import app.livedata.ViewFinder;
import app.misc.Debouncer;
import app.search.filters.SortOrder;
import app.search.filters.WineListSource;
import app.search2.FilterItem;
import filters.SortKeys;
import app.ui.adapters.FilterAdapter2;
import app.viewmodel.WineListViewModel;
import app.viewmodel.WineListViewModelFactory;

import org.json.JSONObject;

import soltator.web.app.R;

@SuppressLint({"Registered"})
public abstract class BaseWineListActivity extends BaseFragmentActivity implements FilterAdapter2.FilterListener, SortAndFilterBarListener {
    public static final int defaultSortIndex = 0;

    // Looked up from the layout in onCreate; its config receives the list id and the default
    // search text.
    public BaseWineListFragment wineListFragment;
    public WineListViewModel viewModel;

    //All the UI initialized in onCreate
    public ViewGroup sortAndFilterContainer;
    public TextView sortAndFilterText;
    public RecyclerView filterRecyclerView;
    public View divider;
    public SoltatorSwipeRefreshLayout swipeRefreshLayout;
    public FilterAdapter2 filterAdapter;

    public ViewGroup rootView;

    public SearchView searchView;
    // The latest typed or submitted query; hideEmptySortAndFilterBar keeps the bar while it is
    // non-empty.
    public String searchQuery = null;
    public Debouncer searchDebouncer;

    /**
     * @return The name of the list that is used when tracking user events related to this activity.
     */
    public abstract String getListName();

    public abstract String getListId();

    public String getDefaultSearchText() {
        return "";
    }

    public int getEmptyLayoutRes() {
        return R.layout.no_wines_my_wines;
    }

    public WineListSource getDefaultWineFilter() {
        return WineListSource.ALL_WINES;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_wine_list);
        // Root view of the window, which onResume passes to ReviewDialogBuilder.
        rootView = (ViewGroup) findViewById(android.R.id.content).getRootView();

        // getListName and getDefaultWineFilter are called here, early in onCreate, so subclass
        // overrides must not depend on fields set later.
        viewModel = new ViewModelProvider(this, new WineListViewModelFactory(getResources(),
                getIntentExtras(), getListName(), getDefaultWineFilter())
        ).get(WineListViewModel.class);
        // Runs after the view model exists, so this subclass hook can use it.
        setupExtras();

        ViewCompat.setTransitionName(findViewById(R.id.fab), "FAB");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }
        wineListFragment = (BaseWineListFragment) getSupportFragmentManager().findFragmentById(R.id.wine_list_fragment);
        wineListFragment.config.defaultSearchText = getDefaultSearchText();
        wineListFragment.config.listId = getListId();
        // The subclass's empty layout is attached inside the fragment's emptyView.
        LayoutInflater.from(wineListFragment.getContext())
                .inflate(getEmptyLayoutRes(), wineListFragment.emptyView, true);
        searchQuery = null;

        // Debounced search text is delivered to a MultiCallback bound to this activity.
        MultiCallback callback = new MultiCallback(this, 9);
        searchDebouncer = new Debouncer(600L, callback);

        sortAndFilterContainer = (ViewGroup) findViewById(R.id.sort_and_filter_container);
        sortAndFilterText = (TextView) findViewById(R.id.sort_and_filter);
        divider = findViewById(R.id.divider);
        filterRecyclerView = (RecyclerView) findViewById(R.id.filter_picker);
        swipeRefreshLayout = (SoltatorSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Starts empty and is filled by the wines observer below.
        filterAdapter = new FilterAdapter2(this, new ArrayList<>(), this);
        filterRecyclerView.setAdapter(filterAdapter);
        // The first check runs before any wine update, so the row is hidden if the displayed list
        // starts empty.
        updateFilterVisibility();

        // Pull-to-refresh reloads the fragment; the spinner stops on the next wine update.
        swipeRefreshLayout.setOnRefreshListener(() -> wineListFragment.refreshList());
        sortAndFilterText.setOnClickListener(new ClickActionListener(this, 1));

        viewModel.getSortTypeLiveData().observe(this, sortOrder -> wineListFragment.refreshList());
        // Each wine update stops the refresh spinner, shows the filters and re-checks whether they are shown.
        viewModel.getWinesLiveData().observe(this, items -> {
            swipeRefreshLayout.setRefreshing(false);
            filterAdapter.updateItems(new ArrayList<>(items), false);
            updateFilterVisibility();
        });
    }

    public void setupExtras() {
    }

    // A SQL fragment that starts with " AND", so it must follow an existing WHERE condition with
    // tables aliased UV and LATEST. A user-vintage row is kept when its review id equals
    // LATEST.latest_review_id, or when there is no latest review and its id equals
    // LATEST.latest_user_vintage.
    public final String getLatestVintageFilter() {
        return " AND ((UV." + UserVintageDao.Properties.Review_id.columnName + " IS NOT NULL AND  UV."
                + UserVintageDao.Properties.Review_id.columnName + " = LATEST.latest_review_id)" +
                " OR ( LATEST.latest_review_id IS NULL AND UV." + UserVintageDao.Properties.Id.columnName
                + " = LATEST.latest_user_vintage))";
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);

        // Get the actionbar icon to be the search field
        final SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        // Associate searchable configuration with the SearchView
        final MenuItem searchItem = menu.findItem(R.id.search_action);
        this.searchView = (SearchView) searchItem.getActionView();

        ((SearchView.SearchAutoComplete) this.searchView.findViewById(com.facebook.R.id.search_src_text))
                .setTextColor(BaseWineListActivity.this.getResources().getColor(R.color.glass_bright_247));
        this.searchView.setQueryHint(getString(R.string.search_for_it));

        this.searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        // Not iconified by default, so the search field shows expanded rather than as an icon.
        this.searchView.setIconifiedByDefault(false);

        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public final boolean onQueryTextSubmit(final String query) {
                searchQuery = query;
                // A submitted query is scheduled with true and typed changes with false;
                // submitting also drops focus, which closes the keyboard.
                searchDebouncer.scheduleCallback(query, true);
                searchView.clearFocus();
                return true;
            }

            @Override
            public final boolean onQueryTextChange(final String newText) {
                searchQuery = newText;
                searchDebouncer.scheduleCallback(newText, false);
                return true;
            }
        });

        return true;
    }

    // Sets the subtitle rather than the title, and only while titleEnabled is true.
    public void setActionBarTitle(String title) {
        if (titleEnabled) {
            final ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setSubtitle(title);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.search_action) {
            onSearchRequested();
            searchView.requestFocus();
            //Show the keyboard for the search text field
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            // Focus alone may not open the keyboard, so it is toggled explicitly after requesting
            // focus.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 1);

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // rootView is null until onCreate has run.
        if (rootView != null) {
            ReviewDialogBuilder.attach(rootView);
        }
    }

    public final void updateFilterVisibility() {
        //We only want to show the filter container if the list contains any filter options
        if (!viewModel.getDisplayedWines().isEmpty()) {
            filterRecyclerView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            filterRecyclerView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request 700 are handled; all others only reach super.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 700) {
                // The default of true is never used, because the extra is read only when it is
                // present.
                if (data.hasExtra("blended")) {
                    //Wine screen settings
                    viewModel.setShowBlendedWines(data.getBooleanExtra("blended", true));
                    wineListFragment.config.showBlendedWines = viewModel.getShowBlendedWines();
                }

                try {
                    // If the "selection" extra is not a HashMap, the cast fails and an empty
                    // selection is used instead.
                    viewModel.setSortAndFilterSelection((HashMap) data.getSerializableExtra("selection"));
                } catch (ClassCastException classCastException) {
                    viewModel.setSortAndFilterSelection(new HashMap<>());
                }

                // The sort order ordinal is stored under a per-list key; for example, list
                // "Ratings" gives "wine_list_sort_typeRatings". Any exception while storing it is
                // swallowed.
                if (viewModel.getSortAndFilterSelection().containsKey(SortKeys.SORT)) {
                    try {
                        SortOrder sortOrder = viewModel.getSortType();

                        int sortType = sortOrder.ordinal();
                        String listName = getListName();
                        CoreApplication.instance.getWineListPreferences().edit().putInt("wine_list_sort_type" + listName,
                                sortType).apply();
                    } catch (Exception exception) {
                        // A failure to store the sort type is ignored.
                    }
                }
                WineListViewModel wineListViewModel = viewModel;
                Resources resources = getResources();
                Iterable<FilterItem> filters = wineListViewModel.getDisplayedWines();
                // Pre-sized to the item count when the items form a Collection, otherwise to 10.
                ArrayList<String> arrayList = new ArrayList<>(
                        filters instanceof Collection ? ((Collection<?>) filters).size() : 10);
                for (FilterItem item : filters) {
                    String titleFor = FilterAdapter2.titleFor(item, resources);
                    // Each whitespace run becomes one underscore, so "Red  wine" turns into
                    // "Red_wine".
                    Pattern compile = Pattern.compile("\\s+");
                    String replaceAll = compile.matcher(titleFor).replaceAll("_");
                    arrayList.add(replaceAll);
                }
                // Filters are sent as the list's toString, for example "[Red_wine, France]",
                // together with their count.
                analytics.track(
                        Analytics.AnalyticsEvent.WINE_LIST_SCREEN_SHOW,
                        "List", this.getListName(),
                        "Sorting", viewModel.getSortType().label,
                        "Filters", arrayList.toString(),
                        "Number of filters", viewModel.getDisplayedWines().size());
            }
        }
    }

    public abstract boolean supportsSearch();

    @Override
    public final void onJsonResult(JSONObject json, boolean error) {
    }

    @Override
    public final void hideEmptySortAndFilterBar() {
        // The bar is hidden only when there are no items and no search text, so an empty search
        // result keeps it visible.
        if (viewModel.getDisplayedWines().isEmpty() && TextUtils.isEmpty(searchQuery)) {
            sortAndFilterContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showSortAndFilterBar() {
        // The bar follows the sortAndFilterVisible flag, which defaults to true.
        if (sortAndFilterVisible) {
            sortAndFilterContainer.setVisibility(View.VISIBLE);
        } else {
            sortAndFilterContainer.setVisibility(View.GONE);
        }
    }

    public boolean sortAndFilterVisible = true;
    public boolean titleEnabled = true;

    @Override
    public final void onFilterSelected(FilterItem filterItem) {
        // Finds the first live item with the same category (compared with ==) and an equal value,
        // copies the selected state onto it and re-emits the LiveData.
        WineListViewModel wineListViewModel = viewModel;
        Iterable itemList = wineListViewModel.getWinesLiveData().getValue();
        boolean z;
        FilterItem filterItem2;
        if (itemList != null) {
            Iterator it = itemList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    filterItem2 = null;
                    break;
                }
                boolean equal;
                FilterItem next2 = (FilterItem) it.next();
                boolean equal1 = (filterItem.category == next2.category);
                if (equal1) {
                    equal = Objects.equals(filterItem.value, next2.value);
                } else {
                    equal = false;
                }
                if (equal) {
                    filterItem2 = next2;
                    break;
                }
            }
            if (filterItem2 != null) {
                filterItem2.selected = filterItem.selected;
                // Re-emitting the same list notifies observers even though only an item's field
                // changed.
                ViewFinder.refresh(wineListViewModel.getWinesLiveData());
                z = true;
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        // Analytics are tracked only when a matching item was found and updated.
        if (z) {
            analytics.track(
                    Analytics.AnalyticsEvent.WINE_LIST_BUTTON_SORT_AND_FILTER,
                    "List", getListName(),
                    "Action", filterItem.selected ? "Bubble-activate" : "Bubble-deactivate",
                    "Filter", FilterAdapter2.titleFor(filterItem, getResources()));
        }
        // The fragment reloads even when no item matched.
        wineListFragment.refreshList();
    }

    @Override
    public final void onItemsChanged(List<FilterItem> list) {
    }
}
