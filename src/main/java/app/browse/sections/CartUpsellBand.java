/*
 * Shows the checkout row under cart upsell bands: a checkout button plus a text line with the
 * cart's total savings or a free-shipping note. Most logic is in static helpers that take the cart
 * explicitly, so other views can reuse them. `hasFreeShipping` feeds both the shipping-message and
 * savings helpers, and a remote config flag, "show_carts_free_shipping", decides which of the two
 * shows the free-shipping text. The band has no network work: `execute` succeeds at once, and
 * `setCart` swaps the cart and triggers a rebind.
 */
package app.browse.sections;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.DispatchingClickListener;
import app.binder.BinderAdapter;
import app.locale.LocaleProvider;
import app.market.BaseBinder;
import app.misc.AddressValidator;
import app.misc.FirebaseHelper;
import app.tasks.ResultListener;

import com.soltator.CoreApplication;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.views.SpannableTextView;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Objects;

public final class CartUpsellBand extends BaseBinder {
    public static final int NO_FLAGS;

    /**
     * Replaced through `setCart`; the bind helpers dereference it, so it is expected to be
     * non-null when a holder binds.
     */
    public CartBackend cart;

    /**
     * Passed as the target of the checkout button's `DispatchingClickListener` with action code 3.
     */
    public final CartUpsellListener listener;

    public static final class CheckoutViewHolder extends RecyclerView.ViewHolder {
        public final TextView checkoutButton;
        public final SpannableTextView savingsView;

        public CheckoutViewHolder(View view) {
            super(view);
            this.checkoutButton = (TextView) view.findViewById(R.id.checkout);
            this.savingsView = (SpannableTextView) view.findViewById(R.id.cart_total_savings);
        }
    }

    /**
     * Has no methods here; it serves only as the receiver handed to `DispatchingClickListener`.
     */
    public interface CartUpsellListener {
    }

    static {
        NO_FLAGS = 0;
    }

    public CartUpsellBand(FragmentActivity fragmentActivity, BinderAdapter binderAdapter, CartBackend cartBackend, CartUpsellListener cartUpsellListener) {
        super(binderAdapter);
        this.activity = fragmentActivity;
        this.cart = cartBackend;
        this.listener = cartUpsellListener;
    }

    /**
     * True only when the cart has at least one valid item and a non-null shipping amount equal to
     * zero; a null cart, null item list or empty list gives false.
     */
    public static boolean hasFreeShipping(CartBackend cartBackend) {
        boolean hasValidItem = false;
        if (cartBackend == null || cartBackend.items == null || cartBackend.items.isEmpty()) {
            return false;
        }
        Iterator<CartItemBackend> iterator = cartBackend.items.iterator();
        // Stops at the first valid item; invalid items alone never qualify a cart for free
        // shipping.
        while (true) {
            if (!iterator.hasNext()) {
                break;
            } else if (iterator.next().valid) {
                hasValidItem = true;
                break;
            }
        }
        // compareTo ignores scale, so 0.00 counts as free shipping just like ZERO.
        if (hasValidItem && cartBackend.shipping_amount != null && BigDecimal.ZERO.compareTo(cartBackend.shipping_amount) == 0) {
            return true;
        }
        return false;
    }

    public static void bindCheckoutButton(CheckoutViewHolder checkoutViewHolder, CartUpsellListener cartUpsellListener, CartBackend cartBackend) {
        // 8 and 0 are `View.GONE` and `View.VISIBLE`. The button is hidden first so a recycled
        // holder does not keep it from an earlier valid cart. `cartBackend` must not be null here.
        checkoutViewHolder.checkoutButton.setVisibility(8);
        if (cartBackend.valid) {
            checkoutViewHolder.checkoutButton.setVisibility(0);
            checkoutViewHolder.checkoutButton.setOnClickListener(new DispatchingClickListener(cartUpsellListener, 3));
        }
    }

    /**
     * Picks one of three outcomes. With free shipping and the config flag at 1 it shows a fixed
     * string, the "included" variant for shipping country "us". A valid cart with a non-empty
     * server `shipping_message` shows that message rendered from HTML. Otherwise the view is
     * hidden and cleared.
     */
    public static void bindShippingMessage(CartBackend cartBackend, SpannableTextView spannableTextView) {
        if (hasFreeShipping(cartBackend)) {
            FirebaseHelper instance = FirebaseHelper.getInstance();
            Objects.requireNonNull(instance);
            if (instance.getLongConfig("show_carts_free_shipping") == 1L) {
                // `"us".equals(...)` keeps a null shipping country safe and sends it to the
                // generic free-shipping text.
                if ("us".equals(cartBackend.shipping_country)) {
                    spannableTextView.setText(String.format(CoreApplication.instance.getString(R.string.you_have_included_shipping_formatted)));
                } else {
                    spannableTextView.setText(String.format(CoreApplication.instance.getString(R.string.you_have_free_shipping_formatted)));
                }
                spannableTextView.setVisibility(0);
                return;
            }
        }
        if (!hasFreeShipping(cartBackend) && cartBackend != null && cartBackend.valid && !TextUtils.isEmpty(cartBackend.shipping_message)) {
            spannableTextView.setText(Html.fromHtml(cartBackend.shipping_message, 0));
            spannableTextView.setVisibility(0);
        } else {
            spannableTextView.setVisibility(8);
            // Cleared as well as hidden, so a reused view cannot carry an old message.
            spannableTextView.setText("");
        }
    }

    public static void bindTotalSavings(CartBackend cartBackend, FragmentActivity fragmentActivity, TextView textView) {
        if (AddressValidator.shouldHide(cartBackend)) {
            textView.setVisibility(8);
            return;
        }
        // When free shipping applies and the config flag is anything but 1, the free-shipping text
        // takes this slot instead of the savings figure.
        if (hasFreeShipping(cartBackend)) {
            FirebaseHelper instance = FirebaseHelper.getInstance();
            Objects.requireNonNull(instance);
            if (instance.getLongConfig("show_carts_free_shipping") != 1L) {
                if ("us".equals(cartBackend.shipping_country)) {
                    textView.setText(R.string.you_have_included_shipping_formatted);
                } else {
                    textView.setText(R.string.you_have_free_shipping_formatted);
                }
                textView.setVisibility(0);
                return;
            }
        }
        // Sums (from-price minus current price) times bottle count over valid items that have both
        // prices. For example, from-price 20, price 15 and 2 bottles add 10. An item priced above
        // its from-price lowers the total.
        BigDecimal bigDecimal = BigDecimal.ZERO;
        if (cartBackend.items != null && !cartBackend.items.isEmpty()) {
            for (CartItemBackend next : cartBackend.items) {
                if (next.valid && next.price != null && next.price.discount_from_price != null) {
                    bigDecimal = bigDecimal.add(BigDecimal.valueOf((double) next.price.discount_from_price.floatValue()).subtract(BigDecimal.valueOf(next.price.amount)).multiply(BigDecimal.valueOf((long) next.bottle_count)));
                }
            }
        }
        // A zero or negative sum, or an unknown currency, hides the line rather than showing a
        // non-positive saving.
        if (bigDecimal.compareTo(BigDecimal.ZERO) <= 0 || cartBackend.currency == null) {
            textView.setVisibility(8);
            return;
        }
        textView.setText(fragmentActivity.getString(R.string.upselling_total_savings, new Object[]{com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(bigDecimal.doubleValue(), cartBackend.currency, LocaleProvider.getInstance().getLocale())}));
        textView.setVisibility(0);
    }

    public final void setCart(CartBackend cartBackend) {
        this.cart = cartBackend;
        // Notifies the binder adapter so visible holders rebind against the new cart.
        notifyAllChanged();
    }

    @Override
    public final void execute(ResultListener resultListener) {
        attachCallback(resultListener);
        reportSuccess();
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Safe only because `createViewHolder` always builds a `CheckoutViewHolder`.
        CheckoutViewHolder checkoutViewHolder = (CheckoutViewHolder) viewHolder;
        bindCheckoutButton(checkoutViewHolder, this.listener, this.cart);
        bindTotalSavings(this.cart, this.activity, checkoutViewHolder.savingsView);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.upselling_action_binder, viewGroup, false);
        return new CheckoutViewHolder(view);
    }
}
