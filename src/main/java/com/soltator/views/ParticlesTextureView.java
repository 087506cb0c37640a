/*
 * Each frame on the render thread, paints the scheme's background and, once an icon is set, eight
 * tinted, half-transparent icons. The icons rise at a pace scaled to the view's height and come
 * back in from below after leaving the top. setScheme and drawing are synchronized on the view, so
 * a scheme change never lands mid-frame.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A band's ground with small icons (the band's variant, such as hearts or stickers) drifting up
 * over it, in the colours of its scheme.
 */
public class ParticlesTextureView extends BaseTextureView {

    private static final int PARTICLE_COUNT = 8;
    private static final float SPEED = 0.03F;

    /**
     * Each entry holds the icon's centre x, centre y and size, in pixels.
     */
    private final List<float[]> particles = new ArrayList<>();
    private final Random random = new Random();
    private BubblesTextureView.Scheme scheme = BubblesTextureView.Scheme.RUBY;
    private Drawable icon;
    private long lastFrame;

    public ParticlesTextureView(Context context) {
        super(context);
        setOpaque(false);
    }

    public ParticlesTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOpaque(false);
    }

    /** Sets the ground's colours and the icon (a drawable resource) that drifts over it. */
    public synchronized void setScheme(BubblesTextureView.Scheme scheme, int iconResId) {
        this.scheme = scheme;
        this.icon = getContext().getDrawable(iconResId).mutate();
        this.icon.setTint(scheme.bubble);
    }

    @Override
    public synchronized void onRenderThreadDraw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        long now = System.currentTimeMillis();
        // The first frame moves nothing, since there is no earlier frame to measure from.
        float elapsed = lastFrame == 0 ? 0 : now - lastFrame;
        lastFrame = now;
        canvas.drawColor(scheme.background);
        if (icon == null) {
            return;
        }
        while (particles.size() < PARTICLE_COUNT) {
            // Sizes run from an eighth to seven twenty-fourths of the height. New icons start one
            // to two heights down, below the bottom edge, so they come into view at staggered
            // times.
            float size = height / 8.0F + random.nextFloat() * height / 6.0F;
            particles.add(new float[]{random.nextFloat() * width, height + random.nextFloat() * height, size});
        }
        for (float[] particle : particles) {
            // At height 1000, a 16 ms frame lifts each icon 16 × 0.03 × 1000 / 100 = 4.8 px.
            particle[1] -= elapsed * SPEED * height / 100.0F;
            // Once an icon is wholly above the top, it re-enters just below the bottom at a new x.
            if (particle[1] < -particle[2]) {
                particle[0] = random.nextFloat() * width;
                particle[1] = height + particle[2];
            }
            int half = (int) (particle[2] / 2);
            icon.setBounds((int) particle[0] - half, (int) particle[1] - half, (int) particle[0] + half, (int) particle[1] + half);
            icon.setAlpha(110);
            icon.draw(canvas);
        }
    }
}
