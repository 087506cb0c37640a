package app.userui;

import java.util.List;

import app.browse.CartOverviewActivity;
import app.checkout2.GooglePayHelper;
import app.checkout2.LegalTermsHelper;
import app.misc.MarketStatsLoader;
import app.payment.PaymentMethod2;
import checkout.billing.ReviewOrderActivity;
import com.soltator.fragments.QuantityPickerBottomSheet;
import com.soltator.restmanager.vivinomodels.CartBackend;

/**
 * The steps that lead to an order, each holding its screen (callback) and what it goes on with
 * (argument): kind 1, the terms accepted, the review screen pays with the chosen method; kind 2,
 * the buyer's age confirmed, the quantity picker adds to the cart (with Google Pay or not); kind
 * 5, with the merchants that have offers loaded, the overview checks out its cart, offering the
 * cart's merchant when it is among them.
 */
public final class PlaceOrderAction implements MarketStatsLoader.MerchantsCallback,
        LegalTermsHelper.OnSuccessCallback, GooglePayHelper.AgeVerifiedListener {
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

    /** Kind 1: the terms of sale are accepted. */
    @Override
    public void onSuccess() {
        ReviewOrderActivity activity = (ReviewOrderActivity) callback;
        ((PaymentMethod2) argument).startPayment(activity, activity);
    }

    /** Kind 2: the buyer is of drinking age. */
    @Override
    public void onAgeVerified() {
        QuantityPickerBottomSheet.addToCart((QuantityPickerBottomSheet) callback, Boolean.TRUE.equals(argument));
    }
}
