// Stands in for datatransport's Logging under its obfuscated name, handing on to the real one (com.google.android.datatransport.runtime.logging.Logging).
package i6;

import com.google.android.datatransport.runtime.logging.Logging;

public final class a_2 {
    private a_2() {
    }

    /** Logging.d: a debug line with the argument formatted in. */
    public static void a(String tag, String format, Object arg) {
        Logging.d(tag, format, arg);
    }

    public static void c(String tag, String message, Throwable error) {
        Logging.e(tag, message, error);
    }

    /** Logging.i of CctTransportBackend, whose tag R8 folded into the call. */
    public static void e(String format, Object arg) {
        Logging.i("CctTransportBackend", String.format(format, arg));
    }
}
