/*
 * Gathers the static Google Pay and post-purchase steps of checkout. The JSON builders produce
 * Google Pay API version 2 requests: buildCardPaymentMethod gives the shared card method, and
 * createPaymentDataRequest adds Stripe tokenization and transaction data for the payment sheet.
 * checkReadyToPay sends a readiness request whose outcome reaches a GooglePayReadyListener through
 * GooglePayReadyCallback. startGooglePayPayment launches the sheet, while launchOrderConfirmation
 * and openOrderHistory rebuild the task with MainActivity under a follow-up screen and
 * launchOrderConfirmation also logs analytics. Shared state lives in the application's
 * preferences: the age confirmation, flow start times and the launching activity's name.
 */
package app.checkout2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.user.BackendUserStore;
import app.address.AddressIntentData;
import app.analytics.event.Analytics;
import app.analytics.event.AnalyticsParam;
import app.analytics.event.TrackingEvent;
import app.googlepay.GooglePayMethod;
import app.payment.PaymentMethod2;
import flags.FeatureFlags;
import app.wallet.PaymentsApiClient;
import app.wallet.TaskResolver;
import app.wallet.WalletApi;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.stripe.android.GooglePayConfig;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.jsonModels.address.Field;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.R;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GooglePayHelper
{
    /**
     * Request code passed with the loadPaymentData task in startGooglePayPayment.
     */
    public static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 4456;
    /**
     * Declared before INSTANCE and without an initializer, so it is already in place when
     * INSTANCE's initializer calls getInstance; both then refer to the same object.
     */
    public static GooglePayHelper instance;
    public static final GooglePayHelper INSTANCE = getInstance();

    /**
     * Maps a method name to its GooglePayMethod value by comparing each value's name, then reports
     * the method allowed unless FeatureFlags.matches(17, value) is true. If the lookup throws, the
     * value stays 0 and that 0 is what gets checked.
     */
    public static boolean isPaymentMethodAllowed(String googlePayMethod) {
        int paymentMethod = 0;

        try {
            int[] values = GooglePayMethod.values();
            // Falls back to 19 when no value has the given name.
            int matchingValue = 19;

            for (int paymentMethodValue : values) {
                String paymentMethodName = GooglePayMethod.nameOf(paymentMethodValue);

                if (paymentMethodName.equals(googlePayMethod)) {
                    matchingValue = paymentMethodValue;
                    break;
                }
            }

            paymentMethod = matchingValue;
        } catch (Exception ignored) {

        }

        return !FeatureFlags.matches(17, paymentMethod);
    }

    /**
     * Builds the full payment sheet request. buildCardPaymentMethod returns a new object on each
     * call, so adding tokenizationSpecification here never reaches the ready-to-pay check. The
     * price is sent as BigDecimal.toString text (12.50 becomes "12.50") with status ESTIMATED, and
     * both email and shipping address are required. JSON errors propagate as JSONException.
     */
    public static PaymentDataRequest createPaymentDataRequest(BigDecimal totalPrice, Currency currency, String companyName, String publishableKey) throws JSONException {
        JSONObject tokenization = new GooglePayConfig(publishableKey).getTokenizationSpecification();
        JSONObject cardPaymentMethod = buildCardPaymentMethod();
        cardPaymentMethod.put("tokenizationSpecification", tokenization);

        JSONObject paymentDataRequest = new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0)
                .put("allowedPaymentMethods", new JSONArray().put(cardPaymentMethod))
                .put("transactionInfo", new JSONObject()
                        .put("totalPrice", totalPrice.toString())
                        .put("totalPriceStatus", "ESTIMATED")
                        .put("currencyCode", currency.getCurrencyCode())
                )
                .put("merchantInfo", new JSONObject()
                        .put("merchantName", companyName))
                .put("emailRequired", true)
                .put("shippingAddressRequired", true);

        return PaymentDataRequest.fromJson(paymentDataRequest.toString());
    }

    /**
     * Starts MainActivity as a fresh task root with the order history on top, so Back from the
     * history lands on the main screen, then finishes the current activity.
     */
    public static void openOrderHistory(FragmentActivity activity) {
        Intent home = new Intent();
        home.setClassName(activity, "com.soltator.activities.MainActivity");
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Intent orderHistory = new Intent();
        orderHistory.setClassName(activity, "com.soltator.elbevik.activities.OrderHistoryActivity");
        activity.startActivities(new Intent[]{home, orderHistory});

        activity.supportFinishAfterTransition();
    }

    /**
     * Card method shared by both request builders: two auth methods, six card networks, and a full
     * billing address with phone number. A new object is built on each call, so callers may add
     * keys to it freely.
     */
    public static JSONObject buildCardPaymentMethod() throws JSONException {
        JSONObject cardPaymentMethod = new JSONObject();

        cardPaymentMethod.put("type", "CARD");

        JSONObject parameters = new JSONObject();
        JSONArray allowedAuthMethods = new JSONArray()
                .put("PAN_ONLY")
                .put("CRYPTOGRAM_3DS");
        parameters.put("allowedAuthMethods", allowedAuthMethods);

        JSONArray allowedCardNetworks = new JSONArray()
                .put("AMEX")
                .put("DISCOVER")
                .put("INTERAC")
                .put("JCB")
                .put("MASTERCARD")
                .put("VISA");
        parameters.put("allowedCardNetworks", allowedCardNetworks);
        parameters.put("billingAddressRequired", true);
        parameters.put("billingAddressParameters", new JSONObject()
                .put("format", "FULL")
                .put("phoneNumberRequired", true));
        cardPaymentMethod.put("parameters", parameters);

        return cardPaymentMethod;
    }

    /**
     * Lazily creates the single instance; the class has no instance fields, so the instance serves
     * only to call checkReadyToPay.
     */
    public static GooglePayHelper getInstance() {
        if (instance == null) {
            instance = new GooglePayHelper();
        }

        return instance;
    }

    /**
     * Returns the key of the first address field whose google_pay external prefills contain an
     * entry equal to googlePayMappingField. It returns null when addressFormat or its fields are
     * missing or nothing matches. Fields without external_prefills are skipped, and with several
     * matches the result depends on the map's iteration order.
     */
    public static String findGooglePayFieldKey(AddressFormat addressFormat, AddressMappingField googlePayMappingField) {
        String key = null;

        if (addressFormat != null) {
            if (addressFormat.fields != null) {
                for (Map.Entry<String, Field> field : addressFormat.fields.entrySet()) {
                    if (field.getValue().external_prefills != null) {
                        for (AddressMappingField mapping : field.getValue().external_prefills.google_pay) {
                            if (googlePayMappingField.equals(mapping)) {
                                return field.getKey();
                            }
                        }
                    }
                }
            }
        }

        return key;
    }

    /**
     * Each call builds a new PaymentsApiClient for the given context, so checkReadyToPay and
     * startGooglePayPayment each use their own client.
     */
    public static PaymentsApiClient createPaymentsClient(Context activity) {
        WalletApi.Options.Builder optionsBuilder = new WalletApi.Options.Builder();
        optionsBuilder.setEnvironment(1);
        WalletApi.Options walletOptions = new WalletApi.Options(optionsBuilder);

        return new PaymentsApiClient(activity, walletOptions);
    }

    /**
     * True only when a current user exists and reports a purchase order count above 0; a missing
     * user or a null count gives false.
     */
    public static boolean hasPurchasedBefore() {
        boolean purchasedBefore = false;
        User user = BackendUserStore.getCurrentUser();

        if (user != null && user.getPurchase_order_count() != null) {
            if (user.getPurchase_order_count() > 0) {
                purchasedBefore = true;
            }
        }

        return purchasedBefore;
    }

    /**
     * Stores the launching activity's simple class name under ARG_PAYMENT_FLOW_LAUNCHED_FROM
     * before the task starts; apply updates the in-memory preferences at once, so the value is
     * readable when a result comes back.
     */
    public static void startGooglePayPayment(Activity sourceActivity, PaymentDataRequest request) {
        CoreApplication.instance.getWineListPreferences().edit()
                .putString("ARG_PAYMENT_FLOW_LAUNCHED_FROM", sourceActivity.getClass().getSimpleName())
                .apply();
        TaskResolver.resolveTask(createPaymentsClient(sourceActivity).loadPaymentData(request), sourceActivity, LOAD_PAYMENT_DATA_REQUEST_CODE);
    }

    /**
     * cartBackend and requestBody must be non-null, since their fields are read without checks.
     * The confirmation screen receives the order, payment method, address and format extras, plus
     * the backend only when shouldSaveCartBackend is true.
     */
    public static void launchOrderConfirmation(
            FragmentActivity activity,
            CartBackend cartBackend,
            PurchaseOrderBody requestBody,
            PurchaseOrderFull purchaseOrderFull,
            PaymentMethod2 paymentMethod,
            long cartId,
            AddressIntentData addressIntentData,
            AddressFormat addressFormat,
            String paymentId,
            boolean shouldSaveCartBackend,
            boolean hideDeliveryInstructions
    ) {
        // Open order confirmation activity.
        Intent intent = new Intent();
        intent.setClassName(activity, "com.soltator.checkout.activities.OrderConfirmationActivity");
        intent.putExtra("purchase_order_full", purchaseOrderFull);
        intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
        intent.putExtra("ARG_PAYMENT_METHOD", paymentMethod);
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", addressIntentData);
        intent.putExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE", addressFormat);

        if (shouldSaveCartBackend) {
            intent.putExtra("ARG_CART_BACKEND", cartBackend);
        }

        intent.putExtra("ARG_HIDE_DELIVERY_INSTRUCTIONS", hideDeliveryInstructions);
        intent.putExtra("ARG_SHOPPING_CART_ID", cartBackend.id);

        // Store delivery instructions for later
        cartBackend.storeDeliveryInstructions(requestBody);

        // Add home screen to back stack.
        Intent home = new Intent();
        // Uses the same back stack as openOrderHistory: MainActivity becomes the new task root
        // with the confirmation screen on top, then the current activity finishes.
        home.setClassName(activity, "com.soltator.activities.MainActivity");
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivities(new Intent[]{home, intent});
        activity.supportFinishAfterTransition();

        // The purchase event carries seen_total as its value (null when absent) and the cart
        // currency code. The Revenue and Currency params use String.valueOf, so a null field
        // becomes the text "null".
        CoreApplication.instance.trackEventWithValue(TrackingEvent.PURCHASE,
                requestBody.seen_total != null ? requestBody.seen_total.doubleValue() : null,
                cartBackend.currency != null ? cartBackend.currency.getCurrencyCode() : null,
                new AnalyticsParam("Quantity", String.valueOf(cartBackend.total_bottle_count), true),
                new AnalyticsParam("Revenue", String.valueOf(requestBody.seen_total), true),
                new AnalyticsParam("Currency", String.valueOf(cartBackend.currency), true),
                new AnalyticsParam("Order ID", paymentId, true),
                new AnalyticsParam("Order Value", String.valueOf(cartBackend.subtotal_amount), true)
        );

        // First-purchase tracking fires only for a signed-in user whose stored purchase count,
        // read at this point, is null or 0; with no user it is skipped.
        if (BackendUserStore.getCurrentUser() != null && (BackendUserStore.getCurrentUser().getPurchase_order_count() == null || BackendUserStore.getCurrentUser().getPurchase_order_count() == 0)){
            CoreApplication.instance.trackTimedEvent(TrackingEvent.FIRST_PURCHASE,
                    new AnalyticsParam("Quantity", String.valueOf(cartBackend.total_bottle_count), true),
                    new AnalyticsParam("Revenue", String.valueOf(requestBody.seen_total), true),
                    new AnalyticsParam("Currency", String.valueOf(cartBackend.currency), true),
                    new AnalyticsParam("Order ID", paymentId, true),
                    new AnalyticsParam("Order Value", String.valueOf(cartBackend.subtotal_amount), true)
            );
        }
    }

    /**
     * Each duration is the current time minus a start time stored in preferences; a key that was
     * never written defaults to 0, making the duration the full epoch milliseconds. Coupon applied
     * is true whenever coupon_discount is non-null.
     */
    public static void trackCheckoutAnalytics(CartBackend cartBackend, boolean googlePayAvailable) {
        CheckoutTracker.trackCheckoutEvent(
                cartBackend,
                Analytics.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_PLACE_ORDER,
                "Shipping validation",
                true,
                "Billing validation",
                true,
                "Screen - Spent time",
                System.currentTimeMillis() - CoreApplication.instance.getWineListPreferences().getLong("activity_start_time", 0L),
                "Flow - Spent time",
                System.currentTimeMillis() - CoreApplication.instance.getWineListPreferences().getLong("checkout_flow_start_time", 0L),
                "Existing customer",
                hasPurchasedBefore(),
                "Google Pay enabled",
                googlePayAvailable,
                "Coupon applied",
                cartBackend.coupon_discount != null,
                "Cart total",
                cartBackend.total_amount,
                "Cart shipping",
                cartBackend.shipping_amount
        );
    }

    /**
     * Shows the dialog only while age is not yet confirmed in preferences, and only an exact "us"
     * gets the US wording. Otherwise checkout continues at once; a yes in the dialog stores the
     * confirmation and continues too.
     */
    public static void showAgeVerificationDialog(FragmentActivity activity, String countryCode, AgeVerifiedListener listener) {
        // Records whether the dialog took over, so the listener is called here only when no dialog
        // was shown; after a dialog, only the yes button calls it.
        boolean dialogShown = false;

        if (!CoreApplication.instance.getWineListPreferences().getBoolean("pref_key_is_age_verified", false)) {
            int messageId = R.string.i_am_of_legal_drinking_age;

            if ("us".equals(countryCode)) {
                messageId = R.string.i_am_of_legal_drinking_age_us;
            }

            // Show age verification dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.confirm_your_age);
            builder.setMessage(messageId);
            builder.setPositiveButton(R.string.yes, (dialog, which) -> {
                CoreApplication.instance.getWineListPreferences().edit().putBoolean("pref_key_is_age_verified", true).apply();
                // the checkout asks only to know the age: it goes on as it is
                if (listener != null) {
                    listener.onAgeVerified();
                }
            });
            builder.setNegativeButton(R.string.no, new com.stripe.android.view.k_2(activity, 3));
            // Not cancelable, so Back or a tap outside cannot dismiss it; only the two buttons
            // close it.
            builder.setCancelable(false);
            builder.show();
            dialogShown = true;
        }

        if (!dialogShown && listener != null) {
            listener.onAgeVerified();
        }
    }

    /**
     * Builds an IsReadyToPay request with existingPaymentMethodRequired true and the shared card
     * method, then hands the async result to GooglePayReadyCallback, which calls onSuccess or
     * onFailure on the listener.
     */
    public final void checkReadyToPay(Activity activity, GooglePayReadyListener googlePayReadyListener) {
        PaymentsApiClient paymentsClient = GooglePayHelper.createPaymentsClient(activity);

        JSONObject isReadyToPayJson;

        try {
            isReadyToPayJson = new JSONObject().put("existingPaymentMethodRequired", true)
                    .put("apiVersion", 2)
                    .put("apiVersionMinor", 0);
            JSONArray allowedPaymentMethods = new JSONArray().put(buildCardPaymentMethod());
            isReadyToPayJson.put("allowedPaymentMethods", allowedPaymentMethods);
        } catch (JSONException e) {
            Log.e("i", "JSONException", e);
            // On a JSON error the check is still sent, with an empty object as the request.
            isReadyToPayJson = new JSONObject();
        }

        paymentsClient.isReadyToPay(IsReadyToPayRequest.fromJson(isReadyToPayJson.toString()))
                .addOnCompleteListener(new GooglePayReadyCallback(googlePayReadyListener));
    }

    /**
     * Called once checkout may continue past the age check.
     */
    public interface AgeVerifiedListener {
        void onAgeVerified();
    }

    /**
     * onSuccess when Google Pay reports ready; onFailure when it is not ready or the call fails.
     */
    public interface GooglePayReadyListener {
        void onSuccess();
        void onFailure();
    }
}
