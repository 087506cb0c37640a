package app.payment;

import android.util.Log;

import com.stripe.android.ApiResultCallback;
import com.stripe.android.core.model.StripeModel;
import com.stripe.android.model.Source;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.Status;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import app.checkout.state.ErrorEvent;

/**
 * Receives the result of creating a Stripe source for a Google Pay payment.
 */
public final class GooglePaySourceCallback implements ApiResultCallback {

    /**
     * Payment data kept so it can be passed on together with the source.
     */
    public final GooglePayPayment provider;
    public final JSONObject payload;

    /**
     * Creates the callback for the given provider and payment data.
     */
    public GooglePaySourceCallback(GooglePayPayment provider, JSONObject payload) {
        this.provider = provider;
        this.payload = payload;
    }

    @Override
    public final void onError(Exception e) {
        // A failure is logged and tracked for diagnostics, and reported to the checkout screen as
        // a failed checkout is.
        Log.e(GooglePayPayment.TAG4, "onError", e);
        CoreApplication.instance.trackScreen("GooglePayPaymentProvider stripe.createSource failed");
        CoreApplication.instance.logException(e);
        provider.postEvent(new ErrorEvent(null, Status.Unknown));
    }

    @Override
    public final void onSuccess(StripeModel stripeModel) {
        // Assumes the created model is a Source; any other type throws here.
        Source source = (Source) stripeModel;
        // Continue with the created source on a background thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(
                new androidx.emoji2.text.e_2(this, payload, source, 5)
        );
        executor.shutdown();
    }
}
