package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The band under a wine's card that holds its offers.
 */
public class CurvedOffersBand extends FrameLayout {

    public CurvedOffersBand(Context context) {
        super(context);
    }

    public CurvedOffersBand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
