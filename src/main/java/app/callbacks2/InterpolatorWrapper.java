package app.callbacks2;

import android.view.animation.Interpolator;

import easing.EasingCurve;

/**
 * Adapts an easing curve to the Android {@link Interpolator} interface.
 */
public final class InterpolatorWrapper implements Interpolator {
    public final EasingCurve delegate;

    public InterpolatorWrapper(EasingCurve delegate) {
        this.delegate = delegate;
    }

    @Override
    public final float getInterpolation(float input) {
        // The input is passed through unchanged, and the curve's double result is narrowed to
        // float.
        return (float) this.delegate.valueAt(input);
    }
}
