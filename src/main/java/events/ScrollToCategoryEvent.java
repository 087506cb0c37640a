package events;

import java.util.ArrayList;
import java.util.Arrays;

import app.search.FilterType;

/**
 * A value of one filter was picked that other chosen filters rule out: the screen asks which to
 * keep (the filter, the value's position, and the filters in conflict).
 */
public final class ScrollToCategoryEvent {
    public final FilterType filterType;
    public final int position;
    public final ArrayList<FilterType> conflictingFilters;

    public ScrollToCategoryEvent(FilterType filterType, int position, FilterType... conflictingFilters) {
        this.filterType = filterType;
        this.position = position;
        this.conflictingFilters = new ArrayList<>(Arrays.asList(conflictingFilters));
    }
}
