/*
 * Uses a SeekBar's progress as the selected tick. Only moves made by the user reach the listener,
 * and each one also makes the thumb fully opaque; setFirstThumb(true) dims it to mark a value not
 * yet chosen.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A bar of ticks (0 to tick count - 1) with one thumb. Until the user moves it, the thumb shows
 * faded as the first, unchosen position.
 */
public class NetPromoterRangeBar extends SeekBar {

    public OnRangeBarChangeListener listener;

    public NetPromoterRangeBar(Context context) {
        this(context, null);
    }

    public NetPromoterRangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set through setThumbIndices is not a user change, so it neither calls
                // the listener nor brightens the thumb.
                if (fromUser) {
                    setFirstThumb(false);
                    if (listener != null) {
                        listener.onIndexChangeListener(NetPromoterRangeBar.this, progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public final void setTickCount(int tickCount) {
        // Ticks count from 0, so 11 ticks give a maximum of 10 and positions 0 to 10.
        setMax(tickCount - 1);
    }

    public final void setThumbIndices(int index) {
        setProgress(index);
    }

    public final void setFirstThumb(boolean firstThumb) {
        // An alpha of 128 out of 255 is about half opacity.
        getThumb().setAlpha(firstThumb ? 128 : 255);
    }

    public final void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(NetPromoterRangeBar rangeBar, int selectedIndex);
    }
}
