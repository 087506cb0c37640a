// Stands in for Firebase Crashlytics (a = getInstance, b = log, f = setCustomKey): a plain stand-in that writes the breadcrumbs to the log.
package ha;

import android.util.Log;

public final class f_2 {
    private static final f_2 instance = new f_2();

    public static f_2 a() {
        return instance;
    }

    public void b(String message) {
        Log.i("Crashlytics", message);
    }

    public void f(String key, String value) {
        Log.i("Crashlytics", key + " = " + value);
    }
}
