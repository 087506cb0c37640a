/*
 * Groups a backend cart item with its checkout price and a quantity into one immutable value; the
 * constructor takes them in field order and stores them unchanged.
 */
package app.checkout.state;

import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

public final class CartPriceEntry {
    public final CartItemBackend cartItem;
    public final CheckoutPriceBackend checkoutPrice;
    public final int quantity;

    public CartPriceEntry(CartItemBackend cartItem, CheckoutPriceBackend checkoutPrice, int quantity) {
        this.cartItem = cartItem;
        this.checkoutPrice = checkoutPrice;
        this.quantity = quantity;
    }
}
