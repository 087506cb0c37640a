/*
 * Handles the server's answer to placing a purchase order from the Google Pay screen, working on
 * the activity's shared state. It hides the progress, keeps the returned order on the activity,
 * then opens the order's pay_confirm_url or launches order confirmation. Errors show a dialog, and
 * failures only hide the progress.
 */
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
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import services.ServiceLocator;

/**
 * Takes the order that checking out the cart created on the Google Pay screen: an order awaiting
 * payment authorisation opens its pay_confirm_url, any other goes to the order confirmation.
 */
public final class CheckoutCartCallback implements Callback<PurchaseOrderFull> {
    public final BaseGooglePayActivity activity;
    public final PurchaseOrderBody purchaseOrderBody;

    public CheckoutCartCallback(BaseGooglePayActivity activity, PurchaseOrderBody purchaseOrderBody) {
        this.activity = activity;
        this.purchaseOrderBody = purchaseOrderBody;
    }

    @Override
    public void onResponse(Call<PurchaseOrderFull> call, Response<PurchaseOrderFull> response) {
        // Hidden first, so the spinner is cleared whether the response succeeded or failed.
        activity.hideProgress();
        if (response.isSuccessful()) {
            PurchaseOrderFull order = response.body();
            // Stored before branching, so the activity keeps the order whichever screen follows.
            activity.purchaseOrder = order;
            // The constant is on the left, so a null status goes to the confirmation branch
            // instead of throwing.
            if (Status.Awaiting_Payment_Auth.equals(order.status)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(order.pay_confirm_url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);
            } else {
                // Reuses the cart, payment result and address format the activity already holds,
                // together with the body sent and the returned order.
                GooglePayHelper.launchOrderConfirmation(activity, activity.cart, purchaseOrderBody, order, activity.payHelper, activity.cart.id,
                        activity.paymentResult, activity.addressFormat, order.id, false, false);
            }
        } else {
            ErrorResponse errorResponse = ServiceLocator.parseError(response);
            // When parseError gives null or the error is missing, the generic oops text is shown
            // instead.
            activity.showErrorDialog(errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : activity.getString(R.string.oops_error));
        }
    }

    @Override
    public void onFailure(Call<PurchaseOrderFull> call, Throwable t) {
        // A network failure shows no dialog and leaves purchaseOrder unchanged.
        activity.hideProgress();
    }
}
