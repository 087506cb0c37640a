// Stand-in for Stripe's Source: a payment source and the flow it still needs.
package com.stripe.android.model;

import com.stripe.android.core.model.StripeModel;

public final class Source implements StripeModel {
    public enum Flow {
        Redirect, Receiver, CodeVerification, None
    }

    private final String id;
    private final Flow flow;

    public Source(String id, Flow flow) {
        this.id = id;
        this.flow = flow;
    }

    public String getId() {
        return id;
    }

    public Flow getFlow() {
        return flow;
    }
}
