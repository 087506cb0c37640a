package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.widget.AppCompatButton;

/** A call-to-action button that slowly zooms in and out while it shows, to draw the eye. */
public class KenBurnsButton extends AppCompatButton {

    public KenBurnsButton(Context context) {
        this(context, null);
    }

    public KenBurnsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A hidden view is still drawn while its animation runs: the zoom stops when the button hides, and starts again when it
     * shows. The view is told its visibility as it is attached too, which starts the zoom of a shown button.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && visibility == VISIBLE && isAttachedToWindow()) {
            zoom();
        } else if (changedView == this) {
            clearAnimation();
        }
    }

    private void zoom() {
        ScaleAnimation zoom = new ScaleAnimation(1f, 1.04f, 1f, 1.04f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        zoom.setDuration(4000L);
        zoom.setRepeatMode(Animation.REVERSE);
        zoom.setRepeatCount(Animation.INFINITE);
        startAnimation(zoom);
    }

    @Override
    protected void onDetachedFromWindow() {
        clearAnimation();
        super.onDetachedFromWindow();
    }
}
