/*
 * Prepares and starts an iDEAL payment through Stripe. prepare stores the order parameters, copies
 * the prefilled billing and shipping addresses into the purchase order and takes the account
 * holder name from the billing prefill. It then decides, possibly asynchronously, whether billing
 * fields should be shown. startPayment creates a Stripe iDEAL source whose id becomes the order's
 * stripe token, so prepare must run first to set seenTotal, cartId and accountName.
 */
package app.payment;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.stripe.android.ApiResultCallback;
import com.stripe.android.Stripe;
import com.stripe.android.core.model.StripeModel;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceParams;
import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.jsonModels.address.Prefill;

import app.checkout2.AddressFieldKeys;
import app.http.AccountSession;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

import java.math.BigDecimal;

public final class IdealPayment extends PaymentMethod2 {

    public static final String TAG5 = IdealPayment.class.getSimpleName();
    /**
     * Account holder name passed to Stripe. It is read from the prefilled billing address under
     * the format's NAME key and stays null when there is no billing prefill.
     */
    public String accountName;

    public IdealPayment() {
        super(R.string.ideal, R.drawable.ideal);
    }

    @Override
    public void prepare(BigDecimal seenTotal, Coupon coupon, String payConfirmUrl, Long cartId, AddressFormat addressFormat, AddressReadyCallback readyCallback) {
        storeOrderParams(seenTotal, coupon, payConfirmUrl, cartId);
        // addressFormat must not be null here. Without a prefill, no addresses are copied and
        // billing fields are hidden.
        final Prefill prefill = addressFormat.prefill;
        if (prefill != null) {
            final String nameKey = AddressFieldKeys.keyFor(addressFormat, AddressMappingField.NAME);
            if (prefill.billing != null) {
                accountName = prefill.billing.address.get(nameKey);

                // The prefill map itself is assigned, not copied, and replaces the empty map
                // created by the constructor.
                purchaseOrder.payment.fullAddress = prefill.billing.address;
            }

            if (prefill.shipping != null) {
                purchaseOrder.shipping.fullAddress = prefill.shipping.address;
            }

            String billingCountry = null;
            String shippingCountry = null;
            if (prefill.billing != null && prefill.billing.address != null && prefill.billing.address.containsKey("country")) {
                billingCountry = prefill.billing.address.get("country");
            }

            if (prefill.shipping != null && prefill.shipping.address != null && prefill.shipping.address.containsKey("country")) {
                shippingCountry = prefill.shipping.address.get("country");
            }

            // A fresh format is fetched when the billing country is missing or differs from the
            // shipping country; a matching country reuses the given format. For example, billing
            // NL with shipping DE triggers the fetch, while NL for both skips it.
            if (billingCountry == null || !billingCountry.equals(shippingCountry)) {
                // Get the AddressFormat for the billing address
                AccountSession.getInstance().getRestInterface().getAddressFormat(billingCountry).enqueue(new Callback<AddressFormat>() {
                    @Override
                    public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
                        if (response.body() != null) {
                            // Only the fields are replaced on the shared format object, so its
                            // prefill stays. A null body keeps the old fields.
                            addressFormat.fields = response.body().fields;
                        }
                        readyCallback.onPrepared(IdealPayment.this, AddressFieldKeys.shouldShowBillingFields(addressFormat));
                    }

                    @Override
                    public void onFailure(Call<AddressFormat> call, Throwable error) {
                        // A failed request still reports readiness, with billing fields hidden.
                        readyCallback.onPrepared(IdealPayment.this, false);
                    }
                });
            } else {
                readyCallback.onPrepared(IdealPayment.this, AddressFieldKeys.shouldShowBillingAddress(addressFormat));
            }
        } else {
            readyCallback.onPrepared(this, false);
        }

    }

    @Override
    public void handleRedirect(Uri uri, PurchaseOrderFull purchaseOrderFull) {
        if (uri.toString().contains("billing")) {
            requestPurchaseOrder();
        }
    }

    @Override
    public void startPayment(final PaymentListener listener, Context activityContext) {

        final Stripe stripe = new Stripe(activityContext, activityContext.getString(R.string.STRIPE_PUBLISHABLE_KEY));

        final String successUrl = buildBillingUrl(cartId);
        // The amount is in the smallest currency unit: 12.34 becomes 1234. longValue truncates, so
        // 12.345 also becomes 1234. The return URL is the billing deep link that handleRedirect
        // recognises.
        stripe.createSource(
                SourceParams.createIdealParams(
                        seenTotal.multiply(new BigDecimal(100)).longValue(),
                        accountName,
                        successUrl,
                        null,
                        null
                ),
                new ApiResultCallback() {

                    @Override
                    public void onSuccess(StripeModel source) {
                        // The callback is untyped, so the model is cast to Source to read its id.
                        Source source1 = (Source) source;

                        purchaseOrder.payment.stripe_token = source1.getId();

                        listener.onPaymentReady(purchaseOrder);
                    }

                    @Override
                    public void onError(Exception error) {
                        Log.e(TAG5, "onError");
                        listener.onError();
                    }
                }
        );

    }
}
