/*
 * Turns a bundled font resource id into a Typeface through ResourcesCompat.getFont; getFont only
 * forwards to load under a second name.
 */
package fonts;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * Loads the app's bundled fonts (res/font) as typefaces.
 */
public final class FontLoader {

    private FontLoader() {
    }

    public static Typeface load(Context context, int fontResId) {
        return ResourcesCompat.getFont(context, fontResId);
    }

    public static Typeface getFont(Context context, int fontResId) {
        return load(context, fontResId);
    }
}
