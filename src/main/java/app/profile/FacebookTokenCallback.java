package app.profile;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import app.misc.FacebookPermissions;

/**
 * Continues finding friends after a Facebook token refresh. It either restarts login for read
 * permissions, also when the refresh fails, or fetches the user's own profile.
 */
public final class FacebookTokenCallback implements AccessToken.AccessTokenRefreshCallback {

    /**
     * The permissions list is held as passed and later appended to, so the caller's list grows.
     */
    public FacebookTokenCallback(FindFriendsFragment2 owner, List permissions) {
        this.owner = owner;
        this.permissions = permissions;
    }

    @Override // com.facebook.AccessToken.AccessTokenRefreshCallback
    public final void OnTokenRefreshFailed(FacebookException facebookException) {
        // A token that can't be refreshed is logged in afresh, as with no token.
        this.permissions.addAll(Arrays.asList(FacebookPermissions.READ_PERMISSIONS));
        LoginManager.getInstance().logInWithReadPermissions(this.owner.getActivity(), this.permissions);
    }

    @Override // com.facebook.AccessToken.AccessTokenRefreshCallback
    public final void OnTokenRefreshed(AccessToken accessToken) {
        Set<String> permissions = accessToken.getPermissions();
        // Without user_friends, or with no permission set at all, friends cannot be read, so login
        // restarts with the read permissions added. Each such refresh appends them again, so the
        // list can hold duplicates.
        if (permissions == null || !permissions.contains("user_friends")) {
            this.permissions.addAll(Arrays.asList(FacebookPermissions.READ_PERMISSIONS));
            LoginManager.getInstance().logInWithReadPermissions(this.owner.getActivity(), this.permissions);
        } else if (permissions.contains("user_friends")) {
            FindFriendsFragment2 findFriendsFragment = this.owner;
            // The token is stored on the fragment before the profile request is sent.
            findFriendsFragment.accessToken = accessToken;
            GraphRequest newMeRequest = GraphRequest.newMeRequest(accessToken, new com.facebook.share.internal.c_2(findFriendsFragment, accessToken, 6));
            Bundle bundle = new Bundle();
            // The comma-separated fields requested from the me endpoint.
            bundle.putString(GraphRequest.FIELDS_PARAM, "email, id, name, link, first_name, last_name, locale");
            newMeRequest.setParameters(bundle);
            newMeRequest.executeAsync();
        }
    }

    public final List permissions;

    public final FindFriendsFragment2 owner;
}
