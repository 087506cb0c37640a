/*
 * Drives the review-order checkout screen for one cart, whose id arrives as the
 * ARG_SHOPPING_CART_ID intent extra and is looked up in CartManager. initState builds the coupon
 * and summary section, the merchant header and the shipping options list, and later callbacks
 * rebuild the address views and payment methods. Choosing a shipping service, or a pickup location
 * from the picker, sends a cart update to the REST service, and the reply flows through
 * onCartLoaded into refreshCart. Placing an order fills in a PurchaseOrderBody and calls
 * checkoutCart, which either opens a payment-authorization URL or goes straight to order
 * confirmation. The methods share cart, cartId, the inherited purchaseOrder and purchaseOrder2,
 * which holds the server's order, and initState must run first because it sets cart.
 */
package checkout.billing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.WebViewActivity;
import com.soltator.checkout.AddDeliveryInstructionsDialogFragment;
import com.soltator.checkout.R;
import com.soltator.checkout.activities.FinalDeliveryAddressConfirmationActivity;
import com.soltator.checkout.activities.IcePackInfoActivity;
import com.soltator.checkout.activities.LocationPickerActivity;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.Status;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.models.VoucherCode;
import com.soltator.requestbodies.CartContext;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.Location;
import com.soltator.restmanager.vivinomodels.OptionBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.FancyPriceView;
import com.soltator.views.ViewUtils;

import java.util.Currency;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.analytics.event.Analytics;
import app.checkout2.AddressFieldKeys;
import app.checkout2.CheckoutAddressBinder;
import app.checkout2.CheckoutTracker;
import app.checkout2.CouponController;
import app.checkout2.GooglePayHelper;
import app.checkout2.LegalTermsHelper;
import app.checkout2.MerchantHeaderHolder;
import app.checkout2.ShippingServiceHelper;
import app.checkout.state.PurchaseOrderHolder;
import app.dispatch2.CallbackAdapter;
import app.http.AccountSession;
import app.misc.AddressValidator;
import app.misc.CartManager;
import app.misc.FeatureFlag;
import app.misc.FirebaseHelper;
import app.misc.MessageUtils;
import app.misc.ReminderPopup;
import app.misc.VoucherApplyListener;
import app.misc.VoucherReminderManager;
import app.tasks2.ActionRunnable;
import network.NetworkUtils;
import app.payment.BancontactPaymentProvider;
import app.payment.GooglePayPayment;
import app.payment.IdealPayment;
import app.payment.PaymentMethod2;
import app.payment.PayPalPayment;
import services.ServiceLocator;
import app.ui.ConfirmDialogListener;
import app.userui.PlaceOrderAction;
import app.ixdatix.CheckoutDelegateGroup;
import checkout.ActivityCancelListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the listener interfaces of CouponController, AddressValidator, the
 * delivery-instructions dialog and ShippingServiceHelper, passing itself to them so their events
 * come back into this screen.
 */
public class ReviewOrderActivity extends OrderSummaryBaseActivity
        implements AddressValidator.CartActionCallback, CouponController.CouponListener, AddressValidator.IcePackListener, AddDeliveryInstructionsDialogFragment.DeliveryInstructionsListener, ShippingServiceHelper.ServiceSelectedListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Read from the intent in initState and reused to look the cart up again in CartManager and to
     * address REST calls.
     */
    public long cartId;
    /**
     * Replaced with a fresh copy from CartManager in refreshCart, so other methods always read the
     * current cart through this field.
     */
    public CartBackend cart;
    /**
     * True until the feedback dialog has been shown once; back and home navigation check it first.
     */
    public boolean feedbackRequested;
    /**
     * Set only when the Google Pay readiness check succeeds, and reported as "Google Pay enabled"
     * in checkout tracking.
     */
    public boolean addressVerified;
    /**
     * Order returned by the checkout call; it survives recreation through onSaveInstanceState and
     * is handed to the payment method on redirect.
     */
    public PurchaseOrderFull purchaseOrder2;
    public View ageLimitView;
    public CouponController summaryView;
    public NestedScrollView scrollView;
    public SoltatorGoRestInterface goRestService;
    public CheckoutDelegateGroup shippingOptionsAdapter;
    public FancyPriceView totalPriceView;
    /**
     * Remembered so the pickup-location result (request 1009) can be paired with the relay service
     * that opened the picker.
     */
    public CarrierService selectedCarrierService;

    @Override
    public int getLayoutResId() {
        int layoutResId = R.layout.content_order_summary;
        FirebaseHelper firebaseHelper = FirebaseHelper.getInstance();
        FeatureFlag featureFlag = FeatureFlag.checkout_overview_change_address;
        // Remote config picks the layout: only a value of exactly 1 selects the reordered layout,
        // and every other value, including a missing one read as 0, keeps the default.
        long l = firebaseHelper.getLongConfig("checkout_overview_change_address");
        if (l == 1L) {
            layoutResId = R.layout.content_order_summary_tweak_reorder;
        }
        return layoutResId;
    }

    @Override
    public void openIcePackInfo() {
        Intent intent = new Intent(this, IcePackInfoActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
        // Request code 1006 is matched in onActivityResult, where an accepted ice pack calls
        // onIcePackChanged(true).
        startActivityForResult(intent, 1006);
    }

    @Override
    public void placeOrderIfReady() {
        // An order cannot go ahead while the cart requires delivery instructions and none are
        // entered; the view scrolls to the delivery section and the loading indicator is cleared
        // instead.
        if (cart.isDeliveryInstructionsRequired() && TextUtils.isEmpty(addressData.deliveryInstructions)) {
            MessageUtils.showMessage(this, R.string.please_choose_delivery_instruction);
            scrollToY(deliveryPaymentContainer.getTop());
            hideLoading();
        } else {
            super.placeOrderIfReady();
        }
    }

    @Override
    public synchronized void onPrepared(PaymentMethod2 method2, boolean b) {
        super.onPrepared(method2, b);
        // The stub has no methods; it only fills the listener slot of CartUpdateCallback.
        ReviewOrderListener listener = new ReviewOrderListenerStub();

        // Country comes from the shipping prefill (see getShippingAddressValue); when it is null
        // or empty, no address refetch happens at all.
        final String country = getShippingAddressValue("country");
        if (!TextUtils.isEmpty(country)) {
            if (NetworkUtils.isOnline()) {
                showLoading();
                // The country is lowercased before the fetch, so "NL" is requested as "nl".
                CartManager.fetchAddress(this, country.toLowerCase(), new CartUpdateCallback(this, country, listener));
            } else {
                MessageUtils.showText(this, getString(R.string.no_internet_connection));
            }
        }
    }

    public interface ReviewOrderListener {

    }

    @Override
    public void initState(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);

        totalPriceView = (FancyPriceView) findViewById(R.id.order_total);
        scrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        final RecyclerView shippingOptionsRecyclerview = (RecyclerView) findViewById(R.id.shipping_options_recyclerview);

        Bundle extras = getIntent().getExtras();
        // With no extras the screen closes and returns before cart is set, so cart stays null.
        if (extras == null) {
            supportFinishAfterTransition();
            return;
        }

        // Stores the start time of this checkout flow in preferences before any cart lookup.
        CoreApplication.instance.getWineListPreferences().edit().putLong("checkout_flow_start_time", System.currentTimeMillis()).apply();
        AddressFieldKeys.onCheckoutFlowStarted();

        cartId = extras.getLong("ARG_SHOPPING_CART_ID");
        // The cart comes from CartManager's store; the code here does not handle a cart that is
        // not found.
        cart = CartManager.findCartById(cartId);

        // The coupon controller owns the summary views, the voucher reminder and the promo-code
        // input used later by refreshCart, updateOrderTotals and onActivityResult.
        summaryView = new CouponController(this, this, this, cart, findViewById(R.id.order_summary), scrollView, this.analysis, preferences);
        MerchantHeaderHolder merchantHeaderHolder = new MerchantHeaderHolder(this, cart, findViewById(R.id.content_merchant_section));
        merchantHeaderHolder.bindMerchant();
        ageLimitView = findViewById(R.id.age_limit_dk);

        shippingOptionsAdapter = new CheckoutDelegateGroup(this, cart, this, this);
        shippingOptionsRecyclerview.setAdapter(shippingOptionsAdapter);

        // Feedback is offered only while the "feedback requested" preference is unset;
        // showFeedbackDialog sets it, so the dialog appears once.
        if (!preferences.getBoolean("feedback requested", false)) {
            feedbackRequested = true;
        }

        if (savedInstanceState != null) {
            // Restores the server order after recreation, so that onNewIntent can still pass it to
            // a payment redirect.
            purchaseOrder2 = (PurchaseOrderFull) savedInstanceState.getSerializable("purchase_order_full");
        }

        // The payment adapter's couponId field receives the cart id.
        paymentMethodsAdapter.couponId = cart.id;
        // the total a method picked from the list is prepared with
        paymentMethodsAdapter.total = cart.total_amount;
    }

    /**
     * Sets up the shipping address views for the current cart.
     */
    @Override
    public void updateAddressUi() {
        final String currencyCode2 = getCurrencyCode2();
        // A new binder replaces orderViews on each call, so showPlaceOrderButton,
        // setDeliveryInstructions and refreshCart always work on the latest one; those places that
        // check orderViews for null handle the case before the first call.
        orderViews = new CheckoutAddressBinder(
                this,
                getShippingCountry(),
                currencyCode2,
                cart,
                null,
                addressFormat,
                deliveryPaymentContainer,
                addressData,
                "Review order",
                true,
                networkClient);

        orderViews.updateViews(true);
    }

    @Override
    public void initPaymentMethods() {
        // Flow 1 adds the base payment helper, then methods chosen by the account country rather
        // than the shipping country: "nl" adds iDEAL and "be" adds Bancontact.
        if (ServiceLocator.isFlowEnabled(1, cart)) {
            paymentMethodsAdapter.addMethod(paymentHelper);

            if ("nl".equals(AccountSession.getCountryCode())) {
                paymentMethodsAdapter.addMethod(new IdealPayment());
            }

            if ("be".equals(AccountSession.getCountryCode())) {
                paymentMethodsAdapter.addMethod(new BancontactPaymentProvider());
            }

            final long carId = this.cartId;

            // Google Pay eligibility depends on the cart's shipping country, read from a fresh
            // CartManager lookup by the captured id.
            final boolean paymentsAllowed = GooglePayHelper
                    .isPaymentMethodAllowed(CartManager.findCartById(carId).shipping_country);

            if (paymentsAllowed) {
                // The readiness check completes asynchronously; on success Google Pay is inserted
                // at position 0 so it is listed first. Both outcomes refresh the payment sheet.
                GooglePayHelper.getInstance().checkReadyToPay(this, new GooglePayHelper.GooglePayReadyListener() {
                    @Override
                    public void onSuccess() {
                        addressVerified = true;

                        PaymentMethod2 payment = new GooglePayPayment();
                        paymentMethodsAdapter.paymentMethods.add(0, payment);
                        paymentMethodsAdapter.notifyItemInserted(0);

                        updatePaymentSheet();
                    }

                    @Override
                    public void onFailure() {
                        updatePaymentSheet();
                    }
                });
            }
        }

        // Flow 2 appends PayPal and notifies the adapter of the last position, which is where
        // addMethod placed it.
        if (ServiceLocator.isFlowEnabled(2, cart)) {
            PaymentMethod2 payment = new PayPalPayment();
            paymentMethodsAdapter.addMethod(payment);
            paymentMethodsAdapter.notifyItemInserted(paymentMethodsAdapter.getItemCount() - 1);
        }

        // The sheet is refreshed right away and again when the Google Pay check completes.
        updatePaymentSheet();
    }

    @Override
    public void showPlaceOrderButton() {
        final FeatureFlag featureFlag = FeatureFlag.address_speed_bump;
        final String chackoutSpeedBumpFlagValue = this.analysis.getString("address_speed_bump");
        // The address speed bump applies only when the flag string is exactly "on".
        final boolean isSpeedBumpFlagSet = "on".equals(chackoutSpeedBumpFlagValue);

        if (isSpeedBumpFlagSet) {
            final FeatureFlag cooldownFeatureFlag = FeatureFlag.address_speed_bump_cooldown;
            final Integer cooldownMinutes = this.analysis.getIntPref("address_speed_bump_cooldown", 0);
            // A cooldown of 0 or less gives null, which keeps the confirmation screen from opening
            // at all. For example, 30 minutes becomes 1,800,000 ms.
            final Long cooldownMillis = cooldownMinutes != null && cooldownMinutes > 0 ? TimeUnit.MINUTES.toMillis(cooldownMinutes) : null;

            // The elapsed time is measured from the stored timestamp, which defaults to 0. Before
            // the first opening, the elapsed time is therefore the whole current epoch time, which
            // exceeds any cooldown.
            if (cooldownMillis != null && System.currentTimeMillis() - this.preferences.getLong("LAST_TIME_WHEN_FINAL_DELIVERY_ADDRESS_CONFIRMATION_WAS_OPENED_IN_MILLIS", 0) > cooldownMillis) {
                final Intent intent = new Intent(this, FinalDeliveryAddressConfirmationActivity.class);

                if (this.orderViews != null)
                    intent.putExtra("ARG_DISPLAY_ADDRESS", this.orderViews.buildShippingAddressText());

                // The prefill flag is true only when address data exists, its phone is empty and
                // the address format offers a user prefill.
                intent.putExtra("ARG_HAS_USER_PREFILL", this.addressData != null && TextUtils.isEmpty(this.addressData.phone) && AddressFieldKeys.hasUserPrefill(this.addressFormat));
                intent.putExtra("ARG_PREFILL_PROPERTY", AddressFieldKeys.getPrefillProperty(this.addressFormat));
                // Request code 1010 is not handled in this class's onActivityResult, so it goes to
                // the superclass.
                startActivityForResult(intent, 1010);
            }
        }
    }

    @Override
    public void onAddressLoadFinished() {
        if (cart != null) {
            boolean pickupLocationOption = false;

            if (cart.carrier_service_details != null) {
                // Unavailable relay services are removed before the scan, so "Pickup locations"
                // reports only services that are still offered.
                ShippingServiceHelper.removeUnavailableRelayServices(cart.id);

                for (CarrierService carrierService : cart.carrier_service_details) {
                    // The scan stops at the first RELAY service; one is enough to set the flag
                    // true.
                    if (ShippingServiceHelper.ServiceType.RELAY.equals(ShippingServiceHelper.getServiceType(carrierService))) {
                        pickupLocationOption = true;
                        break;
                    }
                }
            }
            CheckoutTracker.trackCheckoutEvent(cart, Analytics.AnalyticsEvent.CHECKOUT_FLOW_SHOW_REVIEW_ORDER_SCREEN,
                    "Google Pay enabled", addressVerified,
                    "Cart total", cart.total_amount,
                    "Cart shipping", cart.shipping_amount,
                    "Existing customer", GooglePayHelper.hasPurchasedBefore(),
                    "Prefill", AddressFieldKeys.getPrefillProperty(addressFormat),
                    "Pickup locations", pickupLocationOption);
        }
    }

    @Override
    public void onServiceSelected(CarrierService carrierService) {
        selectedCarrierService = carrierService;

        // A relay service needs a pickup point, so the cart update is postponed until the picker
        // returns under request 1009. Any other service updates the cart at once with no pickup
        // location.
        if (ShippingServiceHelper.ServiceType.RELAY.equals(ShippingServiceHelper.getServiceType(carrierService))) {
            // open relay selection activity
            Intent intent = new Intent(this, LocationPickerActivity.class);
            PickupLocation pickupLocation = cart.pickup_location_details;
            if (pickupLocation != null) {
                final Location location = pickupLocation.location;
                if (location != null) {
                    // The cart's current pickup location, when there is one, is passed so the
                    // picker can start from it.
                    intent.putExtra("location", location);
                }
            }
            intent.putExtra("merchant_id", cart.merchant_id);
            intent.putExtra("carrier_service_system_id", carrierService.carrierServiceSystemId);
            startActivityForResult(intent, 1009);
        } else {
            updateCartCarrier(carrierService.carrierServiceSystemId, null);
        }
    }

    /**
     * Submits the purchase order for the given cart and handles the response.
     *
     * @param purchaseOrderBody The purchase order to submit.
     */
    public void submitPurchaseOrder(final long cartId, PurchaseOrderBody purchaseOrderBody) {
        // Delivery instructions always overwrite whatever the body carried.
        purchaseOrderBody.shipping_instructions = addressData.deliveryInstructions;

        // Email fallback order: keep the shipping email, else take the email from the payment
        // address, else from the stored shipping address. When both maps are null, the email stays
        // null.
        if (purchaseOrderBody.shipping.email == null) {
            if (purchaseOrderBody.payment.fullAddress != null)
                purchaseOrderBody.shipping.email = purchaseOrderBody.payment.fullAddress.get("email");
            else if (addressData.shippingAddress != null)
                purchaseOrderBody.shipping.email = addressData.shippingAddress.get("email");
        }

        // A missing shipping address is filled from the address data, which may itself be null.
        if (purchaseOrderBody.shipping.fullAddress == null)
            purchaseOrderBody.shipping.fullAddress = addressData.shippingAddress;

        showLoading();
        // The call is asynchronous; loading is shown before it and cleared at the start of each
        // callback.
        goRestService.checkoutCart(cartId, purchaseOrderBody, CartContext.CHECKOUT).enqueue(new Callback<PurchaseOrderFull>() {
            @Override
            public void onResponse(Call<PurchaseOrderFull> call, Response<PurchaseOrderFull> response) {
                hideLoading();
                if (response.isSuccessful()) {
                    purchaseOrder2 = response.body();
                    GooglePayHelper.trackCheckoutAnalytics(cart, addressVerified);

                    // Orders that await payment authorization open pay_confirm_url, which is still
                    // in purchaseOrder2 when a redirect returns. A remote config value of 1 uses
                    // the in-app WebView; any other value uses an external ACTION_VIEW intent in a
                    // new task.
                    if (Status.Awaiting_Payment_Auth.equals(purchaseOrder2.status)) {
                        final Intent intent;
                        if (FirebaseHelper.getInstance().getLongConfig("android_pay_confirm_url_in_webview") == 1L) {
                            intent = new Intent(ReviewOrderActivity.this, WebViewActivity.class);
                            intent.putExtra("web_url", purchaseOrder2.pay_confirm_url);
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(purchaseOrder2.pay_confirm_url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        }
                        startActivity(intent);
                        // The flag makes onResume skip refreshCart while the payment page is open;
                        // an apppayment2 redirect is handled in onNewIntent.
                        ReviewOrderActivity.this.paymentRedirectPending.set(true);
                    } else {
                        // Any other status goes straight to order confirmation with the selected
                        // payment method and the server order's id.
                        final PaymentMethod2 paymentMethod2 = paymentMethodsAdapter.getSelectedMethod();
                        GooglePayHelper.launchOrderConfirmation(ReviewOrderActivity.this, cart, purchaseOrderBody, purchaseOrder2, paymentMethod2, cartId, addressData, addressFormat, ReviewOrderActivity.this.purchaseOrder2.id, false, false);
                    }
                } else {
                    hideLoading();
                    final ErrorResponse errorResponse = ServiceLocator.parseError(response);
                    // Uses the server's error message when the body parses into an error object,
                    // and otherwise the generic oops text.
                    showErrorDialog(errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : getString(R.string.oops_error));
                }
            }

            @Override
            public void onFailure(Call<PurchaseOrderFull> call, Throwable t) {
                // A failure carrying a Throwable clears loading and shows the generic message.
                hideLoading();
                showErrorDialog(getString(R.string.oops_error));
            }
        });
    }

    @Override
    public String getShippingCountry() {
        // Falls back to the account country while no cart is loaded.
        return cart != null ? cart.shipping_country : AccountSession.getCountryCode();
    }

    @Override
    public void hideContinueButton() {
        // Here this override only records the Android Pay button event.
        CheckoutTracker.trackCheckoutEvent(cart, Analytics.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_ANDROID_PAY);
    }

    @Override
    public void resumePaymentFlow() {
        GooglePayHelper.openOrderHistory(this);
    }

    @Override
    public void onIcePackChanged(boolean b) {
        AddressValidator.updateIcePack(this, this, cart, b, true);
    }

    @Override
    public void showPaymentMethods() {
        // The payment sheet is updated only after the footer's legal-terms check reports success.
        LegalTermsHelper.checkTermsAccepted(footerContainer, new LegalTermsHelper.OnSuccessCallback() {
            @Override
            public void onSuccess() {
                updatePaymentSheet();
            }
        });
    }

    @Override
    public void initGooglePay() {
        googlePayStub.setLayoutResource(R.layout.buy_with_googlepay_button);
    }

    @Override
    public void showOrderConfirmation(String id) {
        final PaymentMethod2 paymentMethod2 = paymentMethodsAdapter.getSelectedMethod();
        // Uses the inherited purchaseOrder body stored by onPaymentReady or the event handler,
        // with the id passed by the caller rather than the server order's own id.
        GooglePayHelper.launchOrderConfirmation(ReviewOrderActivity.this, cart, purchaseOrder, purchaseOrder2, paymentMethod2, cartId, addressData, addressFormat, id, false, false);
    }

    public String getCurrencyCode2() {
        // Uses the cart's currency, else the currency of the device's default locale.
        if (cart != null && cart.currency != null) {
            return cart.currency.getCurrencyCode();
        }
        return Currency.getInstance(Locale.getDefault()).getCurrencyCode();
    }

    public String getShippingAddressValue(String property) {
        String result = null;
        // When the shipping prefill map exists it decides alone: a missing key returns null
        // without consulting the address format's prefill.
        if (addressData != null && addressData.shippingPrefill != null) {
            return addressData.shippingPrefill.containsKey(property) ? addressData.shippingPrefill.get(property) : null;
        }

        // Each link of the prefill chain is null-checked; any gap yields null.
        if (addressFormat != null && addressFormat.prefill != null && addressFormat.prefill.shipping != null && addressFormat.prefill.shipping.address != null) {
            result = addressFormat.prefill.shipping.address.containsKey(property) ? addressFormat.prefill.shipping.address.get(property) : null;
        }
        return result;
    }

    public void showFeedbackDialog() {
        feedbackRequested = false;
        // The flag is cleared and the preference saved before the dialog shows, so even a
        // dismissed dialog is not shown again.
        preferences.edit().putBoolean("feedback requested", true).apply();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.tell_us_how_to_improve);
        alertDialogBuilder.setMessage(R.string.checkout_feedback_message);
        alertDialogBuilder.setNegativeButton(R.string.close, new ConfirmDialogListener(this, 1));
        alertDialogBuilder.setPositiveButton(R.string.give_feedback, new DialogButtonListener(this, 0));
        DismissFinishListener dismissListener = new DismissFinishListener(this);
        alertDialogBuilder.setOnDismissListener(dismissListener);
        alertDialogBuilder.setOnCancelListener(new ActivityCancelListener(this, 1));

        alertDialogBuilder.create().show();
    }

    public void scrollToY(int y) {
        if (scrollView != null) {
            // smoothScrollBy takes deltas, so this resets the horizontal offset to 0 and moves
            // vertically to absolute y. For example, from scrollY 300 to y 800 it scrolls by 500.
            scrollView.smoothScrollBy(0 - scrollView.getScrollX(), y - scrollView.getScrollY());
        }
    }

    public void refreshCart() {
        // Re-reads the cart from CartManager, which onCartLoaded updates first; if it is no longer
        // there, the screen closes.
        CartBackend reloadedCart = CartManager.findCartById(cart.id);
        if (reloadedCart == null) {
            supportFinishAfterTransition();
            return;
        }
        cart = reloadedCart;
        summaryView.cartView.bind(cart, false);

        if (cart.currency != null && cart.total_amount != null) {
            // The total is redrawn only when both the currency and the amount are present.
            totalPriceView.setPrice(cart.total_amount.doubleValue(), cart.currency);
        }

        // A cart with no items also starts closing the screen.
        if (cart == null || cart.items == null || cart.items.isEmpty()) {
            supportFinishAfterTransition();
        }

        summaryView.updateCouponVisibility(cart);

        shippingOptionsAdapter.refresh();

        // The address format is fetched asynchronously for the shipping country; its ship_to is
        // set on the cart view and the cart is bound again. Errors are ignored, leaving the
        // earlier binding in place.
        CartManager.fetchAddress(this, cart.shipping_country, new CartManager.AddressListener() {
            @Override
            public void onAddressResolved(AddressFormat addressFormat) {
                ShipTo shipTo = addressFormat != null ? addressFormat.ship_to : null;
                summaryView.cartView.shipTo = shipTo;
                summaryView.cartView.bind(cart, false);
            }

            @Override
            public void onAddressError(String errorMessage) {

            }
        });

        // The age-limit notice shows only for merchants whose country is "dk", compared
        // case-insensitively.
        if(cart.merchant != null && cart.merchant.getCountry() != null && "dk".equalsIgnoreCase(cart.merchant.getCountry())) {
            ageLimitView.setVisibility(View.VISIBLE);
        } else {
            ageLimitView.setVisibility(View.GONE);
        }

        if (orderViews != null) {
            // The address binder keeps its own cart reference, so it is given the reloaded cart
            // before its heading is redrawn.
            orderViews.cartBackend = cart;
            orderViews.updateHeading();
        }
    }

    /**
     * Stores the purchase order and submits it for the current cart.
     *
     * @param purchaseOrderBody The purchase order to submit.
     */
    @Override
    public void onPaymentReady(PurchaseOrderBody purchaseOrderBody) {
        // Stored in the inherited field so that showOrderConfirmation and the 1003/1004 result
        // handling can read it.
        purchaseOrder = purchaseOrderBody;
        submitPurchaseOrder(cart.id, purchaseOrderBody);
    }

    public void updateCartCarrier(String carrierServiceSystemId, String pickupLocationId) {
        showLoading();

        // The cart is read fresh so that the update keeps the current coupon code (null when there
        // is no discount), country, state, ice pack and zip, and changes only the carrier and
        // pickup location.
        CartBackend cartBackend = CartManager.findCartById(cartId);
        PutCartBody cartBody = new PutCartBody(cartBackend.coupon_discount != null ? cartBackend.coupon_discount.code : null, cartBackend.shipping_country, cartBackend.shipping_state, cartBackend.ice_pack, cartBackend.shipping_zip, carrierServiceSystemId, pickupLocationId);

        goRestService.updateCart(cartId, cartBody, CartManager.getCartContext(), null).enqueue(new Callback<CartBackend>() {
            @Override
            public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
                if (response.isSuccessful()) {
                    // A successful reply replaces the stored cart and redraws the screen through
                    // onCartLoaded.
                    onCartLoaded(response.body());
                } else {
                    handleError(response);
                }
                // Loading is cleared after either outcome.
                hideLoading();
            }

            @Override
            public void onFailure(Call<CartBackend> call, Throwable t) {
                handleError(null);
                hideLoading();
            }

            private void handleError(Response<?> response) {
                // The shipping list is redrawn from the cart so it no longer shows the choice that
                // failed to apply.
                shippingOptionsAdapter.refresh();
                final ErrorResponse errorResponse = ServiceLocator.parseError(response);
                showErrorDialog(errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : getString(R.string.oops_error));
            }
        });
    }

    @Override
    public void onCartLoaded(CartBackend cart) {
        // The cart is saved to CartManager first because refreshCart reloads it from there by id.
        CartManager.updateCart(cart);
        refreshCart();
        // The coupon controller also gets the new cart object.
        this.summaryView.cart = cart;
    }

    @Override
    public synchronized void showLoading() {
        // These overrides share the activity's monitor with the synchronized onPrepared.
        super.showLoading();
    }

    @Override
    public synchronized void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showProgress() {
        // Progress callbacks from the helpers map onto the same loading indicator.
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void setDeliveryInstructions(String deliveryInstructions) {
        // Storing the text in addressData lets placeOrderIfReady, onPaymentMethodSelected and
        // submitPurchaseOrder see it.
        addressData.deliveryInstructions = deliveryInstructions;
        // Update delivery instructions based on the returned string data
        orderViews.deliveryInstructionsLayout.getEditText().setText(deliveryInstructions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1006) {
            // An ice pack is added only on RESULT_OK with the extra present and true; a decline
            // changes nothing.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("ARG_ICE_PACK_ACCEPTED")) {
                if (data.getBooleanExtra("ARG_ICE_PACK_ACCEPTED", false)) {
                    onIcePackChanged(true);
                }
            }
        } else if (requestCode == 1000) {
            // The name of the chosen option becomes the delivery instructions and is shown in the
            // field.
            if (data != null && data.hasExtra("ARG_SELECTED_OPTION")) {
                OptionBackend option = (OptionBackend) data.getSerializableExtra("ARG_SELECTED_OPTION");
                if (option != null) {
                    String name = option.name;
                    addressData.deliveryInstructions = name;
                    orderViews.deliveryInstructionsLayout.getEditText().setText(name);
                }
            }
        } else if (requestCode == 4456) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Request 4456 only records a success event.
                CheckoutTracker.trackCheckoutEvent(cart, Analytics.AnalyticsEvent.CHECKOUT_FLOW_ANDROID_PAY_SUCCESS);
            }
        } else if (requestCode == 1009) {
            // pickup location picker
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.hasExtra("pickup_location")) {
                    PickupLocation pickupLocation = (PickupLocation) data.getSerializableExtra("pickup_location");
                    // Both the remembered relay service and the returned location are needed
                    // before the cart is updated.
                    if (selectedCarrierService != null && pickupLocation != null) {
                        updateCartCarrier(selectedCarrierService.carrierServiceSystemId, pickupLocation.id);
                    }
                }
            }
        } else if (requestCode == 564) {
            // Request 564 redraws the screen from the stored cart.
            if (resultCode == Activity.RESULT_OK) {
                CartManager.findCartById(cartId);
                refreshCart();
            }
        } else if (requestCode == 1003 || requestCode == 1004) {
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("ARG_ADDRESS_INTENT_DATA") && data.hasExtra("PURCHASE_ORDER")) {
                PurchaseOrderBody purchaseOrderBody = purchaseOrder;

                // When the stored order carries no coupon code, the promo UI returns to its
                // collapsed "add" state with empty input.
                if (purchaseOrderBody != null && purchaseOrderBody.coupon_code == null) {
                    final CouponController couponController = this.summaryView;
                    couponController.addPromoCode.setVisibility(View.VISIBLE);
                    couponController.promoCodeFrame.setVisibility(View.GONE);
                    couponController.promoCodeInput.setText(null);
                }
            }
        }
        // The superclass receives every request code after the branches above, including unmatched
        // ones.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The promo input is cleared whether or not the screen closes.
        summaryView.clearPromoInput();

        // A pending feedback request replaces the back navigation with the dialog.
        if (feedbackRequested) {
            showFeedbackDialog();
        } else {
            AddressFieldKeys.trackNavigation("Review order", "", cart);
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PurchaseOrderHolder holder) throws Throwable {
        // Holders without an id are ignored; otherwise the order is stored and checkout starts for
        // that id with the current cart.
        if (holder.id == null) {
            return;
        }
        purchaseOrder = holder.purchaseOrder;
        CartManager.startCheckout(this, holder.id, cart, purchaseOrder, new CheckoutCallback(this, true));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getData() != null) {
            final Uri uri = intent.getData();
            // Only URIs with the apppayment2 scheme are handled, and only when a payment method is
            // selected. The method gets the server order saved by submitPurchaseOrder.
            if ("apppayment2".equals(uri.getScheme())) {
                PaymentMethod2 method = paymentMethodsAdapter.getSelectedMethod();
                if (method != null) {
                    showLoading();
                    method.handleRedirect(uri, purchaseOrder2);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home with feedback pending shows the dialog and consumes the event. Otherwise
            // navigation is tracked and the superclass handles the item.
            if (feedbackRequested) {
                showFeedbackDialog();
                summaryView.clearPromoInput();
                return true;
            }
            AddressFieldKeys.trackNavigation("Review order", "", cart);
            summaryView.clearPromoInput();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While a payment redirect is pending, the cart is not reloaded on return.
        if (!paymentRedirectPending.get()) {
            refreshCart();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when present; initState reads it back under the same key.
        if (purchaseOrder2 != null) {
            outState.putSerializable("purchase_order_full", purchaseOrder2);
        }
    }

    @Override
    public void updateOrderTotals() {
        VoucherReminderManager reminderManager = this.summaryView.voucherReminder;
        CallbackAdapter callback = new CallbackAdapter(this, 12);
        // The reminder popup shows only when reminders are enabled and a stored voucher exists;
        // the reminder is dismissed before the popup is built.
        if (reminderManager.isReminderEnabled()) {
            VoucherCode code = reminderManager.getStoredVoucher();
            if (code != null) {
                reminderManager.dismissReminder();
                VoucherApplyListener applyListener = new VoucherApplyListener(reminderManager, code);
                ReminderPopup popup = new ReminderPopup(this, applyListener);
                reminderManager.setReminderPopup(popup);
                popup.setBody(code.getBodyCheckoutApply());
                popup.setActionText(code.getCheckoutCtaCopy());
                popup.setStyle(callback);
                new ActionRunnable(popup, 23).run();
                // The show event is recorded with the voucher that was shown.
                reminderManager.trackEvent(Analytics.AnalyticsEvent.CAMPAIGN_VOUCHER_CODE_CHECKOUT_REMINDER_SHOW, code, null);
            }
        }
    }

    @Override
    public void onPaymentMethodSelected(PaymentMethod2 payment) {
        // Same delivery-instructions check as placeOrderIfReady; when it passes, the order is
        // placed through PlaceOrderAction once the legal terms are confirmed.
        if (cart.isDeliveryInstructionsRequired() && TextUtils.isEmpty(addressData.deliveryInstructions)) {
            MessageUtils.showMessage(this, R.string.please_choose_delivery_instruction);
            scrollToY(deliveryPaymentContainer.getTop());
            hideLoading();
        } else {
            LegalTermsHelper.checkTermsAccepted(footerContainer, new PlaceOrderAction(this, payment, 1));
        }
    }

    public static void applyDeliveryInstructions(ReviewOrderActivity activity, ReviewOrderListener listener, String deliveryInstructions) {
        MessageUtils.showText(activity, deliveryInstructions);
        // Marks the address section and the delivery-instructions field with the given text, then
        // scrolls to the delivery section and shows the continue button.
        AddressFieldKeys.showAddressError(activity.orderViews.addressInfoLayout, activity.orderViews.deliveryInstructionsLayout, deliveryInstructions);
        activity.scrollToY(activity.deliveryPaymentContainer.getTop());
        activity.showContinueButton();
        listener.getClass();
    }

    @Override
    public CartBackend getCart2() {
        // Returns the current field, which refreshCart may have replaced since the screen opened.
        return cart;
    }
}
