// Stands in for the Confetti library's ConfettiManager under its R8 name, handing on to com.github.jinatonic.confetti: the app sets the emitter's settings as fields, and start (animate) builds the library's manager from them.
package v5;

import android.content.Context;
import android.view.ViewGroup;

import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettiSource;

import app.graphics.BitmapSupplier;

public final class c_2 {
    /** Confetti at the start. */
    public int j;
    /** How long confetti are emitted, in ms. */
    public long k;
    /** Confetti emitted per ms. */
    public float l;
    /** Ms between emissions (the library works it out from l). */
    public float m;
    /** The fade-out curve over a confetto's life. */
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
    /** Target rotational velocity and its deviation, degrees/ms. */
    public float z;
    public float A;

    private final Context context;
    private final e_2 generator;
    private final d_2 source;
    private final ViewGroup parent;

    public c_2(Context context, e_2 generator, d_2 source, ViewGroup parent) {
        this.context = context;
        this.generator = generator;
        this.source = source;
        this.parent = parent;
    }

    public c_2(Context context, BitmapSupplier supplier, d_2 source, ViewGroup parent) {
        this(context, (e_2) supplier::create, source, parent);
    }

    /** Starts emitting (animate). */
    public c_2 start() {
        ConfettiManager manager = new ConfettiManager(context, random -> generator.a(random).confetto,
                new ConfettiSource(0, source.y0, source.x1, source.y1), parent)
                .setNumInitialCount(j)
                .setEmissionDuration(k)
                .setEmissionRate(l)
                .setVelocityX(p, q)
                .setVelocityY(r, s)
                .setAccelerationY(t, u)
                .setInitialRotation(v, w)
                .setRotationalAcceleration(x, y)
                .setTargetRotationalVelocity(z, A);
        if (n != null) {
            manager.enableFadeOut(n);
        }
        manager.animate();
        return this;
    }
}
