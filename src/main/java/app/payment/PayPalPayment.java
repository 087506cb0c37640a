/*
 * Prepares and starts a PayPal payment and handles PayPal's return deep links. prepare stores the
 * order parameters and prefilled addresses and decides, possibly after fetching an address format,
 * whether to show billing fields. startPayment puts Base64-encoded success and cancel deep links,
 * behind a fixed redirect prefix, into the order and hands it back at once. On success,
 * handleRedirect queues a background confirmation worker; on cancel, it queues a cancellation when
 * the link's cart id matches the current cart.
 */
package app.payment;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import androidx.work.Data;

import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.PayPalPaymentOptions;
import com.soltator.jsonModels.PayPalRedirectUrls;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.PayPalCancellationWorker;
import com.soltator.workers.PayPalConfirmationWorker;

import app.checkout2.AddressFieldKeys;
import app.http.AccountSession;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

import androidx.work.ExistingWorkPolicy;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class PayPalPayment extends PaymentMethod2 {

    /**
     * Prefix to which each encoded deep link is appended to form PayPal's return and cancel URLs.
     */
    public static final String redirectUrlPrefix;

    static {
        CoreApplication application = CoreApplication.instance;
        redirectUrlPrefix = "https://shop.example/app_redirect?url=";
    }

    public PayPalPayment() {
        super(R.string.paypal, R.drawable.paypal);
    }

    @Override
    public void prepare(BigDecimal seenTotal, Coupon coupon, String payConfirmUrl, Long cartId, AddressFormat addressFormat, AddressReadyCallback readyCallback) {
        storeOrderParams(seenTotal, coupon, payConfirmUrl, cartId);

        final Prefill prefill = addressFormat.prefill;
        if (prefill != null) {
            // Unlike the constructor's empty maps, a missing prefill part leaves the matching
            // address null here.
            purchaseOrder.payment.fullAddress = prefill.billing != null ? prefill.billing.address : null;
            purchaseOrder.shipping.fullAddress = prefill.shipping != null ? prefill.shipping.address : null;

            String billingCountry = null;
            String shippingCountry = null;
            if (prefill.billing != null && prefill.billing.address != null && prefill.billing.address.containsKey("country")) {
                billingCountry = prefill.billing.address.get("country");
            }

            if (prefill.shipping != null && prefill.shipping.address != null && prefill.shipping.address.containsKey("country")) {
                shippingCountry = prefill.shipping.address.get("country");
            }

            // Same rule as the iDEAL flow. The format is fetched when the billing country is
            // missing or differs from the shipping country; otherwise the given format is reused
            // and only billing-address need is checked.
            if (billingCountry == null || !billingCountry.equals(shippingCountry)) {
                // Get the AddressFormat for the billing address
                AccountSession.getInstance().getRestInterface().getAddressFormat(billingCountry).enqueue(new Callback<AddressFormat>() {
                    @Override
                    public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
                        final AddressFormat responseFormat = response.body();
                        if (responseFormat != null) {
                            // A null body keeps the existing fields but still reports readiness.
                            addressFormat.fields = responseFormat.fields;
                        }
                        readyCallback.onPrepared(PayPalPayment.this, AddressFieldKeys.shouldShowBillingFields(addressFormat));
                    }

                    @Override
                    public void onFailure(Call<AddressFormat> call, Throwable error) {
                        readyCallback.onPrepared(PayPalPayment.this, false);
                    }
                });
            } else {
                readyCallback.onPrepared(PayPalPayment.this, AddressFieldKeys.shouldShowBillingAddress(addressFormat));
            }
        } else {
            readyCallback.onPrepared(this, false);
        }

    }

    @Override
    public void handleRedirect(Uri uri, PurchaseOrderFull purchaseOrderFull) {
        if (uri.toString().contains("paypal-redirect-success")) {

            final String id = purchaseOrderFull.id;
            // The worker receives the purchase order id. The unique work name includes that id,
            // and REPLACE makes a repeated redirect restart the work instead of queuing a second
            // confirmation for the same order.
            final Data.Builder builder = new Data.Builder()
                    .putString("purchase_order_id", id);
            final Data data = builder.build();
            ConnectedWorker.enqueueWork(
                    "PayPalConfirmationWorker" + id,
                    data,
                    PayPalConfirmationWorker.class,
                    ExistingWorkPolicy.REPLACE
            );

        }
        if (uri.toString().contains("paypal-redirect-cancel")) {
            // The link's cart id is compared with the current cart, so a cancel link for another
            // cart is ignored. A missing or non-numeric id throws inside the try, and nothing is
            // cancelled.
            final String cartIdString = uri.getQueryParameter("cart_id");
            try {
                int cartId = Integer.parseInt(cartIdString);
                if (cart.id == cartId) {
                    // Queues cancellation with the order id and the order's Cancelled token.
                    PayPalCancellationWorker.enqueueCancellation(purchaseOrderFull.id, purchaseOrderFull.tokens.Cancelled);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void startPayment(PaymentListener listener, Context activityContext) {
        purchaseOrder.payment.paypal = new PayPalPaymentOptions();
        purchaseOrder.payment.paypal.redirect_urls = new PayPalRedirectUrls();

        // Both deep links embed the cart id; cart 42 gives the query cart_id=42, which the cancel
        // branch of handleRedirect reads back. Locale.US keeps the formatted digits ASCII.
        String successUrl = String.format(Locale.US, "apppayment2://shop.example/paypal-redirect-%s?cart_id=%d", "success", cartId);
        String cancelUrl = String.format(Locale.US, "apppayment2://shop.example/paypal-redirect-%s?cart_id=%d", "cancel", cartId);
        String encodedSuccessUrl = null;
        try {
            // URL-safe Base64 without line wrapping keeps the link usable as one query value after
            // the prefix.
            encodedSuccessUrl = Base64.encodeToString(successUrl.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
        }
        purchaseOrder.payment.paypal.redirect_urls.return_url = redirectUrlPrefix + encodedSuccessUrl;
        String encodedCancelUrl = null;
        try {
            encodedCancelUrl = Base64.encodeToString(cancelUrl.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
        }
        purchaseOrder.payment.paypal.redirect_urls.cancel_url = redirectUrlPrefix + encodedCancelUrl;
        // No network call happens here. The order, now carrying its redirect URLs, is handed back
        // immediately for the caller to submit.
        listener.onPaymentReady(purchaseOrder);
    }
}
