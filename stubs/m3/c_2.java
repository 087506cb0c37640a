// Stand-in for androidx.palette's Target (palette is not served): which kind of colour a swatch is picked for.
package m3;

public final class c_2 {
    /** A vivid colour: saturation weighs most. */
    public static final c_2 d = new c_2(1f, 0.5f);
    /** A dark, muted colour: low saturation and lightness weigh most. */
    public static final c_2 f = new c_2(0.2f, 0.26f);

    public final float saturation;
    public final float lightness;

    c_2(float saturation, float lightness) {
        this.saturation = saturation;
        this.lightness = lightness;
    }
}
