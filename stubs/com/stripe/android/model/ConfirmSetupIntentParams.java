// Stand-in for Stripe's ConfirmSetupIntentParams: what a setup intent is confirmed with.
package com.stripe.android.model;

public final class ConfirmSetupIntentParams {
    public final PaymentMethodCreateParams paymentMethodCreateParams;
    public final String paymentMethodId;
    public final String clientSecret;

    ConfirmSetupIntentParams(PaymentMethodCreateParams params, String paymentMethodId, String clientSecret) {
        this.paymentMethodCreateParams = params;
        this.paymentMethodId = paymentMethodId;
        this.clientSecret = clientSecret;
    }

    public static ConfirmSetupIntentParams create(PaymentMethodCreateParams params, String clientSecret) {
        return new ConfirmSetupIntentParams(params, null, clientSecret);
    }

    public static ConfirmSetupIntentParams create(String paymentMethodId, String clientSecret) {
        return new ConfirmSetupIntentParams(null, paymentMethodId, clientSecret);
    }
}
