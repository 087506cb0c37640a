// Stand-in for Twitter Kit's zoomable image view: x is its image matrix, c() shows it.
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.graphics.Matrix;
import android.widget.ImageView;

public class MultiTouchImageView extends ImageView {
    public final Matrix x = new Matrix();

    public MultiTouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    /** The matrix's current scale. */
    public float getScale() {
        float[] values = new float[9];
        x.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Shows the image through the matrix. */
    public void c() {
        setImageMatrix(x);
    }
}
