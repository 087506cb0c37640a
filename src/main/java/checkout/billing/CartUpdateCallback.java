/*
 * Reacts to a resolved address on the review-order screen by sending a cart update only when
 * something needs to change. It compares the state, zip and country shown on screen with the cart,
 * and checks whether the resolved format carries a valid prefill. If nothing changed and there is
 * no full address, it only clears the address field's error. Otherwise it sends a PutCartBody
 * through updateCart in the checkout context. On success it reloads the cart; on failure it passes
 * a message to applyDeliveryInstructions.
 */
package checkout.billing;

import android.text.TextUtils;

import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.AddressPrecision;
import com.soltator.requestbodies.CartContext;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.Objects;

import app.http.AccountSession;
import app.misc.CartManager;
import app.misc.AddressValidator;
import app.misc.MessageUtils;
import app.misc.ShippingDestinationHelper;
import app.checkout2.AddressFieldKeys;
import app.checkout2.CheckoutAddressBinder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import services.ServiceLocator;

public final class CartUpdateCallback implements CartManager.AddressListener {
    public final ReviewOrderActivity activity;
    public final ReviewOrderActivity.ReviewOrderListener callback;
    public final String shippingCountry;

    public CartUpdateCallback(ReviewOrderActivity reviewOrderActivity, String str, ReviewOrderActivity.ReviewOrderListener reviewOrderListener) {
        this.activity = reviewOrderActivity;
        this.shippingCountry = str;
        this.callback = reviewOrderListener;
    }

    @Override // app.misc.CartManager.AddressListener
    public final void onAddressError(String str) {
        this.activity.hideLoading();
        ReviewOrderActivity reviewOrderActivity = this.activity;
        // An error from address resolution always shows the generic retry message; the string
        // passed in is not used.
        MessageUtils.showError(reviewOrderActivity, reviewOrderActivity.getString(R.string.something_went_wrong_please_try_again_later));
        // This only checks that a listener was supplied; no method on it is called, here or where
        // the other branches do the same.
        Objects.requireNonNull(this.callback);
    }

    @Override // app.misc.CartManager.AddressListener
    public final void onAddressResolved(AddressFormat addressFormat) {
        AddressPrecision addressPrecision = null;
        ShipTo shipTo;
        // The activity's prefill is copied onto the resolved format before validation, so
        // isPrefillValid judges that prefill. A null format leaves shipTo null.
        if (addressFormat != null) {
            addressFormat.prefill = this.activity.addressData.prefill;
            shipTo = addressFormat.ship_to;
        } else {
            shipTo = null;
        }
        String shippingAddressValue = this.activity.getShippingAddressValue("state");
        String shippingAddressValue2 = this.activity.getShippingAddressValue("zip");
        boolean stateChanged = AddressValidator.hasChanged(shippingAddressValue, this.activity.cart.shipping_state);
        boolean zipChanged = AddressValidator.hasChanged(shippingAddressValue2, this.activity.cart.shipping_zip);
        boolean addressChanged = AddressValidator.isShippingChanged(this.activity.cart, shippingAddressValue, shippingAddressValue2, this.shippingCountry);
        boolean fullAddress = AddressFieldKeys.isPrefillValid(addressFormat);
        // Returns early when the shipping location is unchanged and no full address is available,
        // so no request is sent.
        if (!addressChanged && !fullAddress) {
            this.activity.hideLoading();
            CheckoutAddressBinder checkoutAddressBinder = this.activity.orderViews;
            checkoutAddressBinder.addressInfoLayout.getEditText().setError(null);
            checkoutAddressBinder.addressInfoLayout.setSmokeColor();
            Objects.requireNonNull(this.callback);
            return;
        }
        // carrier service and pickup location are dropped from the request when this is set
        boolean z = addressChanged && (ShippingDestinationHelper.hasStateField(shipTo) || ShippingDestinationHelper.hasZipField(shipTo));
        Coupon couponDiscount = this.activity.cart.coupon_discount;
        // Each field falls back to the cart's current value. The country falls back when the
        // passed one is empty, and the state or zip unless it both changed and is non-empty.
        // Example: if the screen zip is blank and the cart has a zip, the cart's zip is sent even
        // though hasChanged reports a change.
        PutCartBody putCartBody = new PutCartBody(couponDiscount != null ? couponDiscount.code : null, !TextUtils.isEmpty(this.shippingCountry) ? this.shippingCountry : this.activity.cart.shipping_country, (!stateChanged || TextUtils.isEmpty(shippingAddressValue)) ? this.activity.cart.shipping_state : shippingAddressValue, this.activity.cart.ice_pack, (!zipChanged || TextUtils.isEmpty(shippingAddressValue2)) ? this.activity.cart.shipping_zip : shippingAddressValue2, z ? null : this.activity.cart.carrier_service_system_id, z ? null : this.activity.cart.pickup_location_id);
        // With a full address, checkout is marked active, FULL precision is requested and the
        // prefill's shipping address is sent. Otherwise precision stays null.
        if (fullAddress) {
            CartManager.checkoutActive = true;
            addressPrecision = AddressPrecision.FULL;
            putCartBody.setShippingAddress(addressFormat.prefill.shipping.address);
        }
        AccountSession.getInstance().getRestInterface().updateCart(this.activity.cart.id, putCartBody, CartContext.CHECKOUT, addressPrecision).enqueue(new Callback<CartBackend>() {
            @Override
            public final void onFailure(Call<CartBackend> call, Throwable th) {
                CartUpdateCallback.this.activity.hideLoading();
                CartUpdateCallback cartUpdateCallback = CartUpdateCallback.this;
                // On a network failure the cart update failed message is passed to
                // applyDeliveryInstructions.
                ReviewOrderActivity.applyDeliveryInstructions(cartUpdateCallback.activity, cartUpdateCallback.callback, cartUpdateCallback.activity.getString(R.string.cart_update_failed));
            }

            @Override
            public final void onResponse(Call<CartBackend> call, Response<CartBackend> apiResponse) {
                CartUpdateCallback.this.activity.hideLoading();
                if (apiResponse.isSuccessful()) {
                    CartBackend cartBackend = apiResponse.body();
                    // The returned cart replaces the activity's cart, and then the address field's
                    // error and colour are reset, as in the no-change path.
                    CartUpdateCallback.this.activity.onCartLoaded(cartBackend);
                    CheckoutAddressBinder checkoutAddressBinder2 = CartUpdateCallback.this.activity.orderViews;
                    checkoutAddressBinder2.addressInfoLayout.getEditText().setError(null);
                    checkoutAddressBinder2.addressInfoLayout.setSmokeColor();
                    Objects.requireNonNull(CartUpdateCallback.this.callback);
                    return;
                }
                ErrorResponse errorResponse = ServiceLocator.parseErrorResponse(apiResponse);
                CartUpdateCallback cartUpdateCallback = CartUpdateCallback.this;
                String string2 = cartUpdateCallback.activity.getString(R.string.cart_update_failed);
                // Uses the server's error message when the parsed body has a non-empty one, and
                // otherwise the generic cart update failed text.
                String string = errorResponse != null && errorResponse.getError() != null && !TextUtils.isEmpty(errorResponse.getError().getMessage()) ? errorResponse.getError().getMessage() : string2;
                ReviewOrderActivity.applyDeliveryInstructions(cartUpdateCallback.activity, cartUpdateCallback.callback, string);
            }
        });
    }
}
