/*
 * Holds the FilterSectionAdapter for use as a RecentSearchesAdapter listener; declares no methods
 * itself.
 */
package app.filter;

import garvodex.adapters.RecentSearchesAdapter;

public final class FilterSectionBridge implements RecentSearchesAdapter.RecentSearchListener {
   public final FilterSectionAdapter adapter;
 
   public FilterSectionBridge(FilterSectionAdapter adapter) {
      this.adapter = adapter;
   }
}
