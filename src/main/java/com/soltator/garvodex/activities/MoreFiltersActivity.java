package com.soltator.garvodex.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.garvodex.R;

import app.browse.ClickRouter;
import app.explore.FilterType2;
import app.filter.GarvoDexFilterAdapter;

/**
 * Every explore filter on one list (styles, food, grapes, countries, vintages) for the search in the
 * "search" extra; "find wines" opens the results. The main filter ("main_filter") has no section.
 */
public class MoreFiltersActivity extends BaseActivity {
    public static final int REQUEST_CODE = 4001;
    public GarvoDexSearch filters;
    public FilterType2 mainFilter;
    public GarvoDexFilterAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_filters_activity);
        filters = getCurrentSearch();
        mainFilter = (FilterType2) getIntent().getSerializableExtra("main_filter");
        adapter = new GarvoDexFilterAdapter(filters, mainFilter);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.find_wines).setOnClickListener(new ClickRouter(this, -1));
    }

    /** The search the screen starts from. */
    public GarvoDexSearch getCurrentSearch() {
        GarvoDexSearch search = (GarvoDexSearch) getIntent().getSerializableExtra("search");
        return search != null ? search : new GarvoDexSearch();
    }

    /** Starts over from an empty search. */
    public void clearFilters() {
        filters = new GarvoDexSearch();
        adapter = new GarvoDexFilterAdapter(filters, mainFilter);
        ((RecyclerView) findViewById(R.id.recycler_view)).setAdapter(adapter);
    }

    /** Hands the search back to the screen that opened this one. */
    public void saveSearch(GarvoDexSearch search) {
        setResult(RESULT_OK, new Intent().putExtra("search", search));
    }

    /** Takes the filters as they are now chosen on the list. */
    public void collectFilters() {
        filters = adapter.search;
    }

    /** Keeps the filters as they are now chosen. */
    public void persistFilters() {
        saveSearch(filters);
    }
}
