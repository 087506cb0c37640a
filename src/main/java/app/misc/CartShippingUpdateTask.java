/*
 * Syncs a changed state or zip value to each stored cart that ships to the given country, through
 * blocking execute calls that have to run off the main thread. The task fetches all carts and
 * replaces CartManager's cache with them. For each cart it then fetches the address format for
 * countryCode. When that format has a state or zip field and the cart ships to that country, it
 * sends an update carrying the new value plus the cart's other shipping fields. The overall
 * success, the per-cart results and the last error text are gathered in locals and posted as a
 * ConditionalCallbackTask to the UI thread.
 */
package app.misc;

import android.app.Activity;

import retrofit2.Response;
import services.ServiceLocator;
import app.http.AccountSession;
import network.NetworkUtils;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class CartShippingUpdateTask implements Runnable {
    public final String countryCode;
    public final String fieldName;
    public final String fieldValue;
    public final Activity activity;
    public final CartManager.CartPricesListener listener;

    @Override
    public final void run() {
        String countryCode = this.countryCode;
        String fieldName = this.fieldName;
        String fieldValue = this.fieldValue;
        Activity activity = this.activity;
        CartManager.CartPricesListener listener = this.listener;
        // Maps each cart id whose update was attempted to TRUE or FALSE. Carts that were skipped
        // get no entry.
        HashMap updates = new HashMap();
        // Stays true unless some step fails. The two message strings below keep only the last
        // failure seen, because later failures overwrite them.
        boolean success = true;
        String varidaResponse = null;
        String errorMsg = null;
        if (NetworkUtils.isNetworkAvailable()) {
            Response responseGetCarts;
            try {
                // An IOException becomes a null response, which is handled by the first branch
                // below.
                responseGetCarts = AccountSession.getInstance().getRestInterface().getCarts().execute();
            } catch (IOException e) {
                responseGetCarts = null;
            }

            if (responseGetCarts == null) {
                varidaResponse = "responseGetCarts is null";
                errorMsg = "responseGetCarts is null";
                success = false;
            } else if (responseGetCarts.isSuccessful()) {
                // The first flag records any failed cart update and the second any failed
                // address-format fetch. Either one turns success false after the loop.
                boolean responseGetCarts1 = false;
                boolean responseGetAddressFormat = false;
                ArrayList carts = (ArrayList) responseGetCarts.body();
                // The cache is replaced before any per-cart call, so it reflects the fetched carts
                // even when later updates fail.
                CartManager.replaceCarts(carts);
                if (carts != null) {
                    for (int i = 0; i < carts.size(); ++i) {
                        CartBackend cartBackend = (CartBackend) carts.get(i);
                        Response responseGetAddressFormat1;
                        try {
                            // Each cart costs one blocking address-format request for the same
                            // countryCode.
                            responseGetAddressFormat1 = AccountSession.getInstance().getRestInterface().getAddressFormat(countryCode).execute();
                        } catch (IOException e) {
                            responseGetAddressFormat1 = null;
                            responseGetAddressFormat = true;
                        }

                        // A null address-format response (IO error) skips that cart and is
                        // counted as a failure.
                        if (responseGetAddressFormat1 != null) {
                            if (responseGetAddressFormat1.isSuccessful()) {
                                AddressFormat addressFormat = (AddressFormat) responseGetAddressFormat1.body();
                                ShipTo addressData = addressFormat != null ? addressFormat.ship_to : null;
                                // Carts that fail either check are not updated and get no entry in
                                // updates, so they count as neither success nor failure.
                                // shipping_country must be non-null here, because equals is called
                                // on it.
                                if ((ShippingDestinationHelper.hasStateField(addressData) || ShippingDestinationHelper.hasZipField(addressData)) && cartBackend.shipping_country.equals(countryCode)) {
                                    String discountCode = cartBackend.coupon_discount != null ? cartBackend.coupon_discount.code : null;
                                    // Only the field named by fieldName takes fieldValue, and the
                                    // other keeps the cart's stored value. Example: fieldName
                                    // "zip" with fieldValue "10001" sends the stored state and the
                                    // zip "10001". Any other fieldName resends both stored values.
                                    // The coupon code and ice_pack are sent along unchanged.
                                    PutCartBody updateCartModel = new PutCartBody(discountCode, cartBackend.shipping_country, "state".equals(fieldName) ? fieldValue : cartBackend.shipping_state, cartBackend.ice_pack, "zip".equals(fieldName) ? fieldValue : cartBackend.shipping_zip, null, null);
                                    Response responseUpdateCart;
                                    try {
                                        responseUpdateCart = AccountSession.getInstance().getRestInterface().updateCart(cartBackend.id, updateCartModel, null, null).execute();
                                    } catch (IOException e) {
                                        responseUpdateCart = null;
                                        responseGetCarts1 = true;
                                        updates.put(cartBackend.id, Boolean.FALSE);
                                    }

                                    // A null update response (IO error) skips the cart and is
                                    // recorded as FALSE in updates and as a failure.
                                    if (responseUpdateCart != null) {
                                        if (responseUpdateCart.isSuccessful()) {
                                            updates.put(cartBackend.id, Boolean.TRUE);
                                            // The cached copy is replaced with the cart returned
                                            // by the server.
                                            CartManager.updateCart((CartBackend) responseUpdateCart.body());
                                        } else {
                                            responseGetCarts1 = true;
                                            updates.put(cartBackend.id, Boolean.FALSE);
                                            // The parsed server error message is preferred. The
                                            // HTTP status message is used when there is no error
                                            // body or it carries no error.
                                            ErrorResponse errorResponseUpdate = responseUpdateCart.errorBody() != null ? ServiceLocator.parseErrorResponse(responseUpdateCart) : null;
                                            String errorMessageUpdate = errorResponseUpdate != null && errorResponseUpdate.getError() != null ? errorResponseUpdate.getError().getMessage() : responseUpdateCart.raw().message();
                                            varidaResponse = "update cart failed";
                                            errorMsg = errorMessageUpdate;
                                        }
                                    }
                                }
                            } else {
                                responseGetAddressFormat = true;
                                // The failure flag above is set either way, but the error text is
                                // recorded only while the activity is alive.
                                if (activity != null && !activity.isFinishing()) {
                                    ErrorResponse errorResponseGetAddressFormat = responseGetAddressFormat1.errorBody() != null ? ServiceLocator.parseErrorResponse(responseGetAddressFormat1) : null;
                                    String errorMessageGetAddressFormat = errorResponseGetAddressFormat != null && errorResponseGetAddressFormat.getError() != null ? errorResponseGetAddressFormat.getError().getMessage() : responseGetAddressFormat1.raw().message();
                                    varidaResponse = "fetch ship to failed";
                                    errorMsg = errorMessageGetAddressFormat;
                                }
                            }
                        }
                    }
                }

                // Checked once after the loop, so one failing cart does not stop the remaining
                // carts from being tried.
                if (responseGetCarts1 || responseGetAddressFormat) {
                    success = false;
                }
            } else {
                varidaResponse = "responseGetCarts was NOT successful";
                errorMsg = responseGetCarts.raw().message();
                success = false;
            }
        } else {
            // Offline, no request is made. Both messages become the localized no-internet string,
            // or null when there is no activity.
            varidaResponse = errorMsg = activity != null ? activity.getString(R.string.no_internet_connection) : null;
            success = false;
        }

        // Without an activity, or with one that is finishing, the listener is never called.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new ConditionalCallbackTask(success, listener, updates, varidaResponse, errorMsg));
        }

    }

    public CartShippingUpdateTask(String countryCode, String fieldName, String fieldValue, Activity activity, CartManager.CartPricesListener listener) {
        this.countryCode = countryCode;
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
        this.activity = activity;
        this.listener = listener;
    }
}
