/*
 * Collects the shipping address for checkout, saves any change of country, state or zip into the
 * cart, then opens billing. onCreate reads the cart, address data and prefill from the extras.
 * init then asks for the merchant's valid shipping locations, then the user's prefill, and
 * loadAddressFormat fetches the form for the current country. On continue, validateAndContinue
 * updates the cart only when the shipping fields changed, and proceedToBilling copies the form
 * into addressDetails before billing opens. Wine-club flows first check that clubs exist for the
 * address. finishWithResult hands the purchase order, address data and card back to the caller.
 */
package com.soltator.checkout.activities;

import android.content.Context;

import checkout.billing.DeliveryAddressActivityBase;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.CoreApplication;
import com.soltator.checkout.AddDeliveryInstructionsDialogFragment;
import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.Country;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.PaymentMethod;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.OptionBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;

import app.address.AddressIntentData;

import app.analytics.event.Analytics;

import app.checkout2.AddressFieldKeys;
import app.checkout2.CheckoutTracker;
import app.checkout2.ShippingServiceHelper;
import app.checkout2.IxdaTixHelper;

import checkout.billing.AddressFormatCallback;
import checkout.billing.PrefillCallback;

import app.misc.AddressValidator;
import app.misc.CartManager;
import app.misc.MessageUtils;
import app.misc.ShippingDestinationHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

import network.NetworkUtils;

import app.payment.CreditCardPaymentProvider;

import services.ServiceLocator;

import app.http.AccountSession;

/**
 * The shipping address screen; its injection is DeliveryAddressActivityBase.
 */
public class DeliveryAddressActivity extends DeliveryAddressActivityBase implements AddDeliveryInstructionsDialogFragment.DeliveryInstructionsListener {
    /** Opens the shipping address screen, with the given intent flags. */
    public static Intent newIntent(Context context, int flags) {
        // setFlags replaces the intent's flags rather than adding to them.
        return new Intent(context, DeliveryAddressActivity.class).setFlags(flags);
    }

    public static final int DEFAULT_VALUE = 0;
    public SoltatorGoRestInterface api;
    public CartBackend cart;
    public AddressIntentData addressDetails;
    /**
     * Comes from the extras; country falls back to it when there is no cart, and it is also passed
     * on to billing.
     */
    public String countryCode;
    /**
     * Null unless the "wine_club_id" extra is present. Non-null sends a 1002 result to
     * loadWineClubs and picks the wine-club saved-address check.
     */
    public Long ixdaTixId;

    /**
     * The country the form currently shows; picking another country in the form replaces it and
     * reloads the form.
     */
    public String country;
    /**
     * The country as of the last captureAddressState call, or the starting country before that.
     */
    public String savedCountry;

    public LinearLayout shippingContainer;
    public TextInputLayoutWithEditText instructionsInput;
    public View continueContainer;
    public View loadingView;

    public PaymentMethodCreateParams.Card card;
    public AddressFieldKeys checkoutHelper;
    /**
     * captureAddressState only works out useSavedAddress while this is non-null.
     */
    public Map<String, String> prefillMap = null;
    /**
     * Parsed from the ARG_ADDRESS_PREFILL JSON extra. A country change clears it, along with
     * useLocationPrefill.
     */
    public Map<String, String> prefillFromIntent;
    public boolean useLocationPrefill;
    public PurchaseOrderBody purchaseOrder;

    public NestedScrollView scrollView;

    /**
     * The subclass keeps the Map<String, String> type argument that erasure would otherwise drop,
     * so Gson knows what to build.
     */
    private static class PrefillTypeToken extends TypeToken<Map<String, String>> {
    }

    /**
     * Always sets RESULT_OK (-1) with the order, address data and card. With false, as on back
     * navigation, closing is left to the caller.
     */
    public final void finishWithResult(boolean closeActivity) {
        Intent intent = new Intent();
        intent.putExtra("PURCHASE_ORDER", this.purchaseOrder);
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", this.addressDetails);
        intent.putExtra("card", this.card);
        intent.putExtra("CLOSE ACTIVITY", closeActivity);
        setResult(-1, intent);
        if (closeActivity) {
            supportFinishAfterTransition();
        }
    }

    /**
     * The network is only used when AddressValidator reports a changed state, zip or country. When
     * offline, it shows a message and does not proceed. With no change, it goes on to billing only
     * when proceed is true; otherwise nothing happens.
     */
    public final void validateAndContinue(String screenName, final boolean proceed) {
        final String state = this.checkoutHelper.getFieldValue("state");
        final String zip = this.checkoutHelper.getFieldValue("zip");
        String countryField = this.checkoutHelper.getFieldValue("country");
        if (AddressValidator.isShippingChanged(this.cart, state, zip, countryField)) {
            if (NetworkUtils.isNetworkAvailable()) {
                this.loadingView.setVisibility(View.VISIBLE);
                // The callback keeps the state and zip read here, so later edits to the form do
                // not change what is sent.
                CartManager.fetchAddress(this, this.country, new CartShippingCallback(this, state, zip, proceed, screenName));
                return;
            }
            MessageUtils.showMessage(this, getString(R.string.no_internet_connection));
        } else if (proceed) {
            proceedToBilling(screenName);
        }
    }

    /**
     * Copies the form into addressDetails: field values, formatted address and delivery
     * instructions, then decides useSavedAddress.
     */
    public final void captureAddressState() {
        this.savedCountry = this.country;
        this.addressDetails.shippingAddress = this.checkoutHelper.getFieldValues();
        // Her address as this form saves it becomes the format's shipping prefill, which billing
        // and the order go on with, as the summary saves the address that this screen returns.
        AddressFormat format = this.checkoutHelper.addressFormat;
        if (format != null && format.prefill != null && format.prefill.shipping != null) {
            format.prefill.shipping.address = this.addressDetails.shippingAddress;
        }
        this.addressDetails.formattedAddress = this.checkoutHelper.getFormattedAddress();
        this.addressDetails.deliveryInstructions = this.instructionsInput.getText();
        // In the wine-club flow, the saved address is checked against the prefill whatever the
        // payment. Otherwise it is checked only for a credit card provider whose billing prefill
        // uses the card payment type.
        Map<String, String> map = this.prefillMap;
        if (map != null) {
            try {
                if (this.ixdaTixId != null) {
                    AddressIntentData addressIntentData = this.addressDetails;
                    addressIntentData.useSavedAddress = AddressFieldKeys.hasMatchingPrefill(this.checkoutHelper.addressFormat, map, addressIntentData.shippingAddress);
                } else if (this.addressDetails.paymentMethod != null && (this.addressDetails.paymentMethod instanceof CreditCardPaymentProvider) && PaymentMethod.CARD.equals(this.checkoutHelper.addressFormat.prefill.billing.customer.stripePaymentMethodType)) {
                    AddressIntentData addressIntentData = this.addressDetails;
                    addressIntentData.useSavedAddress = AddressFieldKeys.hasMatchingPrefill(this.checkoutHelper.addressFormat, this.prefillMap, addressIntentData.shippingAddress);
                }
            } catch (Exception ignored) {
            }
        }
        boolean useSaved = this.addressDetails.useSavedAddress;
    }

    /**
     * Resets the screen to loading and empties the form container, then chains its requests: valid
     * shipping locations, when there is a cart, then the user's prefill for the current country.
     * It runs again after a country change.
     */
    public final void init() {
        this.loadingView.setVisibility(View.VISIBLE);
        this.continueContainer.setVisibility(View.GONE);
        this.instructionsInput.setVisibility(View.GONE);
        this.instructionsInput.setOnClickListener(null);
        this.shippingContainer.removeAllViews();
        CartBackend cartBackend = this.cart;
        if (cartBackend != null) {
            this.api.getValidShippingLocations(cartBackend.merchant_id, this.country).enqueue(new Callback<ValidShippingLocations>() {
                @Override
                public void onFailure(Call<ValidShippingLocations> call, Throwable th) {
                    loadingView.setVisibility(View.GONE);
                    MessageUtils.showMessage(DeliveryAddressActivity.this, "Failure! ... in getValidShippingLocations onFailure");
                    // A failed locations request still loads the prefill, passing null locations.
                    api.getUserPrefill(country).enqueue(new PrefillCallback(DeliveryAddressActivity.this, null));
                }

                @Override
                public void onResponse(Call<ValidShippingLocations> call, Response<ValidShippingLocations> response) {
                    loadingView.setVisibility(View.GONE);
                    ValidShippingLocations validShippingLocations = null;
                    // An unsuccessful response leaves the locations null, so the prefill loads
                    // without them.
                    if (response.isSuccessful()) {
                        validShippingLocations = response.body();
                    }
                    api.getUserPrefill(country).enqueue(new PrefillCallback(DeliveryAddressActivity.this, validShippingLocations));
                }
            });
        } else {
            // Without a cart there is no merchant to ask, so the locations step is skipped.
            this.api.getUserPrefill(country).enqueue(new PrefillCallback(this, null));
        }
    }

    /**
     * Static and called with the screen, so it always loads the format for that screen's current
     * country.
     */
    public static void loadAddressFormat(DeliveryAddressActivity activity, Prefill prefill, ValidShippingLocations validShippingLocations) {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.api.getAddressFormat(activity.country).enqueue(new AddressFormatCallback(activity, prefill, validShippingLocations));
    }

    /**
     * Every request-code block is checked on its own, and super always runs last.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        AddressFieldKeys helper = this.checkoutHelper;
        // Only a field result that comes with data can switch the country.
        if (helper != null && helper.handleActivityResult(requestCode, resultCode, data) && data != null) {
            String fieldKey = data.getStringExtra("ARG_FIELD_KEY");
            String selectedKey = data.getStringExtra("ARG_SELECTED_KEY");
            // A different country was picked: reload the form for it.
            if (!TextUtils.isEmpty(fieldKey) && !TextUtils.isEmpty(selectedKey) && "country".equals(fieldKey)
                    && !this.country.equalsIgnoreCase(selectedKey)) {
                this.prefillFromIntent = null;
                this.useLocationPrefill = false;
                this.country = selectedKey;
                init();
            }
        }
        // Request 1000 fills the read-only instructions field with the chosen option's name.
        if (requestCode == 1000 && resultCode == -1 && data != null && data.hasExtra("ARG_SELECTED_OPTION")) {
            OptionBackend selectedOption = (OptionBackend) data.getSerializableExtra("ARG_SELECTED_OPTION");
            if (selectedOption != null) {
                this.instructionsInput.setText(selectedOption.name);
            }
        }
        // With a wine club, clubs are checked before going on; otherwise the address is checked
        // and the screen moves on to billing.
        if (requestCode == 1002 && resultCode == -1) {
            if (this.ixdaTixId != null) {
                loadWineClubs();
            } else {
                validateAndContinue("Address Confirmation", true);
            }
        }
        // The returned data replace the local ones only when present. Either way the screen closes
        // with RESULT_OK, passing them on up.
        if (requestCode == 1004 && resultCode == -1) {
            if (data != null && data.hasExtra("ARG_ADDRESS_INTENT_DATA")) {
                this.addressDetails = (AddressIntentData) data.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
                this.purchaseOrder = (PurchaseOrderBody) data.getSerializableExtra("PURCHASE_ORDER");
                this.card = (PaymentMethodCreateParams.Card) data.getParcelableExtra("card");
            }
            finishWithResult(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        AddressFieldKeys.trackBackNavigation("Shipping info", getIntent().getStringExtra("ARG_LAUNCHED_FROM"), this.cart);
        // The result is set before super finishes the activity, so the caller still gets the
        // address data on back.
        finishWithResult(false);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_delivery_address);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
        Bundle extras = getIntent().getExtras();
        // With no extras there is nothing to set up, so the screen closes.
        if (extras == null) {
            supportFinishAfterTransition();
            return;
        }

        this.countryCode = extras.getString("countryCode");
        if (extras.containsKey("wine_club_id")) {
            // containsKey keeps ixdaTixId null rather than 0 when absent; null selects the
            // non-wine-club paths.
            this.ixdaTixId = Long.valueOf(extras.getLong("wine_club_id"));
        }
        if (extras.containsKey("ARG_SHOPPING_CART_ID")) {
            this.cart = CartManager.findCartById(extras.getLong("ARG_SHOPPING_CART_ID", 0L));
        }
        if (extras.containsKey("ARG_ADDRESS_INTENT_DATA")) {
            this.addressDetails = (AddressIntentData) extras.getSerializable("ARG_ADDRESS_INTENT_DATA");
        } else {
            this.addressDetails = new AddressIntentData();
        }
        CartBackend cartBackend = this.cart;
        // The cart's shipping country wins over the countryCode extra.
        String shippingCountry = cartBackend != null ? cartBackend.shipping_country : this.countryCode;
        this.country = shippingCountry;
        this.savedCountry = shippingCountry;
        if (getIntent() != null && getIntent().hasExtra("ARG_ADDRESS_PREFILL")) {
            try {
                // If the JSON does not parse, both prefill fields keep their defaults: null and
                // false.
                this.prefillFromIntent = (Map) new Gson().fromJson(getIntent().getStringExtra("ARG_ADDRESS_PREFILL"), new PrefillTypeToken().getType());
                this.useLocationPrefill = getIntent().getBooleanExtra("ARG_ADDRESS_LOCATION_PREFILL", false);
            } catch (Exception ignored) {
            }
        }
        AddressFieldKeys.initTracking();
        CheckoutTracker.trackCheckoutEvent(this.cart, Analytics.AnalyticsEvent.CHECKOUT_FLOW_SHOW_SHIPPING_DETAILS_SCREEN);
        View legalBlurb = findViewById(R.id.legal_blurp);
        View recipientAddressBlurb = findViewById(R.id.recipient_address_blurp);
        this.scrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        this.loadingView = findViewById(R.id.loading_container);
        this.shippingContainer = (LinearLayout) findViewById(R.id.container_shipping);
        this.continueContainer = findViewById(R.id.continue_container);
        this.instructionsInput = (TextInputLayoutWithEditText) findViewById(R.id.delivery_instructions);

        // The legal text only shows for accounts in the United States.
        if (Country.US.countryCode.equals(AccountSession.getCountryCode())) {
            legalBlurb.setVisibility(View.VISIBLE);
        }
        if (ShippingServiceHelper.ServiceType.RELAY.equals(ShippingServiceHelper.getSelectedServiceType(this.cart))) {
            getSupportActionBar().setTitle(R.string.recipient_address);
            ViewUtils.setActionBarTypeface(this);
            recipientAddressBlurb.setVisibility(View.VISIBLE);
        }
        this.instructionsInput.setText(this.addressDetails.deliveryInstructions);
        // With no key listener the field can't be typed into. Its text comes only from
        // setDeliveryInstructions or a 1000 result.
        this.instructionsInput.getEditText().setKeyListener(null);
        this.instructionsInput.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.continue_view)).setOnClickListener(new com.stripe.android.stripe3ds2.views.b_2(this, 17));
        // Runs last because it uses the views and the country set up above.
        init();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        AddressFieldKeys.trackBackNavigation("Shipping info", getIntent().getStringExtra("ARG_LAUNCHED_FROM"), this.cart);
        finishWithResult(false);
        supportFinishAfterTransition();
        return true;
    }

    /**
     * Handles the resolved address format by sending the new shipping fields to the cart. Its
     * inner callback then goes on to billing when proceedAfterUpdate is set.
     */
    private class CartShippingCallback implements CartManager.AddressListener {
        private final DeliveryAddressActivity activity;
        private final boolean proceedAfterUpdate;
        private final String state;
        private final String zip;
        private final String nextScreen;

        CartShippingCallback(DeliveryAddressActivity activity, String state, String zip, boolean proceedAfterUpdate, String nextScreen) {
            this.activity = activity;
            this.state = state;
            this.zip = zip;
            this.proceedAfterUpdate = proceedAfterUpdate;
            this.nextScreen = nextScreen;
        }

        @Override
        public void onAddressResolved(AddressFormat addressFormat) {
            ShipTo shipTo = null;
            if (addressFormat != null) {
                shipTo = addressFormat.ship_to;
            }
            // State and zip come from the form only when the format has that field and the value
            // is not empty; otherwise the cart's values are kept. The carrier service and pickup
            // location are kept only when the format has neither field. For example, a format with
            // just a zip field and the form zip 10001 sends the cart's state, zip 10001, and null
            // for both service and pickup.
            PutCartBody putCartBody = new PutCartBody(
                    this.activity.cart.coupon_discount != null ? this.activity.cart.coupon_discount.code : null,
                    !TextUtils.isEmpty(activity.country) ? activity.country : cart.shipping_country,
                    ShippingDestinationHelper.hasStateField(shipTo) && !TextUtils.isEmpty(this.state) ? this.state : cart.shipping_state,
                    cart.ice_pack,
                    ShippingDestinationHelper.hasZipField(shipTo) && !TextUtils.isEmpty(this.zip) ? this.zip : activity.cart.shipping_zip,
                    !ShippingDestinationHelper.hasStateField(shipTo) && !ShippingDestinationHelper.hasZipField(shipTo) ? cart.carrier_service_system_id : null,
                    !ShippingDestinationHelper.hasStateField(shipTo) && !ShippingDestinationHelper.hasZipField(shipTo) ? cart.pickup_location_id : null);
            this.activity.api.updateCart(this.activity.cart.id, putCartBody, CartManager.getCartContext(), null).enqueue(new CartUpdateCallback(this));

        }

        @Override
        public void onAddressError(String message) {
            // The loading overlay is cleared here, since no cart update will follow to clear it.
            this.activity.loadingView.setVisibility(View.GONE);
            DeliveryAddressActivity deliveryAddressActivity2 = this.activity;
            MessageUtils.showMessage(deliveryAddressActivity2, deliveryAddressActivity2.getString(R.string.something_went_wrong_please_try_again_later));
        }

        private class CartUpdateCallback implements Callback<CartBackend> {
            private final CartShippingCallback shippingCallback;

            CartUpdateCallback(CartShippingCallback cartShippingCallback) {
                this.shippingCallback = cartShippingCallback;
            }

            @Override
            public void onFailure(Call<CartBackend> call, Throwable th) {
                this.shippingCallback.activity.loadingView.setVisibility(View.GONE);
                DeliveryAddressActivity deliveryAddressActivity2 = this.shippingCallback.activity;
                MessageUtils.showMessage(deliveryAddressActivity2, deliveryAddressActivity2.getString(R.string.cart_update_failed));
            }

            @Override
            public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
                this.shippingCallback.activity.loadingView.setVisibility(View.GONE);
                // The cached cart is updated whether or not the flow goes on, so the new address
                // sticks either way.
                if (response.isSuccessful()) {
                    CartManager.updateCart(response.body());
                    if (this.shippingCallback.proceedAfterUpdate) {
                        this.shippingCallback.activity.proceedToBilling(this.shippingCallback.nextScreen);
                        return;
                    }
                    return;
                }
                // The server's message is shown when there is one, otherwise the generic failure
                // text. The error codes below also mark the country or state field.
                ErrorResponse parseErrorResponse = ServiceLocator.parseErrorResponse(response);
                if (parseErrorResponse == null || parseErrorResponse.getError() == null) {
                    DeliveryAddressActivity deliveryAddressActivity2 = this.shippingCallback.activity;
                    MessageUtils.showMessage(deliveryAddressActivity2, deliveryAddressActivity2.getString(R.string.cart_update_failed));
                    return;
                }
                if (!TextUtils.isEmpty(parseErrorResponse.getError().getMessage())) {
                    MessageUtils.showMessage(this.shippingCallback.activity, parseErrorResponse.getError().getMessage());
                } else {
                    DeliveryAddressActivity activity = this.shippingCallback.activity;
                    MessageUtils.showMessage(activity, activity.getString(R.string.cart_update_failed));
                }
                if ("no_shipping_country".equals(parseErrorResponse.getError().getCode())) {
                    this.shippingCallback.activity.checkoutHelper.setFieldError("country", parseErrorResponse.getError().getMessage());
                } else if ("no_shipping_state".equals(parseErrorResponse.getError().getCode())) {
                    this.shippingCallback.activity.checkoutHelper.setFieldError("state", parseErrorResponse.getError().getMessage());
                }
            }
        }
    }

    /**
     * Looks up clubs for the form's country and state. An unsuccessful response does nothing, and
     * a failure is only logged.
     */
    public final void loadWineClubs() {
        String state = this.checkoutHelper.getFieldValue("state");
        this.api.getWineClubs(this.checkoutHelper.getFieldValue("country"), state, IxdaTixHelper.acquisitionSource).enqueue(new Callback<List<IxdaTix>>() {
            @Override
            public void onFailure(Call<List<IxdaTix>> call, Throwable th) {
                int defaultValue = DeliveryAddressActivity.DEFAULT_VALUE;
                Log.e("DeliveryAddressActivity", "onFailure", th);
            }

            @Override
            public void onResponse(Call<List<IxdaTix>> call, Response<List<IxdaTix>> response) {
                if (response.isSuccessful()) {
                    List<IxdaTix> wineClubs = response.body();
                    if (wineClubs == null || wineClubs.isEmpty()) {
                        // With no clubs, the error goes on the state field when it has a value,
                        // and on the country field otherwise.
                        if (checkoutHelper.getFieldValue("state") != null) {
                            checkoutHelper.setFieldError("state", getString(R.string.error_state));
                        } else {
                            checkoutHelper.setFieldError("country", getString(R.string.error_country));
                        }
                    } else if (CoreApplication.instance.getWineListPreferences().getBoolean("WINE_CLUB_SUBSCRIBED", false)) {
                        captureAddressState();
                        if (addressDetails.useSavedAddress) {
                            proceedToBilling("Shipping info");
                        } else {
                            finishWithResult(true);
                        }
                    } else {
                        proceedToBilling("Shipping info");
                    }
                }
            }
        });
    }

    /**
     * Captures the form first, so addressDetails and the shipping prefill hold the current values.
     * It then opens billing with the cart id, or null when there is no cart.
     */
    public final void proceedToBilling(String screenName) {
        captureAddressState();
        AddressFieldKeys.trackNavigation(screenName, "Billing info", this.cart);
        AddressFormat addressFormat = this.checkoutHelper.addressFormat;
        AddressIntentData addressIntentData = this.addressDetails;
        if (!(addressIntentData == null || addressFormat == null || addressFormat.prefill == null || addressFormat.prefill.shipping == null)) {
            // When the shipping prefill exists, captureAddressState has just set it to this same
            // map, so the address keeps the form's values.
            this.addressDetails.shippingAddress = addressFormat.prefill.shipping.address;
        }
        AddressFieldKeys.openBillingActivity(this, this.countryCode, getIntent().getStringExtra("CurrencyCode"), this.cart != null ? Long.valueOf(this.cart.id) : null, this.addressDetails, "Shipping info", false);
    }

    /**
     * Called with the text from the instructions dialog; the field can't be typed into directly.
     */
    @Override
    public final void setDeliveryInstructions(String instructions) {
        this.instructionsInput.setText(instructions);
    }
}
