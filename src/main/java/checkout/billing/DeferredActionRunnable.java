/*
 * Runs one of two deferred jobs chosen by taskType and casts the four untyped fields to suit that
 * job. Type 0 copies Google Pay addresses into an order summary activity's purchase order and
 * prefill, then posts a follow-up to the UI thread. Any other value starts an explore request from
 * a home feed adapter. Passing objects of the wrong types for the chosen job throws
 * ClassCastException.
 */
package checkout.billing;

import android.net.Uri;

import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.soltator.jsonModels.address.Prefill;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import app.action.DispatchRunnable;
import app.adapters.HomeFeedAdapter;
import app.adapters.ResultCallback;
import app.payment.GooglePayPayment;

public final class DeferredActionRunnable implements Runnable {
    public final Object activity;
    public final Object detail;
    public final Object extra;
    public final Object payload;
    public final int taskType;

    public DeferredActionRunnable(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.taskType = i;
        this.activity = obj;
        this.payload = obj2;
        this.detail = obj3;
        this.extra = obj4;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0:
                IxdaTixOrderSummaryActivity ixdaTixOrderSummaryActivity = (IxdaTixOrderSummaryActivity) this.activity;
                GooglePayPayment googlePayPayment = (GooglePayPayment) this.payload;
                GooglePaymentMethod googlePaymentMethod = (GooglePaymentMethod) this.detail;
                PaymentMethodCreateParams paymentMethodCreateParams = (PaymentMethodCreateParams) this.extra;
                int i = IxdaTixOrderSummaryActivity.DEFAULT_VALUE;
                // The order's addresses are filled first, because the prefill below reads the
                // payment and shipping full addresses from that order.
                googlePayPayment.fillOrderAddresses(googlePaymentMethod, ixdaTixOrderSummaryActivity.purchaseOrder);
                Prefill prefill = ixdaTixOrderSummaryActivity.addressData.prefill;
                // The cast only retypes the reference, so the prefill holds the very same map
                // objects as the order, and changes to either are seen by both.
                prefill.billing.address = (HashMap) ixdaTixOrderSummaryActivity.purchaseOrder.payment.fullAddress;
                prefill.shipping.address = (HashMap) ixdaTixOrderSummaryActivity.purchaseOrder.shipping.fullAddress;
                // DispatchRunnable with code 11 receives the payment method params on the UI
                // thread.
                ixdaTixOrderSummaryActivity.runOnUiThread(new DispatchRunnable(ixdaTixOrderSummaryActivity, paymentMethodCreateParams, 11));
                return;
            default:
                HomeFeedAdapter homeFeedAdapter = (HomeFeedAdapter) this.activity;
                Uri uri = (Uri) this.payload;
                String str = (String) this.detail;
                String str2 = (String) this.extra;
                Objects.requireNonNull(homeFeedAdapter);
                try {
                    homeFeedAdapter.takeOverExploreSection.explore2(uri, str, str2, new ResultCallback(homeFeedAdapter));
                    return;
                } catch (IOException unused) {
                    return;
                }
        }
    }
}
