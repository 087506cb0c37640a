// Stand-in for the Facebook SDK's in-app purchase billing wrapper (billing is a plain stand-in): it finds no purchases.
package com.facebook.appevents.iap;

public final class InAppPurchaseBillingClientWrapper {
    /** Queries the purchase history (there is none here), then runs the continuation. */
    public static void a(InAppPurchaseBillingClientWrapper wrapper, Runnable continuation) {
        continuation.run();
    }
}
