// Stand-in for Stripe 3DS2's challenge web view (payment is a plain stand-in): keeps the form data the user submitted.
package com.stripe.android.stripe3ds2.views;

import android.content.Context;
import android.webkit.WebView;

public class ChallengeZoneWebView extends WebView {
    public String userEntry = "";

    public ChallengeZoneWebView(Context context) {
        super(context);
    }

    /** Keeps the submitted form data as the user's entry. */
    public static void a(ChallengeZoneWebView view, String data) {
        view.userEntry = data == null ? "" : data;
    }
}
