package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The star rating of the decimal rating sheet; the rating it holds is read as the one given.
 */
public class DecimalRatingView extends AnimatedRatingViewRedesign {

    public DecimalRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
