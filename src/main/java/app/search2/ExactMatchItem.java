package app.search2;

/**
 * Whether the search results show an exact match, and for which query.
 */
public final class ExactMatchItem {
    public final boolean matched;
    public final String query;

    public ExactMatchItem(boolean matched, String query) {
        this.matched = matched;
        this.query = query;
    }
}
