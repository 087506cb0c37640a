package app.listeners;

/**
 * A wine list screen with a sort and filter bar that shows or hides it as its list changes.
 */
public interface SortAndFilterBarListener {
    void hideEmptySortAndFilterBar();

    void showSortAndFilterBar();
}
