// Stand-in for Google Pay's card recognition response (a payment service: not rebuilt): the intent of the card scanner.
package com.google.android.gms.wallet;

import android.app.PendingIntent;

public final class PaymentCardRecognitionIntentResponse {
    /** Starts the card scanner. */
    public final PendingIntent a;

    public PaymentCardRecognitionIntentResponse(PendingIntent intent) {
        this.a = intent;
    }
}
