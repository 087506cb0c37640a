// Stands in for appcompat's obfuscated AppCompatResources, handing on to androidx.appcompat.content.res.AppCompatResources.
package f;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public final class a_2 {

    /** getDrawable */
    public static Drawable a(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
