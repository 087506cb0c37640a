/*
 * Text-click handler that opens the merchant's own terms of sale URL in the host's custom tab. It
 * reads cart.merchant.tos_url at click time, so cart and merchant must still be set when clicked.
 */
package app.checkout2;

import android.view.View;

import com.soltator.restmanager.vivinomodels.CartBackend;

import app.checkout.CheckoutErrorListener;
import app.callback.ClickCallback;

public final class MerchantTosClickListener implements ClickCallback {

    public final CheckoutErrorListener host;
    public final CartBackend cart;

    public MerchantTosClickListener(CheckoutErrorListener host, CartBackend cart) {
        this.host = host;
        this.cart = cart;
    }

    @Override
    public final void onClick(View view) {
        LegalTermsHelper.openTermsUrl(this.host, this.cart.merchant.tos_url);
    }

}
