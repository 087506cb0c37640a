// Stands in for an R8-merged helper class: i0() is the attribution SDK's logger, h(context) kotlinx.coroutines' CoroutineScope(context).
package au;

import android.util.Log;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class h_2 {
    private static final h_2 logger = new h_2();

    public static h_2 i0() {
        return logger;
    }

    /** CoroutineScope(context) */
    public static CoroutineScope h(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /** Logs an error. */
    public void c(String message) {
        Log.e("Attribution", message);
    }
}
