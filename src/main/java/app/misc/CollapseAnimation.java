/*
 * An Animation that shrinks a view's layout height from targetHeight toward zero, asking for a new
 * layout each frame, and on the final frame hides the view with GONE; willChangeBounds returns
 * true because the bounds change every frame.
 */
package app.misc;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class CollapseAnimation extends Animation {
    public final View target;
    public final int targetHeight;

    public CollapseAnimation(final View target, final int targetHeight) {
        this.target = target;
        this.targetHeight = targetHeight;
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime == 1.0f) {
            this.target.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = this.target.getLayoutParams();
            int i = this.targetHeight;
            // Height falls linearly with time: with targetHeight 200 at time 0.25 it is 200 - 50 =
            // 150.
            layoutParams.height = i - ((int) (((float) i) * interpolatedTime));
            this.target.requestLayout();
        }
    }
}
