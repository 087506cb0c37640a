// Stand-in for Google Pay's PaymentData: the JSON answer of a finished payment sheet (J1), read back from the result intent.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
    /** The extra under which a result intent carries the answer. */
    public static final String EXTRA = "com.google.android.gms.wallet.PaymentData";

    public final String J1;

    public PaymentData(String json) {
        this.J1 = json;
    }

    /** The answer that the intent carries, or null when it carries none. */
    public static PaymentData getFromIntent(Intent intent) {
        String json = intent == null ? null : intent.getStringExtra(EXTRA);
        return json == null ? null : new PaymentData(json);
    }
}
