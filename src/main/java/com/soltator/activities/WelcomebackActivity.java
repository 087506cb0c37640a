/*
 * Drives the sign-in screen for an existing account by email and password, Facebook or Google.
 * Email login checks the fields and calls the auth helper. Outcomes come back as EventBus events
 * handled on the main thread: errors return the form to view, and success or a social token leads
 * to a merge prompt or dialog, with the token kept in socialToken. mergeAccount posts the merge to
 * the REST API, MergeAccountCallback and GetUserCallback chain it to a user fetch, and
 * onUserLoaded saves the user and leaves the screen. loginLayout and signingInLayout are switched
 * together everywhere they change.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.n0_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentTransaction;
import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.settings.SocialMediaDialogFragmentCompat;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;
import com.soltator.workers.DownloadUserWineDataWorker;

import retrofit2.Call;
import retrofit2.Callback;
import tasks.UiRunnable;

import app.analytics.event.Analytics;
import auth.AccountAuthHelper;
import auth.SocialSignIn;
import app.checkout.state.ApiResponseHolder;
import app.checkout.state.ApiResponseWrapper;
import app.checkout.state.LoginSuccessEvent;
import app.checkout.state.NameHolder;
import app.checkout.state.ResponseBox;
import app.checkout.state.StringHolder;
import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.misc.GoogleSmartLockHelper;
import app.misc.FacebookPermissions;
import network.NetworkUtils;
import tasks.GoogleTokenTask;
import app.network.EditorActionListener;

import services.ServiceLocator;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.user.BackendUserStore;

import soltator.web.app.R;

public class WelcomebackActivity extends RegisterActivity {
    public LinearLayout loginLayout;
    public RelativeLayout signingInLayout;
    public TextInputLayoutWithEditText emailLayout;
    public TextInputLayoutWithEditText passwordLayout;
    public TextView errorTextView;
    public MenuItem signInMenuItem;
    public TextView forgotPasswordText;
    /**
     * Copied in by GetUserCallback from the finished merge just before onUserLoaded, which wipes
     * local data first when it is true.
     */
    public boolean accountsCombined;
    public ScrollView scrollView;
    public static final int DEFAULT_FLAGS = 0;
    public View facebookRegistrationLayout;
    public View googleRegistrationLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics.trackScreen("Android - Welcome back");
        setContentView(R.layout.welcome_back);
        init();

        loginLayout = (LinearLayout) findViewById(R.id.rlForLogin);
        signingInLayout = (RelativeLayout) findViewById(R.id.rlForSigningIn);
        forgotPasswordText = (TextView) findViewById(R.id.txtForgotYourPassword);
        emailLayout = (TextInputLayoutWithEditText) findViewById(R.id.til_email);
        errorTextView = (TextView) findViewById(R.id.incorrect_TextView);
        passwordLayout = (TextInputLayoutWithEditText) findViewById(R.id.til_password);
        scrollView = (ScrollView) findViewById(com.facebook.R.id.scrollView);
        forgotPasswordText.setOnClickListener(this);
        // Sign-in is enabled only while the trimmed email and the untrimmed password are both
        // non-empty. The password watcher applies the same test, so the item is right whichever
        // field changed. For example, an email of two spaces with password "x" leaves it disabled.
        emailLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                scrollView.postDelayed(new n0_2(WelcomebackActivity.this, 14), 500);

                if (emailLayout.getText().trim().length() > 0) {
                    if (passwordLayout.getText().length() > 0) {
                        setMenuItemEnabled(signInMenuItem, true);
                    } else {
                        setMenuItemEnabled(signInMenuItem, false);
                    }
                } else {
                    setMenuItemEnabled(signInMenuItem, false);
                }
            }
        });
        passwordLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (passwordLayout.getText().length() > 0) {
                    if (emailLayout.getText().trim().length() > 0) {
                        setMenuItemEnabled(signInMenuItem, true);
                    } else {
                        setMenuItemEnabled(signInMenuItem, false);
                    }
                } else {
                    setMenuItemEnabled(signInMenuItem, false);
                }
            }
        });
        passwordLayout.getEditText().setOnEditorActionListener(new EditorActionListener(this, 1));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);

        final Bundle extras = getIntent().getExtras();

        // Extras fill the fields after the watchers are attached, so setting them fires the
        // watchers while signInMenuItem may still be null, which setMenuItemEnabled tolerates.
        if (extras != null) {
            if (extras.containsKey("email")) {
                emailLayout.setText(extras.getString("email"));
            }

            if (extras.containsKey("password")) {
                passwordLayout.setText(extras.getString("password"));
                passwordLayout.postDelayed(new UiRunnable(this, 9), 500);
            }
        }

        analytics.trackEvent(Analytics.AnalyticsEvent.SIGN_IN_SCREEN_SCREEN_SHOW);
        facebookRegistrationLayout = findViewById(R.id.fbRegistration_Layout);
        googleRegistrationLayout = findViewById(R.id.googleRegistration_Layout);
        facebookRegistrationLayout.setOnClickListener(new com.stripe.android.stripe3ds2.views.b_2(this, 9));
        googleRegistrationLayout.setOnClickListener(new com.stripe.android.paymentsheet.g_2(this, 14));
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.welcome_back, menu);
        signInMenuItem = menu.findItem(R.id.action_signin);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every branch returns true, including items passed on to the superclass.
        switch (item.getItemId()) {
            case R.id.action_signin:
                analytics.trackEvent(Analytics.AnalyticsEvent.SIGN_IN_BUTTON_SIGN_IN);
                signIn();
                return true;
            case android.R.id.home:
                analytics.trackEvent(Analytics.AnalyticsEvent.SIGN_IN_BUTTON_BACK);
                supportFinishAfterTransition();
                return true;
            default:
                super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public final void onBackPressed() {
        // Back is tracked with the same event as the home button before the default handling runs.
        analytics.trackEvent(Analytics.AnalyticsEvent.SIGN_IN_BUTTON_BACK);
        super.onBackPressed();
    }

    public final void signIn() {

        // The email is trimmed and the password is not, matching the watchers. If either is empty
        // the call does nothing at all.
        String email = emailLayout.getText().trim();
        String password = passwordLayout.getText();

        if (email.length() > 0 && password.length() > 0) {
            FacebookPermissions.hideKeyboard(this);
            if (NetworkUtils.isNetworkAvailable()) {
                // The form is swapped for the signing-in view before the email format is checked,
                // so the invalid-email branch below has to swap it back.
                setMenuItemEnabled(signInMenuItem, false);
                loginLayout.setVisibility(View.GONE);
                signingInLayout.setVisibility(View.VISIBLE);

                // Only an address matching Android's EMAIL_ADDRESS pattern shows the progress
                // dialog and starts the email relogin.
                if (email.trim().length() != 0 && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    showProgressDialog();
                    AccountAuthHelper.reloginWithEmail(email, password);
                } else {
                    analytics.trackEvent(Analytics.AnalyticsEvent.SIGN_IN_ERROR_NON_INVALID_EMAIL);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    // A notification dialog still under the same tag is removed in the same
                    // transaction, so repeated attempts don't stack dialogs.
                    Fragment prev = getSupportFragmentManager().findFragmentByTag("notificationDialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    String message = getString(R.string.please_enter_valid_email_id);
                    NotificationDialogFragment.newInstance(getString(R.string.app_name), message, 0).show(ft, "notificationDialog");
                    loginLayout.setVisibility(View.VISIBLE);
                    signingInLayout.setVisibility(View.GONE);
                }
            } else {
                // Offline, the form is not swapped. showErrorMessage still dismisses any progress
                // dialog and re-enables sign-in.
                showErrorMessage(getString(R.string.unable_to_login_try_again_when_you_are_online));
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApiResponseWrapper event) {
        Response response = event.response;

        // Only an HTTP 403 offers the social-media dialog for Google. A null response or any other
        // status counts as a failed Google login.
        if (response != null && response.raw().code() == 403) {
            googleRegistrationLayout.setEnabled(true);
            FacebookPermissions.showSocialMediaDialog(this, SocialMediaDialogFragmentCompat.Network.GOOGLE, false);
        } else {
            onGoogleLoginFailed();
        }
    }


    /**
     * Common exit for error paths: it hides the progress dialog, returns the form to view, lets
     * the message wrap over several lines and re-enables sign-in.
     */
    public final void showErrorMessage(final String errorString) {
        dismissProgressDialog();
        loginLayout.setVisibility(View.VISIBLE);
        signingInLayout.setVisibility(View.GONE);

        errorTextView.setVisibility(View.VISIBLE);
        errorTextView.setSingleLine(false);
        errorTextView.setText(errorString);
        setMenuItemEnabled(signInMenuItem, true);
    }

    /**
     * Null-checked because the item exists only once onCreateOptionsMenu has run.
     */
    public final void setMenuItemEnabled(MenuItem menuItem, boolean enabled) {
        if (menuItem != null) {
            menuItem.setEnabled(enabled);
        }
    }

    /**
     * Result of the email login. A server message containing "credentials were incorrect" is
     * swapped for the app's own wording; other messages are shown as sent. An empty message only
     * shows a connectivity toast. A missing response shows that toast and brings the form back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseBox response) {
        dismissProgressDialog();

        String message = null;

        if (response.response != null) {
            ErrorResponse errorResponse = ServiceLocator.parseError(response.response);
            if (errorResponse != null && errorResponse.getError() != null) {
                message = errorResponse.getError().getMessage();
            } else {
                // A non-null response whose error body yields no error object gets the generic
                // error text.
                message = getString(R.string.oops_error);
            }

            if (!TextUtils.isEmpty(message)) {
                if (message.contains("credentials were incorrect")) {
                    analytics.trackEvent(Analytics.AnalyticsEvent.SIGN_IN_ERROR_NON_EXIST_EMAIL);
                    showErrorMessage(getString(R.string.credential_wrong));
                } else {
                    showErrorMessage(message);
                }
            } else {
                showToast(getString(R.string.networkconnectivity_title));
            }
        } else {
            showToast(getString(R.string.networkconnectivity_title));
            loginLayout.setVisibility(View.VISIBLE);
            signingInLayout.setVisibility(View.GONE);
            setMenuItemEnabled(signInMenuItem, true);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringHolder accessToken) {
        // A Google token arrived. The button is re-enabled, the token is kept for the later merge
        // call and the user is asked whether to merge.
        googleRegistrationLayout.setEnabled(true);
        socialToken = accessToken.value;
        showMergeAccountPrompt();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApiResponseHolder event) {
        Response response = event.response;

        // Facebook counterpart of the Google 403 handling: a 403 offers the Facebook dialog, and
        // anything else fails the social login.
        if (response != null && response.raw().code() == 403) {
            facebookRegistrationLayout.setEnabled(true);
            FacebookPermissions.showSocialMediaDialog(this, SocialMediaDialogFragmentCompat.Network.FB, false);
        } else {
            onSocialLoginFailed();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NameHolder name) {
        facebookRegistrationLayout.setEnabled(true);
        // The Facebook token is kept for merging. If a Facebook email is stored and the current
        // user has a non-empty alias, the credential is first saved through Smart Lock with this
        // activity as listener, and onSuccess or onCancelled then calls retryFacebookLogin.
        // Otherwise the retry starts directly.
        socialToken = name.name;
        User user = BackendUserStore.getCurrentUser();
        SharedPreferences wineListPreferences = CoreApplication.instance.getWineListPreferences();
        String facebookEmail = wineListPreferences.getString("facebook_email", "");
        if (!facebookEmail.isEmpty() && user != null && !user.getAlias().isEmpty()) {
            GoogleSmartLockHelper.getInstance().saveFacebookCredential(this, user.getAlias(), facebookEmail, this);
        } else {
            retryFacebookLogin();
        }
    }

    @Override
    public final void onGoogleLoginFailed() {
        googleRegistrationLayout.setEnabled(true);
        showErrorMessage(getString(R.string.unable_to_login_try_again_when_you_are_online));
        analytics.trackEvent(Analytics.AnalyticsEvent.SIGN_IN_SOCIAL_FAIL);
        showToast(getResources().getString(R.string.google_plus_login_failed));
    }

    @Override
    public final void startGoogleSignIn() {
        if (NetworkUtils.isNetworkAvailable()) {
            GoogleSmartLockHelper.getInstance().signIn(this, this);
        } else {
            showToast(getString(R.string.internet_not_available));
        }
    }

    @Override
    public final void onGoogleLogin(String accessToken, String userId) {
        // Passes the stored Google+ user id, or "" if none is stored, together with the new token.
        // The task runs on its own thread, not on the main thread.
        CoreApplication instance = CoreApplication.instance;
        SharedPreferences wineListPreferences = instance.getWineListPreferences();
        String string = wineListPreferences.getString("googleplus_user_id", "");
        new Thread(new GoogleTokenTask(string, accessToken, 1)).start();
    }

    @Override
    public final void onSocialLoginFailed() {
        facebookRegistrationLayout.setEnabled(true);
        showErrorMessage(getString(R.string.unable_to_login_try_again_when_you_are_online));
        analytics.trackEvent(Analytics.AnalyticsEvent.SIGN_IN_SOCIAL_FAIL);
    }

    @Override
    public final void mergeAccount(LoginMethod loginMethod, final String socialToken,
            final boolean accountsCombined) {
        MergeAccountCallback callback = new MergeAccountCallback(this, accountsCombined, loginMethod);
        // The merge choice is sent as 1 or 0. The callback keeps that choice and the login method
        // so success can pass it to the user fetch and failure can be handled per method.
        this.restApi.mergeUser(socialToken, accountsCombined ? 1 : 0).enqueue(callback);
    }

    @Override
    public final void onUserLoaded(final UserBackend user) {
        // When accounts were combined, local data is deleted before the fetched user is saved.
        if (accountsCombined) {
            AppDatabaseHelper.deleteAllData();
        }
        analytics.trackLogin(Analytics.LoginMethod.FACEBOOK);

        // A null user, as passed by retryFacebookLogin on a non-success reply, skips saving the
        // profile but still runs everything below and leaves the screen.
        if (user != null) {
            AccountSession.saveProfile(user);
            AccountSession.saveUser(user);
            analytics.setUserId(user.getId());
        }

        if (getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false)) {
            analytics.trackEvent(Analytics.AnalyticsEvent.CHECKOUT_FLOW_SIGN_UP_EXISTING_ACCOUNT);
        }

        DownloadUserWineDataWorker.enqueue();

        android.support.v4.media.b_2.n(CoreApplication.instance, "profile_modified", true);

        CoreApplication.instance.getWineListPreferences().edit().putBoolean("fresh_intallation", false)
                .apply();

        // The purchase-flow extra picks the exit. Without it the home screen opens; with it
        // RegisterActivity starts with arg_close set. Either way this activity finishes with
        // RESULT_OK.
        setResult(RESULT_OK);

        if (!getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false)) {
            FacebookPermissions.openHome(this, false, false);
        } else {
            Intent myIntent = new Intent(this, RegisterActivity.class);
            myIntent.putExtra("arg_close", true);
            startActivity(myIntent);
        }
        supportFinishAfterTransition();
    }

    @Override
    public final void onCancelled() {
        retryFacebookLogin();
    }

    @Override
    public final void onResponse(JSONObject jsonObject, boolean z) {
        // Facebook graph result: a false flag or no network fails at once, and so does a missing
        // or empty current access token.
        if (!z || !NetworkUtils.isNetworkAvailable()) {
            onSocialLoginFailed();
            return;
        }
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null || TextUtils.isEmpty(accessToken.getToken())) {
            onSocialLoginFailed();
            return;
        }
        // The user id comes from the graph JSON when there is one, and optString gives "" rather
        // than null for a missing id. Otherwise it comes from the stored facebook_user_id, which
        // may be null.
        if (jsonObject != null) {
            facebookUserId = jsonObject.optString("id");
            this.accessToken = accessToken.getToken();
        } else {
            this.accessToken = AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getToken() : null;
            facebookUserId = CoreApplication.instance.getWineListPreferences().getString("facebook_user_id", null);
        }
        // If either value is still null, the method returns without showing a failure or a
        // progress dialog.
        if (facebookUserId != null && this.accessToken != null) {
            showProgressDialog();
            SocialSignIn.refreshFacebookLogin(facebookUserId, this.accessToken);
        }
    }

    @Override
    public final void retryFacebookLogin() {
        // Exchanges the current Facebook token and facebookUserId for an OAuth token. A transport
        // failure and a successful reply both open merge dialog 2. A non-success reply goes
        // straight to onUserLoaded(null).
        restApi
                .requestOAuthTokenExternal("external", SocialNetwork.facebook, AccessToken.getCurrentAccessToken().getToken(), facebookUserId, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
                .enqueue(new Callback<OAuth>() {
                    @Override
                    public final void onFailure(Call<OAuth> call, Throwable throwable) {
                        Log.e("WelcomebackActivity", "onFailure");
                        showMergeDialog(2);
                    }

                    @Override
                    public final void onResponse(Call<OAuth> call, Response<OAuth> response) {
                        if (response.isSuccessful()) {
                            showMergeDialog(2);
                        } else {
                            onUserLoaded(null);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent event) {
        // Email login succeeded: the token is kept for merging and merge dialog 3 is shown.
        dismissProgressDialog();
        socialToken = event.token;
        showMergeDialog(3);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to the Smart Lock helper, whatever its request
        // code.
        GoogleSmartLockHelper.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txtForgotYourPassword) {
            analytics.trackEvent(Analytics.AnalyticsEvent.SIGN_IN_BUTTON__FORGOT_YOUR_PASSWORD);
            Intent intent = new Intent(this, NewPasswordActivity.class);
            // The trimmed email is passed on in the "email" extra.
            intent.putExtra("email", emailLayout.getText().toString().trim());
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right_animation, R.anim.out_from_left_animation);
        }
    }

    /**
     * Like onCancelled, a finished credential save continues the Facebook login with
     * retryFacebookLogin.
     */
    @Override
    public final void onSuccess() {
        retryFacebookLogin();
    }

    @Override
    public final void onLoginFailed() {
        // A failed login reported to this listener is handled as a failed Google login.
        onGoogleLoginFailed();
    }

    /**
     * Holds the activity, the merge choice and the login method for one merge request.
     * GetUserCallback reads accountsCombined and activity from it after a successful merge.
     */
    public static final class MergeAccountCallback implements Callback<Void> {
        public final boolean accountsCombined;
        public final WelcomebackActivity activity;
        public final RegisterActivity.LoginMethod loginMethod;

        public MergeAccountCallback(WelcomebackActivity activity, boolean accountsCombined, RegisterActivity.LoginMethod loginMethod) {
            this.activity = activity;
            this.accountsCombined = accountsCombined;
            this.loginMethod = loginMethod;
        }

        /**
         * A transport failure hides the progress dialog, shows a toast and brings the login form
         * back with the sign-in item enabled.
         */
        @Override
        public final void onFailure(Call<Void> call, Throwable th) {
            activity.dismissProgressDialog();
            activity.setMenuItemEnabled(activity.signInMenuItem, true);
            activity.showToast(activity.getString(R.string.combine_with_account_failed));
            activity.loginLayout.setVisibility(View.VISIBLE);
            activity.signingInLayout.setVisibility(View.GONE);
        }

        @Override
        public final void onResponse(Call<Void> call, Response<Void> response) {
            // On success the progress dialog stays up while the user is fetched, and
            // GetUserCallback takes over from here.
            if (response.isSuccessful()) {
                activity.setMenuItemEnabled(activity.signInMenuItem, true);
                activity.restApi.getUser(null).enqueue(new GetUserCallback(this));
            } else {
                activity.dismissProgressDialog();
                activity.setMenuItemEnabled(activity.signInMenuItem, true);
                // Failure handling depends on the login method. Facebook only shows a toast; email
                // also restores the form and shows the error text view; Google reuses
                // onGoogleLoginFailed. Any other method gets only the dismissed dialog and the
                // re-enabled item.
                if (loginMethod == RegisterActivity.LoginMethod.FB) {
                    activity.showToast(activity.getString(R.string.combine_with_account_failed));
                } else if (loginMethod == RegisterActivity.LoginMethod.EMAIL) {
                    activity.showToast(activity.getString(R.string.combine_with_account_failed));
                    activity.loginLayout.setVisibility(View.VISIBLE);
                    activity.signingInLayout.setVisibility(View.GONE);
                    activity.errorTextView.setVisibility(View.VISIBLE);
                    activity.setMenuItemEnabled(activity.signInMenuItem, true);
                } else if (loginMethod == RegisterActivity.LoginMethod.GOOGLE) {
                    activity.onGoogleLoginFailed();
                }
            }
        }
    }
}
