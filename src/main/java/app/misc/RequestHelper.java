package app.misc;

import android.content.Context;

/**
 * ActivityResultHelper under the name some callers use: runs an action that needs a registered
 * account, or opens the registration prompt.
 */
public final class RequestHelper {
    /** The action to run once the account allows it. */
    public interface Callback extends ActivityResultHelper.SuccessCallback {
    }

    private RequestHelper() {
    }

    public static void execute(Context context, ActivityResultHelper.SuccessCallback callback) {
        ActivityResultHelper.execute(context, callback);
    }
}
