/*
 * Runs the sign-up screen, where a user registers with an email and password or through Facebook
 * or Google, and then moves on to profile setup or back to the caller. An email submission is
 * checked on the main thread, progress is shown, and the work is handed to a single-thread
 * background executor. Outcomes come back as EventBus events delivered on the main thread, each
 * handled by its own onEventMainThread overload. nextStep records how far the flow got, and
 * finishFlow passes it to returnToCaller. pendingEmail and pendingPassword keep the submitted
 * values, so a credential can be saved once a LoginSuccessEvent arrives.
 */
package com.soltator.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentTransaction;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.credentials.Credential;
import com.soltator.CoreApplication;
import com.soltator.DebouncedOnClickListener;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.settings.SocialMediaDialogFragmentCompat;
import com.soltator.views.AnimationUtils;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;

import app.analytics.event.Analytics;
import services.ServiceLocator;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.greenrobot.eventbus.Subscribe;
import compat.ColorResources;
import crash.CrashReporter;
import app.checkout.state.ApiResponseHolder;
import app.checkout.state.ApiResponseWrapper;
import app.checkout.state.LoginSuccessEvent;
import app.checkout.state.NameHolder;
import app.checkout.state.ResponseBox;
import app.checkout.state.StringHolder;
import listeners.CredentialSaveListener;
import login.SocialLoginListener;
import app.misc.FacebookPermissions;
import app.misc.FirebaseHelper;
import app.misc.GoogleSmartLockHelper;
import network.NetworkUtils;
import auth.SocialSignIn;
import app.ui.CreateAccountEditorListener;
import app.ui.CreateAccountEmailWatcher;
import app.ui.CreateAccountHelpClickListener;
import app.ui.CreateAccountPasswordWatcher;
import app.user.BackendUserStore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

public class CreateNewAccountActivity extends BaseFragmentActivity implements View.OnClickListener, CredentialSaveListener, SocialLoginListener {
    /**
     * Value of nextStep before any login event has been handled.
     */
    public static final int INITIAL_STATE = 0;
    public final String logTag = CreateNewAccountActivity.class.getSimpleName();
    /**
     * Progress marker: 0 at start, 1 after a LoginSuccessEvent, 2 after a NameHolder event;
     * finishFlow forwards it to returnToCaller.
     */
    public int nextStep = INITIAL_STATE;
    /**
     * Set only when a submission passes every check in submitEmailSignUp. The LoginSuccessEvent
     * handler saves an email credential only when this and pendingPassword are both non-empty.
     */
    public String pendingEmail;
    public String pendingPassword;
    public View socialMediaView;
    /**
     * Assigned in onCreateOptionsMenu, so it stays null until the menu is inflated; every method
     * that toggles it assumes the menu already exists.
     */
    public MenuItem nextMenuItem;
    public TextView emailRegisteredText;
    public TextView needHelpText;
    public View progressView;
    public View loginLayout;
    public RelativeLayout creatingAccountLayout;
    public TextView errorText;
    public TextInputLayoutWithEditText emailInput;
    public TextInputLayoutWithEditText passwordInput;
    public String unusedString;
    public View facebookSignUpLayout;
    public View googleSignUpLayout;
    /**
     * Closes the screen when a local broadcast with action "Create_New_Account_Activity_FINISH"
     * arrives; registered in onCreate and unregistered and nulled in onDestroy.
     */
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Handles the Facebook profile callback in two steps: first it may store a state taken from
     * the location name, then it either signs in or reports failure. When success is true but the
     * stored user id or the current access token is missing, neither the sign-in nor the error
     * message happens.
     */
    @Override
    public final void onResponse(JSONObject data, boolean success) {
        if (data != null) {
            data.toString();
            JSONObject location_data = data.optJSONObject("location");

            if (location_data != null) {
                location_data.optString("name");

                String location = location_data.optString("name");

                try {
                    if (!TextUtils.isEmpty(location)) {
                        String[] locationData = location.split(",");

                        // Only a name with at least one comma is used, and only the second segment
                        // is stored, untrimmed: "Austin, Texas" stores " Texas", and "A, B, C"
                        // stores " B".
                        if (locationData.length > 1) {
                            if (locationData[1] != null) {
                                String state = locationData[1];
                                CoreApplication.instance.getWineListPreferences().edit().putString("facebook_state", locationData[1]).apply();
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(logTag, "Exception: ", e);
                }
            }
        }

        if (success) {
            String facebookUserId = CoreApplication.instance.getWineListPreferences().getString("facebook_user_id", "");
            String accessToken = null;

            if (AccessToken.getCurrentAccessToken() != null) {
                accessToken = AccessToken.getCurrentAccessToken().getToken();
            }

            // Both the saved facebook_user_id and a live access token are needed for the backend
            // sign-in.
            if (!TextUtils.isEmpty(facebookUserId) && accessToken != null) {
                SocialSignIn.loginWithFacebook(facebookUserId, accessToken);
            }
        } else {
            showSocialLoginError();
        }
    }

    /**
     * Re-enables the Facebook button that the click handler disabled, so the user can try again.
     * The offline hint is added only when there is no network, but the Facebook failure message is
     * shown in every case.
     */
    public final void showSocialLoginError() {
        analytics.trackEvent(Analytics.AnalyticsEvent.CREATE_ACCOUNT_SOCIAL_FAIL);

        facebookSignUpLayout.setEnabled(true);

        // Tell the user to try again when they are online
        if (!NetworkUtils.isOnline()) {
            emailRegisteredText.setVisibility(View.VISIBLE);
            needHelpText.setVisibility(View.VISIBLE);
            emailRegisteredText.setSingleLine(false);
            emailRegisteredText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
        }
        showErrorMessage(getResources().getString(R.string.sharetofb_fb_login_failed));
    }

    /**
     * Called from the action_next menu item. It hides the keyboard, then returns the form to its
     * editable state when offline. When online, both fields must be non-empty, the email must
     * match the pattern and both values must be under 200 characters before progress starts. Any
     * other input stops the method, and only the invalid-email case gives feedback.
     */
    public final void submitEmailSignUp() {
        // A failure in this first analytics call is logged and does not stop the submission.
        try {
            analytics.trackEvent(Analytics.AnalyticsEvent.SIGN_UP_WITH_EMAIL_BUTTON_NEXT);
        } catch (Exception e) {
            Log.e(logTag, "Exception : ", e);
        }

        FacebookPermissions.hideKeyboard(this, emailInput.getEditText());

        if (NetworkUtils.isOnline()) {
            analytics.trackEvent(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_NEXT);

            // The email is trimmed but the password is taken as typed, so spaces in a password are
            // kept.
            final String email = emailInput.getText().trim();
            final String password = passwordInput.getText();

            // With an empty field the method returns without any message, and the button and
            // progress state are left unchanged.
            if (email.length() > 0 && password.length() > 0) {
                boolean create_new = true;

                // Dont allow empty email address
                if (email.trim().length() == 0 || !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Removing any dialog with the same tag first keeps two validation dialogs
                    // from stacking.
                    Fragment previousDialog = getSupportFragmentManager().findFragmentByTag("notificationDialog");

                    if (previousDialog != null) {
                        transaction.remove(previousDialog);
                    }

                    // The dialog is shown through a back-stack transaction, so pressing back
                    // removes it.
                    transaction.addToBackStack(null);
                    NotificationDialogFragment notificationDialogFragment = NotificationDialogFragment.newInstance(getString(R.string.app_name), getString(R.string.please_enter_valid_email_id), 0);
                    // show it
                    notificationDialogFragment.show(transaction, "notificationDialog");
                    create_new = false;

                    analytics.trackEvent(Analytics.AnalyticsEvent.CREATE_ACCOUNT_ERROR_EMAIL_INVALID);
                }

                // The limit is strict: a value of exactly 200 characters fails, and the submission
                // stops without feedback.
                if (create_new && password.length() < 200 && email.length() < 200) {
                    nextMenuItem.setEnabled(false);
                    progressView.setVisibility(View.VISIBLE);
                    pendingEmail = email;
                    pendingPassword = password;

                    // Only a config value of exactly 1 selects the executor task; every other
                    // value calls registerAccount directly.
                    boolean enable_third_party_api = FirebaseHelper.getInstance().getLongConfig("third_party_email_validation") == 1L;

                    if (enable_third_party_api) {
                        // A new single-thread executor takes the task off the main thread;
                        // shutdown right after execute lets the queued task finish and then frees
                        // the thread.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new androidx.core.widget.f_2(this, 6));
                        executor.shutdown();
                    } else {
                        registerAccount();
                    }
                }
            }
        } else {
            // user-friendly, proper message
            emailRegisteredText.setVisibility(View.VISIBLE);
            emailRegisteredText.setText(getString(R.string.unable_to_create_an_account_try_again_when_you_are_online));
            loginLayout.setVisibility(View.VISIBLE);
            creatingAccountLayout.setVisibility(View.GONE);
            nextMenuItem.setEnabled(true);
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets RESULT_OK and passes the data URI of the launching intent to
     * FacebookPermissions.handleDeepLink with false.
     */
    public final void returnToCaller(int result) {
        setResult(RESULT_OK);

        Intent i = getIntent();
        FacebookPermissions.handleDeepLink(this, i.getData(), false);
    }

    /**
     * Runs the registration task on its own single-thread executor, away from the main thread;
     * shutdown frees the thread once the task ends.
     */
    public final void registerAccount() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new androidx.activity.d_2(this, 8));
        executor.shutdown();
    }

    /**
     * Clears the text before AnimationUtils.changeText, puts the login form back, re-enables Next
     * and colours both inputs ruby. Progress is hidden by the caller.
     */
    public final void showEmailAlreadyRegistered() {
        emailRegisteredText.setText(null);
        AnimationUtils.changeText(emailRegisteredText, R.string.email_already_registered);
        needHelpText.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.VISIBLE);
        creatingAccountLayout.setVisibility(View.GONE);
        nextMenuItem.setEnabled(true);

        emailInput.getEditText().setTextColor(ColorResources.ColorResolver.getColor(this, R.color.ruby_bold));
        passwordInput.getEditText().setTextColor(ColorResources.ColorResolver.getColor(this, R.color.ruby_bold));

        analytics.trackEvent(Analytics.AnalyticsEvent.CREATE_ACCOUNT_ERROR_EMAIL_EXISTS);
    }

    /**
     * Puts the cursor at the end of the email text and focuses that field before the ruby style
     * and message are shown, so the user can correct the address at once.
     */
    public final void showEmailError(String errorMessage) {
        if (emailInput.getEditText() != null) {
            emailInput.getEditText().setSelection(emailInput.getEditText().getText().length());
            emailInput.getEditText().requestFocus();
        }

        emailInput.setRubyColor();

        errorText.setText(errorMessage);
        errorText.setVisibility(View.VISIBLE);
    }

    /**
     * Only emailRegisteredText is checked for null; needHelpText is assumed bound whenever it is,
     * since onCreate binds both together.
     */
    public final void showConnectivityError() {
        if (emailRegisteredText != null) {
            emailRegisteredText.setVisibility(View.VISIBLE);
            needHelpText.setVisibility(View.VISIBLE);
            emailRegisteredText.setSingleLine(false);
            emailRegisteredText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
        }
    }

    /**
     * Ends the progress state and opens NewProfileActivity with the credentials, the purchase-flow
     * flag and the original deep-link data. It uses request code 1, which onActivityResult turns
     * into RESULT_OK and finish.
     */
    public final void openNewProfile(String email, String password) {
        nextMenuItem.setEnabled(true);
        progressView.setVisibility(View.GONE);
        final Intent intent = new Intent(CreateNewAccountActivity.this, NewProfileActivity.class);
        intent.putExtra("from", CreateNewAccountActivity.class.getSimpleName());

        intent.putExtra("email", email);
        intent.putExtra("password", password);
        intent.putExtra("ARG_FROM_PURCHASE_FLOW", getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false));

        // With SINGLE_TOP, an instance already at the top of the stack is reused rather than
        // stacked again.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setData(getIntent().getData());
        startActivityForResult(intent, 1);
    }

    /**
     * Signs in only when a googleplus_user_id has been stored; otherwise the callback does
     * nothing.
     */
    @Override
    public final void onGoogleLogin(String email, String providerId) {
        String googleUserId = CoreApplication.instance.getWineListPreferences().getString("googleplus_user_id", "");

        if (!TextUtils.isEmpty(googleUserId)) {
            SocialSignIn.loginWithEmailAsync(googleUserId, email);
        }
    }

    @Override
    public final void onLoginFailed() {
        googleSignUpLayout.setEnabled(true);
    }

    /**
     * Request codes: 1 is NewProfileActivity, 2 is the email hint picker started in onCreate, and
     * 3 ends the flow whatever the result. The credential helper sees every result first, and any
     * cancel re-enables both social buttons.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        GoogleSmartLockHelper.getInstance().handleActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_CANCELED) {
            facebookSignUpLayout.setEnabled(true);
            googleSignUpLayout.setEnabled(true);
        }

        // Result of the e-mail hint picker
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                GoogleSmartLockHelper.getInstance().pendingCredential = (Credential) data
                        .getParcelableExtra(Credential.EXTRA_KEY);
                Credential credential = GoogleSmartLockHelper.getInstance().pendingCredential;
                // Fills the email field from the picked credential; when the helper holds no
                // credential, null is passed.
                emailInput.setText(credential != null ? credential.a : null);
            } else {
                Log.e(logTag, "Hint Read: NOT OK");
            }
        }

        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }

        // Code 3 ends the flow even when the result is not RESULT_OK.
        if (requestCode == 3) {
            finishFlow();
        }
    }

    @Override
    public final void onBackPressed() {
        analytics.trackEvent(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_BACK);
        super.onBackPressed();
    }

    /**
     * Only emailRegisteredText uses this listener; it opens NewPasswordActivity with the trimmed
     * email already filled in.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.txtEmailAlreadyRegistered) {
            analytics.trackEvent(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_FORGOT_PWD);
            Intent i = new Intent(this, NewPasswordActivity.class);
            i.putExtra("email", emailInput.getText().trim());
            startActivity(i);
        }
    }

    /**
     * Binds the views and listeners, records registration step 1 and registers the finish
     * receiver. It sets up the action bar and the two social buttons, and last it tries to open
     * the email hint picker with request code 2.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_account);
        socialMediaView = findViewById(R.id.social_media);
        emailInput = (TextInputLayoutWithEditText) findViewById(R.id.til_email);
        passwordInput = (TextInputLayoutWithEditText) findViewById(R.id.til_password);
        loginLayout = findViewById(R.id.rlForLogin);
        creatingAccountLayout = (RelativeLayout) findViewById(R.id.rlForCreatingAccount);
        emailRegisteredText = (TextView) findViewById(R.id.txtEmailAlreadyRegistered);
        needHelpText = (TextView) findViewById(R.id.txtNeedMoreHelp);
        progressView = findViewById(R.id.signin_progress);
        errorText = (TextView) findViewById(R.id.tv_error);

        // The hide_social extra hides the social block, and its opposite is reported as the
        // "Social networks" property of the screen event.
        boolean hideSocial = getIntent().getBooleanExtra("hide_social", false);

        if (hideSocial) {
            socialMediaView.setVisibility(View.GONE);
        }

        emailRegisteredText.setOnClickListener(this);
        needHelpText.setOnClickListener(new CreateAccountHelpClickListener(this));

        emailInput.getEditText().addTextChangedListener(new CreateAccountEmailWatcher(this));
        passwordInput.getEditText().addTextChangedListener(new CreateAccountPasswordWatcher(this));
        passwordInput.getEditText().setOnEditorActionListener(new CreateAccountEditorListener(this));

        analytics.trackEventWithProperty(Analytics.AnalyticsEvent.CREATE_ACCOUNT_SCREEN_SHOW, "Social networks", !hideSocial);
        analytics.trackScreen("Android - Sign up with email");

        preferences.edit().putInt("registration_step", 1).apply();

        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("Create_New_Account_Activity_FINISH"));

        ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {
            // Not task root: Up navigation is shown. Task root: the logo is shown instead, since
            // there is no screen to go up to.
            if (!isTaskRoot()) {
                supportActionBar.setHomeButtonEnabled(true);
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            } else {
                supportActionBar.setDisplayShowHomeEnabled(true);
                supportActionBar.setDisplayUseLogoEnabled(true);
            }
            ViewUtils.setActionBarTypeface(CreateNewAccountActivity.this);
        }

        facebookSignUpLayout = findViewById(R.id.signupwithfacebook_layout);
        googleSignUpLayout = findViewById(R.id.signupwithgoogle_layout);

        facebookSignUpLayout.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public final void onSingleClick(View view) {
                // "Connected" is reset to false on every click, even when the device is offline.
                CoreApplication.instance.getWineListPreferences().edit().putBoolean("Connected", false).apply();

                if (NetworkUtils.isOnline()) {
                    analytics.trackEvent(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_FB);
                    // Stays disabled until showSocialLoginError or a cancelled activity result
                    // enables it again.
                    facebookSignUpLayout.setEnabled(false);
                    startFacebookLogin(true);
                } else {
                    // user-friendly, proper message
                    showConnectivityError();
                }
            }
        });

        googleSignUpLayout.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public final void onSingleClick(View view) {
                if (NetworkUtils.isOnline()) {
                    analytics.trackEvent(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_GOOGLE);
                    // This activity is passed as the listener, so the result comes back through
                    // onGoogleLogin or onLoginFailed.
                    GoogleSmartLockHelper.getInstance().signIn(CreateNewAccountActivity.this, CreateNewAccountActivity.this);
                } else {
                    // user-friendly, better message
                    showConnectivityError();
                }
            }
        });

        // Offer saved e-mail addresses through the hint picker
        try {
            // If the hint picker cannot be started, the exception is reported and logged, and the
            // screen carries on without it.
            startIntentSenderForResult(GoogleSmartLockHelper.getInstance().getHintPickerIntent(CreateNewAccountActivity.this).getIntentSender(), 2, null, 0, 0, 0);
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
            Log.e(logTag, "Could not start hint picker Intent", e);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_new_account, menu);
        nextMenuItem = menu.findItem(R.id.action_next);

        return true;
    }

    /**
     * The null check, together with nulling the field, keeps unregisterReceiver from running twice
     * on the same receiver.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        }

        finishReceiver = null;
    }

    /**
     * A 403 with the error code "invalid_credentials" means the email is taken. Any other 403 goes
     * on to profile setup using the current field text, which may differ from pendingEmail if it
     * was edited meanwhile. A missing response or any other status puts the form back with a
     * network or offline message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseBox event) {
        if (event.response != null && event.response.raw().code() == 403) {
            ErrorResponse errorResponse = ServiceLocator.parseError(event.response);

            if (errorResponse != null && errorResponse.getError() != null && "invalid_credentials".equals(errorResponse.getError().getCode())) {
                showEmailAlreadyRegistered();
                progressView.setVisibility(View.GONE);
            } else {
                openNewProfile(emailInput.getText().trim(), passwordInput.getText());
            }
        } else {
            // Show error and stop progress
            progressView.setVisibility(View.GONE);
            emailRegisteredText.setVisibility(View.VISIBLE);
            needHelpText.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.VISIBLE);
            creatingAccountLayout.setVisibility(View.GONE);
            nextMenuItem.setEnabled(true);

            if (NetworkUtils.isOnline()) {
                emailRegisteredText.setText(getString(R.string.networkconnectivity_title));
            } else {
                emailRegisteredText.setText(getString(R.string.try_again_when_you_are_online));
            }
        }
    }

    /**
     * Back is handled on key up: it records the event, cancels, finishes and, when the
     * with_animation extra is true, plays the slide-out transition. The super call is skipped for
     * back.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                analytics.trackEvent(Analytics.AnalyticsEvent.SIGN_UP_WITH_EMAIL_BUTTON_BACK);
            } catch (Exception e) {
                Log.e(logTag, "Exception : ", e);
            }

            setResult(RESULT_CANCELED);
            finish();
            final boolean hasAniamtion = getIntent().getBooleanExtra("with_animation", false);

            if (hasAniamtion) {
                overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
            }

            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Consuming back on key down keeps the default back handling from starting, so only onKeyUp
     * acts on it.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled in onKeyUp
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Home finishes without setting a result; action_next runs submitEmailSignUp.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                result = true;
                analytics.trackEvent(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_BACK);
                finish();
                break;
            case R.id.action_next:
                result = true;
                submitEmailSignUp();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * A signed-in user (id above 0) with the profile_modified flag set ends the flow as soon as
     * the screen resumes.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (CoreApplication.getCurrentUserId() > 0L && CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false)) {
            finishFlow();
        }
    }

    /**
     * Marks step 1, then saves an email credential when the pending values and the current user
     * all exist. The profile image is the small square variation when there is one. The save
     * reports back through onSuccess or onCancelled, and both end the flow. Without a save the
     * caller is returned to at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent event) {
        progressView.setVisibility(View.GONE);
        nextStep = 1;
        User alias = BackendUserStore.getCurrentUser();

        boolean emailNotEmpty = (pendingEmail != null && !pendingEmail.isEmpty());
        boolean passwordNotEmpty = (pendingPassword != null && !pendingPassword.isEmpty());

        if (emailNotEmpty && passwordNotEmpty && alias != null) {
            // Save to smart lock
            Uri profileImageUri = (alias.getWineImage() != null) ? (alias.getWineImage().getVariation_small_square() != null) ?
                    alias.getWineImage().getVariation_small_square() : null : null;
            GoogleSmartLockHelper.getInstance().saveEmailCredential(this, alias.getAlias(), pendingEmail, pendingPassword, profileImageUri, this);
        } else {
            returnToCaller(1);
        }
    }

    /**
     * A 403 opens the Google social-media dialog. Anything else counts as a failed sign-in: it
     * tracks the failure, adds the offline hint when there is no network and shows the Google
     * failure message. Both branches re-enable the Google button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApiResponseWrapper event) {
        if (event.response != null && event.response.raw().code() == 403) {
            FacebookPermissions.showSocialMediaDialog(this, SocialMediaDialogFragmentCompat.Network.GOOGLE, false);
            googleSignUpLayout.setEnabled(true);
        } else {
            analytics.trackEvent(Analytics.AnalyticsEvent.CREATE_ACCOUNT_SOCIAL_FAIL);

            googleSignUpLayout.setEnabled(true);

            // Tell the user to try again when they are online
            if (!NetworkUtils.isOnline()) {
                if (emailRegisteredText != null) {
                    emailRegisteredText.setVisibility(View.VISIBLE);
                    needHelpText.setVisibility(View.VISIBLE);
                    emailRegisteredText.setSingleLine(false);
                    emailRegisteredText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
                }
            }

            showErrorMessage(getResources().getString(R.string.google_plus_login_failed));
            googleSignUpLayout.setEnabled(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringHolder event) {
        returnToCaller(3);
    }

    /**
     * Facebook counterpart of the Google handler: a 403 opens the Facebook social-media dialog,
     * and anything else goes through showSocialLoginError.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApiResponseHolder event) {
        if (event.response != null && event.response.raw().code() == 403) {
            FacebookPermissions.showSocialMediaDialog(this, SocialMediaDialogFragmentCompat.Network.FB, false);
        } else {
            showSocialLoginError();
        }
    }

    /**
     * Marks step 2 and saves a Facebook credential when a facebook_email is stored and the current
     * user's alias is non-empty; getAlias is assumed non-null. Otherwise the flow ends at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NameHolder event) {
        nextStep = 2;
        User alias = BackendUserStore.getCurrentUser();

        // Save password to smart lock
        String email = CoreApplication.instance.getWineListPreferences().getString("facebook_email", "");

        if (!email.isEmpty() && alias != null && !alias.getAlias().isEmpty()) {
            // Save to smart lock
            GoogleSmartLockHelper.getInstance().saveFacebookCredential(this, alias.getAlias(), email, this);
        } else {
            finishFlow();
        }
    }

    /**
     * Cancelling and succeeding both end the flow, so the outcome of the credential save does not
     * change where the user goes next.
     */
    @Override
    public final void onCancelled() {
        finishFlow();
    }

    public final void finishFlow() {
        returnToCaller(nextStep);
    }

    @Override
    public final void onSuccess() {
        finishFlow();
    }
}
