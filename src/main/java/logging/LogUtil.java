package logging;

import android.util.Log;

/**
 * Writes errors to the Android log.
 */
public final class LogUtil {
    /** Logs message and throwable at error level under tag. */
    public static void logError(String message, Throwable throwable, String tag) {
        Log.e(tag, message + throwable, throwable);
    }
}
