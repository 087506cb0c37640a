/*
 * Click listener that drops any click arriving within minClickInterval milliseconds of the
 * previous click. onClick is final, so subclasses put their action in onSingleClick.
 */
package com.soltator;

import android.view.View;

public abstract class DebouncedOnClickListener implements View.OnClickListener {
    private long mLastClickTime;
    private final long minClickInterval;

    public abstract void onSingleClick(View view);

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - this.mLastClickTime;
        // The timestamp moves on every click, even a dropped one. With the 1000 ms default, taps
        // at t, t+600 and t+1200 fire only the first, since each gap is 600.
        this.mLastClickTime = currentTimeMillis;
        // The comparison is strict, so a gap of exactly minClickInterval is also dropped.
        if (elapsed > this.minClickInterval) {
            onSingleClick(view);
        }
    }

    public DebouncedOnClickListener() {
        this(1000L);
    }

    public DebouncedOnClickListener(long minClickInterval) {
        this.minClickInterval = minClickInterval;
    }
}
