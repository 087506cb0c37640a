package com.soltator.camera;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A horizontal list whose items, while they take less than the given width, sit centered in it.
 */
public class HorizontalCenteredLayoutManager extends LinearLayoutManager {
    public final float itemsWidth;
    public final int itemWidth;

    public HorizontalCenteredLayoutManager(Context context, float itemsWidth, int itemWidth) {
        super(context, HORIZONTAL, false);
        this.itemsWidth = itemsWidth;
        this.itemWidth = itemWidth;
    }

    /** Half the room that the items leave free; 0 once they fill the width. */
    public int centeringInset() {
        return Math.max(0, (int) ((itemsWidth - getItemCount() * itemWidth) / 2));
    }

    @Override
    public int getPaddingLeft() {
        return super.getPaddingLeft() + centeringInset();
    }

    @Override
    public int getPaddingRight() {
        return super.getPaddingRight() + centeringInset();
    }
}
