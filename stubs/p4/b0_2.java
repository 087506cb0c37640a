// Stand-in for the attribution SDK's event: its token, revenue and the parameters the app attaches.
package p4;

import android.util.Log;

import java.util.Map;

public final class b0_2 {
    /** Logs the event's warnings. */
    public static final class Logger {
        public void b(String format, Object... args) {
            Log.w("Attribution", String.format(format, args));
        }

        public void c(String format, Object... args) {
            Log.e("Attribution", String.format(format, args));
        }
    }

    public static final Logger f = new Logger();

    public final String a;
    public Double b;
    public String c;
    public Map<String, String> d;
    public Map<String, String> e;

    public b0_2(String token) {
        this.a = token;
    }
}
