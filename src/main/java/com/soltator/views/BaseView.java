package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A drawn view that asks for the size its drawing wants, within what its parent allows.
 */
public abstract class BaseView extends View {

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public abstract int getDesiredWidth();

    public abstract int getDesiredHeight();

    /** Measures to the desired size, as far as the parent's measure specs allow. */
    public void onViewMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getDesiredWidth(), widthMeasureSpec), resolveSize(getDesiredHeight(), heightMeasureSpec));
    }
}
