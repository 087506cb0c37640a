package app.search.filters;

/**
 * The wines a wine list screen shows, and so the source of its sort and filter choices.
 */
public enum WineListSource {
    ALL_WINES,
    RATED_WINES,
    WISHLISTED_WINES,
    MYCOLLECTION_WINES
}
