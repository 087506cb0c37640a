package filters;

/**
 * The keys of a wine list's sort and filter selection: the sort order, then each filter category.
 */
public enum SortKeys {
    SORT, COUNTRY, FOOD, GRAPE, PLACE, REGION, STYLE, TYPE
}
