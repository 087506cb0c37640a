// Stand-in for Stripe's StripeBrowserLauncherActivity (the SDK's 3-D Secure browser step); no payment is authenticated.
package com.stripe.android.payments;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;

public class StripeBrowserLauncherActivity extends AppCompatActivity {

    /** The browser came back: hands its result, which never carries a payment, to the caller. */
    public static void t2(StripeBrowserLauncherActivity activity, ActivityResult result) {
        activity.setResult(Activity.RESULT_CANCELED, result.getData());
        activity.finish();
    }
}
