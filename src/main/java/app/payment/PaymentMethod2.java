/*
 * Base for checkout payment methods. A method is built with its title and icon resources and an
 * empty purchase order, then prepared through prepareWithCart. Each subclass's prepare calls
 * storeOrderParams and reports through AddressReadyCallback, and startPayment later delivers the
 * filled order through PaymentListener. Redirects and intents from external payment flows go to
 * handleRedirect or handleIntent. requestPurchaseOrder looks up the cart's purchase order and
 * dispatches it.
 */
package app.payment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Status;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.CartContext;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.checkout.state.ErrorEvent;
import app.http.AccountSession;
import app.jobs2.PurchaseEvent;

import services.ServiceLocator;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

import services.AppComponent;

public abstract class PaymentMethod2 implements Serializable {
    public final int titleRes;
    public final int iconRes;
    public String payConfirmUrl;
    public Coupon coupon;
    public boolean enabled;
    /**
     * Not assigned in this class; the default getCartId reads its id.
     */
    public CartBackend cart;
    public Long cartId;
    public BigDecimal seenTotal;
    /**
     * Order body filled step by step and handed to PaymentListener; subclasses may replace its
     * address maps.
     */
    public PurchaseOrderBody purchaseOrder;

    public static final String TAG = PaymentMethod2.class.getSimpleName();

    public static String buildBillingUrl(long cartId) {
        return "apppayment2://shop.example/billing?cart_id=" + cartId;
    }

    public PaymentMethod2(int titleRes, int iconRes) {
        // Both address maps start empty, so fill and append code can write into them before any
        // prefill.
        purchaseOrder = new PurchaseOrderBody();
        purchaseOrder.shipping.fullAddress = new HashMap<>();
        purchaseOrder.payment.fullAddress = new HashMap<>();
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public final void prepareWithCart(CartBackend cartBackend, AddressFormat addressFormat, AddressReadyCallback readyCallback) {
        if (cartBackend != null) {
            // With a cart, the total, coupon discount, billing deep link and id come from it.
            // Without one, prepare still runs with a zero total and a null coupon, URL and id.
            prepare(cartBackend.total_amount, cartBackend.coupon_discount, buildBillingUrl(cartBackend.id), cartBackend.id, addressFormat, readyCallback);
        } else {
            prepare(BigDecimal.valueOf(0), null, null, null, addressFormat, readyCallback);
        }
    }

    public abstract void prepare(BigDecimal seenTotal, Coupon coupon, String payConfirmUrl, Long cartId, AddressFormat addressFormat, AddressReadyCallback readyCallback);

    /**
     * Subclasses call this from prepare. It also copies the confirm URL and total into the
     * purchase order, so the body sent later carries the total the user saw.
     */
    public final void storeOrderParams(BigDecimal seenTotal, Coupon coupon, String payConfirmUrl, Long cartId) {
        this.seenTotal = seenTotal;
        this.coupon = coupon;
        this.payConfirmUrl = payConfirmUrl;
        this.cartId = cartId;
        this.purchaseOrder.pay_confirm_url = payConfirmUrl;
        this.purchaseOrder.seen_total = seenTotal;
    }

    /**
     * Methods that do not override this report an error immediately.
     */
    public void startPayment(PaymentListener listener, Context activityContext) {
        listener.onError();
    }

    public void handleIntent(Intent data) {

    }

    public void handleRedirect(Uri uri, PurchaseOrderFull purchaseOrderFull) {
    }

    public Long getCartId() {
        return cart != null ? cart.id : null;
    }

    /**
     * Does nothing without a cart id. Otherwise it fetches the cart in checkout context. A
     * successful response with a body dispatches a PurchaseEvent carrying the purchase order id;
     * one without a body posts an ErrorEvent. A network failure posts an ErrorEvent with Unknown
     * status.
     */
    public final void requestPurchaseOrder() {
        if (getCartId() != null) {
            AccountSession.getInstance().getRestInterface().getCart(getCartId(), CartContext.CHECKOUT).enqueue(new Callback<CartBackend>() {
                @Override
                public void onResponse(Call<CartBackend> call, Response<CartBackend> apiResponse) {
                    if (apiResponse.isSuccessful()) {
                        CartBackend cartBackend = apiResponse.body();
                        if (cartBackend != null) {
                            AppComponent appComponent = (AppComponent) ServiceLocator.getEntryPoint(
                                CoreApplication.instance,
                                AppComponent.class
                            );
                            // The action dispatcher is resolved from the application-level
                            // component when the response arrives.
                            appComponent.getActionDispatcher().dispatch(new PurchaseEvent(String.valueOf(cartBackend.purchase_order_id)));
                        }
                        else {
                            Log.w(TAG, "No valid response from getCart!");
                            postEvent(new ErrorEvent(null, null));
                        }
                    }
                }

                @Override
                public void onFailure(Call<CartBackend> call, Throwable error) {
                    postEvent(new ErrorEvent(null,
                        Status.Unknown));
                }
            });
        }
    }

    public final void postEvent(Object event) {
        // Posts on the default EventBus, so only subscribers registered there receive these
        // events.
        EventBus.getDefault().post(event);
    }

    public interface AddressReadyCallback {
        /**
         * showBillingAddress tells the caller whether to display billing address fields.
         */
        void onPrepared(PaymentMethod2 paymentMethod, boolean showBillingAddress);
    }

    public interface PaymentListener {
        void onPaymentReady(PurchaseOrderBody purchaseOrderBody);
        void onError();
    }
}
