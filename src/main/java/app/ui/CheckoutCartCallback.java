package app.ui;

import android.content.Intent;
import android.net.Uri;

import com.soltator.activities.BaseGooglePayActivity;
import com.soltator.checkout.R;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Status;

import app.checkout2.GooglePayHelper;
import j10.b_2;
import j10.d_2;
import j10.y_2;
import services.ServiceLocator;

/**
 * Takes the order that checking out the cart created on the Google Pay screen: an order awaiting
 * payment authorisation opens its pay_confirm_url, any other goes to the order confirmation.
 */
public final class CheckoutCartCallback implements d_2<PurchaseOrderFull> {
    public final BaseGooglePayActivity activity;
    public final PurchaseOrderBody purchaseOrderBody;

    public CheckoutCartCallback(BaseGooglePayActivity activity, PurchaseOrderBody purchaseOrderBody) {
        this.activity = activity;
        this.purchaseOrderBody = purchaseOrderBody;
    }

    @Override
    public void d(b_2<PurchaseOrderFull> call, y_2<PurchaseOrderFull> response) {
        activity.hideProgress();
        if (response.a()) {
            PurchaseOrderFull order = response.b;
            activity.purchaseOrder = order;
            if (Status.Awaiting_Payment_Auth.equals(order.status)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(order.pay_confirm_url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);
            } else {
                GooglePayHelper.launchOrderConfirmation(activity, activity.cart, purchaseOrderBody, order, activity.payHelper, activity.cart.id,
                        activity.paymentResult, activity.addressFormat, order.id, false, false);
            }
        } else {
            ErrorResponse errorResponse = ServiceLocator.parseError(response);
            activity.showErrorDialog(errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : activity.getString(R.string.oops_error));
        }
    }

    @Override
    public void b(b_2<PurchaseOrderFull> call, Throwable t) {
        activity.hideProgress();
    }
}
