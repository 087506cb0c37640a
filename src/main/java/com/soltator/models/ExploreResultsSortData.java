package com.soltator.models;

import soltator.web.app.R;

/**
 * An order for explore results: the field and direction sent to the backend, and its label.
 */
public enum ExploreResultsSortData {
    HIGHEST_RATED("ratings_average", "desc", R.string.sort_highest_rated);

    public final String orderBy;
    public final String order;
    private final int sortByText;

    ExploreResultsSortData(String orderBy, String order, int sortByText) {
        this.orderBy = orderBy;
        this.order = order;
        this.sortByText = sortByText;
    }

    public int getSortByText() {
        return sortByText;
    }
}
