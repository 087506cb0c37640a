/*
 * Progress is clamped to 0–100 and every change redraws the view. Each draw paints the full track
 * ring, then the filled arc clockwise from the top, then the rounded percentage centred in the
 * ring. The arc uses a sweep gradient through the colour array when it has two or more colours, or
 * that colour alone when it has one.
 */
package com.soltator.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills as progress goes from 0 to 100, with the percentage written in its middle.
 */
public class CircularProgressIndicator extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int[] colors = {0xFF2E8540, 0xFF1D5E2C};
    private float progress;

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setColor(0xFFE6E4E2);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(6 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        numberPaint.setColor(0xFF1D5E2C);
    }

    /** Sets the progress, from 0 to 100, to the animator's current value. */
    public static void applyAnimatedValue(CircularProgressIndicator indicator, ValueAnimator animation) {
        // Going through Number lets int and float animators both drive the indicator.
        indicator.setProgress(((Number) animation.getAnimatedValue()).floatValue());
    }

    public void setProgress(float progress) {
        // Out-of-range values clamp: 130 becomes 100, and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** The colours the ring runs through as it fills. */
    public void setAdventureColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    /** The colour of the number, and of the ring's unfilled track. */
    public void setNumberColor(int numberColor, int trackColor) {
        numberPaint.setColor(numberColor);
        trackPaint.setColor(trackColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval, so a full stroke-width inset keeps the ring inside
        // the view with half a stroke to spare.
        float inset = trackPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // An empty array leaves the paint as the last draw, or its defaults, set it.
        if (colors.length > 1) {
            // With no positions, the colours spread evenly from angle 0, the right side, while the
            // arc itself starts at the top.
            progressPaint.setShader(new SweepGradient(bounds.centerX(), bounds.centerY(), colors, null));
        } else if (colors.length == 1) {
            progressPaint.setShader(null);
            progressPaint.setColor(colors[0]);
        }
        // 100 percent sweeps 360 degrees, so 25 sweeps 90 degrees, from the top round to the
        // right.
        canvas.drawArc(bounds, -90, progress * 3.6F, false, progressPaint);
        // ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the text sits centred on the ring's middle.
        float baseline = bounds.centerY() - (numberPaint.descent() + numberPaint.ascent()) / 2;
        // 49.6 shows as 50%.
        canvas.drawText(Math.round(progress) + "%", bounds.centerX(), baseline, numberPaint);
    }
}
