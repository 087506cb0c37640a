/*
 * View animation that runs on every frame. It derives a height and a width from the start and end
 * sizes and the interpolated time through a_2.a, truncates them to whole pixels, writes them into
 * the view's layout params and requests a layout.
 */
package app.camera;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.google.android.gms.internal.mlkit_vision_common.a_2;

public final class ResizeAnimation extends Animation {
    public float endHeight;
    public float endWidth;
    public float startHeight;
    public float startWidth;
    public View view;

    /**
     * End sizes come before start sizes: the width and height to reach, then the width and height
     * to begin from.
     */
    public ResizeAnimation(View view, float endWidth, float endHeight, float startWidth, float startHeight) {
        this.startHeight = startHeight;
        this.startWidth = startWidth;
        this.endHeight = endHeight;
        this.endWidth = endWidth;
        this.view = view;
    }

    @Override
    public final void applyTransformation(float f, Transformation transformation) {
        float startHeight = this.startHeight;
        float endHeight = this.endHeight;
        float height = a_2.a(startHeight, endHeight, f, endHeight);
        float startWidth = this.startWidth;
        float endWidth = this.endWidth;
        float width = a_2.a(startWidth, endWidth, f, endWidth);
        // getLayoutParams returns null for a view that has no parent, so the view has to be
        // attached already.
        ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        layoutParams.height = (int) height;
        layoutParams.width = (int) width;
        this.view.requestLayout();
    }
}
