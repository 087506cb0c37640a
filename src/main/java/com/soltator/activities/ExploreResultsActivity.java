/*
 * Lists explore results for filters held in the launching intent's extras, which act as the
 * current filter state. loadResults builds a query with buildQuery, fetches one page on a
 * background thread and stores each returned vintage. It then hands the page to
 * ExploreResultsUpdater on the UI thread. Chip changes, the filter screen's result and
 * clearFilters rewrite those extras and reload from page one. A generation counter lets only the
 * newest request's response reach the list.
 */
package com.soltator.activities;

import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.views.FilterTabLayout;
import app.filter.FilterTab;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.garvodex.R;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.Facets;
import com.soltator.restmanager.vivinomodels.MatchBackend;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.adapters.ExploreResultsAdapter;
import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.misc.ExploreSearchHelper;
import app.misc.PriceAvailabilityHelper;
import app.misc.VintageHelper;
import app.misc.TrackingSource;
import app.search2.FilterItem;
import app.ui.AppBarOffsetListener;
import app.ui.ExploreResultsUpdater;
import app.ui.adapters.ExploreHost;
import retrofit2.Response;

/**
 * Explore results: the wines that match the filters in the intent's extras (as
 * ExploreFilterIntentBuilder puts them), loaded page by page from the explore endpoint, with the
 * filter header and the free-text search of ExploreResultsAdapter.
 */
public class ExploreResultsActivity extends BaseActivity implements ExploreHost, FilterTabLayout.IHelper {
    /**
     * Request code for FilterSelectActivity, checked in onActivityResult.
     */
    public static final int REQUEST_FILTER = 4003;
    /**
     * Sent as per_page and used for each page's starting offset: page 3 starts at item 50.
     */
    public static final int PAGE_SIZE = 25;

    public ExploreResultsAdapter exploreAdapter;
    public Toolbar toolbar;
    public TextView headerTitle;
    public TextView headerSubtitle;
    public boolean isExpanded = true;
    /**
     * Sent as the "q" parameter when not empty; clearFilters resets it.
     */
    public String searchText;
    /**
     * Taken from the page-one response and handed to the filter screen; null until a first page
     * has loaded.
     */
    public Facets facets;
    public RecyclerView recyclerView;
    /**
     * The last page applied to the list; the next "more" load asks for loadedPages + 1.
     */
    public int loadedPages;
    /**
     * True from a request's start until its own response is applied; it blocks only "more" loads.
     */
    public boolean loading;
    /**
     * Bumped by every request; a response whose captured value no longer matches is dropped.
     */
    private int loadGeneration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explore_results_activity);
        toolbar = findViewById(R.id.toolbar);
        headerTitle = findViewById(R.id.header_title);
        headerSubtitle = findViewById(R.id.header_subtitle);
        setSupportActionBar(toolbar);
        ((AppBarLayout) findViewById(R.id.app_bar)).addOnOffsetChangedListener(new AppBarOffsetListener(this, 0));

        // Launched with no extras, an empty Bundle stands for no filters.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // containsKey is checked because getFloat gives 0 for a missing key; null tells the
        // adapter there is no bound.
        Float minPrice = extras.containsKey("price_min") ? extras.getFloat("price_min") : null;
        Float maxPrice = extras.containsKey("price_max") ? extras.getFloat("price_max") : null;
        exploreAdapter = new ExploreResultsAdapter(this, true, this, this, minPrice, maxPrice, extras, TrackingSource.WINE_EXPLORER);
        if (extras.containsKey("merchant_id")) {
            exploreAdapter.merchantId = extras.getLong("merchant_id");
        }
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(exploreAdapter);
        // The first page loads as soon as the list is set up.
        loadResults(false);
    }

    /** Loads the next page, or, unless more is asked for, the first page again. */
    public final void loadResults(boolean more) {
        // Reset before the guard so a fresh load always asks for page 1.
        if (!more) {
            loadedPages = 0;
        }
        // Scrolling for more while a load runs is ignored; a fresh load goes ahead, and its newer
        // generation makes the older response be dropped.
        if (loading && more) {
            return;
        }
        loading = true;
        final int generation = ++loadGeneration;
        // With 2 pages loaded this asks for page 3.
        final int page = loadedPages + 1;
        // Built on the UI thread before the thread starts, so it reads the current extras, search
        // text and sort.
        final String query = buildQuery(page);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ExploreResult result = null;
                try {
                    // A non-2xx response or an IOException leaves result null, and an empty page
                    // is applied below.
                    Response<ExploreResult> response = AccountSession.getInstance().getApi().explore(ExploreSearchHelper.buildExploreUrl(query)).execute();
                    if (response.isSuccessful()) {
                        result = response.body();
                    }
                } catch (IOException ignored) {
                }
                List<Vintage> vintages = new ArrayList<>();
                LongSparseArray prices = new LongSparseArray();
                if (result != null && result.matches != null) {
                    PriceAvailabilityHelper.PriceResult priceResult = PriceAvailabilityHelper.buildPriceResult(result, true);
                    prices.putAll(priceResult.prices);
                    for (MatchBackend match : result.matches) {
                        if (match.vintage != null) {
                            // Each vintage is saved to the database; nulls from the response or
                            // from saving are skipped.
                            Vintage vintage = VintageHelper.saveVintage(match.vintage, true);
                            if (vintage != null) {
                                vintages.add(vintage);
                            }
                        }
                    }
                }
                // Final copies for the UI-thread runnable.
                final ExploreResult loaded = result;
                final List<Vintage> pageVintages = vintages;
                final LongSparseArray pagePrices = prices;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // E.g. a filter changed while page 2 was loading: the page-2 response is
                        // stale and dropped.
                        if (generation != loadGeneration) {
                            return;
                        }
                        // Only the current generation clears the flag, so a stale response cannot
                        // unblock "more" loads early.
                        loading = false;
                        // Page one replaces the list and the facets; later pages add to them.
                        if (page == 1) {
                            exploreAdapter.vintages.clear();
                            facets = loaded != null ? loaded.facets : null;
                        }
                        loadedPages = page;
                        // The offset is widened to long before multiplying; page 3 gives (3 - 1) *
                        // 25 = 50.
                        new ExploreResultsUpdater(ExploreResultsActivity.this, loaded != null ? loaded.market : null, null, pageVintages, pagePrices, (page - 1) * (long) PAGE_SIZE).run();
                    }
                });
            }
        }).start();
    }

    /** The explore query from the intent's filters, the search text, the header's sort and the page. */
    public final String buildQuery(int page) {
        Uri.Builder b = new Uri.Builder();
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // List filters become repeated parameters, one per value.
        appendList(b, "wine_style_ids[]", extras.getSerializable("styles"));
        // Wine types are held as WineType objects and sent as their numbers.
        if (extras.getSerializable("types") instanceof Collection) {
            for (Object type : (Collection<?>) extras.getSerializable("types")) {
                b.appendQueryParameter("wine_type_ids[]", String.valueOf(((WineType) type).number()));
            }
        }
        appendList(b, "country_codes[]", extras.getSerializable("countries"));
        appendList(b, "grape_ids[]", extras.getSerializable("grapes"));
        appendList(b, "food_ids[]", extras.getSerializable("foods"));
        appendList(b, "region_ids[]", extras.getSerializable("regions"));
        appendList(b, "bottle_size_ids[]", extras.getSerializable("bottle_size_ids"));
        appendList(b, "wine_years[]", extras.getSerializable("wine_years"));
        // Scalar filters go in as they are, except that the price keys are renamed: "price_min" is
        // sent as "price_range_min".
        for (String key : new String[]{"min_rating", "price_min", "price_max", "merchant_id", "wsa", "wsa_year", "natural", "excluded_wine_id"}) {
            if (extras.get(key) != null) {
                b.appendQueryParameter(key.startsWith("price_") ? key.replace("price_", "price_range_") : key, String.valueOf(extras.get(key)));
            }
        }
        if (!TextUtils.isEmpty(searchText)) {
            b.appendQueryParameter("q", searchText);
        }
        // Sort field and direction come from the adapter's header.
        b.appendQueryParameter("order_by", exploreAdapter.sortData.orderBy);
        b.appendQueryParameter("order", exploreAdapter.sortData.order);
        b.appendQueryParameter("page", String.valueOf(page));
        b.appendQueryParameter("per_page", String.valueOf(PAGE_SIZE));
        // Only the encoded query string is returned; ExploreSearchHelper.buildExploreUrl turns it
        // into the request URL.
        return b.build().getEncodedQuery();
    }

    /**
     * A null or non-collection value adds nothing; grapes [3, 7] give two "grape_ids[]"
     * parameters.
     */
    private static void appendList(Uri.Builder b, String name, Serializable values) {
        if (values instanceof Collection) {
            for (Object value : (Collection<?>) values) {
                b.appendQueryParameter(name, String.valueOf(value));
            }
        }
    }

    /**
     * Redraws the list without loading anything.
     */
    public final void refreshResults() {
        exploreAdapter.notifyDataSetChanged();
    }

    /** Drops every filter and the search text; the results load again. */
    public final void clearFilters() {
        // "excluded_wine_id" is not in this list, so it stays in the intent.
        for (String key : new String[]{"styles", "types", "countries", "grapes", "foods", "regions", "bottle_size_ids", "wine_years",
                "min_rating", "price_min", "price_max", "merchant_id", "wsa", "wsa_year", "natural"}) {
            getIntent().removeExtra(key);
        }
        searchText = null;
        // The reload's query is built now, from the emptied extras.
        loadResults(false);
        updateHeader();
    }

    /** The header's tab counts and chips show the intent's filters. */
    private void updateHeader() {
        // The adapter reads its active filters from these arguments, so they are replaced by the
        // changed extras first.
        exploreAdapter.arguments = getIntent().getExtras();
        if (exploreAdapter.filterPickerAdapter != null) {
            exploreAdapter.filterPickerAdapter.updateItems(exploreAdapter.buildActiveFilters(), true);
        }
        // Every tab's count is recomputed through getSelectedNumberOfItems.
        for (FilterTab tab : FilterTab.values()) {
            exploreAdapter.updateFilterTabCount(tab);
        }
    }

    /** A filter of the header changed (the price bounds in the intent): the first page is loaded again. */
    public final void refreshResults(boolean more) {
        // With more set, this appends the next page instead.
        loadResults(more);
    }

    /**
     * Expects the LinearLayoutManager set in onCreate.
     */
    public final void scrollToPosition(int position, int offset) {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
    }

    /**
     * Any change to the picker's items reloads from page one.
     */
    public final void onItemsChanged(List<FilterItem> items) {
        loadResults(false);
    }

    /** A chip turned off drops its value from the intent's filters, one turned on puts it back; the results and the tab's count follow. */
    @SuppressWarnings("unchecked")
    public final void onFilterSelected(FilterItem filterItem) {
        // An item without a category changes no filter but still reloads.
        if (filterItem.category != null) {
            String key = null;
            // Categories with no case here leave the key null, and the intent is not touched.
            switch (filterItem.category) {
                case CATEGORYTYPE_COUNTRY: key = "countries"; break;
                case CATEGORYTYPE_GRAPE: key = "grapes"; break;
                case CATEGORYTYPE_FOOD: key = "foods"; break;
                case CATEGORYTYPE_WINES_TYPE: key = "types"; break;
                case CATEGORYTYPE_WINES_STYLE: key = "styles"; break;
                case CATEGORYTYPE_REGION: key = "regions"; break;
                case CATEGORYTYPE_BOTTLE_SIZE: key = "bottle_size_ids"; break;
                case YEAR: key = "wine_years"; break;
                case WSA: key = "wsa"; break;
                case WSA_YEAR: key = "wsa_year"; break;
                case NATURAL: key = "natural"; break;
                default: break;
            }
            // The current extra decides between editing a list, storing a first value and removing
            // the filter.
            Serializable values = key != null ? getIntent().getSerializableExtra(key) : null;
            // Removing first keeps values unique; a value still selected moves to the end of the
            // list.
            if (values instanceof ArrayList) {
                ArrayList<Object> list = (ArrayList<Object>) values;
                list.remove(filterValue(key, filterItem.value));
                if (filterItem.selected) {
                    list.add(filterValue(key, filterItem.value));
                }
                // Written back so the intent holds the edited list.
                getIntent().putExtra(key, list);
            } else if (key != null && filterItem.selected) {
                // These three keys hold a single value rather than a list.
                if (key.equals("wsa") || key.equals("wsa_year") || key.equals("natural")) {
                    getIntent().putExtra(key, (Serializable) filterValue(key, filterItem.value));
                } else {
                    // A list filter with no list yet starts one with this value.
                    ArrayList<Object> list = new ArrayList<>();
                    list.add(filterValue(key, filterItem.value));
                    getIntent().putExtra(key, list);
                }
            } else if (key != null) {
                // A deselected filter with no list is removed altogether.
                getIntent().removeExtra(key);
            }
        }
        // The tab's count is updated after the reload has started.
        loadResults(false);
        exploreAdapter.updateFilterTabCount(filterItem.tab);
    }

    /** A chip's value as the intent's filter of that key holds it. */
    private static Object filterValue(String key, String value) {
        // Turns a chip's string into the type the extras hold, so remove() finds it by equals:
        // "12" under grapes gives Long 12, and "2" under types gives WineType.get(2). A
        // non-numeric value in a numeric case throws NumberFormatException.
        switch (key) {
            case "countries": return value;
            case "types": return WineType.get(Integer.parseInt(value));
            case "wine_years": case "wsa_year": return Integer.valueOf(value);
            case "wsa": case "natural": return Boolean.valueOf(value);
            default: return Long.valueOf(value);
        }
    }

    /** The intent extra that holds a filter tab's chosen values. */
    private static String extraKey(FilterTab filter) {
        // Tabs not listed, SPECIAL among them, have no single extra and return null.
        switch (filter) {
            case WINE_TYPE: return "types";
            case COUNTRY: return "countries";
            case GRAPE: return "grapes";
            case STYLE: return "styles";
            case REGION: return "regions";
            case BOTTLE_SIZE: return "bottle_size_ids";
            case FOOD: return "foods";
            case VINTAGE: return "wine_years";
            case MERCHANT: return "merchant_id";
            default: return null;
        }
    }

    /** A filter tab opens that filter's full list for the search as the intent holds it. */
    @Override
    public void onClick(TabLayout tabs, FilterTab filter) {
        // The filter screen gets the tab, the current filters as a search and the facets of page
        // one.
        Intent intent = new Intent(this, FilterSelectActivity.class);
        intent.putExtra("filter", filter);
        intent.putExtra("search", currentSearch());
        intent.putExtra("facets", facets);
        startActivityForResult(intent, REQUEST_FILTER);
    }

    @Override
    public int getSelectedNumberOfItems(FilterTab filter) {
        // A list filter counts its values; a single value such as merchant_id counts as 1.
        String key = extraKey(filter);
        Object value = key != null ? getIntent().getSerializableExtra(key) : null;
        if (value instanceof Collection) {
            return ((Collection<?>) value).size();
        }
        // SPECIAL counts the wsa and natural extras that are present, so 0 to 2.
        if (filter == FilterTab.SPECIAL) {
            return (getIntent().hasExtra("wsa") ? 1 : 0) + (getIntent().hasExtra("natural") ? 1 : 0);
        }
        return value != null ? 1 : 0;
    }

    /** The intent's filters as a search. */
    @SuppressWarnings("unchecked")
    public final GarvoDexSearch currentSearch() {
        // Missing list filters become empty lists; missing single values stay null.
        GarvoDexSearch search = new GarvoDexSearch();
        Intent intent = getIntent();
        search.setWine_types(intent.hasExtra("types") ? (ArrayList<WineType>) intent.getSerializableExtra("types") : new ArrayList<WineType>());
        search.setCountry_codes(intent.hasExtra("countries") ? (ArrayList<String>) intent.getSerializableExtra("countries") : new ArrayList<String>());
        search.setGrape_ids(intent.hasExtra("grapes") ? (ArrayList<Long>) intent.getSerializableExtra("grapes") : new ArrayList<Long>());
        search.setWine_style_ids(intent.hasExtra("styles") ? (ArrayList<Long>) intent.getSerializableExtra("styles") : new ArrayList<Long>());
        search.setRegion_ids(intent.hasExtra("regions") ? (ArrayList<Long>) intent.getSerializableExtra("regions") : new ArrayList<Long>());
        search.setBottle_size_ids(intent.hasExtra("bottle_size_ids") ? (ArrayList<Long>) intent.getSerializableExtra("bottle_size_ids") : new ArrayList<Long>());
        search.setFood_pairing_ids(intent.hasExtra("foods") ? (ArrayList<Long>) intent.getSerializableExtra("foods") : new ArrayList<Long>());
        search.setWine_years(intent.hasExtra("wine_years") ? (ArrayList<Integer>) intent.getSerializableExtra("wine_years") : new ArrayList<Integer>());
        search.setWsa(intent.hasExtra("wsa") ? intent.getBooleanExtra("wsa", false) : null);
        search.setWsa_year(intent.hasExtra("wsa_year") ? intent.getIntExtra("wsa_year", 0) : null);
        search.setNatural(intent.hasExtra("natural") ? intent.getBooleanExtra("natural", false) : null);
        search.setMerchant_id(intent.hasExtra("merchant_id") ? intent.getLongExtra("merchant_id", 0) : null);
        return search;
    }

    /** The filter screen's search becomes the intent's filters; the results load again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled screen and a result without a search change nothing.
        if (requestCode != REQUEST_FILTER || resultCode != RESULT_OK || data == null || !(data.getSerializableExtra("search") instanceof GarvoDexSearch)) {
            return;
        }
        GarvoDexSearch search = (GarvoDexSearch) data.getSerializableExtra("search");
        Intent intent = getIntent();
        // Every list filter is overwritten, with an empty list when the search holds none.
        intent.putExtra("types", search.getWine_types());
        intent.putExtra("countries", search.getCountry_codes());
        intent.putExtra("grapes", search.getGrape_ids());
        intent.putExtra("styles", search.getWine_style_ids());
        intent.putExtra("regions", search.getRegion_ids());
        intent.putExtra("bottle_size_ids", search.getBottle_size_ids());
        intent.putExtra("foods", search.getFood_pairing_ids());
        intent.putExtra("wine_years", search.getWine_years());
        // Only true keeps wsa or natural; false or null removes the extra, so
        // getSelectedNumberOfItems stops counting it.
        if (Boolean.TRUE.equals(search.getWsa())) intent.putExtra("wsa", true); else intent.removeExtra("wsa");
        if (search.getWsa_year() != null) intent.putExtra("wsa_year", search.getWsa_year()); else intent.removeExtra("wsa_year");
        if (Boolean.TRUE.equals(search.getNatural())) intent.putExtra("natural", true); else intent.removeExtra("natural");
        if (search.getMerchant_id() != null) intent.putExtra("merchant_id", search.getMerchant_id().longValue()); else intent.removeExtra("merchant_id");
        // Reloads page one, then refreshes the header from the new extras.
        loadResults(false);
        updateHeader();
    }

    /** A load callback that refreshes the activity's list when it is done. */
    public static final class ResultsCallback {
        public final ExploreResultsActivity activity;

        public ResultsCallback(ExploreResultsActivity activity) {
            this.activity = activity;
        }
    }
}
