// Stands in for androidx.palette's Target under its R8 name (d LIGHT_MUTED, f DARK_MUTED), handing on to androidx.palette.graphics.Target.
package m3;

import androidx.palette.graphics.Target;

public final class c_2 {
    /** A light, muted colour. */
    public static final c_2 d = new c_2(Target.LIGHT_MUTED);
    /** A dark, muted colour. */
    public static final c_2 f = new c_2(Target.DARK_MUTED);

    /** The real target. */
    public final Target target;

    c_2(Target target) {
        this.target = target;
    }
}
