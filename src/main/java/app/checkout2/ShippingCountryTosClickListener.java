/*
 * Text-click handler that opens the shop's terms of sale page for a country in the host's custom
 * tab.
 */
package app.checkout2;

import android.view.View;

import com.soltator.restmanager.vivinomodels.CartBackend;

import app.checkout.CheckoutErrorListener;
import app.callback.ClickCallback;

public final class ShippingCountryTosClickListener implements ClickCallback {

    public final CheckoutErrorListener host;
    public final CartBackend cart;
    public final String country;

    public ShippingCountryTosClickListener(CheckoutErrorListener host, CartBackend cart, String country) {
        this.host = host;
        this.cart = cart;
        this.country = country;
    }

    @Override
    public final void onClick(View view) {
        CheckoutErrorListener ch = this.host;
        CartBackend cartBackend = this.cart;
        String string = this.country;
        // A non-null cart always decides the country, even if its shipping_country is null; the
        // stored country is used only when cart is null, as in ClickDispatcher mode 0.
        LegalTermsHelper.openTermsUrl(ch, "https://www.shop.example/terms-of-sale?country=" + (cartBackend != null ? cartBackend.shipping_country : string));
    }

}
