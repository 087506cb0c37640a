// Stand-in for the chat SDK's pick list (Salesforce's SDK is not served): a frame around the field c that shows the chosen option.
package com.salesforce.android.service.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SalesforcePickListView extends FrameLayout {
    /** The field that shows the chosen option. */
    public final TextView c;

    public SalesforcePickListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        c = new TextView(context);
        addView(c);
    }
}
