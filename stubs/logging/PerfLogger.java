// Stand-in for Firebase Performance's logger: writes to the Android log under its tag.
package logging;

import android.util.Log;

public final class PerfLogger {
    public final String tag;

    public PerfLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, message);
    }
}
