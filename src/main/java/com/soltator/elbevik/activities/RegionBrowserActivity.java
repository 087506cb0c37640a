/*
 * Browsable, searchable list of wine regions grouped by country, read with raw SQL from the local
 * REGION and COUNTRY tables. Without a query the list holds one row per country with its region
 * count. A query lists regions whose names start with it under their countries, carrying over
 * ratings the adapter already holds by region id. A data observer swaps between the list and a
 * no-results message, and tapping an item opens a style detail screen with its id.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.elbevik.R;
import com.soltator.search.SoltatorSearchView2;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.adapters.RegionListAdapter;
import app.adapters.StyleBrowserAdapter;
import app.browse.RegionBrowserBaseActivity;
import app.analytics.event.Analytics;
import checkout.billing.IxdaTixMenuClickListener;
import compat.ColorResources;
import app.database.AppDatabaseHelper;
import decorations.DividerDecoration;
import app.market.section.WinePreferenceQueries;
import app.elbevik.fragments.WineStyleContainer.WineStyleEntry;

public class RegionBrowserActivity extends RegionBrowserBaseActivity implements StyleBrowserAdapter.StyleListener {

    public RegionListAdapter adapter;
    public RecyclerView recyclerView;
    public SoltatorSearchView2 searchView;
    public TextView subtitleView;
    public Group noResultsGroup;
    /**
     * Its database handle runs both raw queries. An exception inside them is swallowed and leaves
     * fewer or no rows.
     */
    public AppDatabaseHelper database;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_browser);
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION, "Action", "See all", "Tab", "Regions");
        searchView = findViewById(R.id.taste_profile_search);
        recyclerView = findViewById(R.id.recycler_view);
        searchView.setQueryHint(getString(R.string.search_regions));
        noResultsGroup = findViewById(R.id.no_results_group);
        subtitleView = findViewById(R.id.subtitle);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0.0F);
        }


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.action_done).setOnMenuItemClickListener(new IxdaTixMenuClickListener(this, 1));
        ViewUtils.setActionBarTypeface(this, toolbar);
        // Seeded with the regions the current user has rated, whose entries later fill ratingsById
        // for search results.
        adapter = new RegionListAdapter(this, WinePreferenceQueries.listRatedRegions(CoreApplication.getCurrentUserId()));
        recyclerView.setAdapter(adapter);
        DividerDecoration dividerDecoration = new DividerDecoration(this);
        dividerDecoration.setDrawable(ColorResources.Drawables.getDrawable(this, R.drawable.glass_backdrop_divider));
        recyclerView.addItemDecoration(dividerDecoration);
        adapter.replaceItems(loadRegions());
        adapter.notifyDataSetChanged();

        // Registered after the first load, so only later updates toggle the views. Inserts always
        // show the list, and a full change shows the message with the current query when the
        // adapter is empty.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                AnimationUtils.showView(recyclerView);
                AnimationUtils.hideView(noResultsGroup);
            }

            @Override
            public void onChanged() {
                if (adapter.getItemCount() == 0) {
                    AnimationUtils.hideView(recyclerView);
                    subtitleView.setText(getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x,
                            searchView.getQuery()));
                    AnimationUtils.showView(noResultsGroup);
                } else {
                    AnimationUtils.showView(recyclerView);
                    AnimationUtils.hideView(noResultsGroup);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit is consumed without further action, since filtering already runs on every
                // text change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Clearing the query reloads the country list and diffs it against the current
                // allItems, so only changed rows update. The new items are put in place before the
                // diff is dispatched.
                if (TextUtils.isEmpty(s)) {
                    List<RegionListAdapter.RegionItem> regions = loadRegions();
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new RegionListAdapter.RegionDiffCallback(regions, adapter.allItems));
                    adapter.replaceItems(regions);
                    diffResult.dispatchUpdatesTo(adapter);
                } else {
                    List<RegionListAdapter.RegionItem> regionItems = new ArrayList<>(100);
                    // Regions whose name starts with the query, grouped by their country
                    LinkedHashMap<Country, List<Region>> map = new LinkedHashMap<>();
                    // Country columns come first in each row, so the region entity starts at the
                    // index equal to the country column count. Sorting by country name groups each
                    // country's rows together, in the map's insertion order.
                    String sql = new StringBuilder("SELECT C.*, R.* FROM REGION AS R JOIN COUNTRY C ON C.")
                            .append(CountryDao.Properties.Code.columnName)
                            .append(" = R.")
                            .append(RegionDao.Properties.Country.columnName)
                            .append(" WHERE lower(R.name) like ? ORDER BY C.")
                            .append(CountryDao.Properties.Name.columnName)
                            .toString();
                    Cursor cursor = null;
                    try {
                        // Prefix match on the raw query plus "%", so "bor" matches names starting
                        // with "bor". A % or _ typed by the user acts as a LIKE wildcard.
                        cursor = database.database.rawQuery(sql, new String[]{s + "%"});
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                Country country = AppDatabaseHelper.getCountryDao().readEntity(cursor, 0);
                                Region region = AppDatabaseHelper.getRegionDao()
                                        .readEntity(cursor, AppDatabaseHelper.getCountryDao().getAllColumns().length);
                                List<Region> regions = map.get(country);
                                if (regions == null) {
                                    regions = new ArrayList<>();
                                    map.put(country, regions);
                                }
                                regions.add(region);
                            }
                            cursor.close();
                        }
                    } catch (Exception ignored) {
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    for (Map.Entry<Country, List<Region>> entry : map.entrySet()) {
                        Country country = entry.getKey();
                        // Country rows are type 1 with no parent and the stored regions count, not
                        // the number of matches. Each matching region follows as type 2, linked to
                        // that parent and carrying its sub-region count.
                        RegionListAdapter.RegionItem parentItem = new RegionListAdapter.RegionItem(1, null, country.getRegions_count(),
                                new WineStyleEntry(country.getId(), country.getName(), 0, 0, TypeOf.INFERRED, country.getCode(), null));
                        regionItems.add(parentItem);
                        for (Region region : entry.getValue()) {
                            // Rating and ratings count are copied from the adapter's entry for
                            // this region id, or zero when it has none.
                            WineStyleEntry oldEntry = (WineStyleEntry) adapter.ratingsById.get(region.getId());
                            regionItems.add(new RegionListAdapter.RegionItem(2, parentItem, region.getSub_regions_count(),
                                    new WineStyleEntry(region.getId(), region.getName(), oldEntry != null ? oldEntry.rating : 0,
                                            oldEntry != null ? oldEntry.ratingsCount : 0, TypeOf.INFERRED,
                                            country.getCode(), region.getId())
                            ));
                        }
                    }
                    // A full refresh here fires onChanged, which shows the no-results text when
                    // nothing matched.
                    adapter.replaceItems(regionItems);
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });

    }

    @Override
    public final void onItemClick(WineStyleEntry wineStyleEntry, long id) {
        Intent intent;
        if (wineStyleEntry == null) {
            intent = new Intent(this, StylePageDetailActivity.class);
        } else {
            intent = new Intent(this, StyleDetailActivity.class);
        }

        intent.putExtra("object_id", id);
        recyclerView.postDelayed(() -> startActivity(intent), 200L);
    }

    /**
     * Builds one type 1 item per country with at least one region, counted by GROUP BY on the
     * region's country column; a country with three REGION rows gives an item with count 3. Rows
     * come in country-name order, and a query failure returns whatever was read so far.
     */
    public final List<RegionListAdapter.RegionItem> loadRegions() {
        List<RegionListAdapter.RegionItem> regionItems = new ArrayList<>(61);
        // Countries with the number of regions in each
        LinkedHashMap<Country, Integer> counts = new LinkedHashMap<>(61);
        String sql = new StringBuilder("SELECT C.*, COUNT(*) REGION_COUNT FROM REGION AS R JOIN COUNTRY C ON C.")
                .append(CountryDao.Properties.Code.columnName).append(" = R.")
                .append(RegionDao.Properties.Country.columnName).append(" GROUP BY ")
                .append(RegionDao.Properties.Country.columnName).append(" ORDER BY C.")
                .append(CountryDao.Properties.Name.columnName).append(", R.")
                .append(RegionDao.Properties.Name.columnName).toString();
        Cursor cursor = null;
        try {
            cursor = database.database.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    counts.put(AppDatabaseHelper.getCountryDao().readEntity(cursor, 0),
                            cursor.getInt(cursor.getColumnIndex("REGION_COUNT")));
                }
                cursor.close();
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (Map.Entry<Country, Integer> entry : counts.entrySet()) {
            Country country = entry.getKey();
            int count = entry.getValue();
            regionItems.add(new RegionListAdapter.RegionItem(1, null,
                    count, new WineStyleEntry(country.getId(), country.getName(), 0, 0,
                    TypeOf.INFERRED, country.getCode(), null)));
        }
        return regionItems;
    }

}
