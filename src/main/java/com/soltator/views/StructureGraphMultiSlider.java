package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import io.apptik.widget.MultiSlider;

/**
 * A two-thumb slider over a wine structure's scale (1 to 5, in halves): the listener hears when a
 * thumb is grabbed and let go.
 */
public class StructureGraphMultiSlider extends MultiSlider {
    /** The slider's values run from 0 to this. */
    public static final int MAX_VALUE = 100;

    public MultiSlider.b_2 releaseListener;

    public StructureGraphMultiSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(MAX_VALUE, true, false);
        setThumbValue(getThumb(1), MAX_VALUE, false);
    }

    /** A slider value (0 to MAX_VALUE) on the structure's scale: 1 to 5, rounded to halves. */
    public static float normalizeValue(int value) {
        return 1f + Math.round(value * 8f / MAX_VALUE) / 2f;
    }

    /** The slider value of a point on the structure's scale. */
    public static int sliderValue(float structureValue) {
        return Math.round((structureValue - 1f) * MAX_VALUE / 4f);
    }

    public void setReleaseListener(MultiSlider.b_2 listener) {
        this.releaseListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Thumb thumb = dragged;
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (releaseListener != null && action == MotionEvent.ACTION_DOWN) {
            releaseListener.a();
        }
        if (releaseListener != null && thumb != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            releaseListener.b(this, thumb, thumb == getThumb(0) ? 0 : 1);
        }
        return handled;
    }
}
