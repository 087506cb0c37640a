// Stand-in for the Split SDK's Logger (Split is not served).
package qt;

import android.util.Log;

public final class f_2 {
    /** Logs an error. */
    public static void j(String message) {
        Log.e("SplitSDK", message);
    }
}
