package com.soltator.activities;

import android.util.Log;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import j10.y_2;

import services.ServiceLocator;

import soltator.web.app.R;

/**
 * On a successful Twitter login it stores the user name, turns Twitter sharing on, and registers
 * the account with the backend.
 */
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
        // The two token fields are sent joined by a pipe, for example "abc|xyz".
        this.activity.api.connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(session.b()), token.c + "|" + token.d)
                .q0(new j10.d_2<Void>() {

            @Override
            public final void b(j10.b_2<Void> call, Throwable t) {
                // A network failure is only logged. The switch and the stored preference stay on.
                Log.e("ShareWishlistActivity", "connectToSocialNetwork failure");
            }

            @Override
            public final void d(j10.b_2<Void> call, y_2<Void> response) {
                response.a();
                if (!response.a()) {
                    Log.w("ShareWishlistActivity", new StringBuilder("message: ").append(response.a.q).toString());
                    ErrorResponse backendError = ServiceLocator.parseError(response);
                    // Shows the backend's error message when the body has one, otherwise the
                    // generic oops text.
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
