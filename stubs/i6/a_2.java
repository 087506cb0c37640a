// Stand-in for datatransport's Logging under its obfuscated name: writes to the Android log.
package i6;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    public static void a(String tag, String format, Object arg) {
        Log.d("TransportRuntime." + tag, String.format(format, arg));
    }

    public static void c(String tag, String message, Throwable error) {
        Log.e("TransportRuntime." + tag, message, error);
    }

    public static void e(String format, Object arg) {
        Log.i("TransportRuntime.CctTransportBackend", String.format(format, arg));
    }
}
