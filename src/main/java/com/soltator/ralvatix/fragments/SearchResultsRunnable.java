/*
 * Applies one page of search results to the owner's results adapter, touching views, so it has to
 * run on the UI thread. Page 0 starts a fresh list, while any other page copies the adapter's
 * current items and appends the new results. The adapter then takes the new list, the query and
 * the label-scan flag and is told its data changed, and the progress bar container is hidden.
 */
package com.soltator.ralvatix.fragments;

import java.util.ArrayList;
import java.util.List;

import adapters.SearchResultsAdapter;
import app.search.SearchResultItem;

/**
 * Shows a page of search results: the first page replaces the list, later pages are added to it.
 */
public final class SearchResultsRunnable implements Runnable {
    public final SearchResultsCallback callback;
    public final long page;
    public final List<SearchResultItem> results;
    public final String query;

    public SearchResultsRunnable(SearchResultsCallback callback, long page, List<SearchResultItem> results, String query) {
        this.callback = callback;
        this.page = page;
        this.results = results;
        this.query = query;
    }

    @Override
    public void run() {
        SearchResultsAdapter adapter = (SearchResultsAdapter) callback.owner.adapter;
        // A new list is built instead of adding to adapter.items in place, so the adapter's list
        // is swapped whole. For example, page 0 with 10 results gives 10 items, and page 1 with 10
        // more then gives 20.
        List<SearchResultItem> items = page == 0 ? new ArrayList<>() : new ArrayList<>(adapter.items);
        items.addAll(results);
        adapter.query = query;
        adapter.items = items;
        adapter.labelScanned = callback.owner.userVintage.getLabelScan() != null;
        adapter.notifyDataSetChanged();
        callback.owner.progressBarContainer.setVisibility(android.view.View.GONE);
    }
}
