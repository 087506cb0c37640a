package app.tasks2;

import java.util.ArrayList;
import java.util.List;

import app.profile.SearchAllSoltatorFragment2;
import app.search.SearchResultItem;
import app.search2.MerchandizingFragmentEntryPoint;

/**
 * Puts a new set of search results into the search screen's results list, on the list's thread.
 * The list's adapter is locked while its items change.
 */
public final class UpdateResultsTask implements Runnable {
    public final SearchAllSoltatorFragment2 fragment;
    public final String query;
    public final List<SearchResultItem> results;
    /** The search posts kind 1 only: the results replace the shown ones. */
    public final int kind;

    public UpdateResultsTask(SearchAllSoltatorFragment2 fragment, String query, List<SearchResultItem> results, int kind) {
        this.fragment = fragment;
        this.query = query;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        MerchandizingFragmentEntryPoint adapter = fragment.resultsAdapter;
        if (adapter == null) {
            return;
        }
        synchronized (adapter) {
            adapter.items = results != null ? results : new ArrayList<>();
            adapter.query = query;
            adapter.addResult(adapter.presentationType, false);
        }
    }
}
