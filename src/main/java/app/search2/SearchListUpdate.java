package app.search2;

import java.util.List;

/**
 * Posted to the main looper by SearchCategoryBinder.setSearchList: hands the rows built off the
 * main thread to the binder's differ, which works out the row changes and tells the adapter.
 */
public final class SearchListUpdate implements Runnable {
    public final SearchCategoryBinder binder;
    public final List<Object> list;
    /** True when the list holds every item of every category, with no cap. */
    public final boolean showWineCount;

    public SearchListUpdate(SearchCategoryBinder binder, List<Object> list, boolean showWineCount) {
        this.binder = binder;
        this.list = list;
        this.showWineCount = showWineCount;
    }

    @Override
    public void run() {
        binder.differ.submitList(list);
    }
}
