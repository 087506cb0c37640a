// Stands in for androidx.core's obfuscated ResourcesCompat font loading, handing on to androidx.core.content.res.ResourcesCompat.
package l2;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class f_2 {

    private f_2() {
    }

    /** getFont */
    public static Typeface a(Context context, int id) {
        return ResourcesCompat.getFont(context, id);
    }
}
