package app.misc;

import android.content.Context;
import android.content.Intent;

import com.soltator.CoreApplication;

/**
 * Runs an action that needs a registered account. With one, the action runs at once; without, the
 * registration prompt opens instead and the action does not run.
 */
public final class ActivityResultHelper {

    /** The action to run once the account allows it. */
    public interface SuccessCallback {
        void onSuccess();
    }

    private ActivityResultHelper() {
    }

    /** Whether the user has a registered account: the profile is saved once registration completes. */
    public static boolean isRegistered() {
        return CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false);
    }

    public static void execute(Context context, SuccessCallback callback) {
        if (isRegistered()) {
            callback.onSuccess();
        } else {
            showPrompt(context);
        }
    }

    /** Opens the registration prompt. */
    public static void showPrompt(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.activities.WhyNotRegisterActivity");
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
