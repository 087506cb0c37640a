package app.listeners;

/**
 * A wine list screen with a sort and filter bar that shows or hides it as its list changes: the
 * list's host state, as the wine list fragment reports it.
 */
public interface SortAndFilterBarListener extends WineListStateListener {
    void hideEmptySortAndFilterBar();

    void showSortAndFilterBar();

    @Override
    default void onListEmpty() {
        hideEmptySortAndFilterBar();
    }

    @Override
    default void onListNotEmpty() {
        showSortAndFilterBar();
    }
}
