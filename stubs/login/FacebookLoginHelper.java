// Stand-in for Twitter Kit's TwitterAuthClient under the name the app uses. Twitter sign-in can't be had here: a login
// fails, unless a test has set the account that Twitter would sign in (signedIn).
package login;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;

import errors.LoginException;
import results.LoginResult;
import session.BaseCallback;
import session.SessionStorage;

public class FacebookLoginHelper {
    /** The Twitter account a login gives; only a test sets it. */
    public static SessionStorage signedIn;
    /** The Twitter ids of that account's friends, which Twitter would list; only a test sets them. */
    public static JsonArray friends;

    public void login(Activity activity, BaseCallback<SessionStorage> callback) {
        if (signedIn != null) {
            el.o_2.d().a.set(signedIn);
            callback.onSuccess(new LoginResult(signedIn));
        } else {
            callback.onFailure(new LoginException("Twitter sign-in is not available"));
        }
    }

    /** Twitter's sign-in screen is never opened, so no result concerns it. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
