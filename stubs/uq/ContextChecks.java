// Stands in for Hilt's fragment context check as the fragments name it, handing on to uq.a_2.
package uq;

import android.content.Context;

public final class ContextChecks {

    private ContextChecks() {
    }

    public static boolean isHiltContext(Context context) {
        return a_2.a(context);
    }

    public static boolean isFixDisabled(Context context) {
        return a_2.a(context);
    }

    public static boolean isValid(Context context) {
        return a_2.a(context);
    }

    public static boolean needsContextWrapper(Context context) {
        return a_2.a(context);
    }
}
