// Stand-in for the chat SDK's connection banner (Salesforce's SDK is not served): a bar that shows or hides itself.
package com.salesforce.android.service.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SalesforceConnectionBanner extends FrameLayout {
    public SalesforceConnectionBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the banner (true) or hides it (false). */
    public static void a(SalesforceConnectionBanner banner, boolean show) {
        banner.setVisibility(show ? VISIBLE : GONE);
    }
}
