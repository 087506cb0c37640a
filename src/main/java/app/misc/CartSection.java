package app.misc;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;

/**
 * The wines of one cart as a section of a list: the screen it shows on, and per row the cart item
 * with the merchant that sells it.
 */
public final class CartSection {
    private CartSection() {
    }

    public static class CartAdapter {
        public final Context context;
        /** The screen the cart is shown on, as the shipping destination screen tracks it. */
        public final TrackingSource source;
        public final CartBackend cart;

        public CartAdapter(Context context, TrackingSource source, CartBackend cart) {
            this.context = context;
            this.source = source;
            this.cart = cart;
        }

        /** One wine of the cart. */
        public static class CartItemHolder extends RecyclerView.ViewHolder {
            public final CartBackend cart;
            public final CartItemBackend item;

            public CartItemHolder(View itemView, CartBackend cart, CartItemBackend item) {
                super(itemView);
                this.cart = cart;
                this.item = item;
            }

            public Long getMerchantId() {
                return cart.merchant_id != 0 ? cart.merchant_id : null;
            }

            public VintageBackend getVintage() {
                return item.vintage;
            }

            public CheckoutPriceBackend getPriceInfo() {
                return item.price;
            }
        }
    }
}
