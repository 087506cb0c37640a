/*
 * Bridges checkout events from the cart manager to a Google Pay activity. Loading and finishing
 * toggle its progress indicator, cart updates replace its cart, and errors hide progress and show
 * a dialog. A ready order is posted to the checkout endpoint, and CheckoutCartCallback handles the
 * response.
 */
package app.ui;

import com.soltator.activities.BaseGooglePayActivity;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.requestbodies.CartContext;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.http.AccountSession;
import app.misc.CartManager;
import app.misc.FeatureFlag;
import app.misc.EventTracker;
import retrofit2.Call;

public final class GooglePayCallback implements CartManager.CheckoutCallback {
    public final BaseGooglePayActivity activity;

    public GooglePayCallback(BaseGooglePayActivity baseGooglePayActivity) {
        this.activity = baseGooglePayActivity;
    }

    @Override
    public final void onOrderReady(long j, PurchaseOrderBody purchaseOrderBody) {
        BaseGooglePayActivity baseGooglePayActivity = this.activity;
        int i = BaseGooglePayActivity.defaultFlag;
        baseGooglePayActivity.showProgress();
        Call checkoutCart;
        // When shipping has no email but the payment carries a full address map, that map's
        // "email" entry is copied into shipping before sending; otherwise the body is sent
        // unchanged. Both paths make the same checkoutCart call.
        if (purchaseOrderBody.shipping.email != null || purchaseOrderBody.payment.fullAddress == null) {
            checkoutCart = AccountSession.getInstance().getRestInterface().checkoutCart(j, purchaseOrderBody, CartContext.CHECKOUT);
            baseGooglePayActivity = this.activity;
            checkoutCart.enqueue(new CheckoutCartCallback(baseGooglePayActivity, purchaseOrderBody));
            return;
        }
        purchaseOrderBody.shipping.email = (String) purchaseOrderBody.payment.fullAddress.get("email");
        checkoutCart = AccountSession.getInstance().getRestInterface().checkoutCart(j, purchaseOrderBody, CartContext.CHECKOUT);
        baseGooglePayActivity = this.activity;
        checkoutCart.enqueue(new CheckoutCartCallback(baseGooglePayActivity, purchaseOrderBody));
    }

    @Override
    public final boolean shouldConfirmPriceChange() {
        EventTracker featureSettings = this.activity.analysis;
        FeatureFlag flag = FeatureFlag.price_change_gpay_dialog_quantity_picker;
        // Only a stored value of exactly 1 turns confirmation on; a missing preference defaults to
        // 0 and gives false.
        return featureSettings.getIntPref("price_change_gpay_dialog_quantity_picker", 0).intValue() == 1;
    }

    @Override
    public final void onLoading() {
        this.activity.showProgress();
    }

    @Override
    public final void onFinished() {
        this.activity.hideProgress();
    }

    @Override
    public final void onCartUpdated(CartBackend cartBackend) {
        this.activity.cart = cartBackend;
    }

    @Override
    public final void onError(String str) {
        this.activity.hideProgress();
        this.activity.showErrorDialog(str);
    }
}
