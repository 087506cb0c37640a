package app.userui;

import java.util.List;

import app.browse.CartOverviewActivity;
import app.checkout2.GooglePayHelper;
import app.misc.MarketStatsLoader;
import com.soltator.restmanager.vivinomodels.CartBackend;

/**
 * The next step of placing an order, once what it waits for is there; kind picks the step.
 * Kind 2: the age is confirmed (GooglePayHelper reads callback and argument). Kind 5: the merchants
 * that have offers are loaded, and the overview checks out its cart, offering the cart's merchant
 * when it is among them.
 */
public final class PlaceOrderAction implements MarketStatsLoader.MerchantsCallback, GooglePayHelper.AgeVerifiedListener {
    public final Object callback;
    public final Object argument;
    public final int kind;

    public PlaceOrderAction(Object callback, Object argument, int kind) {
        this.callback = callback;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void onMerchantsLoaded(List<Long> merchants) {
        CartOverviewActivity activity = (CartOverviewActivity) callback;
        CartBackend cart = (CartBackend) argument;
        if (!activity.isFinishing()) {
            activity.checkoutCart(cart, merchants != null && merchants.contains(cart.merchant_id));
        }
    }
}
