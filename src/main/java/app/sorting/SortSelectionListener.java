package app.sorting;

/**
 * Told when the user picks another sort order from a single-choice list.
 */
public interface SortSelectionListener {
    void onSortSelected(int sortValue);
}
