// Stand-in for FirebaseCrashlytics under its R8 name (Crashlytics is served, as firebase-crashlytics 19.3.0, but it runs only in a FirebaseApp made from the project's Firebase settings (app id, API key), which the project doesn't have, and sends its reports to Firebase's servers, which this host can't reach): keeps the log lines, keys and recorded exceptions in memory and writes them to the log.
package ha;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class f_2 {
    private static final f_2 INSTANCE = new f_2();

    public final List<String> logs = new ArrayList<>();
    public final Map<String, Object> keys = new LinkedHashMap<>();
    public final List<Throwable> recorded = new ArrayList<>();

    /** getInstance */
    public static f_2 a() {
        return INSTANCE;
    }

    /** log */
    public synchronized void b(String message) {
        logs.add(message);
        Log.d("FirebaseCrashlytics", message);
    }

    /** recordException */
    public synchronized void c(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        recorded.add(throwable);
        Log.w("FirebaseCrashlytics", "recorded", throwable);
    }

    /** setCustomKey(String, int) */
    public synchronized void d(String key, int value) {
        keys.put(key, value);
    }

    /** setCustomKey(String, String) */
    public synchronized void f(String key, String value) {
        keys.put(key, value);
    }

    /** setCustomKey(String, boolean) */
    public synchronized void g(String key, boolean value) {
        keys.put(key, value);
    }

    /** setCustomKey(String, long) */
    public synchronized void h(String key, long value) {
        keys.put(key, value);
    }
}
