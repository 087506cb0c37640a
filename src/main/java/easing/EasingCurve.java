package easing;

/**
 * An easing curve: maps the elapsed fraction of an animation to its progress.
 */
public interface EasingCurve {
    /**
     * @param fraction the elapsed fraction, from 0 to 1.
     * @return the progress at that fraction.
     */
    double valueAt(double fraction);
}
