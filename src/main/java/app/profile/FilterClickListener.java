package app.profile;

import android.view.View;

import app.filter.FilterTab;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;

import soltator.web.app.R;

/**
 * Handles a tap on a filter item.
 */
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
      // An item with zero results and no sub-items asks for confirmation first when the warning is
      // on. Continue selects it and Cancel only closes the dialog. Every other tap selects the
      // item at once.
      if (handler.showZeroResultsWarning && handler.getResultCount(item) == 0 && !FilterTypeFragment.hasSubItems(handler.fragment, item)) {
         androidx.appcompat.app.e_2.a_2 builder = new androidx.appcompat.app.e_2.a_2(handler.fragment.getContext());

         builder.j(R.string.facet_no_results_title);
         builder.a.g = handler.fragment.getString(R.string.facet_no_results_subtitle, item.name);
         builder.h(R.string.continue_button, new FilterContinueListener(handler, position, item));
         builder.e(R.string.cancel, new FilterCancelListener(handler, item));
         builder.a.n = false;
         builder.l();
      } else {
         handler.selectItem(position, item, filter);
      }
   }
}
