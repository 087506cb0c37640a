package app.checkout2;

import android.util.Log;

import app.misc.AddressValidator;

import com.soltator.restmanager.vivinomodels.CartBackend;

/**
 * Callback for the coupon updates
 */
public final class CouponUpdateCallback implements j10.d_2<CartBackend> {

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
    public final void b(j10.b_2<CartBackend> call, Throwable t) {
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
    public final void d(j10.b_2<CartBackend> call, j10.y_2<CartBackend> response) {
        int i = CouponController.sourceId;
        // an unsuccessful response has no cart body
        if (response.a() && response.b != null) {
            // The listener gets the new cart before the coupon buttons are updated from it.
            cartCallback.onCartLoaded(response.b);
            controller.updateCouponVisibility(response.b);
        }
        // Progress is hidden whether or not a cart came back.
        cartCallback.hideProgress();
    }

}
