package app.misc;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The Facebook read permissions the app asks for, and small screen helpers the sign-in screens
 * share.
 */
public final class FacebookPermissions {
    /** The profile, the email address and the friends who use the app. */
    public static final String[] READ_PERMISSIONS = {"public_profile", "email", "user_friends"};
    public static final String[] readPermissions = READ_PERMISSIONS;

    private FacebookPermissions() {
    }

    /** Hides the soft keyboard that the view has open. */
    public static void hideKeyboard(Context context, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the soft keyboard of the screen's focused view. */
    public static void hideKeyboard(Activity activity) {
        hideKeyboard(activity, activity.getCurrentFocus());
    }
}
