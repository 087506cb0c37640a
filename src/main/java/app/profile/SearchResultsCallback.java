package app.profile;

import com.soltator.fragments.SearchAllSoltatorFragment;

/**
 * Single-method callback that is handed a SearchAllSoltatorFragment to bind search results into.
 */
public interface SearchResultsCallback {
    public void bindSearchResults(SearchAllSoltatorFragment fragment);
}
