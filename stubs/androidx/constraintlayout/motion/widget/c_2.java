// Stand-in for MotionLayout's ViewTransition under its obfuscated name: the tag keys it stamps on the views it moves (-1 for none).
package androidx.constraintlayout.motion.widget;

public final class c_2 {
    /** The key under which a view gets the time its transition started. */
    public int p = -1;
    /** The key whose tag is cleared when the transition ends. */
    public int q = -1;
}
