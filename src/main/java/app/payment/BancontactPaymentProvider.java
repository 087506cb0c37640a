/*
 * Prepares and starts a Bancontact payment through Stripe. prepare stores the order values, copies
 * the prefilled billing and shipping addresses into purchaseOrder and reads the account name, then
 * reports through AddressReadyCallback whether the prefill is usable. When the two countries
 * differ, it first fetches the billing country's address format. startPayment depends on prepare
 * having run, because it reads accountName, cartId and seenTotal. It creates a Stripe source and
 * hands purchaseOrder, carrying the source id as its token, to the PaymentListener. A redirect
 * whose URL contains "billing" makes handleRedirect request the purchase order.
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.math.BigDecimal;

public final class BancontactPaymentProvider extends PaymentMethod2 {

    public static final String TAG2 = BancontactPaymentProvider.class.getSimpleName();
    /**
     * Holder name sent to Stripe. It is set only when the prefill has a billing address; otherwise
     * it keeps its earlier value, which starts as null.
     */
    public String accountName;

    public BancontactPaymentProvider() {
        super(R.string.bancontact, R.drawable.bancontact);
    }

    @Override
    public final void prepare(BigDecimal orderPrice, Coupon coupon, String discountCode,
                        Long walletAmount, AddressFormat addressFormat,
                        AddressReadyCallback callback) {
        // Runs before any early return, so the order values are stored even when preparation
        // reports failure.
        storeOrderParams(orderPrice, coupon, discountCode, walletAmount);

        final Prefill prefill = addressFormat.prefill;

        // Without a prefill no addresses are copied and the caller is told at once that the
        // prefill is not usable.
        if (prefill == null) {
            callback.onPrepared(this, false);
            return;
        }

        // The name is read under the key that the address format maps to the NAME field, not under
        // a fixed key.
        String nameKey = AddressFieldKeys.keyFor(addressFormat, AddressMappingField.NAME);

        if (prefill.billing != null && prefill.billing.address != null) {
            accountName = prefill.billing.address.get(nameKey);
            this.purchaseOrder.payment.fullAddress = prefill.billing.address;
        }
        if (prefill.shipping != null && prefill.shipping.address != null) {
            this.purchaseOrder.shipping.fullAddress = prefill.shipping.address;
        }

        String billingCountry = null;
        String shippingCountry = null;
        if (prefill.billing != null && prefill.billing.address != null
                && prefill.billing.address.containsKey("country")) {
            billingCountry = prefill.billing.address.get("country");
        }
        if (prefill.shipping != null && prefill.shipping.address != null
                && prefill.shipping.address.containsKey("country")) {
            shippingCountry = prefill.shipping.address.get("country");
        }
        // Matching countries let the current format be checked at once for billing completeness,
        // with no network call.
        if (billingCountry != null && billingCountry.equals(shippingCountry)) {
            callback.onPrepared(this, AddressFieldKeys.isBillingPrefillComplete(addressFormat));
        } else {

            // Also reached when the billing country is missing, in which case the format is
            // requested with a null country.
            retrofit2.Call<AddressFormat> request = AccountSession.getInstance().getRestInterface().getAddressFormat(billingCountry);
            request.enqueue(new Callback<AddressFormat>() {
                @Override
                public void onResponse(Call<AddressFormat> call,
                              Response<AddressFormat> response) {
                    // An empty body, including one from an unsuccessful response, reports the
                    // prefill as not usable.
                    if (response.body() == null) {
                        callback.onPrepared(BancontactPaymentProvider.this, false);
                        return;
                    }
                    // Swaps in the fields for the billing country, so isPrefillValid checks the
                    // addresses against that country's format.
                    addressFormat.fields = response.body().fields;
                    callback.onPrepared(BancontactPaymentProvider.this,
                            AddressFieldKeys.isPrefillValid(addressFormat));
                }

                @Override
                public void onFailure(Call<AddressFormat> call, Throwable t) {
                    callback.onPrepared(BancontactPaymentProvider.this, false);
                }
            });
        }
    }

    @Override
    public final void handleRedirect(Uri callbackUrl, PurchaseOrderFull purchaseOrderFull) {
        String url = callbackUrl.toString();

        // Only redirect URLs containing "billing" trigger a purchase-order request; any other
        // redirect is ignored.
        boolean containsCallbackUrl = url.contains("billing");

        if (containsCallbackUrl) {
            requestPurchaseOrder();
        }
    }

    @Override
    public final void startPayment(final PaymentListener listener, Context mContext) {
        Stripe stripe = new Stripe(mContext, mContext.getString(R.string.STRIPE_PUBLISHABLE_KEY));

        String billingURL = buildBillingUrl(cartId);
        // Converts the total to minor units and truncates any remainder. For example, 19.99
        // becomes 1999, and 12.345 becomes 1234.
        long price = Long.valueOf(seenTotal.multiply(new BigDecimal(100)).longValue());
        SourceParams sourceParams =
                SourceParams.createBancontactParams(price, accountName, billingURL, null, null);
        stripe.createSource(sourceParams, new ApiResultCallback() {
            @Override
            public void onError(Exception e) {
                Log.e(TAG2, "onError");
                listener.onError();
            }

            @Override
            public void onSuccess(StripeModel result) {
                // The result is cast to Source with no check, and its id becomes the order's
                // Stripe token before the order is handed on.
                Source source = (Source) result;
                purchaseOrder.payment.stripe_token = source.getId();
                listener.onPaymentReady(purchaseOrder);
            }

        });
    }
}
