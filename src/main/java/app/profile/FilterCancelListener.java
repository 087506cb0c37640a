/*
 * Handles the Cancel button of the zero-results warning that FilterClickListener builds. It closes
 * the dialog without selecting the item and logs an analytics event with the filter tab's name and
 * the item's value.
 */
package app.profile;

import android.content.DialogInterface;

import app.analytics.event.Analytics;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;

public final class FilterCancelListener implements DialogInterface.OnClickListener {

   public final FilterTypeFragment.ItemHandler owner;

   public final FilterSelectActivity.Item item;

   public FilterCancelListener(FilterTypeFragment.ItemHandler owner, FilterSelectActivity.Item item) {
      this.owner = owner;
      this.item = item;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      FilterTypeFragment.ItemHandler handler = this.owner;
      FilterSelectActivity.Item item = this.item;

      // Dismissing is the only change this path makes to the UI; the item stays unselected.
      dialogInterface.dismiss();
      Analytics.getInstance().track(Analytics.AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_ZERO_MODAL, "Event type", "Cancel", "Filter", handler.fragment.filterTab.name(), "Value", item.value);
   }
}
