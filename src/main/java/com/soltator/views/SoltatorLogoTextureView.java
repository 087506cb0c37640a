package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The logo game: the logo's dots fall and bounce inside the view, pulled by gravity (the
 * device's, once gravity control is on), and a touch throws the nearby dots away.
 */
public class SoltatorLogoTextureView extends BaseTextureView {

    private static final int DOT_COUNT = 12;
    private static final float EARTH_GRAVITY = 9.81F;
    private static final float BOUNCE = 0.7F;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    /** Each dot: x, y, speed x, speed y, radius. */
    private final List<float[]> dots = new ArrayList<>();
    private boolean gravityControl;
    private float gravityX;
    private float gravityY = EARTH_GRAVITY;
    private long lastFrame;

    public SoltatorLogoTextureView(Context context) {
        super(context);
        paint.setColor(0xFFD2284F);
    }

    public SoltatorLogoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFD2284F);
    }

    /** Draws one frame at once, outside the render thread's pace. */
    public static void drawFrame(SoltatorLogoTextureView view) {
        Canvas canvas = view.isAvailable() ? view.lockCanvas() : null;
        if (canvas != null) {
            try {
                view.onRenderThreadDraw(canvas);
            } finally {
                view.unlockCanvasAndPost(canvas);
            }
        }
    }

    /** Starts again: the dots go back to the top. */
    public synchronized void reset() {
        dots.clear();
        lastFrame = 0;
    }

    /** On: the gravity that {@link #setGravity} passes moves the dots; off: they fall straight down. */
    public synchronized void enableGravityControl(boolean enabled) {
        gravityControl = enabled;
    }

    /** The device's gravity in m/s², x to the right and y down the screen. */
    public synchronized void setGravity(float x, float y) {
        gravityX = x;
        gravityY = y;
    }

    @Override
    public synchronized void onActionDown(MotionEvent event) {
        for (float[] dot : dots) {
            float dx = dot[0] - event.getX();
            float dy = dot[1] - event.getY();
            float distance = (float) Math.max(1.0, Math.hypot(dx, dy));
            if (distance < dot[4] * 4) {
                dot[2] += dx / distance * 1.5F;
                dot[3] += dy / distance * 1.5F;
            }
        }
    }

    @Override
    public synchronized void onRenderThreadDraw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        long now = System.currentTimeMillis();
        float elapsed = lastFrame == 0 ? 0 : Math.min(50, now - lastFrame);
        lastFrame = now;
        while (dots.size() < DOT_COUNT) {
            float radius = width / 30.0F + random.nextFloat() * width / 30.0F;
            dots.add(new float[]{radius + random.nextFloat() * (width - 2 * radius), radius, 0, 0, radius});
        }
        float ax = gravityControl ? gravityX : 0;
        float ay = gravityControl ? gravityY : EARTH_GRAVITY;
        canvas.drawColor(backgroundColor);
        for (float[] dot : dots) {
            // Speeds are in pixels per millisecond; gravity is scaled to the view's height.
            dot[2] += ax * elapsed * height / 2000000.0F;
            dot[3] += ay * elapsed * height / 2000000.0F;
            dot[0] += dot[2] * elapsed;
            dot[1] += dot[3] * elapsed;
            float r = dot[4];
            if (dot[0] < r || dot[0] > width - r) {
                dot[0] = Math.max(r, Math.min(width - r, dot[0]));
                dot[2] = -dot[2] * BOUNCE;
            }
            if (dot[1] < r || dot[1] > height - r) {
                dot[1] = Math.max(r, Math.min(height - r, dot[1]));
                dot[3] = -dot[3] * BOUNCE;
            }
            canvas.drawCircle(dot[0], dot[1], r, paint);
        }
    }
}
