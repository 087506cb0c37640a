/*
 * Holds a context, the camera fragment and an anti-aliased, round-capped Paint whose stroke width
 * grows with screen density.
 */
package app.camera;

import android.content.Context;
import android.graphics.Paint;

import com.soltator.camera.CameraFragment;

public final class OverlayPaint {
    public Context context;
    public CameraFragment controller;
    public Paint paint;

    public OverlayPaint(Context context, CameraFragment controller) {
        this.paint = new Paint();
        this.context = context;
        this.controller = controller;
        this.paint.setAntiAlias(true);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        // Width is density × 0.5 + 0.5 pixels, so a density of 2.0 gives 1.5 and 3.0 gives 2.0.
        this.paint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 0.5f + 0.5f);
    }
}
