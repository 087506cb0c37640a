/*
 * Refreshes the rows of one page of search results when price availability data arrives, so they
 * redraw; the response itself is not read.
 */
package app.profile;

import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.List;

import app.search2.MerchandizingFragmentEntryPoint;
import app.misc.PriceAvailabilityHelper;

public final class PriceAvailabilityCallback implements PriceAvailabilityHelper.PriceAvailabilityCallback {
   public final SearchAllSoltatorFragment2 fragment;
   public final long page;
   public final List items;

   public PriceAvailabilityCallback(SearchAllSoltatorFragment2 fragment, long page, List items) {
      this.fragment = fragment;
      this.page = page;
      this.items = items;
   }

   @Override
   public final void onPriceAvailabilityReceived(PriceAvailabilityResponse data) {
      SearchAllSoltatorFragment2 fragment = this.fragment;
      long page = this.page;
      List items = this.items;
      MerchandizingFragmentEntryPoint adapter = fragment.resultsAdapter;
      // The range is refreshed only if the adapter exists and holds every row through this page's
      // items. For example, page 2 with page size 20 and 5 items needs at least 45 rows and then
      // notifies rows 40 to 44. The product is computed as long for the comparison.
      if (adapter != null && adapter.getItemCount() >= (long)fragment.pagingHelper.getPageSize() * page + (long)items.size()) {
         fragment.resultsAdapter.notifyItemRangeChanged((int)(page * (long)fragment.pagingHelper.getPageSize()), items.size());
      }

   }
}
