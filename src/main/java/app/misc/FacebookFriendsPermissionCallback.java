/*
 * Checks a refreshed Facebook access token for the user_friends permission. Without it, the
 * FacebookPermissions.READ_PERMISSIONS entries are appended to the caller's list and a
 * read-permission login starts. With it, the token is stored on the FacebookLogin session and the
 * profile is requested. A failed refresh is ignored.
 */
package app.misc;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public final class FacebookFriendsPermissionCallback implements AccessToken.AccessTokenRefreshCallback {
    public final FacebookLogin session;
    public final List permissions;
    public final Activity activity;

    @Override
    public final void OnTokenRefreshed(AccessToken accessToken) {
        Set<String> tokenPermissions = accessToken.getPermissions();

        if (tokenPermissions == null || !tokenPermissions.contains("user_friends")) {

            // addAll changes the list passed to the constructor, so that list must be mutable, and
            // it grows again on each call that lacks the permission.
            this.permissions.addAll(Arrays.asList(FacebookPermissions.READ_PERMISSIONS));

            LoginManager.getInstance().logInWithReadPermissions(activity, permissions);

        } else {
            if (tokenPermissions.contains("user_friends")) {
                session.accessToken = accessToken;

                session.requestProfile(activity);
            }
        }
    }

    @Override
    public final void OnTokenRefreshFailed(FacebookException e) {
        // do nothing
    }

    public FacebookFriendsPermissionCallback(FacebookLogin session, List list, Activity activity) {
        this.session = session;
        this.permissions = list;
        this.activity = activity;
    }
}
