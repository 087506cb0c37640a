package app.checkout2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.locale.LocaleProvider;
import app.misc.AddressValidator;
import app.misc.CartManager;
import app.ui.SortComparators;

import com.soltator.checkout.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.IcePacksBackend;

import java.util.Collections;
import java.util.List;

/**
 * Adapter for ice packs
 */
public final class IcePackAdapter {

    /**
     * Variables
     */
    public long cartId;
    public final Context context;
    public final AddressValidator.IcePackListener listener;

    /**
     * Constructor
     *
     * @param context  The context
     * @param cartId   The cart id
     * @param listener The ice pack listener
     */
    public IcePackAdapter(Context context, long cartId, AddressValidator.IcePackListener listener) {
        this.cartId = cartId;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Binds the ice pack data
     *
     * @param holder The view holder
     */
    public final void bind(IcePackViewHolder holder) {
        // The cart is looked up by id on every bind, so the row shows the stored cart's current
        // state. The id must resolve to a cart, because the result is used directly.
        CartBackend cart = CartManager.findCartById(cartId);

        // When ice packs are unsupported, nothing on the holder is touched, so the row keeps
        // whatever it showed before.
        if (cart.supportsIcePack()) {
            // Cleared first so that a PAID cart without a positive amount shows empty text rather
            // than an earlier value.
            holder.priceText.setText("");

            if (IcePacksBackend.Support.FREE.equals(cart.getIcePackSupportValue())) {
                holder.priceText.setText(R.string.free);
                holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.cash_bold));
            } else if (IcePacksBackend.Support.PAID.equals(cart.getIcePackSupportValue())) {
                // Only a positive amount is shown, with a leading "+". A null or zero amount
                // leaves the text empty.
                if (cart.ice_pack_option_amount != null && cart.ice_pack_option_amount.doubleValue() > 0) {
                    holder.priceText.setText(new StringBuilder().append("+").append(com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(
                            cart.ice_pack_option_amount.doubleValue(), cart.currency, LocaleProvider.getInstance().getLocale())).toString());
                    holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.smoke));
                }

                // Set visibility of ice pack element
                if (isIcePackUnavailable()) {
                    // Only PAID carts reach this check. A FREE cart never changes the icon or the
                    // switch state.
                    holder.infoIcon.setVisibility(View.GONE);
                    holder.switchView.setEnabled(false);
                } else {
                    holder.infoIcon.setVisibility(View.VISIBLE);
                    holder.switchView.setEnabled(true);
                }
            }

            // set the current value of the switch
            holder.switchView.setChecked(cart.ice_pack);
        }
    }

    /**
     * Whether ice pack is unavailable
     *
     * @return true if ice pack is unavailable
     */
    public final boolean isIcePackUnavailable() {
        // FREE support is always available. Otherwise a price tier must cover the cart's total
        // bottle count. Missing merchant, shipping options, ice packs or prices all count as
        // unavailable.
        CartBackend cart = CartManager.findCartById(cartId);

        if (IcePacksBackend.Support.FREE.equals(cart.getIcePackSupportValue())) {
            return false;
        }

        int bottles = cart.total_bottle_count;

        IcePacksBackend.Price max = null;

        if (cart.merchant != null &&
                cart.merchant.shipping_options != null &&
                cart.merchant.shipping_options.ice_packs != null &&
                cart.merchant.shipping_options.ice_packs.prices != null) {

            // find the first price tier that covers the total bottle count
            List<IcePacksBackend.Price> prices = cart.merchant.shipping_options.ice_packs.prices;
            // Sorts the merchant's own list in place, so the cart's price order is changed for
            // every later reader.
            Collections.sort(prices, SortComparators.BY_BOTTLES);

            for (IcePacksBackend.Price price : prices) {
                // The first tier in sorted order whose ceiling is at least the bottle count wins.
                // With ceilings 6, 12 and 24, 10 bottles picks 12. 30 bottles picks none, so ice
                // packs are unavailable.
                if (bottles <= price.bottles_ceiling) {
                    max = price;
                    break;
                }
            }
        }

        // check available price and total bottle count
        return ((max == null) || (max.bottles_ceiling < bottles));
    }

    /**
     * Creates the view holder for ice packs
     *
     * @param parent   The parent view
     * @param viewType The view type
     * @return A view holder for the ice pack row
     */
    public final IcePackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once per created holder, not on every bind.
        IcePackViewHolder holder = new IcePackViewHolder(com.stripe.android.a_2.f(parent, viewType, parent, false));
        setListeners(holder);
        return holder;
    }

    /**
     * Sets the listeners
     *
     * @param holder The view holder
     */
    public final void setListeners(IcePackViewHolder holder) {
        holder.itemView.setOnClickListener(new app.ui.ViewActionListener(this, holder, 11));
        holder.switchView.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        holder.infoIcon.setOnClickListener(new com.stripe.android.paymentsheet.g_2(this, 23));
    }

    /**
     * View holder for the ice pack row
     */
    public static final class IcePackViewHolder extends RecyclerView.ViewHolder {

        /**
         * Variables
         */
        public final ImageView infoIcon;
        public final TextView priceText;
        public final SwitchCompat switchView;

        /**
         * The inflated view must contain the info icon, the price text and the switch ids.
         */
        public IcePackViewHolder(View view) {
            super(view);
            this.infoIcon = view.findViewById(R.id.ice_pack_info);
            this.priceText = view.findViewById(R.id.ice_pack_price);
            this.switchView = view.findViewById(R.id.ice_pack_switch);
        }
    }
}
