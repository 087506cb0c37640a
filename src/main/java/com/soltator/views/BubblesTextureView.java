/*
 * Keeps six bubbles as float triples of x, y and radius. They are created on the first frame, once
 * the canvas size is known, and each rises in proportion to the time since the last frame, so the
 * speed does not follow the frame rate. Scheme changes and drawing run on different threads, so
 * both take the object's lock.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Bubbles rising slowly over a band's ground, in the colours of its scheme.
 */
public class BubblesTextureView extends BaseTextureView {

    private static final int BUBBLE_COUNT = 6;
    private static final float SPEED = 0.04F;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<float[]> bubbles = new ArrayList<>();
    private final Random random = new Random();
    private Scheme scheme = Scheme.RUBY;
    private int bubbleColor;
    private long lastFrame;

    /** The grounds a band can have: the first colour fills the view, the second draws the bubbles. */
    public enum Scheme {
        RUBY(0xFFD2284F, 0xFFE8577A),
        CASH(0xFF1D5E2C, 0xFF2E8540),
        GOLDEN(0xFFB08D57, 0xFFD9C29C),
        BARREL(0xFF6B3A1E, 0xFF8A5A3B),
        CASETTA(0xFF8A6A3B, 0xFFB08D57),
        GRAPEVINE(0xFF4B2A5E, 0xFF6E4A85);

        public final int background;
        public final int bubble;

        Scheme(int background, int bubble) {
            this.background = background;
            this.bubble = bubble;
        }
    }

    public BubblesTextureView(Context context) {
        super(context);
        init();
    }

    public BubblesTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BubblesTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOpaque(false);
        bubbleColor = scheme.bubble;
    }

    public void setScheme(Scheme scheme) {
        setScheme(scheme, scheme.bubble);
    }

    /** Sets the scheme, with the bubbles in the given colour. */
    public synchronized void setScheme(Scheme scheme, int bubbleColor) {
        this.scheme = scheme;
        this.bubbleColor = bubbleColor;
    }

    public Scheme getScheme() {
        return scheme;
    }

    @Override
    public synchronized void onRenderThreadDraw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        long now = System.currentTimeMillis();
        // The first frame moves nothing, since there is no earlier time to measure from.
        float elapsed = lastFrame == 0 ? 0 : now - lastFrame;
        lastFrame = now;
        while (bubbles.size() < BUBBLE_COUNT) {
            // The radius runs from a sixth of the height to a sixth plus a quarter. For a height
            // of 120 that is 20 to 50.
            float radius = height / 6.0F + random.nextFloat() * height / 4.0F;
            // Each new bubble starts below the bottom by its radius plus up to one more height, so
            // the bubbles arrive staggered.
            bubbles.add(new float[]{random.nextFloat() * width, height + radius + random.nextFloat() * height, radius});
        }
        canvas.drawColor(scheme.background);
        paint.setColor(bubbleColor);
        paint.setAlpha(90);
        for (float[] bubble : bubbles) {
            // Each millisecond a bubble rises SPEED percent of the height. At height 200 that is
            // 0.04 * 200 / 100 = 0.08 px/ms, so a 16 ms frame lifts it about 1.3 px.
            bubble[1] -= elapsed * SPEED * height / 100.0F;
            // A bubble is recycled only once its lowest point has passed the top edge, and it
            // re-enters just below the bottom at a new x.
            if (bubble[1] < -bubble[2]) {
                bubble[0] = random.nextFloat() * width;
                bubble[1] = height + bubble[2];
            }
            canvas.drawCircle(bubble[0], bubble[1], bubble[2], paint);
        }
    }
}
