package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The bottle cap shown on a wine's offer card: an image view for the cap's art.
 */
public class BottleCapView extends AppCompatImageView {

    public BottleCapView(Context context) {
        super(context);
    }

    public BottleCapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
