// Stands in for RoundedImageView's RoundedTransformationBuilder under its R8 name, handing on to com.makeramen.roundedimageview.RoundedTransformationBuilder.
package nd;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;

public final class c_2 {
    final RoundedTransformationBuilder builder = new RoundedTransformationBuilder();
    /** Whether the picture is cut to an oval instead of rounded corners (read when b_2 is built). */
    public boolean c;

    /** The corner radius, in dp. */
    public c_2 c(float dp) {
        builder.cornerRadiusDp(dp);
        return this;
    }

    /** The border width, in dp. */
    public c_2 b(float dp) {
        builder.borderWidthDp(dp);
        return this;
    }

    /** The border colour. */
    public c_2 a(int color) {
        builder.borderColor(color);
        return this;
    }
}
