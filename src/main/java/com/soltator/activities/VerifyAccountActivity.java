/*
 * Lets a user who signs in with email and password sign in again, optionally merging with a
 * Facebook or Google account. submitForm checks the fields, swaps the form for the signing-in
 * layout and starts a background login. Results come back as EventBus events on the main thread. A
 * ResponseBox event restores the form in its error state. A LoginSuccessEvent is routed by the
 * mergeRequested and signInPending flags: first to the merge dialog, then through signIn and a
 * second login to restApi.mergeUser, or otherwise to saving preferences, connecting social
 * accounts and restarting at SplashActivity.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.dialogfragments.MergeAccountDialogFragment;
import com.soltator.views.ViewUtils;

import auth.AccountAuthHelper;
import app.analytics.event.Analytics;
import org.greenrobot.eventbus.Subscribe;
import app.checkout.state.LoginSuccessEvent;
import app.checkout.state.ResponseBox;
import app.misc.FacebookPermissions;
import app.misc.SocialConnectHelper;
import app.misc.SocialConnector;
import app.ui.DismissDialogListener;
import app.ui.SearchFieldTouchListener;
import app.ui.VerifyAccountTextWatcher;
import app.ui.VerifyAccountTouchListener;
import app.ui.VerifyEditorListener;
import app.ui.VerifyInputWatcher;
import network.NetworkUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

/**
 * VerifyAccountActivity is for re-login for a user who is authenticated by email id
 * and password.
 */
public class VerifyAccountActivity extends BaseFragmentActivity implements View.OnClickListener,
        MergeAccountDialogFragment.MergeAccountCallback {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Set by signIn just before the second login. When the next LoginSuccessEvent arrives, this
     * flag selects the mergeUser call instead of finishing.
     */
    public boolean signInPending;

    /**
     * Chosen by the merge dialog (true on confirm, false on decline) and sent to mergeUser as 1 or
     * 0.
     */
    public boolean forceMerge;
    /**
     * A flag to indicate that we are waiting for the user to confirm a merge.
     * This flag is in regards of a merge requested by the user.
     * It is different from the <b>forceMerge</b> flag, which is an automated response to a previous merge.
     */
    public boolean mergeRequested;

    /**
     * Forgot password link
     */
    public TextView forgotPasswordText;

    /**
     * TextView for diplaying forgot password text message
     */
    public TextView forgotPasswordMessage;

    /**
     * Email field
     */
    public EditText emailEdit;

    /**
     * Password field
     */
    public EditText passwordEdit;

    /**
     * Button clearing the email field
     */
    public Button clearEmailButton;

    /**
     * Button clearing the password field
     */
    public Button clearPasswordButton;

    /**
     * Layout holding the email and password fields
     */
    public RelativeLayout loginLayout;

    /**
     * Layout shown while signing in
     */
    public RelativeLayout signingInLayout;

    /**
     * The private "wine_list" preferences, opened by init. They are read and written by the
     * LoginSuccessEvent handler.
     */
    public SharedPreferences preferences;

    /**
     * Next action of the action bar menu.
     */
    public MenuItem nextMenuItem;

    @Override public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics.trackScreen("Android - Verify Account");
        analytics.track(Analytics.AnalyticsEvent.VERIFY_ACCOUNT_SCREEN_SHOW);

        setContentView(R.layout.verify_account);

        // init opens the preferences before any view is looked up or any handler can fire.
        init();

        loginLayout = (RelativeLayout) findViewById(R.id.Login_RelativeLayout);
        signingInLayout = (RelativeLayout) findViewById(R.id.SigningIn_RelativeLayout);

        clearEmailButton = (Button) findViewById(R.id.ClearEmail_Button);
        clearPasswordButton = (Button) findViewById(R.id.ClearPassword_Button);
        // Link for forgot password text view, It will redirect on forgot password activity
        forgotPasswordText = (TextView) findViewById(R.id.ForgotPassword_TextView);
        // Editext to get password and email address from user
        emailEdit = (EditText) findViewById(R.id.Email_EditText);
        passwordEdit = (EditText) findViewById(R.id.Password_EditText);
        forgotPasswordMessage = (TextView) findViewById(R.id.ForgotPassword_Message_TextView);
        RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);

        clearEmailButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);

        // Set touch listeners for editable text
        emailEdit.setOnTouchListener(new SearchFieldTouchListener(this));
        passwordEdit.setOnTouchListener(new VerifyAccountTouchListener(this));
        passwordEdit.addTextChangedListener(new VerifyAccountTextWatcher(this));
        emailEdit.addTextChangedListener(new VerifyInputWatcher(this));

        passwordEdit.setOnEditorActionListener(new VerifyEditorListener(this));

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is explicitly hidden, which submitForm does
        // before signing in.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        // Fills in the email passed in the "email" extra and puts the cursor after it. A missing
        // extra leaves the field empty with the cursor at 0.
        emailEdit.setText(getIntent().getStringExtra("email"));
        emailEdit.setSelection(emailEdit.getText().toString().length());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
    }

    public final void init() {
        preferences = getSharedPreferences("wine_list", MODE_PRIVATE);
        CoreApplication.getCurrentUserId();
    }

    /***
     * Creates the menu items
     */
    @Override public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.verify_account, menu);
        // Kept so submitForm, showLoginLayout and resetLoginUi can disable and re-enable Next.
        // Those methods assume the menu has already been created.
        nextMenuItem = menu.findItem(R.id.action_next);
        return true;
    }

    /**
     * Handles action bar item clicks here.
     */
    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Up and the system back button both track the same back event and close the screen.
            case android.R.id.home:
                finish();
                analytics.track(Analytics.AnalyticsEvent.VERIFY_ACCOUNT_BUTTON_BACK);
                return true;
            case R.id.action_next:
                analytics.track(Analytics.AnalyticsEvent.VERIFY_ACCOUNT_BUTTON_SIGN_IN);
                submitForm();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Submit user data for authentication
     */
    public final void submitForm() {
        // The merge extras only decide whether a successful login should first ask the user to
        // merge.
        boolean mergeFromFacebook = getIntent().getBooleanExtra("mergeFromFacebook", false);
        boolean mergeFromGoogle = getIntent().getBooleanExtra("mergeFromGoogle", false);
        // The email is trimmed but the password is kept as typed. A password made only of spaces
        // counts as empty, and with either field empty nothing happens and no message is shown.
        String email = emailEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString();

        if (email.length() > 0 && password.trim().length() > 0) {
            // Close the keyboard
            FacebookPermissions.hideKeyboard(this, passwordEdit);

            // The form is hidden and Next is disabled before the network and email checks, so each
            // failing branch below has to restore the form.
            nextMenuItem.setEnabled(false);
            loginLayout.setVisibility(View.INVISIBLE);
            signingInLayout.setVisibility(View.VISIBLE);
            if (mergeFromFacebook || mergeFromGoogle) {
                mergeRequested = true;
            }

            if (NetworkUtils.isNetworkAvailable()) {
                // An address that fails Patterns.EMAIL_ADDRESS gets an alert and the plain form
                // back, without the recolouring that resetLoginUi applies.
                if (email.trim().length() == 0 || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    String title = getString(R.string.app_name);
                    String message = getString(R.string.please_enter_valid_email_id);
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(VerifyAccountActivity.this);
                    alertBuilder.setTitle(title);
                    alertBuilder.setMessage(message);
                    alertBuilder.setPositiveButton(getString(android.R.string.ok), new DismissDialogListener());
                    alertBuilder.create().show();
                    showLoginLayout(this);
                }
                // If everything fill properly then call the class to authenticate
                else {
                    // Nothing is read back from this call. The screen stays in the signing-in
                    // layout until an event handler below changes it.
                    AccountAuthHelper.loginInBackground(email, password, analytics);
                }
            } else {
                String message = getString(R.string.try_again_when_you_are_online);
                // When offline, the form comes back in its error state.
                resetLoginUi();
            }
        }
    }

    /**
     * Restores the form after an invalid email without recolouring the fields or showing the
     * forgot-password message, as resetLoginUi does. Because it is static, it takes the activity
     * explicitly.
     */
    public static void showLoginLayout(VerifyAccountActivity activity) {
        activity.loginLayout.setVisibility(View.VISIBLE);
        activity.signingInLayout.setVisibility(View.INVISIBLE);
        activity.forgotPasswordText.setVisibility(View.VISIBLE);
        activity.nextMenuItem.setEnabled(true);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ForgotPassword_TextView:
                analytics.track(Analytics.AnalyticsEvent.VERIFY_ACCOUNT_BUTTON_FORGOT_PWD);
                Intent nextActivity = new Intent(this, NewPasswordActivity.class);
                // Passes the trimmed email as the "email" extra and slides the new screen in from
                // the right.
                nextActivity.putExtra("email", emailEdit.getText().toString().trim());
                startActivity(nextActivity);
                overridePendingTransition(R.anim.in_from_right_animation, R.anim.out_from_left_animation);
                break;

            case R.id.ClearEmail_Button:
                emailEdit.setText("");
                break;

            case R.id.ClearPassword_Button:
                passwordEdit.setText("");
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseBox eventMessage) {
        getString(R.string.the_password_is_not_correct);
        resetLoginUi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final LoginSuccessEvent loginSuccessEvent) {
        // mergeRequested is checked first, so the first successful login of a merge flow only
        // shows the dialog. signIn clears the flag, so the second login reaches the signInPending
        // branch.
        if (mergeRequested) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // to prevent two merge dialogs from being stacked
            Fragment prev = getSupportFragmentManager().findFragmentByTag("MergeAccountDialog");
            if (prev != null) {
                ft.remove(prev);
            }
            // Adding the transaction to the back stack lets back dismiss the dialog by popping it.
            ft.addToBackStack(null);
            // Create and show the dialog.
            MergeAccountDialogFragment.newInstance(0).show(ft, "MergeAccountDialog");
        } else if (signInPending) {
            // For example, a confirmed merge sets forceMerge true, so mergeUser is called with 1,
            // while a declined one sends 0. The response goes to MergeUserCallback.
            int forceMerge = this.forceMerge ? 1 : 0;
            restApi.mergeUser(null, forceMerge).enqueue(new MergeUserCallback(this));
        } else {
            // Plain sign-in. The two flags are written with separate edits, each applied
            // asynchronously.
            preferences.edit().putBoolean("profile_modified", true).apply();
            preferences.edit().putBoolean("fresh_intallation", false).apply();

            //Facebook Token
            String facebookToken;
            if (AccessToken.getCurrentAccessToken() != null) {
                facebookToken = AccessToken.getCurrentAccessToken().getToken();
            } else {
                facebookToken = null;
            }
            String fbUserID = preferences.getString("facebook_user_id", "");
            long userId = CoreApplication.getCurrentUserId();
            // Facebook is connected only when there is a user id above 0, a current Facebook token
            // and a stored Facebook user id.
            if (userId > 0 && !TextUtils.isEmpty(facebookToken) && !TextUtils.isEmpty(fbUserID)) {
                new SocialConnectHelper().connectFacebook(getResources(), restApi, fbUserID, facebookToken);
            }

            //Google+ Token
            String googleUserID = preferences.getString("googleplus_user_id", "");
            String googleUserName = preferences.getString("googleplus_user_username", "");
            // Google is connected only with a stored Google user id, a user id above 0, a token in
            // the "Googleplustoken" extra, and google_connect_done still false.
            if (!TextUtils.isEmpty(googleUserID) && userId > 0 && getIntent().hasExtra("Googleplustoken")) {
                preferences.getBoolean("google_connect_done", false);
                if (!preferences.getBoolean("google_connect_done", false)) {
                    new SocialConnector().connectGoogle(googleUserID, getIntent().getStringExtra("Googleplustoken"), null);
                }
            }

            Intent logoutIntent = new Intent("finish");
            LocalBroadcastManager.getInstance(this).sendBroadcast(logoutIntent);

            // Restarts the app flow at SplashActivity with SPLASH_UPGRADING set, then closes this
            // screen.
            Intent intent = new Intent(this, SplashActivity.class);
            intent.putExtra("SPLASH_UPGRADING", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override public final void onMergeConfirmed(int which) {
        // Confirming signs in again with forceMerge set. The which argument is not used.
        signIn(true);
    }

    @Override public final void onMergeDeclined(int which) {
        // Declining first sets the analytics user to the current user id, then signs in again
        // without forcing the merge.
        analytics.setUserId(CoreApplication.getCurrentUserId());
        signIn(false);
    }

    public final void signIn(boolean forceMerge) {
        // Get the values in the text boxes.
        String email = emailEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();

        // Unlike submitForm, this check does not trim the password. With either field empty the
        // flags stay as they are and no login starts.
        if (email.length() > 0 && password.length() > 0) {
            // Now trying to sign in.
            mergeRequested = false;
            signInPending = true;
            this.forceMerge = forceMerge;
            AccountAuthHelper.reloginWithEmail(email, password);
        }
    }

    @Override public final void onResponse(JSONObject data, boolean offline) {

    }

    /**
     * Error state used after a failed or offline attempt. Both fields are recoloured with
     * ruby_bold, the forgot-password message is shown, and the link may wrap onto several lines.
     */
    public final void resetLoginUi() {
        loginLayout.setVisibility(View.VISIBLE);
        signingInLayout.setVisibility(View.INVISIBLE);
        emailEdit.setTextColor(getResources().getColor(R.color.ruby_bold));
        passwordEdit.setTextColor(getResources().getColor(R.color.ruby_bold));
        forgotPasswordMessage.setVisibility(View.VISIBLE);
        forgotPasswordText.setSingleLine(false);
        nextMenuItem.setEnabled(true);
    }

    @Override public final void onBackPressed() {
        // Tracks the same back event as the Up button before closing.
        analytics.track(Analytics.AnalyticsEvent.VERIFY_ACCOUNT_BUTTON_BACK);
        finish();
    }

}
