// Stand-in for a particle library's fade-out curve (the library is not served): fully shown until the last fifth of a particle's life.
package v5;

import android.animation.TimeInterpolator;

public final class f_2 implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return input < 0.8f ? 0f : (input - 0.8f) / 0.2f;
    }
}
