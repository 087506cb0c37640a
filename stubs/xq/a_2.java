// Stand-in for Hilt's ApplicationContextModule under its R8 name: holds the application context it provides.
package xq;

import android.content.Context;

public final class a_2 {
    public final Context a;

    public a_2(Context context) {
        this.a = context;
    }
}
