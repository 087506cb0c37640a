// Stand-in for Stripe 3DS2's information zone (payment is a plain stand-in): a() moves the focus to an expanded text.
package com.stripe.android.stripe3ds2.views;

import android.view.View;

public final class InformationZoneView {
    private InformationZoneView() {
    }

    public static void a(View expanded) {
        expanded.requestFocus();
    }
}
