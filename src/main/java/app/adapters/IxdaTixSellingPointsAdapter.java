/*
 * Shows two or three selling-point rows for a wine club preview from one IxdaTix object: the
 * weekly bottles text set through IxdaTixHelper, an optional cancel-anytime row and a shipping
 * label. showCancelAnytime sets both the row count and what position 1 binds, so the two always
 * move together.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.checkout2.IxdaTixHelper;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.elbevik.R;

public final class IxdaTixSellingPointsAdapter extends RecyclerView.Adapter {
   /**
    * Not final; changing it after rows are bound alters getItemCount, so the RecyclerView has to
    * be told of the data change.
    */
   public boolean showCancelAnytime;
   public final IxdaTix ixdaTix;

   public static final class SellingPointViewHolder extends RecyclerView.ViewHolder {
      public final TextView sellingPointView;

      public SellingPointViewHolder(View view) {
         super(view);
         this.sellingPointView = (TextView)view.findViewById(R.id.selling_point);
      }
   }

   public IxdaTixSellingPointsAdapter(boolean showCancelAnytime, IxdaTix ixdaTix) {
      this.showCancelAnytime = showCancelAnytime;
      this.ixdaTix = ixdaTix;
   }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return (RecyclerView.ViewHolder)(new SellingPointViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_club_selling_point, parent, false)));
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      TextView sellingPointView = ((SellingPointViewHolder)holder).sellingPointView;
      TextView textView = sellingPointView;
      // With showCancelAnytime false the count is 2, so only positions 0 and 1 bind. The cancel
      // row is dropped and position 1 shows the shipping row.
      switch (position) {
         case 0:
            // IxdaTixHelper fills this row from the IxdaTix object, not from a fixed string.
            IxdaTixHelper.setSendBoxText(textView, R.string.wine_club_preview_weekly_bottles, this.ixdaTix);
            return;
         case 1:
            if (this.showCancelAnytime) {
               textView.setText(R.string.wine_club_preview_cancel_anytime);
               break;
            }
         case 2:
            textView.setText(IxdaTixHelper.getShippingLabelRes());
      }

   }

   @Override
   public final int getItemCount() {
      // Three rows with the cancel row, two without: weekly bottles and shipping.
      return this.showCancelAnytime ? 3 : 2;
   }
}
