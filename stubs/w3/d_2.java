// Stands in for androidx.vectordrawable's obfuscated VectorDrawableCompat, handing on to androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.
package w3;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class d_2 extends DrawableWrapper {

    d_2(Drawable drawable) {
        super(drawable);
    }

    /** create: the vector drawable, or null when the resource can't be read as one. */
    public static d_2 a(Resources resources, int id, Resources.Theme theme) {
        VectorDrawableCompat drawable = VectorDrawableCompat.create(resources, id, theme);
        return drawable == null ? null : new d_2(drawable);
    }
}
