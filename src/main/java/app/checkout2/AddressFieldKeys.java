package app.checkout2;


import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.jsonModels.address.Field;
import com.soltator.jsonModels.address.FieldError;
import com.soltator.jsonModels.address.Group;
import com.soltator.jsonModels.address.PrefillBase;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.TextInputLayoutWithEditText;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.address.AddressIntentData;
import app.analytics.event.Analytics;
import app.http.AccountSession;
import app.ixdatix.DispatchingClickListener;

/**
 * The address form of the checkout screens: one input per field of an {@link AddressFormat},
 * built into a container, prefilled, checked with the backend field by field and read back as
 * field key to value. Its static part answers what a format's prefill holds, finds the key of a
 * field by its mapping, opens the address screens and tracks the steps of the checkout flow.
 */
public final class AddressFieldKeys {
    /** The request code under which a field's list picker answers. */
    public static final int REQUEST_PICK_ENTRY = 1001;
    /** The request codes of the shipping and the billing address screens. */
    public static final int REQUEST_SHIPPING_INFO = 1003;
    public static final int REQUEST_BILLING_INFO = 1004;

    public final AppCompatActivity activity;
    public final String countryCode;
    public final AddressFormat addressFormat;
    public final ViewGroup container;
    /** Whether the form holds the shipping address (else the billing address). */
    public final boolean shipping;
    /** Address data already entered for this country, or null. */
    public final AddressIntentData address;
    /** The input of each field, in the format's order. */
    public final LinkedHashMap<Field, TextInputLayoutWithEditText> fieldViews = new LinkedHashMap<>();
    /** The field keys, in the same order. */
    public final LinkedHashMap<String, Field> fields = new LinkedHashMap<>();
    /** The chosen entry key of each list field. */
    public final HashMap<String, String> selectedKeys = new HashMap<>();

    public AddressFieldKeys(AppCompatActivity activity, String countryCode, AddressFormat addressFormat, ViewGroup container, boolean shipping, AddressIntentData address) {
        this.activity = activity;
        this.countryCode = countryCode;
        this.addressFormat = addressFormat;
        this.container = container;
        this.shipping = shipping;
        this.address = address;
    }

    /**
     * Builds one input per field into the container and fills it from the entered address, else
     * from the format's prefill. A list field is picked from its entries, never typed.
     */
    public final void initialize() {
        container.removeAllViews();
        fieldViews.clear();
        fields.clear();
        selectedKeys.clear();
        if (addressFormat == null || addressFormat.fields == null) {
            return;
        }
        for (Map.Entry<String, Field> entry : addressFormat.fields.entrySet()) {
            String key = entry.getKey();
            Field field = entry.getValue();
            TextInputLayoutWithEditText input = new TextInputLayoutWithEditText(activity);
            input.setHint(field.title);
            if (field.list != null) {
                input.getEditText().setKeyListener(null);
                input.getEditText().setFocusable(false);
                input.getEditText().setOnClickListener(new DispatchingClickListener(this, field, key, 1));
            } else {
                input.getEditText().setOnFocusChangeListener(new FieldFocusListener(this, input, field, key));
            }
            container.addView(input);
            fieldViews.put(field, input);
            fields.put(key, field);
        }
        Map<String, String> values = getPrefillMap();
        if (values != null) {
            for (Map.Entry<String, String> value : values.entrySet()) {
                fillFieldByKey(value.getKey(), value.getValue());
            }
        }
        if (fields.containsKey("country") && TextUtils.isEmpty(getFieldValue("country"))) {
            fillFieldByKey("country", countryCode);
        }
    }

    /** The values the form starts with: the address entered before, else the saved one. */
    public final HashMap<String, String> getPrefillMap() {
        if (address != null) {
            HashMap<String, String> entered = shipping ? address.shippingAddress : address.billingAddress;
            if (entered != null && !entered.isEmpty()) {
                return entered;
            }
        }
        PrefillBase prefill = prefillOf(addressFormat, shipping);
        return prefill != null ? prefill.address : null;
    }

    public final void fillFieldByKey(String key, String value) {
        Field field = fields.get(key);
        if (field != null) {
            fillField(field, value);
        }
    }

    /** Shows the value; a list field keeps the entry key and shows the entry's name. */
    public final void fillField(Field field, String value) {
        TextInputLayoutWithEditText input = fieldViews.get(field);
        if (input == null) {
            return;
        }
        if (field.list != null) {
            String key = keyOf(field);
            selectedKeys.put(key, value);
            input.getEditText().setText(displayName(field, value));
        } else {
            input.getEditText().setText(value);
        }
    }

    public final String getSelectedKey(String fieldKey) {
        return selectedKeys.get(fieldKey);
    }

    /** The value of a field: the chosen entry key of a list field, else the typed text. */
    public final String getFieldValue(String key) {
        Field field = fields.get(key);
        if (field == null) {
            return null;
        }
        if (field.list != null) {
            return selectedKeys.get(key);
        }
        TextInputLayoutWithEditText input = fieldViews.get(field);
        if (input == null || input.getEditText().getText() == null) {
            return null;
        }
        String text = input.getEditText().getText().toString().trim();
        return text.isEmpty() ? null : text;
    }

    public final HashMap<String, String> getFieldValues() {
        HashMap<String, String> values = new HashMap<>();
        for (String key : fields.keySet()) {
            String value = getFieldValue(key);
            if (value != null) {
                values.put(key, value);
            }
        }
        return values;
    }

    /** The address as the format displays it: one line per group, its fields joined by spaces. */
    public final String getFormattedAddress() {
        return formatAddress(addressFormat, getFieldValues());
    }

    public final void setFieldError(String key, String message) {
        Field field = fields.get(key);
        TextInputLayoutWithEditText input = field != null ? fieldViews.get(field) : null;
        if (input != null) {
            showFieldError(activity, input, message);
        }
    }

    /**
     * Takes a list picker's answer into its field. True when the answer was for this form and
     * changed nothing else; the caller then looks at the field key and the chosen key itself.
     */
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_ENTRY || resultCode != Activity.RESULT_OK || data == null) {
            return false;
        }
        String fieldKey = data.getStringExtra("ARG_FIELD_KEY");
        String selectedKey = data.getStringExtra("ARG_SELECTED_KEY");
        if (TextUtils.isEmpty(fieldKey)) {
            return false;
        }
        fillFieldByKey(fieldKey, selectedKey);
        return true;
    }

    /**
     * Fills the fields that the given field's value implies (a postal code gives a city, say), as
     * the backend's address lookup answers for it; a field the user filled already is kept unless
     * overwrite is set.
     */
    public final void prefillFields(String key, String value, final boolean overwrite) {
        Field source = fields.get(key);
        if (source == null || source.prefill_fields == null || source.prefill_fields.isEmpty()) {
            return;
        }
        final String[] targets = source.prefill_fields.toArray(new String[0]);
        AccountSession.getInstance().getRestInterface().getAddressFormatAutocompletePrefill(value, countryCode)
                .enqueue(new retrofit2.Callback<Map<String, String>>() {
                    @Override
                    public void onResponse(retrofit2.Call<Map<String, String>> call, retrofit2.Response<Map<String, String>> response) {
                        Map<String, String> found = response.body();
                        if (!response.isSuccessful() || found == null) {
                            return;
                        }
                        for (String target : targets) {
                            String name = target.trim();
                            if (found.containsKey(name) && (overwrite || getFieldValue(name) == null)) {
                                fillFieldByKey(name, found.get(name));
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<Map<String, String>> call, Throwable t) {
                    }
                });
    }

    private String keyOf(Field field) {
        for (Map.Entry<String, Field> entry : fields.entrySet()) {
            if (entry.getValue() == field) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The name of a list field's entry with the given key, else the key itself. */
    private static String displayName(Field field, String value) {
        if (field.list != null && field.list.entries != null && value != null) {
            for (HashMap<String, String> entry : field.list.entries) {
                // an entry maps its key to its name, as the list pickers read it
                if (entry.get(value) != null) {
                    return entry.get(value);
                }
            }
        }
        return value;
    }

    /** A value as it shows: a list field's entry name, else the value. */
    public static String getFieldDisplayValue(AddressFormat addressFormat, String key, Map<String, String> values) {
        String value = values != null ? values.get(key) : null;
        if (value == null || addressFormat == null || addressFormat.fields == null) {
            return value;
        }
        Field field = addressFormat.fields.get(key);
        return field != null ? displayName(field, value) : value;
    }

    static String formatAddress(AddressFormat addressFormat, Map<String, String> values) {
        if (addressFormat == null || addressFormat.display_fields == null || addressFormat.display_fields.shipping == null
                || addressFormat.display_fields.shipping.groups == null || values == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (Group group : addressFormat.display_fields.shipping.groups) {
            StringBuilder line = new StringBuilder();
            if (group.fields != null) {
                for (String key : group.fields) {
                    String value = getFieldDisplayValue(addressFormat, key, values);
                    if (!TextUtils.isEmpty(value)) {
                        line.append(line.length() > 0 ? " " : "").append(value);
                    }
                }
            }
            if (line.length() > 0) {
                text.append(text.length() > 0 ? "\n" : "").append(line);
            }
        }
        return text.toString();
    }

    /** The key of the first field that maps the given value for Google Pay or location fill-in, or null. */
    public static String keyFor(AddressFormat addressFormat, AddressMappingField mappingField) {
        if (addressFormat == null || addressFormat.fields == null) {
            return null;
        }
        for (Map.Entry<String, Field> entry : addressFormat.fields.entrySet()) {
            Field field = entry.getValue();
            if (field != null && field.external_prefills != null
                    && ((field.external_prefills.google_pay != null && field.external_prefills.google_pay.contains(mappingField))
                    || (field.external_prefills.gps_fill_in != null && field.external_prefills.gps_fill_in.contains(mappingField)))) {
                return entry.getKey();
            }
        }
        return null;
    }

    private static PrefillBase prefillOf(AddressFormat addressFormat, boolean shipping) {
        if (addressFormat == null || addressFormat.prefill == null) {
            return null;
        }
        return shipping ? addressFormat.prefill.shipping : addressFormat.prefill.billing;
    }

    private static boolean hasAddress(PrefillBase prefill) {
        return prefill != null && prefill.address != null && !prefill.address.isEmpty();
    }

    /** Whether every field of the format has a value in the given address. */
    private static boolean isComplete(AddressFormat addressFormat, Map<String, String> address) {
        if (address == null || address.isEmpty() || addressFormat == null || addressFormat.fields == null) {
            return false;
        }
        for (String key : addressFormat.fields.keySet()) {
            if (TextUtils.isEmpty(address.get(key))) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPrefill(AddressFormat addressFormat) {
        return hasAddress(prefillOf(addressFormat, true)) || hasAddress(prefillOf(addressFormat, false));
    }

    public static boolean hasPrefilledShipping(AddressFormat addressFormat) {
        return hasAddress(prefillOf(addressFormat, true));
    }

    /** Whether a saved card goes with the saved billing address. */
    public static boolean hasUserPrefill(AddressFormat addressFormat) {
        PrefillBase billing = prefillOf(addressFormat, false);
        return hasAddress(billing) && billing.customer != null && !TextUtils.isEmpty(billing.customer.last4);
    }

    public static boolean isShippingPrefillComplete(AddressFormat addressFormat) {
        PrefillBase prefill = prefillOf(addressFormat, true);
        return prefill != null && isComplete(addressFormat, prefill.address);
    }

    public static boolean isBillingPrefillComplete(AddressFormat addressFormat) {
        PrefillBase prefill = prefillOf(addressFormat, false);
        return prefill != null && isComplete(addressFormat, prefill.address);
    }

    /** Whether the saved billing and shipping addresses are both whole. */
    public static boolean isPrefillValid(AddressFormat addressFormat) {
        return isBillingPrefillComplete(addressFormat) && isShippingPrefillComplete(addressFormat);
    }

    /** Whether the billing fields still need filling in: the saved billing address is not whole. */
    public static boolean shouldShowBillingFields(AddressFormat addressFormat) {
        return !isBillingPrefillComplete(addressFormat);
    }

    /** Whether a payment that needs no billing fields is ready: the shipping address is whole. */
    public static boolean shouldShowBillingAddress(AddressFormat addressFormat) {
        return isShippingPrefillComplete(addressFormat);
    }

    /** Whether the entered address equals the saved one on every field of the format. */
    public static boolean hasMatchingPrefill(AddressFormat addressFormat, Map<String, String> saved, Map<String, String> entered) {
        if (saved == null || entered == null || addressFormat == null || addressFormat.fields == null) {
            return false;
        }
        for (String key : addressFormat.fields.keySet()) {
            if (!TextUtils.equals(saved.get(key), entered.get(key))) {
                return false;
            }
        }
        return true;
    }

    /** How much of the address was saved, for tracking: "Full", "Partial-Shipping" or "None". */
    public static String getPrefillProperty(AddressFormat addressFormat) {
        if (isPrefillValid(addressFormat) && hasUserPrefill(addressFormat)) {
            return "Full";
        }
        return hasPrefilledShipping(addressFormat) ? "Partial-Shipping" : "None";
    }

    /** Shows the backend's objections to the shipping address on the fields they name. */
    public static void handleShippingInfoResult(AddressFieldKeys form, List<FieldError> errors, Long recordId, AddressIntentData address, String errorContext) {
        if (errors == null || errors.isEmpty()) {
            // nothing to object to: the shipping screen goes on (a club's address first asks for the clubs there)
            if (form.activity instanceof DeliveryAddressActivity) {
                DeliveryAddressActivity shipping = (DeliveryAddressActivity) form.activity;
                if (shipping.ixdaTixId != null) {
                    shipping.loadWineClubs();
                } else {
                    shipping.validateAndContinue(errorContext, true);
                }
            }
            return;
        }
        for (FieldError error : errors) {
            form.setFieldError(error.field, error.message);
        }
        Analytics.getInstance().track(eventFor(errorContext), "Errors", errors.size());
    }

    public static void showFieldError(Context context, TextInputLayoutWithEditText input, String message) {
        input.getEditText().setError(message);
        if (message != null) {
            input.getEditText().requestFocus();
        }
    }

    /** Shows a message on the address row and the delivery instructions row. */
    public static void showAddressError(TextInputLayoutWithEditText addressInput, TextInputLayoutWithEditText instructionsInput, String message) {
        addressInput.getEditText().setError(message);
        instructionsInput.getEditText().setError(message);
    }

    /** Opens the shipping address form, prefilled with the given values (by field key, or by mapping when useLocation is set). */
    public static void openDeliveryAddress(Activity activity, String countryCode, String currencyCode, Long cartId, Long ixdaTixId, AddressIntentData addressIntentData, Map<String, String> prefill, String launchedFrom, boolean useLocation) {
        Intent intent = addressIntent(activity, DeliveryAddressActivity.class, countryCode, currencyCode, cartId, addressIntentData, launchedFrom);
        if (ixdaTixId != null && ixdaTixId > 0) {
            intent.putExtra("wine_club_id", ixdaTixId.longValue());
        }
        if (prefill != null) {
            intent.putExtra("ARG_ADDRESS_PREFILL", new Gson().toJson(prefill));
            intent.putExtra("ARG_ADDRESS_LOCATION_PREFILL", useLocation);
        }
        activity.startActivityForResult(intent, REQUEST_SHIPPING_INFO);
    }

    /** Opens the club's shipping address form, prefilled with the subscription's address. */
    public static void openDeliveryAndPayment(Activity activity, long ixdaTixId, com.soltator.jsonModels.IxdaTixSubscriptionInfo subscriptionInfo) {
        Map<String, String> address = subscriptionInfo != null ? subscriptionInfo.shippingAddress : null;
        openDeliveryAddress(activity, address != null ? address.get("country") : null, null, null, ixdaTixId, new AddressIntentData(), address, "Wine club", false);
    }

    public static void openShippingInfo(Activity activity, String countryCode, String currencyCode, long cartId, AddressIntentData addressIntentData, String launchedFrom, boolean useLocation) {
        openDeliveryAddress(activity, countryCode, currencyCode, cartId > 0 ? cartId : null, null, addressIntentData, null, launchedFrom, useLocation);
    }

    public static void openBillingActivity(Activity activity, String countryCode, String currencyCode, Long cartId, AddressIntentData addressIntentData, String launchedFrom, boolean paymentIssue) {
        Intent intent = addressIntent(activity, BillingAddressActivity.class, countryCode, currencyCode, cartId, addressIntentData, launchedFrom);
        intent.putExtra("payment_issue", paymentIssue);
        activity.startActivityForResult(intent, REQUEST_BILLING_INFO);
    }

    /** Opens the billing form to change a wine club subscription's payment, with its saved addresses. */
    public static void openPaymentOptions(Activity activity, IxdaTixSubscriptionInfo subscriptionInfo, boolean paymentIssue) {
        AddressIntentData addressIntentData = new AddressIntentData();
        addressIntentData.shippingAddress = subscriptionInfo.shippingAddress;
        addressIntentData.billingAddress = subscriptionInfo.billingAddress;
        String countryCode = subscriptionInfo.billingAddress != null ? subscriptionInfo.billingAddress.get("country") : null;
        openBillingActivity(activity, countryCode, null, null, addressIntentData, "Wine club", paymentIssue);
    }

    private static Intent addressIntent(Activity activity, Class<?> screen, String countryCode, String currencyCode, Long cartId, AddressIntentData addressIntentData, String launchedFrom) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("CurrencyCode", currencyCode);
        if (cartId != null && cartId > 0) {
            intent.putExtra("ARG_SHOPPING_CART_ID", cartId.longValue());
        }
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", addressIntentData);
        intent.putExtra("ARG_LAUNCHED_FROM", launchedFrom);
        return intent;
    }

    /** Marks the start of the checkout flow, for the time spent in it. */
    public static void onCheckoutFlowStarted() {
        CoreApplication.instance.getWineListPreferences().edit().putLong("checkout_flow_start_time", System.currentTimeMillis()).apply();
    }

    /** Marks the start of a checkout screen, for the time spent on it. */
    public static void initTracking() {
        CoreApplication.instance.getWineListPreferences().edit().putLong("activity_start_time", System.currentTimeMillis()).apply();
    }

    /** The event that tells of a checkout screen being shown. */
    private static Analytics.AnalyticsEvent eventFor(String screen) {
        if ("Billing info".equals(screen)) {
            return Analytics.AnalyticsEvent.CHECKOUT_FLOW_SHOW_BILLING_DETAILS_SCREEN;
        }
        if ("Review order".equals(screen)) {
            return Analytics.AnalyticsEvent.CHECKOUT_FLOW_SHOW_REVIEW_ORDER_SCREEN;
        }
        if ("Address finder".equals(screen)) {
            return Analytics.AnalyticsEvent.SOLTATOR_CHECKOUT_ADDRESS_FINDER_SHOW;
        }
        return Analytics.AnalyticsEvent.CHECKOUT_FLOW_SHOW_SHIPPING_DETAILS_SCREEN;
    }

    /** Tracks the move from one checkout screen to another, with the time spent on the first. */
    public static void trackNavigation(String from, String to, CartBackend cart) {
        long start = CoreApplication.instance.getWineListPreferences().getLong("activity_start_time", System.currentTimeMillis());
        CheckoutTracker.trackCheckoutEvent(cart, eventFor(to), "From", from, "To", to, "Screen - Spent time", System.currentTimeMillis() - start);
    }

    /** Tracks the way back from a checkout screen to the one that opened it. */
    public static void trackBackNavigation(String screen, String launchedFrom, CartBackend cart) {
        trackNavigation(screen, launchedFrom != null ? launchedFrom : "Back", cart);
    }

    /** Tracks a step of the flow that is known before the cart is. */
    public static void trackStep(String from, String to, String flow) {
        Analytics.getInstance().track(eventFor(to), "From", from, "To", to, "Flow", flow);
    }
}
