// Stands in for the Confetti library's default fade-out curve under its R8 name, handing on to Utils.getDefaultAlphaInterpolator().
package v5;

import android.view.animation.Interpolator;

import com.github.jinatonic.confetti.Utils;

public final class f_2 implements Interpolator {
    private final Interpolator curve = Utils.getDefaultAlphaInterpolator();

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
