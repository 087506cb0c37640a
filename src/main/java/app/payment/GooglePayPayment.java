/*
 * Handles Google Pay checkout. prepare stores the order parameters and the locale address format,
 * then reports ready at once. handleIntent turns the returned PaymentData JSON into a Stripe card
 * source and passes the result, with the JSON, to GooglePaySourceCallback. fillOrderAddresses
 * copies Google's shipping and billing addresses into the purchase order maps, using an address
 * format fetched for each country, with the format saved by prepare as the fallback. A redirect
 * whose URI contains "billing" starts the shared purchase-order lookup.
 */
package app.payment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.wallet.PaymentData;
import com.stripe.android.Stripe;
import com.stripe.android.model.SourceParams;
import com.soltator.CoreApplication;
import com.soltator.checkout.jsonModels.google.Address;
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.soltator.checkout.jsonModels.google.PaymentMethodData;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.views.R;

import app.checkout2.GooglePayHelper;
import app.http.AccountSession;

import retrofit2.Response;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.EnumSet;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonHelper;

public final class GooglePayPayment extends PaymentMethod2 {

    /**
     * Locale address format saved by prepare. fillOrderAddresses uses it as the shipping format
     * when the country lookup fails, and through that as the billing fallback.
     */
    public AddressFormat addressFormat;


    /**
     * TAG for logging
     */
    public static final String TAG4 = GooglePayPayment.class.getSimpleName();

    public GooglePayPayment() {
        super(R.string.android_pay, R.drawable.google_pay);
    }

    /**
     * Builds a four-line display string from the Google shipping address: the name; then address1
     * and address2; then locality and postal code; then country code. Any exception while parsing
     * or reading fields is logged and null is returned, so callers must handle null. Null fields
     * appear as the text "null" because plain string concatenation is used.
     */
    public static String extractShippingAddress(Intent data) {
        String address = null;
        PaymentData paymentData = PaymentData.getFromIntent(data);
        try {
            JSONObject googlePayTokenJson = new JSONObject(paymentData.J1 );

            GooglePaymentMethod paymentMethod = JsonHelper.parser.fromJson(googlePayTokenJson.toString(), GooglePaymentMethod.class);
            address = paymentMethod.shippingAddress.name + "\n" +
                paymentMethod.shippingAddress.address1 + " " + paymentMethod
                .shippingAddress.address2 + "\n" +
                paymentMethod.shippingAddress.locality + " " + paymentMethod.shippingAddress.postalCode + "\n" +
                paymentMethod.shippingAddress.countryCode;
        } catch (Exception e) {
            Log.e(TAG4, "JSONException", e);
        }
        return address;
    }

    @Override
    public void prepare(BigDecimal seenTotal, Coupon coupon, String payConfirmUrl, Long cartId, AddressFormat addressFormat, AddressReadyCallback readyCallback) {
        storeOrderParams(seenTotal, coupon, payConfirmUrl, cartId);
        this.addressFormat = addressFormat;
        // Nothing needs fetching here, so readiness is reported immediately and billing address
        // display is requested with true.
        readyCallback.onPrepared(this, true);
    }

    @Override
    public void handleIntent(Intent data) {
        final PaymentData paymentData = PaymentData.getFromIntent(data);

        // An intent without payment data has nothing to process, so Stripe is never contacted.
        if (paymentData == null) {
            return;
        }
        try {
            JSONObject paymentDataJson = new JSONObject(paymentData.J1);

            Context context = CoreApplication.instance;
            // The Stripe client uses the application context and the publishable key from
            // resources. The source result arrives asynchronously in the callback, which also
            // receives the raw payment JSON.
            Stripe stripe = new Stripe(context, context.getString(R.string.STRIPE_PUBLISHABLE_KEY));
            SourceParams sourceParams = SourceParams.createCardParamsFromGooglePay(paymentDataJson);
            stripe.createSource(sourceParams, new GooglePaySourceCallback(this, paymentDataJson));
        } catch (JSONException e) {
            Log.e(TAG4, "JSONException", e);
        }
    }

    @Override
    public void handleRedirect(Uri uri, PurchaseOrderFull purchaseOrderFull) {
        // Matches the confirmation URL built by buildBillingUrl. Any URI containing "billing"
        // starts the purchase-order lookup.
        if (uri.toString().contains("billing")) {
            requestPurchaseOrder();
        }
    }

    /**
     * Rebuilds the target map from scratch. Each AddressMappingField is looked up in the given
     * format, fields the format does not map are skipped, and the matching Google value is
     * appended under the resolved key. EnumSet iterates in enum declaration order, which decides
     * the word order when several fields share one key.
     */
    public void fillAddressMap(final AddressFormat addressFormat, Map<String, String> addressToBeFilled, Address googleAddress) {
        // Clearing first means the appended parts come only from this address, not from earlier
        // map contents.
        addressToBeFilled.clear();

        for (AddressMappingField currentField : EnumSet.allOf(AddressMappingField.class)) {
            Objects.toString(currentField);
            final String fieldKey = GooglePayHelper.findGooglePayFieldKey(addressFormat, currentField);
            if (fieldKey == null) continue;
            switch (currentField) {
                case NAME:
                    appendAddressPart(addressToBeFilled, fieldKey, googleAddress.name);
                    break;
                case PHONE_NUMBER:
                    appendAddressPart(addressToBeFilled, fieldKey, googleAddress.phoneNumber);
                    break;
                case STREET:
                    appendAddressPart(addressToBeFilled, fieldKey, googleAddress.address1);
                    break;
                case STREET2:
                    // Google Pay sends the extra address lines separately, so they are concatenated
                    appendAddressPart(addressToBeFilled, fieldKey, googleAddress.address2 + googleAddress.address3);
                    break;
                case POSTAL_CODE:
                    appendAddressPart(addressToBeFilled, fieldKey, googleAddress.postalCode);
                    break;
                case CITY:
                    appendAddressPart(addressToBeFilled, fieldKey, googleAddress.locality);
                    break;
                case STATE:
                    appendAddressPart(addressToBeFilled, fieldKey, googleAddress.administrativeArea);
                    break;
                case COUNTRY_CODE:
                    appendAddressPart(addressToBeFilled, fieldKey, googleAddress.countryCode);
                    break;
            }
        }
    }

    public void fillOrderAddresses(final GooglePaymentMethod paymentMethod, final PurchaseOrderBody purchaseOrderBody) {

        // Both lookups are blocking Retrofit execute() calls, so this method must run off the
        // Android main thread. The billing format falls back to the resolved shipping format, not
        // to the locale one.
        final AddressFormat shippingAddressFormat = getShippingAddressFormat(addressFormat, paymentMethod);
        final AddressFormat billingAddressFormat = getBillingAddressFormat(shippingAddressFormat, paymentMethod);

        fillAddressMap(shippingAddressFormat, purchaseOrderBody.shipping.fullAddress, paymentMethod.shippingAddress);


        final String emailKey = GooglePayHelper.findGooglePayFieldKey(shippingAddressFormat, AddressMappingField.EMAIL_ADDRESS);

        // Google returns the email once, outside either address, so it is stored under the
        // shipping format's email key.
        purchaseOrderBody.shipping.fullAddress.put(emailKey, paymentMethod.email);

        final PaymentMethodData paymentMethodData = paymentMethod.paymentMethodData;
        final Address billingAddress;
        // Any level of this chain may be absent in Google's response. Only a complete billing
        // address gets its own payment map.
        if (paymentMethodData != null && paymentMethodData.info != null && paymentMethodData.info.billingAddress != null) {
            billingAddress = paymentMethod.paymentMethodData.info.billingAddress;
            fillAddressMap(billingAddressFormat, purchaseOrderBody.payment.fullAddress, billingAddress);
            purchaseOrderBody.payment.fullAddress.put(emailKey, paymentMethod.email);

            final String phoneNumberKey = GooglePayHelper.findGooglePayFieldKey(billingAddressFormat, AddressMappingField.PHONE_NUMBER);
            purchaseOrderBody.shipping.fullAddress.put(phoneNumberKey, paymentMethod.paymentMethodData.info.billingAddress.phoneNumber);
        } else {
            // Without a billing address, the payment map becomes the same map object as the
            // shipping map, so a later change to one shows in the other.
            purchaseOrderBody.payment.fullAddress = purchaseOrderBody.shipping.fullAddress;
        }

    }

    /**
     * Asks the backend for the format of the Google shipping country. An IOException or an
     * unsuccessful response keeps the passed-in format.
     */
    private AddressFormat getShippingAddressFormat(AddressFormat localeAddressFormat, GooglePaymentMethod paymentMethod) {
        AddressFormat shippingAddressFormat = localeAddressFormat;
        try {
            Response<AddressFormat> addressFormatResponse = AccountSession.getInstance().getRestInterface().getAddressFormat(paymentMethod.shippingAddress.countryCode).execute();
            if (addressFormatResponse.isSuccessful()) {
                shippingAddressFormat = addressFormatResponse.body();
            }
        } catch (IOException e) {
            // do nothing
        }
        return shippingAddressFormat;
    }

    private AddressFormat getBillingAddressFormat(AddressFormat localeAddressFormat, GooglePaymentMethod paymentMethod) {
        // Starts from the passed format, which fillOrderAddresses supplies as the shipping format.
        // It is replaced only when a full billing address exists and its country lookup succeeds.
        AddressFormat billingAddressFormat = localeAddressFormat;

        // Let's detect if there is a billing address
        if (paymentMethod.paymentMethodData != null && paymentMethod.paymentMethodData.info != null && paymentMethod.paymentMethodData.info.billingAddress != null) {
            try {
                Response<AddressFormat> addressFormatResponse = AccountSession.getInstance().getRestInterface().getAddressFormat(paymentMethod.paymentMethodData.info.billingAddress.countryCode).execute();
                if (addressFormatResponse.isSuccessful()) {
                    billingAddressFormat = addressFormatResponse.body();
                }
            } catch (IOException e) {
                // do nothing
            }
        }
        return billingAddressFormat;
    }

    /**
     * Joins parts with one space when the key already exists, so fields mapped to the same key
     * combine. For example, STREET "Main St 1" followed by CITY "Springfield" under one key gives
     * "Main St 1 Springfield".
     */
    public void appendAddressPart(Map<String, String> map, String key, String addressPart) {
        if (map.containsKey(key)) {
            map.put(key, map.get(key) + " " + addressPart);
        } else {
            map.put(key, addressPart);
        }
    }

    @Override
    public Long getCartId() {
        // Returns the cartId stored by prepare rather than cart.id as the base does, so
        // requestPurchaseOrder gets an id even though this class never sets cart.
        return cartId;
    }
}
