/*
 * Builds the search home screen as a composite of binders. It loads saved search history with the
 * highest Id first. When any history exists, it adds a "recent" title, a HistoryAdapter over those
 * entries and a show-all row, in that order. It then always adds a "popular" title and a
 * HistoryAdapter over the popular string array. Child rows report clicks through this adapter's
 * listener.
 */
package app.search2;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WineSearchHistory;
import com.soltator.databasemanager.vivinomodels.WineSearchHistoryDao;

import app.binder.CompositeAdapterBase;
import app.database.AppDatabaseHelper;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import soltator.web.app.R;

public final class SearchHomeAdapter extends CompositeAdapterBase implements ShowAllAdapter.ShowAllListener, HistoryAdapter.HistoryItemListener {
    public final SearchSelectionListener listener;
    /**
     * Loaded from resources as a field initializer, so it is ready before the constructor body
     * builds the popular HistoryAdapter.
     */
    public String[] popularSearches = CoreApplication.instance.getResources().getStringArray(R.array.search_popular_searches);
    public List<WineSearchHistory> recentSearches;

    public interface SearchSelectionListener {
        /**
         * section is the sectionName of the HistoryAdapter that bound the clicked row, "Recent" or
         * "Popular".
         */
        void onSearchSelected(String search, String section);
    }

    public SearchHomeAdapter(SearchSelectionListener searchSelectionListener) {
        QueryBuilder<WineSearchHistory> queryBuilder = AppDatabaseHelper.getWineSearchHistoryDao().queryBuilder();
        // Sorts by Id descending, so the entry with the highest Id is first in the list.
        queryBuilder.orderCustom(WineSearchHistoryDao.Properties.Id, "DESC");
        this.recentSearches = queryBuilder.list();
        this.listener = searchSelectionListener;
        // Only when this branch runs do binder positions 0, 1 and 2 hold the title, recent
        // HistoryAdapter and ShowAllAdapter; ShowAllClickListener and the check below index into
        // those positions.
        if (this.recentSearches.size() > 0) {
            addBinder(new SectionTitleAdapter(this, R.string.recent_searches));
            addBinder(new HistoryAdapter(this, this, this.recentSearches, Integer.valueOf(R.drawable.ic_search_history)));
            addBinder(new ShowAllAdapter(this, this));
        }
        addBinder(new SectionTitleAdapter(this, R.string.popular_searches));
        addBinder(new HistoryAdapter(this, this, this.popularSearches, Integer.valueOf(R.drawable.ic_search_smoke_24dp)));
        // More than 3 entries implies the recent branch ran, so position 2 is the ShowAllAdapter;
        // its row is otherwise hidden, because showAllVisible starts false.
        if (this.recentSearches.size() > 3) {
            ((ShowAllAdapter) this.items.get(2)).showAllVisible = true;
        }
    }
}
