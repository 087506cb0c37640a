/*
 * Completes a Twitter connection for EngagementSocialActivity. When c receives a response, it
 * saves the name from the response under twitter_user_name in the activity's prefs, then sends the
 * user id and the token fields to connectToSocialNetwork for the twitter network. A rejected call
 * shows the server's error message, or the oops_error text, as a toast, and
 * onSocialNetworkConnected runs in both cases; a failed call logs and closes the activity. The a
 * override does nothing with its argument.
 */
package com.soltator.activities;

import android.util.Log;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.retrofit.SoltatorGoRestInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.ServiceLocator;

import soltator.web.app.R;

public final class SocialConnectCallback extends el.b_2<el.p_2> {

	public final EngagementSocialActivity activity;

	@Override
	public final void a(y4.s_2 reason) {
		int level = EngagementSocialActivity.logLevel;
	}

	@Override
    public final void c(d1.c_2 response) {
		int level = EngagementSocialActivity.logLevel;

		activity.prefs.edit().putString("twitter_user_name", ((el.p_2) response.a).c()).apply();
		final el.f_2 session = (el.p_2) response.a;

		TwitterAuthToken token = (TwitterAuthToken) session.a();
		// Token and secret are sent as a single string.
		SocialNetwork socialNetwork = SocialNetwork.twitter;
		Callback<Void> callback = new Callback<Void>() {

			@Override
			public final void onResponse(Call<Void> leverResponseCall, Response<Void> response)
			{
                int i = EngagementSocialActivity.logLevel;
				response.isSuccessful();
				if (!response.isSuccessful()) {
					StringBuilder stringBuilder = new StringBuilder();
					stringBuilder.append("message: ").append(response.raw().message());
					Log.w("EngagementSocialActivity", stringBuilder.toString());
					ErrorResponse errorResponse = ServiceLocator.parseErrorResponse(response);

					String errorFromResponse = null;
					// Falls back to oops_error when the error body cannot be parsed or carries no
					// error.
					if (errorResponse != null && errorResponse.getError() != null) {
						errorFromResponse = errorResponse.getError().getMessage();
					} else {
						errorFromResponse = activity.getString(R.string.oops_error);
					}
					CoreApplication.showToast(errorFromResponse);
				}
				// Runs after an error toast as well, so the activity continues the same way for
				// accepted and rejected connections.
				activity.onSocialNetworkConnected();
			}

			@Override
			public final void onFailure(Call<Void> leverResponseCall, Throwable throwable)
			{
                int i = EngagementSocialActivity.logLevel;
                    Log.e("EngagementSocialActivity", "connectToSocialNetwork failure");
				// supportFinishAfterTransition closes the activity, running a shared-element exit
				// transition if one is set.
				activity.supportFinishAfterTransition();
			}
		};

		SoltatorGoRestInterface rest = activity.restInterface;
        long userId = session.b();
        // The user id is sent as its decimal string, and the token's c and d fields are joined
        // with a vertical bar; for example values abc and xyz become abc|xyz.
        rest.connectToSocialNetwork(socialNetwork, String.valueOf(userId), token.c + "|" + token.d).enqueue(callback);
	}

	public SocialConnectCallback(final EngagementSocialActivity activity) {
        super();
		this.activity = activity;
	}
}
