/*
 * An Animation that grows a view's layout height from zero toward targetHeight, asking for a new
 * layout each frame, and on the final frame sets WRAP_CONTENT so the view settles at its measured
 * size.
 */
package app.misc;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Expand animation for showing views.
 */
public final class ExpandAnimation extends Animation {
    public final View target;
    public final int targetHeight;

    public ExpandAnimation(final View target, final int targetHeight) {
        this.target = target;
        this.targetHeight = targetHeight;
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        View throughTransformation = this.target;
        // At time 0.5 with targetHeight 300 the height is 150; the int cast truncates fractions.
        throughTransformation.getLayoutParams().height = interpolatedTime == 1.0f ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (this.targetHeight * interpolatedTime);
        throughTransformation.requestLayout();
    }
}
