// Stand-in for the attribution SDK's utilities: parameter checks and background start-up.
package p4;

import java.util.concurrent.Executors;

public final class y1_2 {
    /** A parameter key or value is valid when it is not empty; an invalid one is logged. */
    public static boolean r(String value, String what, String kind) {
        if (value == null || value.isEmpty()) {
            b0_2.f.c("%s parameter %s is missing", kind, what);
            return false;
        }
        return true;
    }

    public static void z(Runnable task) {
        Executors.newSingleThreadExecutor().execute(task);
    }
}
