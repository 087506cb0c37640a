// Stand-in for Google's transport logging (datatransport is not served).
package logging;

import android.util.Log;

public final class Logging {
    public static void log(String tag, String format, Object argument) {
        Log.d("TRuntime." + tag, String.format(format.replace("%n", "%s"), argument));
    }
}
