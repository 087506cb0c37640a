package com.soltator.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list layout that tells the scroll offset of its content from the sizes of the rows
 * laid out, so that a header can follow how far the list has scrolled.
 */
public class LinearLayoutManagerOffset extends LinearLayoutManager {

    public LinearLayoutManagerOffset(Context context) {
        super(context);
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        int first = findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION || getChildCount() == 0) {
            return 0;
        }
        int offset = -getDecoratedTop(getChildAt(0));
        for (int i = 0; i < first; i++) {
            offset += getDecoratedMeasuredHeight(getChildAt(0));
        }
        return offset;
    }
}
