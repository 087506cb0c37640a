package app.profile;

import android.util.Log;

import services.ServiceLocator;

import app.adapters.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import retrofit2.Call;
import retrofit2.Response;

import soltator.web.app.R;

/**
 * Handles the result of a Twitter login started from FindFriendsFragment2, then links that account
 * on the server.
 */
public final class TwitterConnectCallback2 extends Callback<TwitterSession> {
    public final FindFriendsFragment2 fragment;

    @Override
    public final void failure(TwitterException apiError) {
        // On login failure the fragment's source is cleared, so no Twitter flow is left marked as
        // active.
        CoreApplication.showToastResource(R.string.error);
        this.fragment.setSource(null);
    }

    @Override
    public final void success(Result<TwitterSession> apiResult) {
        // The user name is saved before the server call, so it stays stored even if linking below
        // fails.
        CoreApplication.instance.getWineListPreferences().edit().putString("twitter_user_name", ((TwitterSession) apiResult.data).getUserName()).apply();
        Session sessionToken = (TwitterSession) apiResult.data;
        TwitterAuthToken twitterAuthToken = (TwitterAuthToken) sessionToken.getAuthToken();
        // The server gets the user id as a decimal string and both credentials in one string
        // joined by "|", as "token|secret".
        this.fragment.restInterface.connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(sessionToken.getId()), twitterAuthToken.token + "|" + twitterAuthToken.secret).enqueue(new app.adapters.Callback<Void>() {
            @Override
            public final void onFailure(Call<Void> call, Throwable th2) {
                // The request can finish after the screen is gone, so nothing is shown once the
                // fragment has no activity or it is finishing.
                if (TwitterConnectCallback2.this.fragment.getActivity() != null && !TwitterConnectCallback2.this.fragment.getActivity().isFinishing()) {
                    int i9 = FindFriendsFragment2.EMPTY_COUNT;
                    Log.e("FindFriendsFragment", "connectToSocialNetwork failure");
                    CoreApplication.showToastResource(R.string.error);
                }
            }

            @Override
            public final void onResponse(Call<Void> call, Response<Void> apiResponse) {
                if (TwitterConnectCallback2.this.fragment.getActivity() != null && !TwitterConnectCallback2.this.fragment.getActivity().isFinishing()) {
                    int i9 = FindFriendsFragment2.EMPTY_COUNT;
                    apiResponse.isSuccessful();
                    // Only a successful link loads Twitter friends. On error the server's message
                    // is shown, or oops_error when the body has none.
                    if (apiResponse.isSuccessful()) {
                        TwitterConnectCallback2.this.fragment.loadTwitterFriends();
                        return;
                    }
                    Log.w("FindFriendsFragment", "message: " + apiResponse.raw().message());
                    ErrorResponse parseError = ServiceLocator.parseError(apiResponse);
                    CoreApplication.showToast((parseError == null || parseError.getError() == null) ? TwitterConnectCallback2.this.fragment.getString(R.string.oops_error) : parseError.getError().getMessage());
                }
            }
        });
    }

    public TwitterConnectCallback2(FindFriendsFragment2 findFriendsFragment) {
        this.fragment = findFriendsFragment;
    }
}
