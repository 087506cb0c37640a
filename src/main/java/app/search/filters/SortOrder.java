/*
 * Sort orders for wine lists. Each one pairs a string resource id with a fixed English label, both
 * kept in public final fields.
 */
package app.search.filters;

import com.soltator.database.R;

/**
 * Types of sort orders.
 */
public enum SortOrder {
    /**
     * 0 is never a valid Android resource id, so this order has no string resource, only its
     * label.
     */
    LATEST_WINES (0, "Latest"),
    LOWEST_PRICE_WINES(R.string.by_lowest_price, "Lowest Price"),
    HIGHEST_PRICE_WINES(R.string.by_highest_price, "Highest Price"),
    BEST_AVERAGE_RATING(R.string.by_Best_Average_Rating, "Average Rating"),
    MY_RATED_WINES(R.string.by_My_Best_Rated, "My Best Rated"),
    ALPHABETICAL_SORTED_WINES(R.string.by_alphabetical, "Alphabetical"),
    DRINGKING_WINDOW_WINES(R.string.by_When_to_Drink, "When to Drink"),
    SORT_BY_YEAR(R.string.by_Year, "Year");

    public final int labelRes;
    public final String label;

    /**
     * The Integer argument is unboxed into the int field, so a null would throw
     * NullPointerException.
     */
    private SortOrder(Integer labelRes, String label) {
        this.labelRes = labelRes;
        this.label = label;
    }
}
