package app.misc;

import app.http.AccountSession;

import android.app.Activity;

import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.R;

import java.io.IOException;

import retrofit2.Response;
import network.NetworkUtils;
import services.ServiceLocator;
import app.dispatch.TaskRunnable;

/**
 * The type Cart update task.
 * Puts the cart to the API and reports the result to the callback on the UI thread.
 */
public final class CartUpdateTask implements Runnable {

    public final CartBackend cartBackend;
    public final String recipientName;
    public final String addressLine;
    public final String addressId;
    public final Activity activity;
    public final CartManager.CartChangeObserver callback;

    /**
     * Instantiates a new Cart update task.
     *
     * @param cartBackend   the cart backend
     * @param recipientName the recipient name
     * @param addressLine   the address line
     * @param addressId     the address id
     * @param activity      the activity
     * @param callback      the callback
     */
    public CartUpdateTask(CartBackend cartBackend, String recipientName, String addressLine, String addressId, Activity activity, CartManager.CartChangeObserver callback) {
        this.cartBackend = cartBackend;
        this.recipientName = recipientName;
        this.addressLine = addressLine;
        this.addressId = addressId;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String failureMessage = null;
        boolean success = false;
        // When offline, both requests are skipped and no_internet_connection is reported.
        if (NetworkUtils.isOnline()) {
            Response formatResponse = null;
            try {
                formatResponse = AccountSession.getInstance().getRestInterface().getAddressFormat(cartBackend.shipping_country).execute();
            } catch (IOException ignored) {

            }
            // A failed or unsuccessful address-format call leaves this false, and the cart is
            // still updated without the address id.
            boolean sendAddressId = false;
            if (formatResponse != null && formatResponse.isSuccessful()) {
                final AddressFormat addressFormat = (AddressFormat) formatResponse.body();
                sendAddressId = addressFormat != null && (ShippingDestinationHelper.hasStateField(addressFormat.ship_to) || ShippingDestinationHelper.hasZipField(addressFormat.ship_to));
            }
            // The coupon code is sent only when a discount is present.
            final PutCartBody cartBody = new PutCartBody(cartBackend.coupon_discount != null ? cartBackend.coupon_discount.code : null,
                    recipientName,
                    addressLine,
                    cartBackend.ice_pack,
                    sendAddressId ? addressId : null,
                    null, null);

            Response response = null;
            try {
                response = AccountSession.getInstance().getRestInterface().updateCart(cartBackend.id, cartBody, null, null).execute();
            } catch (IOException e) {
                failureMessage = e.getMessage() != null ? e.getMessage() : e.toString();
            }
            // A null response after an IOException falls through to the final report with success
            // false and the exception's message.
            if (response != null) {
                if (response.isSuccessful()) {
                    success = true;
                    // The shared cart is replaced with the server's copy before the callback runs.
                    CartManager.updateCart((CartBackend) response.body());
                } else {
                    // The message comes from the parsed error body, falling back to the HTTP
                    // status message. It is reported through TaskRunnable with code 9, and the
                    // method returns early so the final report is not posted. A finishing activity
                    // gets no callback.
                    if (activity != null && !activity.isFinishing()) {
                        ErrorResponse r = null;
                        if (response.errorBody() != null) {
                            r = ServiceLocator.parseError(response);
                        }
                        if (r != null && r.getError() != null) {
                            failureMessage = r.getError().getMessage();
                        } else {
                            failureMessage = response.message();
                        }
                        activity.runOnUiThread(new TaskRunnable(callback, failureMessage, 9));
                    }
                    return;
                }
            }
        } else {
            failureMessage = activity != null ? activity.getString(R.string.no_internet_connection) : null;
        }

        // Posted only while the activity is alive. failureMessage is passed twice.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new AddressFinderTask(success, callback, failureMessage, failureMessage));
        }

    }

}
