/*
 * Scales its drawable from the top-left corner by a single factor, recomputed whenever the view's
 * frame is set, so the image covers the whole view and whatever overflows to the right or below is
 * clipped.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A header image cropped from its top: it fills the width and cuts what falls below the view. */
public class CustomCropImageView extends AppCompatImageView {

    public CustomCropImageView(Context context) {
        this(context, null);
    }

    public CustomCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The image matrix is used only with the MATRIX scale type, so without this line the scale
        // set in setFrame would have no effect.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            // The larger ratio covers both sides. For example, a 1080×600 view over a 540×400
            // drawable gives max(2, 1.5) = 2, so the image is 1080×800 and its bottom 200 pixels
            // are cut.
            float scale = Math.max((float) (r - l) / drawable.getIntrinsicWidth(), (float) (b - t) / Math.max(1, drawable.getIntrinsicHeight()));
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            setImageMatrix(matrix);
        }
        return super.setFrame(l, t, r, b);
    }
}
