/*
 * Draws a 270° arc that advances 6° on each frame and schedules another frame as long as it is
 * visible. moveTo places and shows it; hide makes it GONE, which ends the redraws.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A turning ring that sits over the option being saved, while the choice is sent.
 */
public class InactiveCircleAnimationView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle;

    public InactiveCircleAnimationView(Context context) {
        this(context, null);
    }

    public InactiveCircleAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Three density-independent pixels, converted to pixels.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFA8A5A3);
    }

    /** Shows the ring centred over the view, which shares this ring's parent. */
    public void moveTo(View target) {
        setX(target.getX() + (target.getWidth() - getWidth()) / 2.0F);
        setY(target.getY() + (target.getHeight() - getHeight()) / 2.0F);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A foreground tint, when one is set, replaces the default grey.
        if (getForegroundTintList() != null) {
            paint.setColor(getForegroundTintList().getDefaultColor());
        }
        // The stroke is drawn centred on the oval's edge, so insetting by its width keeps it
        // inside the view.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 270, false, paint);
        // The modulo keeps the angle between 0 and 354: after 60 frames it is back at 0.
        angle = (angle + 6) % 360;
        // The next frame is scheduled only while the view is visible, so the loop stops once hide
        // makes it GONE.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
