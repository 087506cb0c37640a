package app.misc;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;

import java.util.Arrays;

/**
 * Stores the refreshed token and requests the profile, with no permission check. A failed refresh
 * starts a new login.
 */
public final class FacebookTokenRefreshCallback implements AccessToken.AccessTokenRefreshCallback {
    public final FacebookLogin session;
    public final Activity activity;

    @Override
    public final void OnTokenRefreshed(AccessToken accessToken) {
        this.session.accessToken = accessToken;

        this.session.requestProfile(activity);
    }

    /**
     * A failed refresh logs in afresh, as with no cached token; the login callback answers.
     */
    @Override
    public final void OnTokenRefreshFailed(FacebookException facebookException) {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(FacebookPermissions.readPermissions));
    }

    public FacebookTokenRefreshCallback(FacebookLogin session, Activity activity) {
        this.session = session;
        this.activity = activity;
    }
}
