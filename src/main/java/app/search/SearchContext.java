package app.search;

import com.google.firebase.perf.metrics.Trace;

/**
 * A small struct for search parameters and a performance monitor trace.
 */
public final class SearchContext {
  public final AlgoliaWineSearch search;
  /**
   * Null when search created no trace, so every use must check it.
   */
  public final Trace trace;
  public final String query;
  public final long page;

  public SearchContext(AlgoliaWineSearch search, Trace trace, String query, long page) {
    this.search = search;
    this.trace = trace;
    this.query = query;
    this.page = page;
  }
}
