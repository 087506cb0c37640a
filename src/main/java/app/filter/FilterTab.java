package app.filter;

/**
 * The tabs of the explore filters. Callers map them by ordinal (ExploreSearchHelper's icons and
 * titles, FilterAdapter's chip icons), so the order is fixed.
 */
public enum FilterTab {
    WINE_TYPE,
    COUNTRY,
    GRAPE,
    STYLE,
    TASTE,
    REGION,
    BOTTLE_SIZE,
    MERCHANT,
    SPECIAL,
    VINTAGE,
    FOOD
}
