package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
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
import app.misc.TrackingSource;
import app.search2.FilterItem;
import app.ui.AppBarOffsetListener;
import app.ui.ExploreResultsUpdater;
import app.ui.adapters.ExploreHost;
import network.ApiResponse;

/**
 * Explore results: the wines that match the filters in the intent's extras (as
 * ExploreFilterIntentBuilder puts them), loaded page by page from the explore endpoint, with the
 * filter header and the free-text search of ExploreResultsAdapter.
 */
public class ExploreResultsActivity extends BaseActivity implements ExploreHost {
    public static final int PAGE_SIZE = 25;

    public ExploreResultsAdapter exploreAdapter;
    public Toolbar toolbar;
    public TextView headerTitle;
    public TextView headerSubtitle;
    public boolean isExpanded = true;
    public String searchText;
    public Facets facets;
    public RecyclerView recyclerView;
    public int loadedPages;
    public boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explore_results_activity);
        toolbar = findViewById(R.id.toolbar);
        headerTitle = findViewById(R.id.header_title);
        headerSubtitle = findViewById(R.id.header_subtitle);
        setSupportActionBar(toolbar);
        ((AppBarLayout) findViewById(R.id.app_bar)).addOnOffsetChangedListener(new AppBarOffsetListener(this, 0));

        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        Float minPrice = extras.containsKey("price_min") ? extras.getFloat("price_min") : null;
        Float maxPrice = extras.containsKey("price_max") ? extras.getFloat("price_max") : null;
        exploreAdapter = new ExploreResultsAdapter(this, true, this, null, minPrice, maxPrice, extras, TrackingSource.WINE_EXPLORER);
        if (extras.containsKey("merchant_id")) {
            exploreAdapter.merchantId = extras.getLong("merchant_id");
        }
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(exploreAdapter);
        loadResults(false);
    }

    /** Loads the next page, or, unless more is asked for, the first page again. */
    public final void loadResults(boolean more) {
        if (!more) {
            loadedPages = 0;
        }
        if (loading) {
            return;
        }
        loading = true;
        final int page = loadedPages + 1;
        final String query = buildQuery(page);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ExploreResult result = null;
                try {
                    ApiResponse<ExploreResult> response = AccountSession.getInstance().getApi().explore(ExploreSearchHelper.buildExploreUrl(query)).execute();
                    if (response.isSuccessful()) {
                        result = response.body;
                    }
                } catch (IOException ignored) {
                }
                List<Vintage> vintages = new ArrayList<>();
                q.d_2 prices = new q.d_2();
                if (result != null && result.matches != null) {
                    PriceAvailabilityHelper.PriceResult priceResult = PriceAvailabilityHelper.buildPriceResult(result, true);
                    prices.putAll(priceResult.prices);
                    for (MatchBackend match : result.matches) {
                        if (match.vintage != null) {
                            Vintage vintage = AppDatabaseHelper.getVintageDao().load(match.vintage.getId());
                            if (vintage != null) {
                                vintages.add(vintage);
                            }
                        }
                    }
                }
                final ExploreResult loaded = result;
                final List<Vintage> pageVintages = vintages;
                final q.d_2 pagePrices = prices;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        if (page == 1) {
                            exploreAdapter.vintages.clear();
                        }
                        loadedPages = page;
                        new ExploreResultsUpdater(ExploreResultsActivity.this, loaded != null ? loaded.market : null, null, pageVintages, pagePrices, (page - 1) * (long) PAGE_SIZE).run();
                    }
                });
            }
        }).start();
    }

    /** The explore query from the intent's filters, the search text and the page. */
    public final String buildQuery(int page) {
        Uri.Builder b = new Uri.Builder();
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        appendList(b, "wine_style_ids[]", extras.getSerializable("styles"));
        appendList(b, "wine_type_ids[]", extras.getSerializable("types"));
        appendList(b, "country_codes[]", extras.getSerializable("countries"));
        appendList(b, "grape_ids[]", extras.getSerializable("grapes"));
        appendList(b, "food_ids[]", extras.getSerializable("foods"));
        appendList(b, "region_ids[]", extras.getSerializable("regions"));
        appendList(b, "bottle_size_ids[]", extras.getSerializable("bottle_size_ids"));
        appendList(b, "wine_years[]", extras.getSerializable("wine_years"));
        for (String key : new String[]{"min_rating", "price_min", "price_max", "merchant_id", "wsa", "wsa_year", "natural", "excluded_wine_id"}) {
            if (extras.get(key) != null) {
                b.appendQueryParameter(key, String.valueOf(extras.get(key)));
            }
        }
        if (!TextUtils.isEmpty(searchText)) {
            b.appendQueryParameter("q", searchText);
        }
        b.appendQueryParameter("page", String.valueOf(page));
        b.appendQueryParameter("per_page", String.valueOf(PAGE_SIZE));
        return b.build().getEncodedQuery();
    }

    private static void appendList(Uri.Builder b, String name, Serializable values) {
        if (values instanceof Collection) {
            for (Object value : (Collection<?>) values) {
                b.appendQueryParameter(name, String.valueOf(value));
            }
        }
    }

    public final void refreshResults() {
        exploreAdapter.notifyDataSetChanged();
    }

    /** Drops every filter and the search text; the results load again. */
    public final void clearFilters() {
        for (String key : new String[]{"styles", "types", "countries", "grapes", "foods", "regions", "bottle_size_ids", "wine_years",
                "min_rating", "price_min", "price_max", "wsa", "wsa_year", "natural"}) {
            getIntent().removeExtra(key);
        }
        searchText = null;
        loadResults(false);
    }

    /** A filter of the header changed (the price bounds in the intent): the first page is loaded again. */
    public final void refreshResults(boolean more) {
        loadResults(more);
    }

    public final void scrollToPosition(int position, int offset) {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
    }

    public final void onItemsChanged(List<FilterItem> items) {
        loadResults(false);
    }

    /** A chip turned off drops its value from the intent's filters; the results load again. */
    public final void onFilterSelected(FilterItem filterItem) {
        if (!filterItem.selected && filterItem.category != null) {
            String key = null;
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
            Serializable values = key != null ? getIntent().getSerializableExtra(key) : null;
            if (values instanceof ArrayList) {
                ArrayList<?> list = (ArrayList<?>) values;
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (String.valueOf(list.get(i)).equals(filterItem.value)) {
                        list.remove(i);
                    }
                }
                getIntent().putExtra(key, list);
            } else if (key != null) {
                getIntent().removeExtra(key);
            }
        }
        loadResults(false);
    }

    /** A load callback that refreshes the activity's list when it is done. */
    public static final class ResultsCallback {
        public final ExploreResultsActivity activity;

        public ResultsCallback(ExploreResultsActivity activity) {
            this.activity = activity;
        }
    }
}
