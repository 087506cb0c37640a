// Stand-in for a rounded-picture library's transformation builder (the library is not served): corner radius, border width and border colour.
package nd;

import android.content.res.Resources;

public final class c_2 {
    float cornerRadius;
    float borderWidth;
    int borderColorRes;
    /** Whether the picture is cut to an oval instead of rounded corners. */
    public boolean c;

    /** The corner radius, in dp. */
    public c_2 c(float dp) {
        cornerRadius = dp * Resources.getSystem().getDisplayMetrics().density;
        return this;
    }

    /** The border width, in dp. */
    public c_2 b(float dp) {
        borderWidth = dp * Resources.getSystem().getDisplayMetrics().density;
        return this;
    }

    /** The border colour, as a colour resource. */
    public c_2 a(int colorRes) {
        borderColorRes = colorRes;
        return this;
    }
}
