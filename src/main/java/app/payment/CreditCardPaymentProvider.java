/*
 * Prepares a credit-card payment and creates its Stripe card source. prepare requires a prefill
 * that has both a billing and a shipping part, copies both addresses into purchaseOrder and
 * reports through AddressReadyCallback whether they are usable. It fetches the billing country's
 * address format only when the countries differ and both prefills are complete. startPayment
 * passes purchaseOrder straight to the listener. createCardSource fills CardParams from the
 * billing address and passes the Stripe result to CardSourceCallback, which completes the order
 * only for a source whose flow is None.
 */
package app.payment;

import android.content.Context;
import android.net.Uri;

import com.stripe.android.Stripe;
import com.stripe.android.model.Address;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.SourceParams;
import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;

import app.address.AddressIntentData;
import app.checkout2.AddressFieldKeys;
import app.http.AccountSession;

import checkout.billing.ReviewOrderPurchaseListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.math.BigDecimal;

public final class CreditCardPaymentProvider extends PaymentMethod2 {

    /**
     * Also used as the log tag by CardSourceCallback.
     */
    public static String TAG3 = CreditCardPaymentProvider.class.getSimpleName();

    public CreditCardPaymentProvider() {
        super(R.string.credit_card, R.drawable.unknown_card);
    }

    @Override
    public final void prepare(BigDecimal orderPrice, Coupon coupon, String discountCode,
                        Long walletAmount, AddressFormat addressFormat,
                        AddressReadyCallback callback) {
        storeOrderParams(orderPrice, coupon, discountCode, walletAmount);

        // Both halves of the prefill are required here, which is stricter than a check on the
        // billing part alone.
        if (addressFormat.prefill == null || addressFormat.prefill.billing == null
                || addressFormat.prefill.shipping == null) {
            callback.onPrepared(this, false);
            return;
        }

        // The address maps are copied as they are, so either may still be null at this point.
        purchaseOrder.payment.fullAddress = addressFormat.prefill.billing.address;
        purchaseOrder.shipping.fullAddress = addressFormat.prefill.shipping.address;

        String billingCountry = null;
        String shippingCountry = null;
        if (addressFormat.prefill.billing.address != null
                && addressFormat.prefill.billing.address.containsKey("country")) {
            billingCountry = addressFormat.prefill.billing.address.get("country");
        }
        if (addressFormat.prefill.shipping.address != null
                && addressFormat.prefill.shipping.address.containsKey("country")) {
            shippingCountry = addressFormat.prefill.shipping.address.get("country");
        }

        boolean genuineBillingDetails;
        // Matching countries need both the billing and the shipping prefill to be complete under
        // the current format.
        if (billingCountry != null && billingCountry.equals(shippingCountry)) {
            genuineBillingDetails = AddressFieldKeys.isBillingPrefillComplete(addressFormat)
                            && AddressFieldKeys.isShippingPrefillComplete(addressFormat);
            callback.onPrepared(this, genuineBillingDetails);
        } else if (AddressFieldKeys.isBillingPrefillComplete(addressFormat)
                && AddressFieldKeys.isShippingPrefillComplete(addressFormat)) {
            // Reached only when the countries differ, or one is missing, and both prefills are
            // complete under the current format. The result then depends on validation against the
            // billing country's format.
            retrofit2.Call<AddressFormat> request = AccountSession.getInstance().getRestInterface().getAddressFormat(billingCountry);
            request.enqueue(new Callback<AddressFormat>() {
                @Override
                public void onResponse(Call<AddressFormat> call,
                              Response<AddressFormat> response) {
                    AddressFormat body = response.body();
                    // Both an unsuccessful status and an empty body count as not usable.
                    if (!response.isSuccessful() || body == null) {
                        callback.onPrepared(CreditCardPaymentProvider.this, false);
                        return;
                    }
                    addressFormat.fields = body.fields;
                    callback.onPrepared(CreditCardPaymentProvider.this,
                            AddressFieldKeys.isPrefillValid(addressFormat));
                }

                @Override
                public void onFailure(Call<AddressFormat> call, Throwable t) {
                    callback.onPrepared(CreditCardPaymentProvider.this, false);
                }
            });
        } else {
            // Countries that differ, combined with an incomplete prefill, fail without any
            // request.
            callback.onPrepared(this, false);
        }
    }

    @Override
    public final void handleRedirect(Uri callbackUrl, PurchaseOrderFull purchaseOrderFull) {
        String url = callbackUrl.toString();

        boolean containsCallbackUrl = url.contains("billing");

        if (containsCallbackUrl) {
            requestPurchaseOrder();
        }
    }

    /**
     * No Stripe call is made here. The listener must be a ReviewOrderPurchaseListener, or the cast
     * throws ClassCastException.
     */
    @Override
    public final void startPayment(final PaymentListener listener, Context mContext) {
        ((ReviewOrderPurchaseListener) listener).onPaymentReady(purchaseOrder);
    }

    public final void createCardSource(Stripe stripe, String currencyCode,
                                       AddressIntentData addressIntentData,
                                       AddressFormat addressFormat,
                                       CardParams cardParams, PaymentListener listener) {
        // Each value is looked up under the key the format maps to that field; a field absent from
        // the billing address yields null.
        String accountName = addressIntentData.billingAddress.get(AddressFieldKeys.keyFor(addressFormat, AddressMappingField.NAME));
        String countryCode = addressIntentData.billingAddress.get(AddressFieldKeys.keyFor(addressFormat, AddressMappingField.COUNTRY_CODE));
        String region = addressIntentData.billingAddress.get(AddressFieldKeys.keyFor(addressFormat, AddressMappingField.STATE));
        String street1 = addressIntentData.billingAddress.get(AddressFieldKeys.keyFor(addressFormat, AddressMappingField.STREET));
        String street2 = addressIntentData.billingAddress.get(AddressFieldKeys.keyFor(addressFormat, AddressMappingField.STREET2));
        String city = addressIntentData.billingAddress.get(AddressFieldKeys.keyFor(addressFormat, AddressMappingField.CITY));
        String postalCode = addressIntentData.billingAddress.get(AddressFieldKeys.keyFor(addressFormat, AddressMappingField.POSTAL_CODE));

        // Modifies the caller's CardParams object in place.
        cardParams.setName(accountName);
        cardParams.setCurrency(currencyCode);

        cardParams.setAddress(new Address.Builder()
            .setLine1(street1)
            .setLine2(street2)
            .setCity(city)
            .setState(region)
            .setPostalCode(postalCode)
            .setCountry(countryCode)
            .build());

        // CardSourceCallback builds a new order from addressIntentData, not from purchaseOrder.
        stripe.createSource(SourceParams.createCardParams(cardParams),
            new CardSourceCallback(addressIntentData, listener));
    }

}
