/*
 * Handles a tap on a filter item. If the handler warns about empty results and this item would
 * give none, it asks for confirmation in a non-cancelable dialog whose Continue and Cancel buttons
 * are FilterContinueListener and FilterCancelListener. Otherwise the item is selected at once with
 * the filter tab passed in.
 */
package app.profile;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import app.filter.FilterTab;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;

import soltator.web.app.R;

public final class FilterClickListener implements View.OnClickListener  {

   public final FilterTypeFragment.ItemHandler owner;

   public final FilterSelectActivity.Item item;

   public final int position;

   public final FilterTab filter;

   public FilterClickListener(FilterTypeFragment.ItemHandler owner, FilterSelectActivity.Item item, int position, FilterTab filter) {
      this.owner = owner;
      this.item = item;
      this.position = position;
      this.filter = filter;
   }

   @Override
   public final void onClick(View view) {
      FilterTypeFragment.ItemHandler handler = this.owner;
      FilterSelectActivity.Item item = this.item;
      int position = this.position;
      FilterTab filter = this.filter;
      // The warning needs all three conditions: the flag is on, the item's result count is exactly
      // 0, and the item has no sub-items. An item with sub-items is selected directly even at a
      // count of zero.
      if (handler.showZeroResultsWarning && handler.getResultCount(item) == 0 && !FilterTypeFragment.hasSubItems(handler.fragment, item)) {
         AlertDialog.Builder builder = new AlertDialog.Builder(handler.fragment.getContext());

         builder.setTitle(R.string.facet_no_results_title);
         builder.setMessage(handler.fragment.getString(R.string.facet_no_results_subtitle, item.name));
         builder.setPositiveButton(R.string.continue_button, new FilterContinueListener(handler, position, item));
         builder.setNegativeButton(R.string.cancel, new FilterCancelListener(handler, item));
         // The back key and taps outside cannot close the dialog, so the user must choose Continue
         // or Cancel, and both paths log an analytics event.
         builder.setCancelable(false);
         builder.show();
      } else {
         handler.selectItem(position, item, filter);
      }
   }
}
