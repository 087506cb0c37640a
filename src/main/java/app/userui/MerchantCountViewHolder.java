/*
 * Row holder for the buying-options list that shows the merchant count next to the sort label and
 * the chosen sort option. It looks up its three text views once, when the row is created.
 */
package app.userui;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public final class MerchantCountViewHolder extends RecyclerView.ViewHolder {
    /**
     * This field initialiser runs after super() returns, so itemView is already set when the view
     * is looked up.
     */
    public final TextView merchantCount = (TextView) this.itemView.findViewById(R.id.merchant_count);
    public final TextView sortBy;
    public final TextView sortByOption;

    public MerchantCountViewHolder(ViewGroup viewGroup) {
        super(com.stripe.android.a_2.f(viewGroup, R.layout.buying_option_merchant_count_and_sorting_option, viewGroup, false));
        this.sortBy = (TextView) this.itemView.findViewById(R.id.sort_by);
        this.sortByOption = (TextView) this.itemView.findViewById(R.id.sort_by_option);
    }
}
