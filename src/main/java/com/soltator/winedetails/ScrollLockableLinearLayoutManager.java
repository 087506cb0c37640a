/*
 * LinearLayoutManager whose vertical scrolling can be switched off through scrollEnabled. It also
 * swallows any exception thrown while adding child views and turns off predictive item animations.
 */
package com.soltator.winedetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ScrollLockableLinearLayoutManager extends LinearLayoutManager {
    /**
     * Starts true; when false, canScrollVertically reports false whatever the base class says.
     */
    public boolean scrollEnabled;

    /**
     * The inflation constructor ignores the attribute set and style arguments and falls back to
     * the context-only constructor.
     */
    public ScrollLockableLinearLayoutManager(Context context, AttributeSet attributeSet, int i, int i2) {
        this(context);
    }

    @Override
    public final void addView(View view) {
        try {
            super.addView(view);
        } catch (Exception unused) {
        }
    }

    @Override
    public final void addView(View view, int i) {
        try {
            super.addView(view, i);
        } catch (Exception unused) {
        }
    }

    @Override
    public final boolean canScrollVertically() {
        return this.scrollEnabled && super.canScrollVertically();
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }

    public ScrollLockableLinearLayoutManager(Context context) {
        super(context);
        this.scrollEnabled = true;
    }
}
