// Stands in for the attribution SDK's logger under the R8-merged name the app calls (i0() the logger).
package au;

import android.util.Log;

public final class h_2 {
    private static final h_2 logger = new h_2();

    public static h_2 i0() {
        return logger;
    }

    /** Logs an error. */
    public void c(String message) {
        Log.e("Attribution", message);
    }
}
