/*
 * Completes a Twitter login for the find-friends fragment. On success it stores the Twitter user
 * name in preferences, then links the account to the backend through connectToSocialNetwork, and
 * on a successful link loads Twitter friends. A failed login shows an error toast and clears the
 * fragment's source. The link call's callbacks do nothing once the fragment's activity is null or
 * finishing.
 */
package app.profile;

import android.util.Log;

import services.ServiceLocator;

import errors.LoginException;
import results.LoginResult;
import session.BaseCallback;
import session.SessionStorage;
import session.SessionToken;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public final class TwitterConnectCallback2 extends BaseCallback<SessionStorage> {
    public final FindFriendsFragment2 fragment;

    @Override
    public final void onFailure(LoginException apiError) {
        CoreApplication.showToastResource(R.string.error);
        // Clearing the source resets the fragment's state after the failed login.
        this.fragment.setSource(null);
    }

    @Override
    public final void onSuccess(LoginResult apiResult) {
        // The user name is written with apply, so the preference write does not block the
        // callback.
        CoreApplication.instance.getWineListPreferences().edit().putString("twitter_user_name", ((SessionStorage) apiResult.value).getUserName()).apply();
        SessionToken sessionToken = (SessionStorage) apiResult.value;
        TwitterAuthToken twitterAuthToken = (TwitterAuthToken) sessionToken.getAuthToken();
        // The credential sent is the auth token's c and d joined by "|", and the user id is sent
        // as a string.
        this.fragment.restInterface.connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(sessionToken.getUserId()), twitterAuthToken.c + "|" + twitterAuthToken.d).enqueue(new Callback<Void>() {
            @Override
            public final void onFailure(Call<Void> call, Throwable th2) {
                // A link failure is logged and toasted only while the fragment's activity is still
                // present and not finishing.
                if (TwitterConnectCallback2.this.fragment.getActivity() != null && !TwitterConnectCallback2.this.fragment.getActivity().isFinishing()) {
                    Log.e("FindFriendsFragment", "connectToSocialNetwork failure");
                    CoreApplication.showToastResource(R.string.error);
                }
            }

            @Override
            public final void onResponse(Call<Void> call, Response<Void> apiResponse) {
                if (TwitterConnectCallback2.this.fragment.getActivity() != null && !TwitterConnectCallback2.this.fragment.getActivity().isFinishing()) {
                    apiResponse.isSuccessful();
                    // A successful link loads Twitter friends; otherwise the raw HTTP message is
                    // logged before the error is parsed.
                    if (apiResponse.isSuccessful()) {
                        TwitterConnectCallback2.this.fragment.loadTwitterFriends();
                        return;
                    }
                    Log.w("FindFriendsFragment", "message: " + apiResponse.raw().message());
                    ErrorResponse parseError = ServiceLocator.parseError(apiResponse);
                    // Shows the server's error message when one can be parsed, and the generic
                    // oops text otherwise.
                    CoreApplication.showToast((parseError == null || parseError.getError() == null) ? TwitterConnectCallback2.this.fragment.getString(R.string.oops_error) : parseError.getError().getMessage());
                }
            }
        });
    }

    public TwitterConnectCallback2(FindFriendsFragment2 findFriendsFragment) {
        this.fragment = findFriendsFragment;
    }
}
