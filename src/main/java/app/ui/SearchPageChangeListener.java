/*
 * Page listener for the search tabs that, on each tab change, sets the search hint for that tab,
 * shows or hides the results view, and puts back the query last stored for that tab in
 * queriesByTab.
 */
package app.ui;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import app.search.SearchSuggestionMode;
import com.soltator.activities.SearchWineActivity;
import com.soltator.fragments.SearchAllSoltatorFragment;

import soltator.web.app.R;

public final class SearchPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final SearchWineActivity activity;

    public SearchPageChangeListener(SearchWineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // Tab 0 is the wine search, with a merchant-specific hint when a merchant is set; tab 1
        // uses the my-wines hint; every other position uses the search_for_someone hint.
        if (position == 0) {
            if (activity.merchant != null)
                activity.searchView.setHint(activity.getString(R.string.search_merchant_for_wine));
            else
                activity.searchView.setHint(activity.getString(R.string.search_for_wine));
        } else if (position == 1) {
            activity.searchView.setHint(activity.getString(R.string.search_my_wines));
        } else {
            activity.searchView.setHint(activity.getString(R.string.search_for_someone));
        }

        // The results view is shown only when the page's fragment is the search-all fragment type
        // and suggestions are in basic mode; every other page hides it.
        if (activity.fragmentAdapter.getItem(position) instanceof SearchAllSoltatorFragment
                && activity.suggestionMode == SearchSuggestionMode.SEARCH_SUGGESTIONS_BASIC) {
            activity.showResultsView();
        } else {
            activity.hideResultsView();
        }

        // Detach the listener so restoring the tab's query does not trigger a search
        activity.searchView.setOnQueryTextListener(null);
        activity.searchView.setText("");

        if (!TextUtils.isEmpty(activity.queriesByTab[position])) {
            activity.searchView.L1.append(activity.queriesByTab[position]);
        }
        activity.searchView.setOnQueryTextListener(activity.queryListener);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
