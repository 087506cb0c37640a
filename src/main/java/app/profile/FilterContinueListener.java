/*
 * Handles the Continue button of the zero-results warning. It selects the item at its stored
 * position despite the empty result, then logs an analytics event with the filter tab's name and
 * the item's value.
 */
package app.profile;

import android.content.DialogInterface;

import app.analytics.event.Analytics;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;

public final class FilterContinueListener implements DialogInterface.OnClickListener {

   public final FilterTypeFragment.ItemHandler owner;

   public final int position;

   public final FilterSelectActivity.Item item;

   public FilterContinueListener(FilterTypeFragment.ItemHandler owner, int position, FilterSelectActivity.Item item) {
      this.owner = owner;
      this.position = position;
      this.item = item;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      FilterTypeFragment.ItemHandler handler = this.owner;
      // The tab passed to selectItem is read from the fragment when the button is pressed, not
      // captured when the dialog was built.
      handler.selectItem(this.position, this.item, handler.fragment.filterTab);
      Analytics.getInstance().track(Analytics.AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_ZERO_MODAL, "Event type", "Continue", "Filter", handler.fragment.filterTab.name(), "Value", this.item.value);
   }
}
