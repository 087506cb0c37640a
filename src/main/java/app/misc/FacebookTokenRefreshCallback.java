package app.misc;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookException;

/**
 * Stores the refreshed token and requests the profile, with no permission check.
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
     * A failed refresh leaves the session as it was and requests no profile.
     */
    @Override
    public final void OnTokenRefreshFailed(FacebookException facebookException) {
        // do nothing
    }

    public FacebookTokenRefreshCallback(FacebookLogin session, Activity activity) {
        this.session = session;
        this.activity = activity;
    }
}
