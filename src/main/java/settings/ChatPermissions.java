package settings;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Tells whether the chat may use a permission in the given activity.
 */
public final class ChatPermissions {
    public final Activity activity;

    public ChatPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean has(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
