// Stand-in for Stripe's StripeModel: what a Stripe call answers with.
package com.stripe.android.core.model;

public interface StripeModel {
}
