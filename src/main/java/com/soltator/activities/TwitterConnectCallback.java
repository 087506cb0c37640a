/*
 * Handles the Twitter login result for the wishlist sharing screen. On success it stores the user
 * name under twitter_user_name, turns the sharing switch on and notifies the activity. It then
 * sends the session to the backend's social network connect call. a() has an empty body.
 */
package com.soltator.activities;

import android.util.Log;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.ServiceLocator;

import soltator.web.app.R;

public final class TwitterConnectCallback extends el.b_2<el.p_2> {
    public final ShareWishlistActivity activity;

    @Override
    public final void c(d1.c_2 result) {
        this.activity.preferences.edit().putString("twitter_user_name", ((el.p_2) result.a).c()).apply();
        this.activity.twitterSwitch.setChecked(true);
        android.support.v4.media.b_2.m(this.activity.settings, "twitter_sharing_button", true);
        this.activity.onTwitterConnected();
        el.f_2 session = (el.p_2) result.a;
        TwitterAuthToken token = (TwitterAuthToken) session.a();
        // The backend gets the session's b() value as text and the token's c and d fields joined
        // by a pipe; for example, fields "k" and "s" give "k|s".
        this.activity.api.connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(session.b()), token.c + "|" + token.d)
                .enqueue(new Callback<Void>() {

            @Override
            public final void onFailure(Call<Void> call, Throwable t) {
                // A failed request is only logged; the switch and the stored settings stay on.
                Log.e("ShareWishlistActivity", "connectToSocialNetwork failure");
            }

            @Override
            public final void onResponse(Call<Void> call, Response<Void> response) {
                response.isSuccessful();
                // An error status logs the HTTP message and shows the backend's error text, or
                // oops_error when the body has none.
                if (!response.isSuccessful()) {
                    Log.w("ShareWishlistActivity", new StringBuilder("message: ").append(response.raw().message()).toString());
                    ErrorResponse backendError = ServiceLocator.parseError(response);
                    activity.showError(backendError != null && backendError.getError() != null ? backendError.getError().getMessage() : activity.getString(R.string.oops_error));
                }
            }
        });
    }

    @Override
    public final void a(y4.s_2 error) {
    }

    public TwitterConnectCallback(ShareWishlistActivity shareWishlistActivity) {
        this.activity = shareWishlistActivity;
    }
}
