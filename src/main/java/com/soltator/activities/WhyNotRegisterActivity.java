/*
 * Offers email, Facebook and Google registration entries plus a Skip action, and turns the outcome
 * of each sign-in attempt into navigation or an on-screen message. When online, Skip shows
 * progressBar and runs a background task on a new thread. The @Subscribe handlers run on the main
 * thread. Depending on the event type, they hide the spinner, re-enable skipMenuItem, show
 * messageText in an error colour, open a social-media dialog on an HTTP 409, or call
 * handleLoginResult. The SocialLoginListener callbacks start Google or Facebook sign-in through
 * SocialSignIn, using user ids read from preferences. skipMenuItem is assigned only once the
 * options menu is created, and registerAnonymous and the ResponseBox handler dereference it.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.soltator.settings.SocialMediaDialogFragmentCompat;

import app.analytics.event.Analytics;
import auth.AccountAuthHelper;
import auth.SocialSignIn;
import app.checkout.state.ApiResponseHolder;
import app.checkout.state.ApiResponseWrapper;
import app.checkout.state.LoginSuccessEvent;
import app.checkout.state.NameHolder;
import app.checkout.state.ResponseBox;
import app.checkout.state.StringHolder;
import app.clicks.ClickActionListener;
import app.dispatch3.DispatchRunnable2;
import app.dispatch3.TaskDispatcher;
import app.misc.GoogleSmartLockHelper;
import app.misc.FacebookPermissions;
import network.NetworkUtils;
import login.SocialLoginListener;
import app.tasks2.ActionRunnable;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

/**
 * Registration prompt screen; it is also the SocialLoginListener that receives Google and Facebook
 * sign-in callbacks.
 */
public class WhyNotRegisterActivity extends BaseFragmentActivity implements SocialLoginListener {
    public static final int DEFAULT_CODE = 0;
    public View emailRegistrationLayout;
    public TextView messageText;
    public ProgressBar progressBar;
    public ScrollView scrollView;
    public View fbRegistrationLayout;
    /**
     * Null until onCreateOptionsMenu runs; registerAnonymous and the ResponseBox handler toggle
     * its enabled state.
     */
    public MenuItem skipMenuItem;
    public View googleRegistrationLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the analytics object inherited from BaseFragmentActivity to record the screen name.
        analytics.trackScreen("Android - Why Not Register");
        setContentView(R.layout.why_not_register_screen);
        messageText = (TextView) findViewById(R.id.already_account);
        // Stays hidden until an offline or error message is written into it.
        messageText.setVisibility(View.GONE);
        emailRegistrationLayout = findViewById(R.id.emailRegistration_Layout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The id is taken from the Facebook SDK's R class by the name scrollView; findViewById
        // returns null if no view in this layout carries that id.
        scrollView = (ScrollView) findViewById(com.facebook.R.id.scrollView);
        emailRegistrationLayout.setOnClickListener(new com.stripe.android.paymentsheet.o_2(this, 18));
        // Assumes the theme supplies an action bar; getSupportActionBar returns null otherwise and
        // this call would throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        fbRegistrationLayout = findViewById(R.id.fbRegistration_Layout);
        googleRegistrationLayout = findViewById(R.id.googleRegistration_Layout);


        fbRegistrationLayout.setOnClickListener(new ClickActionListener(this, 12));

        googleRegistrationLayout.setOnClickListener(new com.stripe.android.stripe3ds2.views.c_2(this, 11));


    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.why_not_register, menu);
        // Kept so the enabled state can be switched while a request is running.
        skipMenuItem = menu.findItem(R.id.action_skip);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int i = item.getItemId();
        if (i == R.id.action_skip) {
            registerAnonymous();
            return true;
        } else if (i == android.R.id.home) {
            exitOnBack();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public final void registerAnonymous() {
        // A failing analytics call is only logged, so the tap still goes on to the network check
        // and the request.
        try {
            analytics.track(Analytics.AnalyticsEvent.WHY_NOT_REGISTER_BUTTON_SKIP);
        } catch (Exception e) {
            Log.e(WhyNotRegisterActivity.class.getSimpleName(), "Exception : ", e);
        }
        // Disabled to stop repeated taps while the request runs. In this class the offline path
        // and the ResponseBox handler enable it again.
        skipMenuItem.setEnabled(false);
        // Connectivity is checked before the spinner is shown, so the offline path never has to
        // hide a spinner it started.
        if (NetworkUtils.isNetworkAvailable()) {
            progressBar.setVisibility(View.VISIBLE);
            String tag = AccountAuthHelper.TAG;
            ActionRunnable registerTask = new ActionRunnable(this, 29);
            // A plain Thread is not tied to the activity lifecycle, so the task keeps running if
            // the screen finishes first.
            new Thread(registerTask).start();
        } else {
            // No request was started, so the item is enabled again right away.
            skipMenuItem.setEnabled(true);
            showOfflineMessage();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseBox responseBox) {
        // Clears the busy state first, so the user can press Skip again after any message.
        progressBar.setVisibility(View.GONE);
        skipMenuItem.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        messageText.setTextColor(getResources().getColor(R.color.ruby_bold));
        messageText.setVisibility(View.VISIBLE);
        // The text depends on connectivity at the moment the event arrives, not when the request
        // started. Online gives networkconnectivity_title; offline gives
        // try_again_when_you_are_online.
        if (NetworkUtils.isNetworkAvailable()) {
            messageText.setText(getString(R.string.networkconnectivity_title));
        } else {
            messageText.setText(getString(R.string.try_again_when_you_are_online));
        }
        // post queues the task until after the current layout pass, once messageText has become
        // visible.
        scrollView.post(new TaskDispatcher(this, 9));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringHolder stringHolder) {
        // Code 3 opens the login screen in handleLoginResult.
        handleLoginResult(3);

    }

    public final void exitOnBack() {
        try {
            analytics.track(Analytics.AnalyticsEvent.WHY_NOT_REGISTER_BUTTON_BACK);
        } catch (Exception e) {
            Log.e(WhyNotRegisterActivity.class.getSimpleName(), "Exception : ", e);
        }
        // overridePendingTransition must follow finish directly for the left-to-right exit
        // animation to replace the default one.
        finish();
        String tag = FacebookPermissions.TAG;
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);

    }

    /**
     * A 409 in the response hands off to showSocialMediaDialog for Facebook. A null response or any
     * other value hides the spinner and shows the no-account message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApiResponseHolder responseHolder) {
        Response response = responseHolder.response;
        // raw().code() is the HTTP status; 409 is Conflict.
        if (response != null && response.raw().code() == 409) {
            FacebookPermissions.showSocialMediaDialog(this, SocialMediaDialogFragmentCompat.Network.FB, false);
        } else {
            progressBar.setVisibility(View.GONE);
            showErrorMessage(getString(R.string.no_account_is_connected_to_your_facebook_profile_try_signing_in_with_your_mail));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApiResponseWrapper responseWrapper) {
        Response response = responseWrapper.response;
        // Same 409 check as the Facebook handler, but it opens the dialog for the Google network.
        if (response != null && response.raw().code() == 409) {
            FacebookPermissions.showSocialMediaDialog(this, SocialMediaDialogFragmentCompat.Network.GOOGLE, false);
        } else {
            showErrorMessage(getString(R.string.google_plus_login_failed));
            // This handler already runs on the main thread, so runOnUiThread executes the runnable
            // immediately rather than queueing it.
            runOnUiThread(new ActionRunnable(this, 14));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NameHolder nameHolder) {
        // Code 2 opens the login screen in handleLoginResult.
        handleLoginResult(2);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent event) {
        // Code 7 leads to MainActivity in handleLoginResult.
        handleLoginResult(7);
    }

    /**
     * Codes 2 and 3 both open the login screen, and 7 opens MainActivity and closes this screen
     * with RESULT_OK. Any other value does nothing.
     */
    public final void handleLoginResult(int resultCode) {
        if (resultCode == 2) {
            FacebookPermissions.openLoginScreen(this);

        } else if (resultCode == 3) {
            FacebookPermissions.openLoginScreen(this);

        } else if (resultCode == 7) {
            Intent intent = new Intent(WhyNotRegisterActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // setFlags replaces the two flags added above, so the intent ends up carrying only
            // FLAG_ACTIVITY_CLEAR_TOP.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // RESULT_OK reaches whichever activity started this screen for a result.
            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    public final void onBackPressed() {
        exitOnBack();
    }


    /**
     * Uses the same red styling as the ResponseBox handler but leaves skipMenuItem alone;
     * registerAnonymous re-enables it before calling this.
     */
    public final void showOfflineMessage() {
        progressBar.setVisibility(View.GONE);
        messageText.setTextColor(getResources().getColor(R.color.ruby_bold));
        messageText.setVisibility(View.VISIBLE);

        messageText.setText(getString(R.string.try_again_when_you_are_online));
        scrollView.post(new DispatchRunnable2(this, 14));
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the Smart Lock helper first, whatever its request code.
        GoogleSmartLockHelper.getInstance().handleActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK closes this screen and passes RESULT_OK back. Other
        // results leave it open.
        if (requestCode == 1 && resultCode == RESULT_OK) {

            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    public final void onGoogleLogin(String givenName, String accountId) {

        // The id passed on is read from preferences under googleplus_user_id, and givenName comes
        // from the callback.
        SocialSignIn.loginWithEmailAsync(preferences.getString("googleplus_user_id", ""), givenName);


    }

    @Override
    public final void onResponse(JSONObject fbUserJsonObject, boolean success) {
        // The spinner is shown before the checks and hidden again in the else branch when the
        // login call is not made.
        progressBar.setVisibility(View.VISIBLE);
        if (success && NetworkUtils.isNetworkAvailable()) {
            // The token argument becomes null when the Facebook SDK has no current access token.
            SocialSignIn.loginWithFacebook(preferences.getString("facebook_user_id", ""), AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getToken() : null);
        } else {
            progressBar.setVisibility(View.GONE);
            showErrorMessage(getString(R.string.no_account_is_connected_to_your_facebook_profile_try_signing_in_with_your_mail));
        }

    }

    @Override
    public final void onLoginFailed() {

    }
}
