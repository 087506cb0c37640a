/*
 * Connects CartManager's checkout steps to the review-order screen. Loading and finishing toggle
 * the progress indicator, cart updates reload the cart, and a ready order goes to
 * submitPurchaseOrder. Errors show a Snackbar, hide loading and scroll to the top. Two integer
 * preferences decide whether a price change must be confirmed.
 */
package checkout.billing;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.misc.CartManager;
import app.misc.EventTracker;
import app.misc.FeatureFlag;

public final class CheckoutCallback implements CartManager.CheckoutCallback {
    public final ReviewOrderActivity activity;
    public final boolean gpayEnabled;

    public CheckoutCallback(ReviewOrderActivity reviewOrderActivity, boolean z) {
        this.activity = reviewOrderActivity;
        this.gpayEnabled = z;
    }

    @Override // app.misc.CartManager.CheckoutCallback
    public final void onCartUpdated(CartBackend cartBackend) {
        this.activity.onCartLoaded(cartBackend);
    }

    @Override // app.misc.CartManager.CheckoutCallback
    public final void onError(String str) {
        ReviewOrderActivity reviewOrderActivity = this.activity;
        if (reviewOrderActivity != null) {
            // A duration of 0 is Snackbar.LENGTH_LONG.
            Snackbar.make(reviewOrderActivity.findViewById(android.R.id.content), str, 0).show();
        }
        this.activity.hideLoading();
        this.activity.scrollToY(0);
    }

    @Override // app.misc.CartManager.CheckoutCallback
    public final void onFinished() {
        this.activity.hideLoading();
    }

    @Override // app.misc.CartManager.CheckoutCallback
    public final void onLoading() {
        this.activity.showLoading();
    }

    @Override // app.misc.CartManager.CheckoutCallback
    public final void onOrderReady(long j, PurchaseOrderBody purchaseOrderBody) {
        this.activity.submitPurchaseOrder(j, purchaseOrderBody);
    }

    @Override // app.misc.CartManager.CheckoutCallback
    public final boolean shouldConfirmPriceChange() {
        // With Google Pay enabled, a Google Pay pref of 1 confirms at once. Otherwise the regular
        // pref decides. Example: a Google Pay pref of 0 and a regular pref of 1 still return true.
        // Missing prefs default to 0, which means no confirmation.
        if (this.gpayEnabled) {
            EventTracker eventTracker = this.activity.analysis;
            FeatureFlag featureFlag = FeatureFlag.price_change_gpay_dialog_checkout;
            if (eventTracker.getIntPref("price_change_gpay_dialog_checkout", 0).intValue() == 1) {
                return true;
            }
        }
        EventTracker eventTracker2 = this.activity.analysis;
        FeatureFlag featureFlag2 = FeatureFlag.price_change_regular_dialog_checkout;
        return eventTracker2.getIntPref("price_change_regular_dialog_checkout", 0).intValue() == 1;
    }
}
