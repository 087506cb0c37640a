/*
 * Runs the sign-in screen: email and password entry, Facebook and Google sign-in, and a deep link
 * whose path carries the credentials. Logins start in the background through AccountAuthHelper or
 * SocialSignIn. Replies arrive as EventBus events, handled on the main thread by the
 * onEventMainThread overloads, each picked by its event type. Two text watchers enable the sign-in
 * menu item only while both fields have text. pendingEmail and pendingPassword keep the submitted
 * credentials, so a later success can hand them to GoogleSmartLockHelper for saving before the
 * screen closes. finishWithSuccess returns RESULT_OK to the caller.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.DebouncedOnClickListener;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.settings.SocialMediaDialogFragmentCompat;
import com.soltator.views.AnimationUtils;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;

import auth.AccountAuthHelper;
import auth.SocialSignIn;

import app.clicks.ClickActionListener;

import app.checkout.state.ApiResponseHolder;
import app.checkout.state.ApiResponseWrapper;
import app.checkout.state.ErrorMessageState;
import app.checkout.state.LoginSuccessEvent;
import app.checkout.state.NameHolder;
import app.checkout.state.NamedStrings;
import app.checkout.state.ResponseBox;
import app.checkout.state.StringHolder;

import retrofit2.Response;

import listeners.CredentialSaveListener;
import login.SocialLoginListener;

import app.misc.FacebookPermissions;
import app.misc.GoogleSmartLockHelper;
import app.misc.SupportLauncher;

import network.NetworkUtils;

import app.settings.handlers.LocaleChangeRecreateListener;

import services.ServiceLocator;

import app.analytics.event.Analytics.AnalyticsEvent;

import app.ui.DialogButtonClickListener;
import app.ui.SignInEditorListener;

import app.user.BackendUserStore;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

public class SignInActivity extends BaseFragmentActivity implements SocialLoginListener, CredentialSaveListener {
  public static final int DEFAULT_REQUEST_CODE = 0;
  /**
   * Set only in onCreateOptionsMenu, so it stays null until the menu is built;
   * setSignInItemEnabled checks for that.
   */
  public MenuItem signInMenuItem;
  public TextView errorText;
  public TextInputLayoutWithEditText emailLayout;
  public TextInputLayoutWithEditText passwordLayout;
  public View progressView;
  public TextView needHelpText;

  /**
   * Set when the launch URI matched the sign-in path; on login success the intent's URI is then
   * passed to FacebookPermissions.handleDeepLink.
   */
  public boolean fromDeepLink = false;
  /**
   * Read from the launch intent. On login success it also triggers deep-link handling and closes
   * through supportFinishAfterTransition instead of finishWithSuccess.
   */
  public boolean accountExistsFlow = false;

  /**
   * One dialog, built in onCreate, is reused for every ResponseBox event; only its message
   * changes.
   */
  public AlertDialog alertDialog;

  /**
   * Registered at the end of onCreate and unregistered and nulled in onStop; the null check there
   * stops a second onStop from unregistering twice.
   */
  public LocaleChangeRecreateListener preferenceListener = new LocaleChangeRecreateListener(this);

  /**
   * Copied from the fields just before an email login starts, so the success handler can offer
   * them for saving.
   */
  public String pendingEmail;
  public String pendingPassword;
  public View facebookButton;
  public View googleButton;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requiresLogin = false;

    Uri data = getIntent().getData();
    if (data != null) {
      // Deep link of the form /sign_in/<user>/<password> signs in directly
      Pattern r = Pattern.compile("\\/sign_in\\/(.*)\\/(.*)");
      // Both groups are greedy, so the last slash splits them: "/sign_in/a/b/c" gives user "a/b"
      // and password "c".
      Matcher m = r.matcher(data.getPath());
      if (m.matches()) {
        String userName = m.group(1);
        String password = m.group(2);
        fromDeepLink = true;
        AccountAuthHelper.loginInBackground(userName, password, analytics);
      }
    }

    accountExistsFlow = getIntent().getBooleanExtra("ARG_HANDLE_FLOW_FOR_ACCOUNT_ALREADY_EXISTS", false);

    setContentView(R.layout.sign_in);

    TextView forgotYourPassword = (TextView)findViewById(R.id.txtForgotYourPassword);
    TextView needANewAccount = (TextView)findViewById(R.id.txtNeedANewAccount);
    errorText = (TextView)findViewById(R.id.txtEmailOrPasswordWasIncorrect);
    emailLayout = (TextInputLayoutWithEditText)findViewById(R.id.til_email);
    passwordLayout = (TextInputLayoutWithEditText)findViewById(R.id.til_password);
    progressView = findViewById(R.id.signin_progress);
    needHelpText = (TextView)findViewById(R.id.txtNeedMoreHelp);

    needANewAccount.setOnClickListener(new com.stripe.android.stripe3ds2.views.b_2(this, 3));
    needHelpText.setOnClickListener(new DebouncedOnClickListener(2000L) {
      @Override
      public void onSingleClick(View v) {
        analytics.track(AnalyticsEvent.SIGN_IN_BUTTON_NEED_HELP);
        SupportLauncher.openSupport(SignInActivity.this, 1);
      }
    });
    forgotYourPassword.setOnClickListener(new com.stripe.android.paymentsheet.g_2(this, 11));

    final Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    ViewUtils.setActionBarTypeface(this, toolbar);

    analytics.track(AnalyticsEvent.SIGN_IN_SCREEN_SCREEN_SHOW);
    analytics.trackScreen("Android - Sign in");

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setNeutralButton(android.R.string.ok, null);
    builder.setPositiveButton(R.string.update_now, new DialogButtonClickListener(this, 1));

    alertDialog = builder.create();

    // A stored email from preferences wins over the ARG_EMAIL extra; the extra is only used when
    // no email was stored.
    String email = preferences.getString("prefs_email", null);
    if (email != null) {
      emailLayout.setText(email);
    } else if (getIntent().hasExtra("ARG_EMAIL")) {
      emailLayout.setText(getIntent().getStringExtra("ARG_EMAIL"));
    }

    // Password watcher: the item is enabled only when the password is non-empty and the trimmed
    // email is non-empty.
    passwordLayout.getEditText().addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        int len = passwordLayout.getText()
                .length();
        if (len > 0) {
          setSignInItemEnabled(signInMenuItem, (emailLayout.getText()
                  .trim()
                  .length() > 0));
        } else {
          setSignInItemEnabled(signInMenuItem, false);
        }
      }
    });

    // Email watcher: unlike the password watcher, it counts the email untrimmed. attemptSignIn
    // trims again and does nothing if the result is empty.
    emailLayout.getEditText().addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        int len = emailLayout.getText()
                .length();
        if (len > 0) {
          setSignInItemEnabled(signInMenuItem, (passwordLayout.getText()
                  .length() > 0));
        } else {
          setSignInItemEnabled(signInMenuItem, false);
        }
      }
    });
    passwordLayout.getEditText()
            .setOnEditorActionListener(new SignInEditorListener(this));

    ActionBar bar = getSupportActionBar();

    // Launches from ProductShowcaseActivity or SplashActivity get an up arrow; any other or
    // missing "from" shows the logo instead. For example, from = "SplashActivity" takes the else
    // branch.
    if (null != bar) {
      String from = getIntent().getStringExtra("from");
      if (TextUtils.isEmpty(from) || (!from.equals("ProductShowcaseActivity") && !from.equals("SplashActivity"))) {
        bar.setDisplayShowHomeEnabled(true);
        bar.setDisplayUseLogoEnabled(true);
      }
      else {
          bar.setDisplayHomeAsUpEnabled(true);
          bar.setHomeButtonEnabled(true);
      }
      bar.setTitle(R.string.welcome_back);
      ViewUtils.setActionBarTypeface(this);
    }
    CoreApplication.instance.active = false;

    facebookButton = findViewById(R.id.fbRegistration_Layout);
    facebookButton.setEnabled(true);

    googleButton = findViewById(R.id.googleRegistration_Layout);
    googleButton.setEnabled(true);
    facebookButton.setOnClickListener(new com.stripe.android.paymentsheet.o_2(this, 14));

    // Paired with the unregister call in onStop.
    preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    googleButton.setOnClickListener(new ClickActionListener(this, 8));
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.signin, menu);
    signInMenuItem = menu.findItem(R.id.action_signin);
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Each ResponseBox replaces the dialog's message. show() is only called when the dialog isn't
   * already visible, so repeated events just update the text.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(ResponseBox w) {
    alertDialog.setMessage(w.message);
    if (!alertDialog.isShowing()) {
      alertDialog.show();
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
      case R.id.action_signin:
        attemptSignIn();
        return true;
      case android.R.id.home:
        onBackNavigation();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * overridePendingTransition is called after finish so the reverse slide applies to this exit; it
   * only happens when the screen was opened from ProductShowcaseActivity.
   */
  public final void onBackNavigation() {
    analytics.track(AnalyticsEvent.SIGN_IN_BUTTON_BACK);
    finish();
    String from = getIntent().getStringExtra("from");
    if (!TextUtils.isEmpty(from) && from.equals("ProductShowcaseActivity")) {
      overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // A current user id above zero means someone is already signed in, for example after the
    // deep-link login, so the screen closes with success.
    if (CoreApplication.getCurrentUserId() > 0) {
      finishWithSuccess();
    }
  }

  @Override
  public final void onStop() {
    super.onStop();
    if (preferenceListener != null) {
      preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
      preferenceListener = null;
    }
  }

  /**
   * The error text gets the message mapped from the parsed error body. If parsing or mapping
   * throws, it falls back to the generic incorrect-credentials text. With a null response the
   * previous text stays. Both fields turn ruby, the menu item is re-enabled and the progress view
   * is hidden.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(final ErrorMessageState event) {
    analytics.track(AnalyticsEvent.SIGN_IN_ERROR_NON_EXIST_EMAIL);
    errorText.setVisibility(View.VISIBLE);
    needHelpText.setVisibility(View.VISIBLE);
    Response response = event.response;
    if (response != null) {
      try {
        int codeStringId = AccountAuthHelper.getLoginErrorMessage(ServiceLocator.parseErrorResponse(response));
        errorText.setText(null);
        AnimationUtils.changeText(errorText, codeStringId);
      } catch (Exception e) {
        e.getMessage();
        errorText.setText(null);
        AnimationUtils.changeText(errorText, R.string.email_or_password_was_incorrect);
      }
    }

    @ColorInt int rubyBold = ContextCompat.getColor(this, R.color.ruby_bold);
    emailLayout.getEditText()
            .setTextColor(rubyBold);
    passwordLayout.getEditText()
            .setTextColor(rubyBold);
    setSignInItemEnabled(signInMenuItem, true);
    progressView.setVisibility(View.GONE);
  }

  /**
   * Credentials are saved only when both pending values are non-empty and a current user exists;
   * the profile picture is sent when the small square variation is present and null otherwise.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(final LoginSuccessEvent event) {
    BackendUserStore.currentUser();
    User loggedInUser = BackendUserStore.currentUser();

    final User user = loggedInUser;
    final String email = pendingEmail;
    final String password = pendingPassword;
    boolean savingCredential = false;

    if (email != null && !email.isEmpty() && password != null && !password.isEmpty() && user != null) {

      Uri profilePic = null;
      if (user.getWineImage() != null && user.getWineImage().getVariation_small_square() != null) {
        profilePic = user.getWineImage().getVariation_small_square();
      }

      GoogleSmartLockHelper.getInstance().saveEmailCredential(SignInActivity.this, user.getAlias(), email, password, profilePic, this);
      savingCredential = true;
    }

    // Deep-link handling runs before the early return below, so it happens whether or not a
    // credential save was started.
    if (fromDeepLink || accountExistsFlow) {
      preferences.edit().putBoolean("profile_modified", true).apply();


      FacebookPermissions.handleDeepLink(this, getIntent().getData(), false);
    }

    // When a save was started, closing is left to the CredentialSaveListener callbacks. Those
    // always call finishWithSuccess, even in the account-exists flow.
    if (savingCredential) {
      return;
    }
    if (accountExistsFlow) {
      supportFinishAfterTransition();
    } else {
      finishWithSuccess();
    }
  }

  /**
   * The first string is shown as an error. A non-null second string is put into the email field.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(final NamedStrings event) {
    if (event != null) {
      showErrorMessage(event.first);
      final String accountName = event.second;
      if (accountName != null) {
        emailLayout.setText(accountName);
      }
    }
  }

  /**
   * A 403 status is not treated as a failure: it re-enables the controls, shows the Google
   * social-media dialog and hides the progress view. Any other status, or a null response, goes to
   * onGoogleLoginFailed.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(final ApiResponseWrapper event) {
    if (event.response != null && event.response.raw().code() == 403) {
      setSignInItemEnabled(signInMenuItem, true);
      googleButton.setEnabled(true);
      FacebookPermissions.showSocialMediaDialog(this, SocialMediaDialogFragmentCompat.Network.GOOGLE, false);
      progressView.setVisibility(View.GONE);
    } else {
      onGoogleLoginFailed();
    }
  }

  /**
   * Re-enables the sign-in controls and closes with RESULT_OK.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(final StringHolder mergeAccountEvent) {
    setSignInItemEnabled(signInMenuItem, true);
    googleButton.setEnabled(true);
    finishWithSuccess();
    progressView.setVisibility(View.GONE);
  }

  /**
   * Same 403 split as the Google handler, but for the Facebook button and dialog; this branch
   * leaves the progress view as it is.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(final ApiResponseHolder failedEvent) {
    if (failedEvent.response != null && failedEvent.response.raw().code() == 403) {
      setSignInItemEnabled(signInMenuItem, true);
      facebookButton.setEnabled(true);
      FacebookPermissions.showSocialMediaDialog(this, SocialMediaDialogFragmentCompat.Network.FB, false);
    } else {
      onFacebookLoginFailed();
    }
  }

  /**
   * A Facebook credential is saved only when the stored facebook_email and the user's alias are
   * both non-empty; otherwise the screen closes with success right away.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(final NameHolder fbLinkedNameHolder) {
    setSignInItemEnabled(signInMenuItem, true);
    facebookButton.setEnabled(true);

    final User loggedInUser = BackendUserStore.currentUser();
    final String email = preferences.getString("facebook_email", "");
    if (!email.isEmpty() && loggedInUser != null && !loggedInUser.getAlias()
            .isEmpty()) {
      GoogleSmartLockHelper.getInstance().saveFacebookCredential(SignInActivity.this, loggedInUser.getAlias(), email, this);
    } else {
      finishWithSuccess();
    }
  }

  /** "Update now" in the version dialog opens the app's store page. */
  public final void handleDialogAction() {
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
  }

  /**
   * RESULT_OK tells the launching screen that sign-in finished.
   */
  public final void finishWithSuccess() {
    setResult(RESULT_OK);
    finish();
  }

  /**
   * Every result goes to GoogleSmartLockHelper first. A cancel re-enables both social buttons, the
   * menu item and hides the progress view. RESULT_OK for requests 0, 2 or 11 finishes without
   * setting a result here. Request 3 always ends in finishWithSuccess, cancelled or not; for
   * example, (3, RESULT_CANCELED) re-enables the controls and then still closes with RESULT_OK.
   */
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    GoogleSmartLockHelper.getInstance().handleActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_CANCELED) {
      facebookButton.setEnabled(true);
      googleButton.setEnabled(true);
    }
    if (resultCode == RESULT_OK) {
      if (requestCode == 0 || requestCode == 2 || requestCode == 11) {
        finish();
        return;
      }
    } else if (resultCode == RESULT_CANCELED) {
      setSignInItemEnabled(signInMenuItem, true);
      progressView.setVisibility(View.GONE);
    }
    if (requestCode == 3) {
      finishWithSuccess();
    }
  }

  @Override
  public final void onBackPressed() {
    onBackNavigation();
  }

  /**
   * Does nothing unless both the trimmed email and the password are non-empty. When offline it
   * shows the offline message and sends no request. An email failing Patterns.EMAIL_ADDRESS gets a
   * dialog and is not sent. Otherwise the menu item is disabled, progress is shown, the
   * credentials are kept as pending and the background login starts.
   */
  public final void attemptSignIn() {
    final String email = emailLayout.getText()
            .trim();
    final String password = passwordLayout.getText();
    if (email.length() > 0 && password.length() > 0) {
      analytics.track(AnalyticsEvent.SIGN_IN_BUTTON_SIGN_IN);
      FacebookPermissions.hideKeyboard(this, emailLayout.getEditText());
      boolean cancel = false;
      if (!NetworkUtils.isOnline()) {
        errorText.setVisibility(View.VISIBLE);
        needHelpText.setVisibility(View.VISIBLE);
        errorText.setSingleLine(false);
        errorText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
        setSignInItemEnabled(signInMenuItem, true);
      } else {
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email)
                .matches()) {
          analytics.track(AnalyticsEvent.SIGN_IN_ERROR_NON_INVALID_EMAIL);
          final String appName = getResources().getString(R.string.app_name);
          final String errorMessage = getResources().getString(R.string.please_enter_valid_email_id);

          AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setTitle(appName);
          builder.setMessage(errorMessage);
          builder.setPositiveButton(getResources().getString(R.string.dialog_ok), com.stripe.android.paymentsheet.f_2.q);
          builder.create()
                  .show();
          cancel = true;
        }
        if (cancel) {
        } else {
          setSignInItemEnabled(signInMenuItem, false);
          progressView.setVisibility(View.VISIBLE);
          pendingEmail = email;
          pendingPassword = password;
          AccountAuthHelper.loginInBackground(email, password, analytics);
        }
      }
    }
  }

  /**
   * Shows the offline message without touching the help text or menu item; the null check allows
   * calls before onCreate has set errorText.
   */
  public final void showLoginError() {
    if (errorText != null) {
      errorText.setVisibility(View.VISIBLE);
      errorText.setSingleLine(false);
      errorText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
    }
  }

  /**
   * When offline, the offline text and help link are shown first; the Facebook-failed message is
   * passed to showErrorMessage in every case, and the menu item is re-enabled.
   */
  public final void onFacebookLoginFailed() {
    facebookButton.setEnabled(true);
    analytics.track(AnalyticsEvent.SIGN_IN_SOCIAL_FAIL);
    if (!NetworkUtils.isOnline()) {
      errorText.setVisibility(View.VISIBLE);
      errorText.setSingleLine(false);
      needHelpText.setVisibility(View.VISIBLE);
      errorText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
    }
    String errorMessage = getResources().getString(R.string.sharetofb_fb_login_failed);
    showErrorMessage(errorMessage);
    setSignInItemEnabled(signInMenuItem, true);
  }

  /**
   * Same as the Facebook path, except the error views are checked for null and the progress view
   * is hidden.
   */
  public final void onGoogleLoginFailed() {
    setSignInItemEnabled(signInMenuItem, true);
    analytics.track(AnalyticsEvent.SIGN_IN_SOCIAL_FAIL);

    googleButton.setEnabled(true);
    if (!NetworkUtils.isOnline()) {
      if (errorText != null) {
        errorText.setVisibility(View.VISIBLE);
        errorText.setSingleLine(false);
        needHelpText.setVisibility(View.VISIBLE);
        errorText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
      }
    }
    final String errorMessage = getResources().getString(R.string.google_plus_login_failed);
    showErrorMessage(errorMessage);
    progressView.setVisibility(View.GONE);
  }

  /**
   * Null-safe because the menu item may not exist yet when watchers or events fire.
   */
  public final void setSignInItemEnabled(MenuItem item, boolean enabled) {
    if (item != null) {
      item.setEnabled(enabled);
    }
  }

  /**
   * onSuccess and onCancelled both close with RESULT_OK, so either ending of this callback counts
   * as a finished sign-in.
   */
  @Override
  public final void onSuccess() {
    finishWithSuccess();
  }

  @Override
  public final void onCancelled() {
    finishWithSuccess();
  }

  /**
   * Failures reported through this callback take the Google failure path.
   */
  @Override
  public final void onLoginFailed() {
    onGoogleLoginFailed();
  }

  @Override
  public final void onGoogleLogin(String name, String email) {
    SocialSignIn.loginWithEmailAsync(email, name);
  }

  /**
   * The profile's location name is split on commas and the second part is stored as facebook_state
   * without trimming: "A, B" stores " B". When success is true, the Facebook login only starts if
   * a stored facebook_user_id and a current access token are both present. If either is missing,
   * nothing further happens and no failure is reported. When success is false,
   * onFacebookLoginFailed runs.
   */
  @Override
  public final void onResponse(JSONObject user, boolean success) {
    if (user != null) {
      Log.e("SignInActivity", "user object" + user);
      JSONObject location = user.optJSONObject("location");
      if (location != null) {
        location.optString("name");
        String result = location.optString("name");
        String[] words = null;
        try {
          if (!TextUtils.isEmpty(result)) {
            words = result.split(",");
            if (words.length > 1) {
              if (words[1] != null) {
                Log.e("SignInActivity", "the state is" + words[1]);
                preferences.edit().putString("facebook_state", words[1]).apply();
              }
            }
          }
        } catch (Exception e) {
          Log.e("SignInActivity", "Exception: ", e);
        }
      }
    }
    if (success) {
      String facebookId = preferences.getString("facebook_user_id", "");
      String accessToken = null;
      if (AccessToken.getCurrentAccessToken() != null) {
        accessToken = AccessToken.getCurrentAccessToken()
                .getToken();
      }
      if (!TextUtils.isEmpty(facebookId) && !TextUtils.isEmpty(accessToken)) {
        SocialSignIn.loginWithFacebook(facebookId, accessToken);
      }
    } else {
      onFacebookLoginFailed();
    }
  }
}
