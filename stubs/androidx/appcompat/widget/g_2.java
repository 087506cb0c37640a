// Stands in for appcompat's obfuscated AppCompatDrawableManager, handing on to AppCompatResources.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public final class g_2 {
    private static final g_2 instance = new g_2();

    /** get() */
    public static g_2 a() {
        return instance;
    }

    /** getDrawable(context, resId) */
    public Drawable b(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
