/*
 * Runs the promo code part of the order summary. The constructor looks up the promo views,
 * attaches their listeners, builds one reusable error dialog and binds the summary. applyCoupon
 * sends a cart update that carries the code, replaces the shared cart field with the server's cart
 * and reports the result. Removal goes through ClickDispatcher mode 1, which sends a null code;
 * CouponUpdateCallback then calls updateCouponVisibility. Error responses cast couponView to
 * ReviewOrderActivity, so the listener passed in must be that activity.
 */
package app.checkout2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import app.analytics.event.Analytics;
import app.http.AccountSession;
import app.misc.AddressValidator;
import app.misc.CartManager;
import app.misc.EventTracker;
import app.misc.VoucherReminderManager;
import app.ui.EditorActionListener;
import app.ui.ListItemClickListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import services.ServiceLocator;

import checkout.DialogActionListener;
import checkout.billing.ReviewOrderActivity;

import com.soltator.checkout.R;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

/**
 * Controller for coupons
 */
public final class CouponController {

    public static final int sourceId = 0;

    /**
     * Listener for coupon actions
     */
    public interface CouponListener {
    }

    /**
     * Variables
     */
    public View addPromoCode;
    /**
     * Receives the progress show and hide calls and the updated cart after each coupon request.
     */
    public AddressValidator.CartActionCallback cartListener;
    public AddressValidator.CartAdapter cartView;
    /**
     * Coupon requests copy their shipping fields from this cart, and applyCoupon replaces it with
     * each successful response body.
     */
    public CartBackend cart;
    public Context context;
    public EditText promoCodeInput;
    public ViewGroup promoCodeFrame;
    public View applyPromoCode;
    public View promoFrame;
    public View removeCouponCode;
    public VoucherReminderManager voucherReminder;
    /**
     * Only its message changes for each rejected code.
     */
    public AlertDialog errorDialog;
    public CouponListener couponView;

    /**
     * Constructor
     *
     * @param context The context
     * @param cartListener The cartListener needed
     * @param payPalListener The coupon listener
     * @param cart The cart
     * @param root The root view
     * @param scrollView The scroll view
     */
    public CouponController(Context context, AddressValidator.CartActionCallback cartListener, CouponListener payPalListener, CartBackend cart, View root, NestedScrollView scrollView, EventTracker eventTracker, SharedPreferences sharedPreferences) {
        this.context = context;
        this.cart = cart;

        this.cartView = new AddressValidator.CartAdapter(context, root);
        this.cartListener = cartListener;

        this.couponView = payPalListener;

        final TextView orderSummary = root.findViewById(R.id.order_summary_heading);
        orderSummary.setText(R.string.your_order);

        promoFrame = root.findViewById(R.id.promo_frame);
        addPromoCode = root.findViewById(R.id.add_promo_code);
        applyPromoCode = root.findViewById(R.id.apply_promo_code);
        promoCodeInput = root.findViewById(R.id.promo_code);
        promoCodeFrame = root.findViewById(R.id.enter_promo_code_frame);
        removeCouponCode = root.findViewById(R.id.remove_coupon_code);
        addPromoCode.setOnClickListener(new ListItemClickListener(this, scrollView, context, 1));
        promoCodeInput.setOnEditorActionListener(new EditorActionListener(this, 1));
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        // With cancelable off, back or an outside touch cannot close the dialog; only the OK
        // button does.
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, DialogActionListener.DISMISS);
        this.errorDialog = builder.create();
        // The remove listener captures the constructor's cart, so its request always uses that
        // cart's id.
        removeCouponCode.setOnClickListener(new ClickDispatcher(this, cartListener, cart));
        this.applyPromoCode.setOnClickListener(new com.facebook.internal.k_2(this, 18));

        // The summary leaves out the taxes, the ice pack (the shipping options show it) and the
        // edit button; its shipping and discount lines show once the cart has them.
        this.cartView.showTaxes = false;
        this.cartView.showIcePack = false;
        this.cartView.showEdit = false;

        cartView.bind(cart, false);

        // Used only to clear the stored voucher after a reminder-triggered apply gets a response.
        voucherReminder = new VoucherReminderManager(eventTracker, sharedPreferences);
    }

    /**
     * Hides the keyboard and clears the focus of the promo code input
     */
    public final void clearPromoInput() {
        ((InputMethodManager)  context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(promoCodeInput.getApplicationWindowToken(), 0);
        // Focus is cleared after the keyboard is hidden, so the input does not stay active.
        promoCodeInput.clearFocus();
    }

    /**
     * Shows or hides remove option based on coupon
     * @param cart The cart to check for coupon
     */
    public final void updateCouponVisibility(CartBackend cart) {
        // A coupon counts as applied only when coupon_discount exists and has a non-empty code; a
        // discount with an empty code is how applyCoupon recognises a rejected code.
        if(cart.coupon_discount != null && !TextUtils.isEmpty(cart.coupon_discount.code)) {
            removeCouponCode.setVisibility(View.VISIBLE);
            addPromoCode.setVisibility(View.GONE);
        }
        else {
            removeCouponCode.setVisibility(View.GONE);
            addPromoCode.setVisibility(View.VISIBLE);
        }
        // The entry frame closes whichever button ends up visible.
        promoCodeFrame.setVisibility(View.GONE);
    }

    /**
     * Applies the coupon to the cart
     * @param bundle The coupon code
     * @param triggeredFromVoucherReminder True if triggered from the voucher reminder
     */
    public final void applyCoupon(final String bundle, final boolean triggeredFromVoucherReminder) {
        // Null or empty codes return before progress is shown or a request is sent, so there is
        // nothing to hide.
        if (TextUtils.isEmpty(bundle)) {
            return;
        }

        cartListener.showProgress();
        // The first argument is the code; the rest repeat the cart's current country, state, ice
        // pack, zip, carrier and pickup location.
        PutCartBody updateCart = new PutCartBody(bundle, cart.shipping_country, cart.shipping_state, cart.ice_pack,
                cart.shipping_zip,
                cart.carrier_service_system_id,
                cart.pickup_location_id);

        // trigger api call to apply coupon
        Call<CartBackend> updateCartCall = AccountSession.getInstance().getRestInterface().updateCart(cart.id, updateCart, CartManager.getCartContext(), null);

        // enqueue returns at once, so the keyboard is hidden below before any reply arrives.
        updateCartCall.enqueue(new Callback<CartBackend>() {
            @Override
            public final void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
                // The reminder's voucher is used up on every response, valid or not, before the
                // result is checked. A failure callback keeps it.
                if (triggeredFromVoucherReminder) {
                    voucherReminder.clearStoredVoucher();
                }
                // Progress is hidden before the result is checked, so every response path leaves
                // it off.
                cartListener.hideProgress();
                if (response.isSuccessful()) {
                    // The body replaces the shared cart, so the next coupon request reads the
                    // server's updated fields.
                    cart = response.body();
                    if (cart.coupon_discount != null) {
                        // A rejected code comes back as a coupon_discount with an empty code and a
                        // message, which the error dialog shows.
                        if (TextUtils.isEmpty(cart.coupon_discount.code)) {
                            Analytics.getInstance().track(Analytics.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_APPLY_COUPON, "Result", "Invalid", "Message", cart.coupon_discount.message, "Promo Code", bundle);
                            errorDialog.setMessage(cart.coupon_discount.message);
                            errorDialog.show();
                        } else {
                            removeCouponCode.setVisibility(View.VISIBLE);
                            Analytics.getInstance().track(Analytics.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_APPLY_COUPON, "Result", "Valid", "Message", cart.coupon_discount.message, "Promo Code", bundle);
                        }
                    }
                    // Reached for valid codes, rejected codes and carts with no coupon_discount
                    // alike, so the summary always shows the server's cart.
                    cartListener.onCartLoaded(cart);
                } else if (response.errorBody() != null) {
                    ErrorResponse errorResponse = ServiceLocator.parseErrorResponse(response);
                    String message;
                    if (errorResponse != null && errorResponse.getError() != null) {
                        message = errorResponse.getError().getMessage();

                    } else {
                        // Used when the error body cannot be parsed or carries no error.
                        message = context.getString(R.string.oops_error);
                    }
                    ((ReviewOrderActivity) couponView).showErrorDialog(message);
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_APPLY_COUPON, "Result", "Invalid", "Message", message, "Promo Code", bundle);
                }
            }

            @Override
            public final void onFailure(Call<CartBackend> call, Throwable t) {
                // A transport failure only hides progress; no message is shown and no voucher is
                // cleared.
                cartListener.hideProgress();
            }
        });
        ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(promoCodeInput.getWindowToken(), 0);
    }
}
