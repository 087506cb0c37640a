package app.misc;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.R;
import com.soltator.jsonModels.ShipTo;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.views.TextUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;

import app.database.AppDatabaseHelper;
import app.errors.ParseException2;
import app.http.AccountSession;
import app.locale.LocaleProvider;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

/**
 * The cart's helpers around its shipping address and ice pack, the listeners that hear of a
 * changed cart, and the summary of a cart's sums.
 */
public final class AddressValidator {

    /** Hears of a cart request: while it runs, and the cart it answers with. */
    public interface CartActionCallback {
        void onCartLoaded(CartBackend cart);

        void showProgress();

        void hideProgress();
    }

    /** Hears of the ice pack row: its info asked for, and the ice pack taken or not. */
    public interface IcePackListener {
        void openIcePackInfo();

        void onIcePackChanged(boolean accepted);
    }

    /** Whether an entered value differs from the cart's (case aside); an empty entry changes nothing. */
    public static boolean hasChanged(String entered, String cartValue) {
        return entered != null && !entered.isEmpty() && !entered.equalsIgnoreCase(cartValue);
    }

    /** Whether the entered country, state or postcode moves the cart somewhere else. */
    public static boolean isShippingChanged(CartBackend cart, String state, String zip, String country) {
        return hasChanged(country, cart.shipping_country) || hasChanged(state, cart.shipping_state) || hasChanged(zip, cart.shipping_zip);
    }

    /** The properties a cart's tracked events carry. */
    public static Object[] trackingProperties(CartBackend cart) {
        return new Object[]{"Merchant id", cart.merchant_id, "Cart Id", cart.id, "Cart total", cart.total_amount,
                "Bottle count", cart.total_bottle_count};
    }

    /** Hears that a vintage of the cart can't be had any more. */
    /** Hears that a vintage can be bought from at least one merchant. */
    public interface ValidationCallback {
        void onSuccess();
    }

    public interface CartItemsListener {
        void removeUnavailableVintage(Long vintageId);
    }

    /** Whether the cart's savings line waits for an address: a cart with no shipping country yet shows none. */
    public static boolean shouldHide(CartBackend cart) {
        return cart == null || cart.shipping_country == null || cart.shipping_country.isEmpty();
    }

    /**
     * Shows, under a vintage the cart can't sell, the price it is available at elsewhere. Without a
     * stored price the line stays hidden and the vintage's price availability is fetched once
     * (requested remembers the vintages asked for); onLoaded runs on the main thread when it arrives.
     */
    public static void showAvailableAt(FragmentActivity activity, TextView view, com.soltator.databasemanager.vivinomodels.Vintage vintage, HashMap<Long, Integer> requested, Runnable onLoaded) {
        com.soltator.databasemanager.vivinomodels.Vintage stored = AppDatabaseHelper.getVintageDao2().load(vintage.getId());
        try {
            if (stored == null) {
                throw new ParseException2(vintage.getId());
            }
            view.setText(activity.getString(R.string.available_at_price, PriceAvailabilityHelper.getPriceText(stored, false)));
            view.setVisibility(View.VISIBLE);
        } catch (ParseException2 e) {
            view.setVisibility(View.GONE);
            if (!requested.containsKey(vintage.getId())) {
                requested.put(vintage.getId(), View.GONE);
                PriceAvailabilityHelper.fetchPriceAvailabilityAsync(Collections.singletonList(vintage.getId()), response -> {
                    if (response != null) {
                        onLoaded.run();
                    }
                });
            }
        }
    }

    /** Whether the cart can be ordered as it stands. */
    public static boolean isOrderable(CartBackend cart) {
        return cart != null && cart.valid;
    }

    public static boolean isEmptyCart(CartBackend cart) {
        return cart == null || cart.items == null || cart.items.isEmpty();
    }

    public static void showError(Activity activity) {
        MessageUtils.showMessageResource(activity, R.string.cart_update_failed);
    }

    /** Takes the ice pack or leaves it; the callback hears of the request and of the cart it answers with. */
    public static void updateIcePack(Activity activity, final CartActionCallback callback, CartBackend cart, boolean accepted, boolean checkout) {
        PutCartBody body = new PutCartBody(cart.coupon_discount != null ? cart.coupon_discount.code : null, cart.shipping_country,
                cart.shipping_state, accepted, cart.shipping_zip, cart.carrier_service_system_id, cart.pickup_location_id);
        callback.showProgress();
        AccountSession.getInstance().getRestInterface().updateCart(cart.id, body, CartManager.getCartContext(), null)
                .enqueue(cartCallback(activity, callback));
    }

    /** Sets the cart's bottles of the item's price to quantity; 0 takes the item out. */
    public static void addCartItem(Activity activity, CartActionCallback callback, long cartId, CartItemBackend item, CheckoutPriceBackend price, int quantity) {
        CartBackend cart = CartManager.findCartById(cartId);
        callback.showProgress();
        if (quantity == 0) {
            AccountSession.getInstance().getRestInterface().deleteCartItem(cartId, item.id).enqueue(cartCallback(activity, callback));
        } else {
            AccountSession.getInstance().getRestInterface().addItemToCart(new PostCartBody(price.id, null, item.seen_vintage_id, quantity),
                    cart != null ? cart.shipping_country : null, cart != null ? cart.shipping_state : null, null, null)
                    .enqueue(cartCallback(activity, callback));
        }
    }

    /** Stores the cart a request answers with and hands it to the callback; a failure shows a message. */
    public static Callback<CartBackend> cartCallback(final Activity activity, final CartActionCallback callback) {
        return new Callback<CartBackend>() {
            @Override
            public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
                callback.hideProgress();
                if (response.isSuccessful() && response.body() != null) {
                    CartManager.updateCart(response.body());
                    callback.onCartLoaded(response.body());
                } else {
                    showError(activity);
                }
            }

            @Override
            public void onFailure(Call<CartBackend> call, Throwable t) {
                callback.hideProgress();
                showError(activity);
            }
        };
    }

    /**
     * The summary of a cart's sums in the views of root: subtotal, shipping, taxes, ice pack,
     * discount and total, each shown when its flag is on and the cart has that sum.
     */
    public static class CartAdapter implements CartActions.PriceCalculator {
        public final Context context;
        public final View root;
        public boolean showShipping = true;
        public boolean showTaxes = true;
        public boolean showIcePack = true;
        public boolean showDiscount = true;
        public boolean showEdit = true;
        public boolean showTotals = true;
        public boolean showUpsells = true;
        /** Whether the cart can go to checkout, as the last bind found. */
        public boolean showCheckout;
        public boolean hasUnavailableVintages;
        public ShipTo shipTo;
        public TrackingSource trackingSource;
        /** The list of the cart's wines that this summary goes with. */
        public RecyclerView.Adapter adapter;
        /** An order's summary leaves out the list's header and footer. */
        public boolean showHeader = true;
        public boolean showFooter = true;
        /**
         * A placed order's summary can't be changed and shows no coupon proposal, reservation
         * timer or shipping title.
         */
        public boolean interactive = true;
        public boolean showProposal = true;
        public boolean showTimer = true;
        public boolean showShippingTitle = true;

        public CartAdapter(Context context, View root) {
            this.context = context;
            this.root = root;
        }

        public void bind(CartBackend cart, boolean showDetails) {
            line(R.id.summary_subtotal, R.string.summary_subtotal, true, cart.subtotal_amount, cart);
            line(R.id.summary_shipping, R.string.summary_shipping, showShipping, cart.shipping_amount, cart);
            line(R.id.summary_taxes, R.string.shopping_cart_tax, showTaxes && !cart.items_tax_included, cart.tax_amount, cart);
            line(R.id.summary_ice_pack, R.string.ice_pack_info_title, showIcePack && cart.ice_pack, cart.ice_pack_amount, cart);
            line(R.id.summary_discount, R.string.summary_discount, showDiscount, cart.coupon_discount != null ? cart.coupon_discount.total_amount : null, cart);
            line(R.id.summary_total, R.string.summary_total, showTotals, cart.total_amount, cart);
            showCheckout = cart.valid && !hasUnavailableVintages && cart.items != null && !cart.items.isEmpty();
            // the cart's wines, in the list of the root that shows them
            RecyclerView items = root.findViewById(R.id.cart_items);
            if (items != null && adapter != null) {
                items.setAdapter(adapter);
            }
        }

        /** Shows the sums of a cart or an order, as its summary names them. */
        public void bind(CartActions.PriceCalculator.PriceSummary summary, boolean showDetails, boolean hasUnavailable) {
            hasUnavailableVintages = hasUnavailable;
            line(R.id.summary_subtotal, R.string.summary_subtotal, true, summary.getSubtotalAmount(), summary.getCurrency());
            line(R.id.summary_shipping, R.string.summary_shipping, showShipping, summary.getShippingAmount(), summary.getCurrency());
            line(R.id.summary_taxes, R.string.shopping_cart_tax, showTaxes && !summary.isItemsTaxIncluded(), summary.getTaxAmount(), summary.getCurrency());
            line(R.id.summary_ice_pack, R.string.ice_pack_info_title, showIcePack, summary.getIcePackAmount(), summary.getCurrency());
            line(R.id.summary_discount, R.string.summary_discount, showDiscount && summary.hasCouponDiscount(), summary.getDiscountAmount(), summary.getCurrency());
            line(R.id.summary_total, R.string.summary_total, showTotals && showFooter, summary.getTotalAmount(), summary.getCurrency());
            showCheckout = interactive && summary.isCheckoutAllowed() && !hasUnavailableVintages && summary.hasItems();
            // the wines of the order, with their bottles and amounts, in the list of the root that shows them
            RecyclerView items = root.findViewById(R.id.cart_items);
            if (items != null) {
                items.setAdapter(new RecyclerView.Adapter<CartItemViewHolder>() {
                    @Override
                    public int getItemCount() {
                        return summary.getItemCount();
                    }

                    @Override
                    public CartItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return new CartItemViewHolder(LayoutInflater.from(context).inflate(R.layout.order_line_item, parent, false));
                    }

                    @Override
                    public void onBindViewHolder(CartItemViewHolder holder, int position) {
                        CartActions.PriceCalculator.PriceLineItem line = summary.getItem(position);
                        holder.wineName.setText(VintageHelper.backendWineName(line.getVintage()));
                        holder.bottleCount.setText(String.valueOf(line.getItemCount()));
                        holder.price.setText(TextUtils.avgPriceFormatterWithZeroes(line.getTotalAmount().doubleValue(), line.getCurrency(), LocaleProvider.getInstance().getLocale()));
                    }
                });
            }
        }

        private void line(int id, int label, boolean show, BigDecimal amount, CartBackend cart) {
            line(id, label, show, amount, cart.currency);
        }

        /** Shows the amount after the name of its line, such as "Subtotal: $84.00". */
        private void line(int id, int label, boolean show, BigDecimal amount, java.util.Currency currency) {
            TextView text = root.findViewById(id);
            if (text == null) {
                return;
            }
            if (!show || amount == null) {
                text.setVisibility(View.GONE);
                return;
            }
            text.setVisibility(View.VISIBLE);
            text.setText(context.getString(R.string.summary_line, context.getString(label),
                    TextUtils.avgPriceFormatterWithZeroes(amount.doubleValue(), currency, LocaleProvider.getInstance().getLocale())));
        }
    }

    /** One wine row of a cart or an order: its picture, names, bottles, price and buttons. */
    public static final class CartItemViewHolder extends RecyclerView.ViewHolder {
        public final View container;
        public final android.widget.ImageView thumbnail;
        public final View statusBadge;
        public final View statusIcon;
        public final TextView wineryName;
        public final TextView wineName;
        public final TextView bottleCount;
        public final TextView bottleCountLabel;
        public final TextView volumeName;
        public final TextView discountLabel;
        public final TextView unavailableLabel;
        public final TextView price;
        public final View removeButton;
        public final View editButton;
        public final View buyAgainButton;
        public final View quantityPicker;
        public final View ratingView;

        public CartItemViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            thumbnail = view.findViewById(R.id.thumbnail);
            statusBadge = view.findViewById(R.id.status_badge);
            statusIcon = view.findViewById(R.id.status_icon);
            wineryName = view.findViewById(R.id.winery_name);
            wineName = view.findViewById(R.id.wine_name);
            bottleCount = view.findViewById(R.id.bottle_count);
            bottleCountLabel = view.findViewById(R.id.bottle_count_label);
            volumeName = view.findViewById(R.id.volume_name);
            discountLabel = view.findViewById(R.id.discount_label);
            unavailableLabel = view.findViewById(R.id.unavailable_label);
            price = view.findViewById(R.id.price);
            removeButton = view.findViewById(R.id.remove_button);
            editButton = view.findViewById(R.id.edit_button);
            buyAgainButton = view.findViewById(R.id.buy_again_button);
            quantityPicker = view.findViewById(R.id.quantity_picker);
            ratingView = view.findViewById(R.id.rating_view);
        }
    }
}
