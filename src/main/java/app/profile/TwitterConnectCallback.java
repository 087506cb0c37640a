/*
 * After a Twitter login succeeds, stores the Twitter user name in preferences and asks the backend
 * to connect the Twitter account to the user. The request sends the session's user id and two
 * token fields joined by "|", and is enqueued so it runs asynchronously. A successful response
 * sets the fragment's TWITTER flag to true. An HTTP error, a network failure or a failed login
 * each set the flag to false and show a toast: the server's error message, a generic error string,
 * or the login exception's message.
 */
package app.profile;

import android.util.Log;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import app.http.AccountSession;
import app.ui.adapters.ReviewAdapter;
import results.LoginResult;
import services.ServiceLocator;
import session.BaseCallback;
import session.SessionStorage;
import session.SessionToken;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;
import soltator.web.app.R;
import errors.LoginException;

/**
 * Stores the Twitter user name and connects the Twitter session to the account.
 */
public final class TwitterConnectCallback extends BaseCallback<SessionStorage> {
    public final ReviewActionsFragment2 fragment;
    public TwitterConnectCallback(ReviewActionsFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * The name is saved before the connect call, so it stays stored even if connecting to the
     * backend fails later.
     */
    @Override public void onSuccess(LoginResult result) {
        CoreApplication.instance.getWineListPreferences().edit()
                .putString("twitter_user_name", ((SessionStorage) result.value).getUserName()).apply();

        final SessionToken session = (SessionStorage) result.value;
        TwitterAuthToken token = (TwitterAuthToken)session.getAuthToken();

        // The token value is the token's c and d fields joined with '|'.
        Call<Void> call = AccountSession.getInstance().getRestInterface().connectToSocialNetwork(
                SocialNetwork.twitter,
                String.valueOf(session.getUserId()),
                token.c + "|" + token.d);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> r) {
                ReviewAdapter.SocialPlatform platform = ReviewAdapter.SocialPlatform.TWITTER;
                r.isSuccessful();
                if (r.isSuccessful()) {
                    // The flag is set only from this response, so the fragment changes state once
                    // the server has answered.
                    fragment.setFlag(platform, true);
                } else {
                    Log.w("ReviewActionsFragment", "message: " + r.raw().message());
                    fragment.setFlag(platform, false);
                    // A toast appears only when the error body parses and holds an error object;
                    // otherwise the failure is only logged and flagged.
                    ErrorResponse errorResponse = ServiceLocator.parseErrorResponse(r);
                    if (errorResponse != null && errorResponse.getError() != null) {
                        CoreApplication.showToast(errorResponse.getError().getMessage());
                    }
                }
            }

            // Network-level failure with no HTTP response at all, so a generic error string is
            // shown instead of a server message.
            @Override public void onFailure(Call<Void> c, Throwable t) {
                Log.e("ReviewActionsFragment", "connectToSocialNetwork failure");
                fragment.setFlag(ReviewAdapter.SocialPlatform.TWITTER, false);
                CoreApplication.showToastResource(R.string.error);
            }
        });
    }
    /**
     * The login itself failed, so no backend call is made.
     */
    @Override public void onFailure(LoginException ex) {
        fragment.setFlag(ReviewAdapter.SocialPlatform.TWITTER, false);
        CoreApplication.showToast(ex.getMessage());
    }
}
