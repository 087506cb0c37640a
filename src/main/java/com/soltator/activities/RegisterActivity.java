/*
 * Runs sign-up and sign-in by Facebook, Google or e-mail, then merges the social account into the
 * current session. Results of the backend social sign-in arrive as EventBus events handled here,
 * and each one carries either a token or an error. A token is stored in socialToken and a merge
 * dialog is shown; the user's choice comes back through the merge and social-login listener
 * methods, which call mergeAccount. MergeAccountCallback and UserBackendCallback then end in
 * onUserLoaded. That method stores the profile, starts sync and settings loads, and leaves the
 * screen. The e-mail screens are started for result with request code 1.
 */
package com.soltator.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.event.Analytics;
import app.checkout.state.ApiResponseHolder;
import app.checkout.state.ApiResponseWrapper;
import app.checkout.state.NameHolder;
import app.checkout.state.StringHolder;
import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.jobs.SyncJob;
import listeners.CredentialSaveListener;
import login.SocialLoginListener;
import app.market.section.MarketSettingsHelper;
import app.market.section.SignalTypeManager;
import app.misc.FacebookPermissions;
import app.misc.GoogleSmartLockHelper;
import app.misc.UserCallback;
import network.NetworkUtils;
import app.profile.UserProfileFragment;
import app.user.BackendUserStore;

import auth.SocialSignIn;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.dialogfragments.MergeAccountDialogFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.settings.SocialMediaDialogFragmentCompat;
import com.soltator.views.ViewUtils;
import com.soltator.workers.DownloadUserWineDataWorker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

/**
 * Registration screen with Facebook, Google and e-mail sign-up.
 */
public class RegisterActivity extends BaseFragmentActivity implements UserCallback, MergeAccountDialogFragment.MergeAccountListener, View.OnClickListener, SocialLoginListener, CredentialSaveListener
{
    /**
     * User id captured by init in onCreate, before any login; onUserLoaded passes this value to
     * analytics when a user is logged in afterwards.
     */
    public long coreUserId;
    public Button facebookButton;
    public TextView alreadyAccountText;
    public Button emailButton;
    /**
     * Facebook user id, read from the JSON response or from the facebook_user_id preference. It is
     * sent with both the login refresh and the OAuth token request.
     */
    public String facebookUserId;
    public String accessToken;
    /**
     * Null while no dialog is held. dismissProgressDialog clears it, so the next
     * showProgressDialog call builds a new dialog.
     */
    public ProgressDialog progressDialog;
    public ProgressBar progressBar;
    /**
     * Token from the StringHolder or NameHolder event; it becomes the filter argument of every
     * merge request.
     */
    public String socialToken;
    /**
     * Copied from the merge flag only after the merged user has been fetched. onUserLoaded reads
     * it to decide whether to wipe local data.
     */
    public boolean mergeRequested;
    /**
     * Set when the Facebook backend login delivers its NameHolder event. From then on,
     * onGoogleLoginFailed and onLoginFailed show nothing and do not recreate the screen.
     */
    public boolean socialLoginStarted;
    public Button googleButton;

    /**
     * Login method passed to MergeAccountCallback, which uses it to choose how a failed merge is
     * reported.
     */
    public enum LoginMethod
    {
        FB,
        EMAIL,
        GOOGLE
    }

    /**
     * Requires success, an available network and a current access token that is not empty; without
     * any of these the social login counts as failed. When the JSON is null, the Facebook id comes
     * from the facebook_user_id preference instead.
     */
    @Override
    public void onResponse(JSONObject jsonObject, boolean success)
    {
        if (success && NetworkUtils.isNetworkAvailable())
        {
            AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
            if (currentAccessToken != null && !TextUtils.isEmpty(currentAccessToken.getToken()))
            {
                if (jsonObject != null)
                {
                    // Json is not null and contains info about the user.
                    facebookUserId = jsonObject.optString("id");
                    accessToken = currentAccessToken.getToken();
                }
                else
                {
                    accessToken = AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getToken() : null;
                    facebookUserId = preferences.getString("facebook_user_id", null);
                }

                // If either value is still null, neither the login refresh nor the failure path
                // runs.
                if (facebookUserId != null && accessToken != null)
                {
                    showProgressDialog();
                    SocialSignIn.refreshFacebookLogin(facebookUserId, accessToken);
                }
            }
            else
            {
                onSocialLoginFailed();
            }
        }
        else
        {
            onSocialLoginFailed();
        }
    }

    /**
     * Maps the dialog's result code to a merge that does not merge data. Code 0 merges the Google
     * account if a Google user id is stored, and otherwise just hides the progress dialog. Code 2
     * becomes startSocialLogin(1) (Facebook) and code 3 becomes startSocialLogin(2) (e-mail).
     * Other codes pass through unchanged, so 1 merges as Facebook and unknown codes start no
     * request.
     */
    @Override
    public final void onSocialLoginResult(int i)
    {
        analytics.setUserId(CoreApplication.getCurrentUserId());
        showProgressDialog();
        UserProfileFragment.profileTipShown = true;
        if (i == 0)
        {
            String prefsUserId = preferences.getString("googleplus_user_id", "");
            if (!TextUtils.isEmpty(prefsUserId))
            {
                mergeAccount(LoginMethod.GOOGLE, socialToken, false);
            }
            else
            {
                dismissProgressDialog();
            }
        }
        else if (i == 2)
        {
            startSocialLogin(1, false);
        }
        else if (i == 3)
        {
            startSocialLogin(2, false);
        }
        else
        {
            startSocialLogin(i, false);
        }
    }


    /**
     * Re-enables the buttons that a Facebook click disabled.
     */
    public void onSocialLoginFailed()
    {
        analytics.trackEvent(Analytics.AnalyticsEvent.REGISTER_SOCIAL_FAIL);
        setSocialButtonsEnabled(true);
    }

    /**
     * Ignored once socialLoginStarted is set. Otherwise recreate rebuilds the activity, which
     * resets every field of this screen.
     */
    public void onGoogleLoginFailed()
    {
        if (!socialLoginStarted)
        {

            analytics.trackEvent(Analytics.AnalyticsEvent.REGISTER_SOCIAL_FAIL);
            showToast(getString(R.string.google_plus_login_failed));
            recreate();
        }
    }

    /**
     * Does nothing when no dialog is held, so any handler can call it whether or not a dialog is
     * showing.
     */
    public final void dismissProgressDialog()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public final void setSocialButtonsEnabled(boolean isEnabled)
    {
        emailButton.setEnabled(isEnabled);
        alreadyAccountText.setEnabled(isEnabled);
        facebookButton.setEnabled(isEnabled);
        googleButton.setEnabled(isEnabled);
    }

    /**
     * Removes any dialog that has the same tag and puts the transaction on the back stack, so Back
     * closes the dialog first. The code goes to the dialog; the Facebook OAuth path uses 2.
     */
    public final void showMergeDialog(int code)
    {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment prev = getSupportFragmentManager().findFragmentByTag("MergeAccountDialog");
        if (prev != null)
        {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        MergeAccountDialogFragment fragmentDialog = MergeAccountDialogFragment.newInstance(code);
        fragmentDialog.show(ft, "MergeAccountDialog");
    }

    /**
     * Same steps as showMergeDialog(0); shown when a StringHolder token arrives.
     */
    public final void showMergeAccountPrompt()
    {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment prev = getSupportFragmentManager().findFragmentByTag("MergeAccountDialog");
        if (prev != null)
        {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        MergeAccountDialogFragment fragmentDialog = MergeAccountDialogFragment.newInstance(0);
        fragmentDialog.show(ft, "MergeAccountDialog");
    }

    /**
     * Reuses the dialog already held, if there is one. A new dialog is indeterminate and cannot be
     * cancelled by the user.
     */
    public final void showProgressDialog()
    {
        if (progressDialog != null)
        {
            progressDialog.show();
        }
        else
        {
            progressDialog = ProgressDialog.show(this, this.getString(R.string.please_wait), this.getString(R.string.loading_dot), true, false);
        }
    }

    /**
     * When offline, only a toast appears. Otherwise the helper gets this activity as both the host
     * and the callback.
     */
    public void startGoogleSignIn()
    {
        if (NetworkUtils.isNetworkAvailable())
        {
            GoogleSmartLockHelper.getInstance().signIn(this, this);
        }
        else
        {
            showToast(getString(R.string.internet_not_available));
        }
    }

    /**
     * Same code mapping as onSocialLoginResult, but the merge is sent with data merging on. Code 0
     * needs a stored Google user id. For other codes, and for 0 without an id, nothing happens
     * beyond showing the progress dialog.
     */
    @Override
    public final void onMergeSocialLogin(int i)
    {
        showProgressDialog();

        // Make sure to not show the profile tip.
        UserProfileFragment.profileTipShown = true;
        if (i == 0)
        {
            String prefsUserId = preferences.getString("googleplus_user_id", "");
            if (!TextUtils.isEmpty(prefsUserId))
            {
                mergeAccount(LoginMethod.GOOGLE, socialToken, true);
            }
        }
        else if (i == 2)
        {
            startSocialLogin(1, true);
        }
        else if (i == 3)
        {
            startSocialLogin(2, true);
        }
    }

    /**
     * Turns the numeric code into a LoginMethod and sends the merge: 1 is Facebook, 2 and 3 are
     * e-mail, and any other value sends nothing. Example: onMergeSocialLogin(3) calls this with 2,
     * so the merge runs with EMAIL and data merging on.
     */
    public final void startSocialLogin(int i, boolean isMerge)
    {
        LoginMethod loginMethod = null;
        if (i == 1)
        {
            loginMethod = LoginMethod.FB;
            mergeAccount(loginMethod, socialToken, isMerge);
        }
        else if (i == 3)
        {
            loginMethod = LoginMethod.EMAIL;
            mergeAccount(loginMethod, socialToken, isMerge);
        }
        else if (i == 2)
        {
            loginMethod = LoginMethod.EMAIL;
            mergeAccount(loginMethod, socialToken, isMerge);
        }
    }

    /**
     * Uses the same socialLoginStarted guard as onGoogleLoginFailed, but sends no analytics event.
     */
    @Override
    public void onLoginFailed()
    {
        if (!socialLoginStarted)
        {
            showToast(this.getString(R.string.google_plus_login_failed));
            recreate();
        }
    }

    /**
     * Final step of a successful merge, called by UserBackendCallback with the fetched user. A
     * null user skips the save, but every later step still runs.
     */
    @Override
    public void onUserLoaded(UserBackend backend)
    {
        // Deleting all user data.

        if (mergeRequested)
        {
            // The wipe happens before the fetched user is saved, and only when the merge was sent
            // with data merging on.
            AppDatabaseHelper.deleteAllData();
        }

        if (backend != null)
        {
            AccountSession.saveProfile(backend);
            AccountSession.saveUser(backend);
        }

        if (CoreApplication.getCurrentUserId() > 0)
        {
            analytics.setUserId(coreUserId);
        }

        analytics.trackLoginMethod(Analytics.LoginMethod.FACEBOOK);

        MarketSettingsHelper.refreshMarketSettings();

        DownloadUserWineDataWorker.enqueue();

        jobManager.addJob(new SyncJob());
        SignalTypeManager.getInstance().loadSignalTypes();

        // Save profile edited prefs
        preferences.edit().putBoolean("profile_modified", true).apply();
        preferences.edit().putBoolean("fresh_intallation", false).apply();

        setResult(RESULT_OK);
        // Outside the purchase flow the home screen opens. Inside it, this activity is started
        // again with arg_close, which onNewIntent handles by recording the sign-up method and
        // finishing with RESULT_OK.
        if (!(getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false))) {
            FacebookPermissions.openHome(this, false, true);
        } else {
            Intent intent = new Intent(this, RegisterActivity.class);
            intent.putExtra("arg_close", true);
            startActivity(intent);
        }

        supportFinishAfterTransition();
    }

    /**
     * The userId argument is not used; the stored Google user id is sent with the token instead.
     * The backend sign-in runs on its own thread, off the main thread.
     */
    @Override
    public void onGoogleLogin(String accessToken, String userId)
    {
        String prefsUserId = preferences.getString("googleplus_user_id", "");
        showProgressDialog();
        new Thread(() -> SocialSignIn.getLoginFromGooglePlusToken(prefsUserId, accessToken)).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the request-code check, so the Google helper sees every result,
        // including those with request code 1.
        GoogleSmartLockHelper.getInstance().handleActivityResult(requestCode, resultCode, data);

        // Request code 1 covers both the e-mail registration and login screens. Any result
        // other than a cancel closes this screen with RESULT_OK.
        if (requestCode == 1 && resultCode != RESULT_CANCELED)
        {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed()
    {
        analytics.trackEvent(Analytics.AnalyticsEvent.REGISTER_BUTTON_BACK);
        supportFinishAfterTransition();
    }

    /**
     * Clicks are dropped while the progress bar is visible. A Facebook click disables all buttons
     * before checking the network; onResume and onSocialLoginFailed turn them back on.
     */
    @Override
    public void onClick(View v)
    {
        // Do nothing if progress bar is visible
        if (progressBar.getVisibility() == View.VISIBLE)
        {
            return;
        }

        switch (v.getId())
        {
            case R.id.fbRegistration_Layout:
                analytics.trackEvent(Analytics.AnalyticsEvent.REGISTER_BUTTON_FB);
                setSocialButtonsEnabled(false);
                if (NetworkUtils.isNetworkAvailable()) {
                    startFacebookLogin(false);
                } else {
                    alreadyAccountText.setText(getString(R.string.try_again_when_you_are_online));
                    showToast(getString(R.string.internet_not_available));
                }
                break;
            case R.id.googleRegistration_Layout:
                analytics.trackEvent(Analytics.AnalyticsEvent.REGISTER_BUTTON_GOOGLE);
                startGoogleSignIn();
                break;
        }
    }

    /**
     * init has to run before any login can finish, so that coreUserId holds the user from before
     * the login. getSupportActionBar is used without a null check, so the theme must provide an
     * action bar.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        analytics.trackScreen("Android - Register");
        setContentView(R.layout.why_not_register_screen);

        //View Initialization
        this.alreadyAccountText = (TextView) findViewById(R.id.already_account);
        this.emailButton = (Button) findViewById(R.id.emailRegistration_Layout);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);

        emailButton.setOnClickListener(v -> startActivityForResult(new Intent(this, CreateNewAccountActivity.class), 1));
        alreadyAccountText.setOnClickListener(v -> startActivityForResult(new Intent(this, WelcomebackActivity.class), 1));

        // Remember the user id from before the registration
        init();

        this.facebookButton = (Button) findViewById(R.id.fbRegistration_Layout);
        this.googleButton = (Button) findViewById(R.id.googleRegistration_Layout);
        this.facebookButton.setOnClickListener(this);
        this.googleButton.setOnClickListener(this);
        analytics.trackEvent(Analytics.AnalyticsEvent.REGISTER_SCREEN_SHOW);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);

    }

    /**
     * Handle errors from Google signin request by the backend
     *
     * @param event ApiResponseWrapper
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApiResponseWrapper event)
    {
        // A 403 reply opens the social-media dialog for Google. Any other error, including a
        // missing response, goes to onGoogleLoginFailed.
        dismissProgressDialog();
        if (event.response != null
                && event.response.raw().code() == 403)
        {
            FacebookPermissions.showSocialMediaDialog(this, SocialMediaDialogFragmentCompat.Network.GOOGLE, true);
        }
        else
        {
            onGoogleLoginFailed();
        }
    }

    /**
     * Stores the social token and asks whether to merge the accounts.
     *
     * @param event StringHolder
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringHolder event)
    {
        dismissProgressDialog();
        socialToken = event.value;
        showMergeAccountPrompt();
    }

    /**
     * Handle errors from Facebook signin request by the backend
     *
     * @param event ApiResponseHolder
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApiResponseHolder event)
    {
        dismissProgressDialog();
        if (event.response != null && event.response.raw().code() == 403)
        {
            FacebookPermissions.showSocialMediaDialog(this, SocialMediaDialogFragmentCompat.Network.FB, true);
        }
        else
        {
            onSocialLoginFailed();
        }
    }

    /**
     * Stores the social token, then saves the Facebook credentials or requests an OAuth token.
     *
     * @param nameHolder NameHolder
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NameHolder nameHolder)
    {
        dismissProgressDialog();
        socialToken = nameHolder.name;
        // Set before branching, so Google failure handlers stay silent from here on. Credentials
        // are saved only when a Facebook e-mail is stored and the current user has an alias that
        // is not empty. Both outcomes of the save also lead to requestFacebookOAuth.
        socialLoginStarted = true;

        User currentUser = BackendUserStore.getCurrentUser();

        String email = preferences.getString("facebook_email", "");
        if (!email.isEmpty() && currentUser != null && !currentUser.getAlias().isEmpty())
        {
            // Save the Facebook credentials with Smart Lock
            GoogleSmartLockHelper.getInstance().saveFacebookCredential(this, currentUser.getAlias(), email, this);
        }
        else
        {
            requestFacebookOAuth();
        }
    }

    @Override
    public void onCancelled()
    {
        retryFacebookLogin();
    }

    /**
     * Exchanges the current Facebook token and user id for an OAuth token; the returned body is
     * not read. A network failure and a success both open merge dialog 2, while an HTTP error
     * opens the Facebook social-media dialog. A current access token is required here.
     */
    public final void requestFacebookOAuth() {
        SoltatorGoRestInterface restInterface = restApi;
        restInterface.requestOAuthTokenExternal("external",
                SocialNetwork.facebook, AccessToken.getCurrentAccessToken().getToken(), facebookUserId, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").enqueue(new Callback<OAuth>() {
            @Override
            public void onFailure(Call<OAuth> call, Throwable t) {
                Log.e("RegisterActivity", "onFailure");
                showMergeDialog(2);
            }

            @Override
            public void onResponse(Call<OAuth> call, Response<OAuth> apiOAuthoApiResponse) {
                if (!apiOAuthoApiResponse.isSuccessful()) {
                    FacebookPermissions.showSocialMediaDialog(RegisterActivity.this, SocialMediaDialogFragmentCompat.Network.FB, false);
                } else {
                    showMergeDialog(2);
                }
            }
        });
    }

    @Override
    public void onSuccess()
    {
        // Both outcomes of the credential save, onSuccess and onCancelled, continue with the OAuth
        // request.
        retryFacebookLogin();
    }

    public void retryFacebookLogin()
    {
        requestFacebookOAuth();
    }

    /**
     * The social token is the filter, and the data-merge flag is sent as 1 or 0. The callback
     * keeps the flag and the login method for the user fetch and for failure handling. Example:
     * mergeAccount(EMAIL, token, true) calls mergeUser(token, 1).
     */
    public void mergeAccount(LoginMethod loginMethod, String filter, boolean mergeData)
    {
        SoltatorGoRestInterface restInterface = restApi;
        int boolVal = mergeData ? 1 : 0;
        retrofit2.Call<Void> call = restInterface.mergeUser(filter, boolVal);
        call.enqueue(new MergeAccountCallback(this, mergeData, loginMethod));
    }

    public final void init()
    {
        coreUserId = CoreApplication.getCurrentUserId();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning false means no options menu is shown; the Up button still reaches
        // onOptionsItemSelected.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            analytics.trackEvent(Analytics.AnalyticsEvent.REGISTER_BUTTON_BACK);
            finish();
            return true;
        }
        // Every other item is consumed here and never reaches the superclass.
        return true;
    }

    @Override
    public final void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Reads the intent that started the activity, not the new one, because the new intent is
        // not set on the activity. The sign-up method comes from the stored ids: a Facebook id
        // wins over a Google id, and e-mail is assumed when neither is stored.
        if(getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW",false)) {
            if (!TextUtils.isEmpty(preferences.getString("facebook_user_id", ""))) {
                // Track the signup method
                analytics.trackEvent(Analytics.AnalyticsEvent.CHECKOUT_FLOW_SIGN_UP_COMPLETE
                        , "Signup method"
                        , Analytics.LoginMethod.FACEBOOK);
            } else if (!TextUtils.isEmpty(preferences.getString("googleplus_user_id", ""))) {
                // Track the signup method
                analytics.trackEvent(Analytics.AnalyticsEvent.CHECKOUT_FLOW_SIGN_UP_COMPLETE
                        , "Signup method"
                        , Analytics.LoginMethod.GOOGLE);
            } else {
                // Track the signup method
                analytics.trackEvent(Analytics.AnalyticsEvent.CHECKOUT_FLOW_SIGN_UP_COMPLETE
                        , "Signup method"
                        , Analytics.LoginMethod.EMAIL);
            }
        }
        // arg_close is read from the new intent, as sent by onUserLoaded in the purchase flow.
        if (intent.getBooleanExtra("arg_close", false))
        {
            setResult(RESULT_OK);
            supportFinishAfterTransition();
        }
    }

    @Override
    public final void onResume()
    {
        // Runs on every resume, which undoes the button disabling done by a Facebook click.
        super.onResume();
        // Enable buttons
        setSocialButtonsEnabled(true);
    }
}
