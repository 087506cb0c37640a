/*
 * Draws a ring of specks that orbit a centre point on a transparent canvas, and eases the ring
 * toward whatever centre and half-axes moveTo last asked for. moveTo and setShrinkFactor only
 * record targets, and each onRenderThreadDraw call moves the current centre and radii a fixed
 * share of the way toward them before plotting the specks. All three methods synchronize on the
 * view, so a draw never reads a target half-written by another thread. Until moveTo is first
 * called, the first draw centres the ring on the canvas.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;

import java.util.Random;

/**
 * Specks of stardust circling a point, over a clear ground; moveTo glides the cloud to a new
 * point and size, as a chip or card gets selected.
 */
public class StardustTextureView extends BaseTextureView {

    /**
     * Number of specks; specks holds one row per speck.
     */
    private static final int SPECKS = 40;
    /**
     * Share of the remaining distance covered per draw: 100 px away moves 12 px, then 10.56 px of
     * the 88 left, and so on.
     */
    private static final float GLIDE = 0.12F;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Per speck: [0] angle in degrees, [1] a factor of 0.6 to 1.2 used both as degrees advanced
     * per draw and as a multiplier on the radius, [2] dot radius in dp.
     */
    private final float[][] specks = new float[SPECKS][3];
    /**
     * A negative value means no position has been set yet; moveTo and the first draw both test for
     * it.
     */
    private float centerX = -1;
    private float centerY;
    private float radiusX = 60;
    private float radiusY = 60;
    private float targetX = -1;
    private float targetY;
    private float targetRadiusX = 60;
    private float targetRadiusY = 60;
    /**
     * Multiplies both radii at draw time without touching the eased radii.
     */
    private float shrinkFactor = 1.0F;

    public StardustTextureView(Context context) {
        this(context, null);
    }

    public StardustTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StardustTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOpaque(false);
        backgroundColor = Color.TRANSPARENT;
        paint.setColor(0xFFD9C29C);
        Random random = new Random();
        for (float[] speck : specks) {
            // Random start angles spread the specks around the ring instead of bunching them.
            speck[0] = random.nextFloat() * 360.0F;
            speck[1] = 0.6F + random.nextFloat() * 0.6F;
            speck[2] = 0.5F + random.nextFloat() * 2.0F;
        }
    }

    /** Glides the cloud to circle the point at the given half-width and half-height. */
    public synchronized void moveTo(Point point, int radiusX, int radiusY) {
        targetX = point.x;
        targetY = point.y;
        targetRadiusX = radiusX;
        targetRadiusY = radiusY;
        // On the first move there is nothing to glide from, so centre and radii jump straight to
        // the target.
        if (centerX < 0) {
            centerX = targetX;
            centerY = targetY;
            this.radiusX = radiusX;
            this.radiusY = radiusY;
        }
    }

    /** Draws the cloud at this share of its size, such as 0.5 for half. */
    public synchronized void setShrinkFactor(float shrinkFactor) {
        this.shrinkFactor = shrinkFactor;
    }

    @Override
    public synchronized void onRenderThreadDraw(Canvas canvas) {
        // CLEAR mode wipes the previous frame to transparent pixels; drawing a transparent colour
        // in the default mode would leave the old frame in place.
        canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        // No moveTo yet: target the canvas centre and start there, so the ring does not glide in
        // from the corner.
        if (targetX < 0) {
            targetX = canvas.getWidth() / 2.0F;
            targetY = canvas.getHeight() / 2.0F;
            centerX = targetX;
            centerY = targetY;
        }
        centerX += (targetX - centerX) * GLIDE;
        centerY += (targetY - centerY) * GLIDE;
        radiusX += (targetRadiusX - radiusX) * GLIDE;
        radiusY += (targetRadiusY - radiusY) * GLIDE;
        float density = getResources().getDisplayMetrics().density;
        for (float[] speck : specks) {
            // Faster specks (larger [1]) also orbit farther out, since the same factor scales the
            // radius below.
            speck[0] = (speck[0] + speck[1]) % 360.0F;
            double angle = Math.toRadians(speck[0]);
            // The x and y radii differ, so the orbit is an ellipse: 0 degrees puts a speck at
            // centreX + radiusX·shrink·[1], on the centre line.
            float x = centerX + (float) Math.cos(angle) * radiusX * shrinkFactor * speck[1];
            float y = centerY + (float) Math.sin(angle) * radiusY * shrinkFactor * speck[1];
            canvas.drawCircle(x, y, speck[2] * density, paint);
        }
    }
}
