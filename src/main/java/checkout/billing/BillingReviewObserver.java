/*
 * Handles the result of the review-order request made from the billing address form. Progress is
 * hidden and the navigation is tracked whatever the outcome. On success the activity finishes with
 * RESULT_OK (-1) and an intent carrying the address data, the purchase order and the card built
 * from the entered card parameters. A failure is only logged, and the form stays open.
 */
package checkout.billing;

import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.stripe.android.model.CardParams;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.jsonModels.PurchaseOrderBody;

import app.checkout2.AddressFieldKeys;
import app.misc.NetworkResult;

public final class BillingReviewObserver implements Observer<NetworkResult> {
    public final BillingAddressFormActivity activity;
    public final CardParams cardParams;
    public final String source;

    public BillingReviewObserver(BillingAddressFormActivity billingAddressFormActivity, String str, CardParams cardParams) {
        this.activity = billingAddressFormActivity;
        this.source = str;
        this.cardParams = cardParams;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(NetworkResult networkResult) {
        this.activity.setProgressVisible(false);
        AddressFieldKeys.trackNavigation(this.source, "Review order", this.activity.cart);
        if (networkResult instanceof NetworkResult.Success) {
            PurchaseOrderBody purchaseOrderBody = (PurchaseOrderBody) ((NetworkResult.Success) networkResult).getBody();
            Intent intent = new Intent();
            intent.putExtra("ARG_ADDRESS_INTENT_DATA", this.activity.addressIntentData);
            intent.putExtra("PURCHASE_ORDER", purchaseOrderBody);
            intent.putExtra("card", PaymentMethodCreateParams.createCard(this.cardParams).getCard());
            this.activity.setResult(-1, intent);
            this.activity.supportFinishAfterTransition();
            return;
        }
        // Any result that is not a Success is cast to Failure, so another NetworkResult subtype
        // would throw here.
        NetworkResult.Failure failure = (NetworkResult.Failure) networkResult;
        Log.e("BillingAddressActivity", failure.getMessage());
    }
}
