// Stand-in for Stripe's SetupIntentResult: the setup intent after confirmation.
package com.stripe.android;

import com.stripe.android.core.model.StripeModel;
import com.stripe.android.model.SetupIntent;

public final class SetupIntentResult implements StripeModel {
    private final SetupIntent intent;

    public SetupIntentResult(SetupIntent intent) {
        this.intent = intent;
    }

    public SetupIntent getIntent() {
        return intent;
    }
}
