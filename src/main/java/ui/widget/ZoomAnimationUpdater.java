package ui.widget;

import android.animation.ValueAnimator;

import com.twitter.sdk.android.tweetui.internal.MultiTouchImageView;

/**
 * Drives an image view's zoom from an animated absolute scale.
 */
public final class ZoomAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final MultiTouchImageView view;
    public final float pivotX;
    public final float pivotY;

    /**
     * Creates a new instance.
     * @param view The view instance
     * @param pivotX X-Coordinate for Scale Pivot
     * @param pivotY Y-Coordinate for Scale Pivot
     */
    public ZoomAnimationUpdater(MultiTouchImageView view, float pivotX, float pivotY) {
        this.view = view;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Converts the absolute target into a step relative to the current scale. With the view at
        // 2.0 and a frame value of 2.5, the step is 1.25, which lands the view at exactly 2.5.
        final float scale = (Float) animation.getAnimatedValue() / view.getScale();
        view.x.postScale(scale, scale, pivotX, pivotY);
        view.c();
    }
}
