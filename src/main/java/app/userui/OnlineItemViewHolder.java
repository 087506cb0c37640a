/*
 * Row for one online offer in buying options. It holds the price text, a currency symbol slot on
 * each side of it, a price message, the seller line and a divider, all found once in the
 * constructor.
 */
package app.userui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public final class OnlineItemViewHolder extends RecyclerView.ViewHolder {
    public static final int ZERO = 0;
    public final View divider;
    public final TextView price;
    public final TextView priceMessage;
    public final TextView soldBy;
    /**
     * Two symbol slots are kept, one before and one after the price text; this holder fills
     * neither of them.
     */
    public final TextView symbolLeft;
    public final TextView symbolRight;

    public OnlineItemViewHolder(ViewGroup viewGroup) {
        super(com.stripe.android.a_2.f(viewGroup, R.layout.buying_option_online_item, viewGroup, false));
        this.divider = this.itemView.findViewById(R.id.divider);
        this.symbolLeft = (TextView) this.itemView.findViewById(R.id.symbol_left);
        this.price = (TextView) this.itemView.findViewById(R.id.price);
        this.symbolRight = (TextView) this.itemView.findViewById(R.id.symbol_right);
        this.priceMessage = (TextView) this.itemView.findViewById(R.id.price_message);
        this.soldBy = (TextView) this.itemView.findViewById(R.id.sold_by);
    }
}
