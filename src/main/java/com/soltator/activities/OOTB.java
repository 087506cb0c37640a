package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.checkout.state.ApiResponseHolder;
import app.checkout.state.ErrorMessageState;
import app.checkout.state.LoginSuccessEvent;
import app.checkout.state.NameHolder;
import app.misc.GoogleSignInManager;
import auth.SocialSignIn;
import soltator.web.app.R;

/**
 * The logged-out screen. It shows the product showcase, and the sign-in screen when the showcase
 * asks for it or when it is opened with start_sign_in (after a logout); a signed-in user goes on
 * to the home screen. The Google sign-in helpers report back to it.
 */
public class OOTB extends BaseFragmentActivity implements GoogleSignInManager.SignInCallback {
    static final int REQUEST_SHOWCASE = 1;
    static final int REQUEST_SIGN_IN = 2;

    /** The views the sign-in helpers reach. */
    public static final class Binding {
        public final View progressOverlay;

        Binding(View progressOverlay) {
            this.progressOverlay = progressOverlay;
        }
    }

    public Binding binding;
    /** The tracker an email sign-in started from here hands on. */
    public Object loginCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requiresLogin = false;
        setContentView(R.layout.ootb);
        binding = new Binding(findViewById(R.id.progress_overlay));
        loginCallback = analytics;
        if (savedInstanceState != null) {
            return;
        }
        if (CoreApplication.getCurrentUserId() > 0) {
            openHome();
        } else if (getIntent().getBooleanExtra("start_sign_in", false)) {
            openSignIn();
        } else {
            startActivityForResult(new Intent(this, ProductShowcaseActivity.class), REQUEST_SHOWCASE);
        }
    }

    public final void openSignIn() {
        Intent intent = new Intent(this, SignInActivity.class);
        intent.putExtra("from", "ProductShowcaseActivity");
        intent.setData(getIntent().getData());
        startActivityForResult(intent, REQUEST_SIGN_IN);
    }

    public final void openHome() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (CoreApplication.getCurrentUserId() > 0) {
            openHome();
        } else if (requestCode == REQUEST_SHOWCASE && resultCode == RESULT_OK && data != null
                && "StartSignInActivity".equals(data.getAction())) {
            openSignIn();
        } else if (requestCode == REQUEST_SIGN_IN) {
            // Back from the sign-in screen without an account: the showcase again.
            startActivityForResult(new Intent(this, ProductShowcaseActivity.class), REQUEST_SHOWCASE);
        } else if (requestCode == REQUEST_SHOWCASE) {
            finish();
        }
    }

    /** The Google sign-in failed: the screen is usable again. */
    public final void onSignInFailed() {
        binding.progressOverlay.setVisibility(View.GONE);
        showErrorMessage(getString(R.string.google_plus_login_failed));
    }

    /** The Facebook profile of startFacebookLogin: signs in with it. */
    @Override
    public void onResponse(JSONObject user, boolean success) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (success && token != null) {
            SocialSignIn.loginWithFacebook(preferences.getString("facebook_user_id", token.getUserId()), token.getToken());
        } else {
            binding.progressOverlay.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent event) {
        openHome();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NameHolder event) {
        openHome();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ErrorMessageState event) {
        // A saved email credential no longer signs in: the user signs in by hand.
        binding.progressOverlay.setVisibility(View.GONE);
        openSignIn();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApiResponseHolder event) {
        binding.progressOverlay.setVisibility(View.GONE);
        showErrorMessage(getString(R.string.sharetofb_fb_login_failed));
    }
}
