// Stand-in for Stripe 3DS2's web view client (payment is a plain stand-in): tells its listener of a submitted challenge form.
package com.stripe.android.stripe3ds2.views;

import android.webkit.WebViewClient;

public class ThreeDS2WebViewClient extends WebViewClient {
    public interface OnHtmlSubmitListener {
        void onHtmlSubmit(String data);
    }
}
