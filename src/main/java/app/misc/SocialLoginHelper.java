package app.misc;

import android.app.Activity;

import login.SocialLoginListener;

/**
 * Signs in with Google for the social sign-in buttons; the listener hears the outcome.
 */
public final class SocialLoginHelper {

    private SocialLoginHelper() {
    }

    public static void login(Activity activity, SocialLoginListener listener) {
        GoogleSmartLockHelper.getInstance().signIn(activity, listener);
    }
}
