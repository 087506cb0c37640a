package app.checkout2;

import android.util.Log;

import app.misc.AddressValidator;

import com.soltator.restmanager.vivinomodels.CartBackend;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Callback for the coupon updates
 */
public final class CouponUpdateCallback implements retrofit2.Callback<CartBackend> {

    /**
     * Variables
     */
    public final CouponController controller;
    public final AddressValidator.CartActionCallback cartCallback;

    /**
     * Constructor
     *
     * @param controller   The coupon controller
     * @param cartCallback The callback
     */
    public CouponUpdateCallback(CouponController controller, AddressValidator.CartActionCallback cartCallback) {
        this.controller = controller;
        this.cartCallback = cartCallback;
    }

    /**
     * The failure callback
     * @param call The call
     * @param t The throwable that has been thrown
     */
    @Override
    public final void onFailure(Call<CartBackend> call, Throwable t) {
        int i = CouponController.sourceId;
        Log.e("r", "onFailure");
        // The cart is left unchanged. Only a log line and the progress hide happen.
        cartCallback.hideProgress();
    }

    /**
     * The callback for handling the response
     * @param call The call
     * @param response The response
     */
    @Override
    public final void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
        int i = CouponController.sourceId;
        // an unsuccessful response has no cart body
        if (response.isSuccessful() && response.body() != null) {
            // The listener gets the new cart before the coupon buttons are updated from it.
            cartCallback.onCartLoaded(response.body());
            controller.updateCouponVisibility(response.body());
        }
        // Progress is hidden whether or not a cart came back.
        cartCallback.hideProgress();
    }

}
