// Stand-in for a particle library's emitter (the library is not served): particles start on the source line, move, turn and fade over the view group until they leave it.
package v5;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import app.graphics.BitmapSupplier;

public final class c_2 {
    /** Particles at the start. */
    public int j;
    /** How long particles are emitted, in ms. */
    public long k;
    /** Particles emitted per ms. */
    public float l;
    /** Ms between emissions. */
    public float m;
    /** The fade-out curve over a particle's life. */
    public f_2 n;
    /** Horizontal velocity and its deviation, px/ms. */
    public float p;
    public float q;
    /** Vertical velocity and its deviation, px/ms. */
    public float r;
    public float s;
    /** Vertical acceleration and its deviation, px/ms². */
    public float t;
    public float u;
    /** Rotation and its deviation, degrees. */
    public int v;
    public int w;
    /** Rotational acceleration and its deviation, degrees/ms². */
    public float x;
    public float y;
    /** Highest rotational velocity and its deviation, degrees/ms. */
    public float z;
    public float A;

    private final e_2 generator;
    private final d_2 source;
    private final ViewGroup parent;
    private final Random random = new Random();
    private final List<Particle> particles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final View view;
    private ValueAnimator animator;

    public c_2(Context context, e_2 generator, d_2 source, ViewGroup parent) {
        this.generator = generator;
        this.source = source;
        this.parent = parent;
        this.view = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                for (Particle particle : particles) {
                    particle.draw(canvas);
                }
            }
        };
    }

    public c_2(Context context, BitmapSupplier supplier, d_2 source, ViewGroup parent) {
        this(context, (e_2) supplier::create, source, parent);
    }

    private float spread(float value, float deviation) {
        return value + deviation * (random.nextFloat() * 2f - 1f);
    }

    private void emit(long now) {
        float t0 = random.nextFloat();
        particles.add(new Particle(generator.a(random), source.x1 * t0, source.y0 + (source.y1 - source.y0) * t0, now));
    }

    /** Starts emitting; the particles' view is removed once the last one has left. */
    public c_2 start() {
        if (animator != null) {
            animator.cancel();
        }
        particles.clear();
        if (view.getParent() == null) {
            parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < j; i++) {
            emit(0);
        }
        animator = ValueAnimator.ofInt(0, 1);
        animator.setDuration(Long.MAX_VALUE / 2);
        final float[] emitted = {0f, 0f};
        animator.addUpdateListener(animation -> {
            long now = animation.getCurrentPlayTime();
            if (now < k) {
                for (emitted[0] += l * (now - emitted[1]); emitted[0] >= 1f; emitted[0]--) {
                    emit(now);
                }
            }
            emitted[1] = now;
            for (Iterator<Particle> it = particles.iterator(); it.hasNext(); ) {
                if (!it.next().update(now)) {
                    it.remove();
                }
            }
            view.invalidate();
            if (now >= k && particles.isEmpty()) {
                animation.cancel();
                parent.removeView(view);
            }
        });
        animator.start();
        return this;
    }

    private final class Particle {
        final w5.b_2 shape;
        final float x0;
        final float y0;
        final long born;
        final float vx = spread(p, q);
        final float vy = spread(r, s);
        final float ay = spread(t, u);
        final float rotation0 = spread(v, w);
        final float spin = spread(x, y);
        final float maxSpin = Math.abs(spread(z, A));
        float px;
        float py;
        float rotation;
        int alpha = 255;

        Particle(w5.b_2 shape, float x0, float y0, long born) {
            this.shape = shape;
            this.x0 = x0;
            this.y0 = y0;
            this.born = born;
            this.px = x0;
            this.py = y0;
            this.rotation = rotation0;
        }

        /** Moves the particle to the time; false once it has left the view group. */
        boolean update(long now) {
            float time = now - born;
            px = x0 + vx * time;
            py = y0 + vy * time + ay * time * time / 2f;
            float spinNow = Math.max(-maxSpin, Math.min(maxSpin, spin * time));
            rotation = rotation0 + spinNow * time;
            float life = Math.min(1f, time / Math.max(1f, k));
            alpha = n == null ? 255 : (int) (255 * (1f - n.getInterpolation(life)));
            boolean inside = px > -100 && px < parent.getWidth() + 100 && py > -200 && py < parent.getHeight() + 200;
            return inside && alpha > 0;
        }

        void draw(Canvas canvas) {
            shape.draw(canvas, paint, px, py, rotation, alpha);
        }
    }
}
