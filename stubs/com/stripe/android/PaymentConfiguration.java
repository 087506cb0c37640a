// Stand-in for Stripe's PaymentConfiguration: keeps the publishable key.
package com.stripe.android;

import android.content.Context;

public final class PaymentConfiguration {
    public static String publishableKey;

    public static void init(Context context, String key) {
        publishableKey = key;
    }
}
