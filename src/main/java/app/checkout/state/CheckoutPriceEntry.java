/*
 * Ties a checkout price from the backend to a long id; the constructor takes the id first.
 */
package app.checkout.state;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

public final class CheckoutPriceEntry {
    public final CheckoutPriceBackend checkoutPrice;
    public final long id;

    public CheckoutPriceEntry(long id, CheckoutPriceBackend checkoutPrice) {
        this.id = id;
        this.checkoutPrice = checkoutPrice;
    }
}
