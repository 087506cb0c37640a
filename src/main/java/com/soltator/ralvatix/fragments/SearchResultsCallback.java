/*
 * Receives search outcomes for a SearchVintageResultsFragment and turns them into updates on that
 * fragment's views. Hits are wrapped as WineSearchItem objects that share one listener, posted to
 * the RecyclerView through SearchResultsRunnable, and counted into the fragment's paging helper.
 * An empty first page with no label scan shows a no-match message instead.
 */
package com.soltator.ralvatix.fragments;

import android.text.Html;
import android.view.View;

import androidx.appcompat.widget.n0_2;

import com.facebook.g_2;
import com.soltator.ralvatix.R;

import app.search.AlgoliaWineSearch;
import app.search.WineSearchItem;


import java.util.ArrayList;
import java.util.List;

public final class SearchResultsCallback implements AlgoliaWineSearch.SearchCallback {
    public final SearchVintageResultsFragment owner;

    public SearchResultsCallback(SearchVintageResultsFragment searchVintageResultsFragment) {
        this.owner = searchVintageResultsFragment;
    }

	@Override
    public final boolean isFinishing() {
        // Reports finishing once the fragment is detached, so VintageBackendCallback skips view
        // work after that point.
        return !owner.isAdded();
    }

	@Override
	public final void onSearchError(Throwable th2) {
		owner.recyclerView.post((Runnable) new n0_2(this, 23));
	}

	@Override
	public final void onSearchResults(List<AlgoliaWineSearch.SearchHit> list, String str, long j) {
		g_2 searchItemListener = new g_2(this);
		int i = AlgoliaWineSearch.DEFAULT_PAGE;
		ArrayList arrayList = new ArrayList();
		for (AlgoliaWineSearch.SearchHit searchHit : list) {
			arrayList.add(new WineSearchItem(searchHit, str, searchItemListener));
		}
		owner.recyclerView.post(new SearchResultsRunnable(this, j, arrayList, str));
		owner.pagingHelper.setAdded(arrayList.size());
		SearchVintageResultsFragment searchVintageResultsFragment = owner;
		// Only the first page, at offset 0, can show the message; an empty later page leaves it
		// hidden.
		if (j == 0 && list.isEmpty() && searchVintageResultsFragment.userVintage.getLabelScan() == null) {
			searchVintageResultsFragment.noWineMatchText.setVisibility(View.VISIBLE);
			StringBuilder sb2 = new StringBuilder();
			sb2.append("<font color=#1e1e1e>");
			sb2.append(searchVintageResultsFragment.getResources().getString(R.string.no_wines_found_matching_in_all_soltator));
			sb2.append("</font><br><font color=#a8a5a3>");
			// Escaping keeps HTML in the user's query from being read as markup, so "<b>" is shown
			// literally.
			sb2.append(Html.escapeHtml(str));
			sb2.append("</font>");
			searchVintageResultsFragment.noWineMatchText.setText(Html.fromHtml(sb2.toString()));
		}
	}
}
