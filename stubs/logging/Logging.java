// Stands in for datatransport's Logging under the name the app's copy of the event store calls, handing on to the real one (com.google.android.datatransport.runtime.logging.Logging).
package logging;

public final class Logging {
    public static void log(String tag, String format, Object argument) {
        com.google.android.datatransport.runtime.logging.Logging.d(tag, format, argument);
    }
}
