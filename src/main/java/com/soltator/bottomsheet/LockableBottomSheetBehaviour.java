/*
 * Extends the material BottomSheetBehavior with a public flag, Z. While Z is true, touch
 * interception, touch handling and the start of a nested scroll all return false without reaching
 * the base behaviour, so drags and scrolls leave the sheet where it is. While Z is false, each
 * call passes straight through.
 */
package com.soltator.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet behaviour whose dragging can be locked: while Z is set, the sheet ignores touches
 * and nested scrolls, so it stays where it is.
 */
public class LockableBottomSheetBehaviour<V extends View> extends BottomSheetBehavior<V> {
    /**
     * Starts false, so a new sheet is unlocked.
     */
    public boolean Z;

    public LockableBottomSheetBehaviour() {
        super();
    }

    /**
     * The Context and AttributeSet constructor lets the behaviour be named in layout XML, where
     * CoordinatorLayout builds it.
     */
    public LockableBottomSheetBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        // The short-circuit keeps the base behaviour from seeing a gesture start while locked.
        return !Z && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        return !Z && super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild,
            @NonNull View target, int axes, int type) {
        // Returning false tells the coordinator not to route the child's nested scroll to this
        // sheet.
        return !Z && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }
}
