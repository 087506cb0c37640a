/*
 * Lets the user sign in to an account whose email comes from the "recovered_email" intent extra,
 * then merge it with the current account. The email field is filled in and locked, so the user
 * only types a password. Sign-in starts from the menu item or any editor action on the password
 * field, and runs the token request on a worker thread. On success, a dialog asks which email to
 * keep. Both choices start MergeUserRunnable on a new thread, each passing a different access
 * token. The worker thread writes accessToken and refreshToken, and the dialog buttons read them.
 */
package com.soltator.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.soltator.CoreApplication;
import com.soltator.DebouncedOnClickListener;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.views.AnimationUtils;
import com.soltator.views.TextInputLayoutWithEditText;

import retrofit2.Response;
import compat.ColorResources;
import app.misc.SupportLauncher;
import app.http.AccountSession;
import services.ServiceLocator;
import auth.AccountAuthHelper;

import org.json.JSONObject;

import soltator.web.app.R;

/**
 * Lets the user sign in to the recovered account and then merge it with the current one.
 */
public class SignInRecoveryActivity extends BaseFragmentActivity {

    public TextView txtForgotPassword;
    public TextView txtIncorrect;
    public TextView txtNeedMoreHelp;
    public TextInputLayoutWithEditText emailTextInputLayout;
    public TextInputLayoutWithEditText passwordTextInputLayout;
    /**
     * Assigned in onCreateOptionsMenu, so it can still be null while onCreate runs and the text
     * watchers fire; every enable or disable goes through setMenuItemEnabled, which checks for
     * null.
     */
    public MenuItem menuSignIn;

    /**
     * Set by the sign-in worker thread from the returned OAuth body; read later by the dialog
     * buttons.
     */
    public String accessToken;
    public View progressBar;
    public String refreshToken;
    /**
     * Null if the launching intent carried no "recovered_email" extra; also used as the negative
     * button's label.
     */
    public String recoveredEmail;

    /**
     * Built once in onCreate and shown only after a successful token request.
     */
    public AlertDialog dialog;

    /**
     * Set before the worker thread starts and cleared on the UI thread in both outcomes, so a
     * second tap or editor action is ignored while a request is in flight.
     */
    private boolean signInPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_recovery);
        txtForgotPassword = (TextView) findViewById(R.id.txtForgotYourPassword);
        txtIncorrect = (TextView) findViewById(R.id.txtEmailOrPasswordWasIncorrect);
        emailTextInputLayout = (TextInputLayoutWithEditText) findViewById(R.id.til_email);
        passwordTextInputLayout = (TextInputLayoutWithEditText) findViewById(R.id.til_password);
        progressBar = findViewById(R.id.signin_progress);
        txtNeedMoreHelp = (TextView) findViewById(R.id.txtNeedMoreHelp);

        recoveredEmail = getIntent().getStringExtra("recovered_email");

        emailTextInputLayout.setText(recoveredEmail);
        // Disabled so the recovered email cannot be edited; the watchers below still read its
        // text.
        emailTextInputLayout.setEnabled(false);
        txtNeedMoreHelp.setOnClickListener(new DebouncedOnClickListener(2000) {
            @Override
            public void onSingleClick(View v) {
                SupportLauncher.openSupport(SignInRecoveryActivity.this, 1);
            }
        });

        txtForgotPassword.setOnClickListener(new com.stripe.android.stripe3ds2.views.b_2(this, 4));

        passwordTextInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // The sign-in item is enabled only when both fields have text. The email is
                // trimmed here, so password "a" with email " " leaves it disabled.
                if (passwordTextInputLayout.getText().length() > 0) {
                    final MenuItem localMenuSignIn = menuSignIn;
                    boolean needToEnableSignIn = emailTextInputLayout.getText().trim().length() > 0;
                    setMenuItemEnabled(localMenuSignIn, needToEnableSignIn);
                } else {
                    setMenuItemEnabled(menuSignIn, false);
                }
            }
        });

        this.emailTextInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // This check does not trim the email, but startSignIn trims it, so a
                // whitespace-only email still never starts a request.
                if (emailTextInputLayout.getText().length() > 0) {
                    final MenuItem localMenuSignIn = menuSignIn;
                    boolean needToEnableSignIn = passwordTextInputLayout.getText().length() > 0;
                    setMenuItemEnabled(localMenuSignIn, needToEnableSignIn);
                } else {
                    setMenuItemEnabled(menuSignIn, false);
                }
            }
        });
        this.passwordTextInputLayout.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action starts sign-in, not only a specific action id; returning false
                // leaves the event to the default handling as well.
                startSignIn();
                return false;
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.merge_warning);
        // Not cancelable, so the user must pick one of the two buttons to leave the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton("current email", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                progressBar.setVisibility(View.VISIBLE);
                // Keeps the current session and merges using the access token just obtained for
                // the recovered account.
                new Thread(new MergeUserRunnable(SignInRecoveryActivity.this, accessToken)).start();

            }
        });
        builder.setNegativeButton("recovered email", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The current session's token is read before logout and storeToken, so merge
                // receives the token of the account that was active when the dialog appeared. The
                // recovered account's tokens then become the stored session.
                String tokenToMergeAccount = AccountSession.oauth.getAccessToken();
                AccountSession.logout();
                AccountSession.storeToken(new OAuth(accessToken, refreshToken, 0));

                SignInRecoveryActivity.this.merge(tokenToMergeAccount);
            }
        });
        dialog = builder.create();
    }

    public void startSignIn() {
        // Only the email is trimmed; the password is sent exactly as typed.
        final String email = this.emailTextInputLayout.getText().trim();
        final String password = this.passwordTextInputLayout.getText();
        // Does nothing when either field is empty or a request is already pending. For example, a
        // second menu tap while the first request runs is ignored.
        if (email.length() > 0 && password.length() > 0 && !signInPending) {
            signInPending = true;
            setMenuItemEnabled(menuSignIn, false);
            progressBar.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs synchronously on this worker thread; a null response is handled the
                    // same as an unsuccessful one.
                    final Response response = AccountAuthHelper.requestPasswordToken(email, password);
                    if (response != null && response.isSuccessful()) {
                        OAuth token = (OAuth) response.body();
                        accessToken = token.getAccessToken();
                        refreshToken = token.getRefreshToken();
                        // View and dialog work is posted back to the UI thread, because this code
                        // runs on the worker thread.
                        SignInRecoveryActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                signInPending = false;
                                // AlertDialog buttons exist only once the dialog is shown, so the
                                // labels are set after show().
                                dialog.show();

                                final Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                // Labels the "keep current" button with the stored "prefs_email"
                                // preference; the label is null if that preference is missing.
                                button.setText(CoreApplication.instance.getWineListPreferences().getString("prefs_email", null));

                                final Button button2 = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                                button2.setText(recoveredEmail);
                            }
                        });
                    } else {
                        SignInRecoveryActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                txtIncorrect.setVisibility(View.VISIBLE);
                                txtNeedMoreHelp.setVisibility(View.VISIBLE);
                                // The message is replaced only when the server sent an error body.
                                // The body is parsed into a string resource id, which is animated
                                // into place after the old text is cleared.
                                if (response != null && response.errorBody() != null) {
                                    int errorMessage = AccountAuthHelper.getLoginErrorMessage(ServiceLocator.parseError(response));

                                    txtIncorrect.setText(null);
                                    AnimationUtils.changeText(txtIncorrect, errorMessage);
                                }
                                // Both fields turn ruby_bold to mark the failure; no code shown
                                // resets this color when the user edits the fields.
                                emailTextInputLayout.getEditText().
                                        setTextColor(ColorResources.Compat.getColor(getBaseContext(), R.color.ruby_bold));
                                passwordTextInputLayout.getEditText()
                                        .setTextColor(ColorResources.Compat.getColor(getBaseContext(), R.color.ruby_bold));
                                // Re-enables sign-in and hides the progress bar so the user can
                                // retry.
                                signInPending = false;
                                setMenuItemEnabled(menuSignIn, true);
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }).start();
        }
    }

    @Override
    public void onJsonResult(final JSONObject response, boolean error) {
        // Nothing to handle here.
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.signin, menu);
        // Keeps the item so later text changes and sign-in attempts can toggle it; its initial
        // state comes from the menu resource.
        this.menuSignIn = menu.findItem(R.id.action_signin);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the sign-in item is handled here; any other item goes to the superclass.
        if (id != R.id.action_signin) {
            return super.onOptionsItemSelected(item);
        }
        this.startSignIn();
        return true;
    }

    private void merge(final String tokenToMergeAccount) {
        // Runs MergeUserRunnable on a new thread with the token of the account that was active
        // before the session was swapped.
        new Thread(new MergeUserRunnable(this, tokenToMergeAccount)).start();
    }

    /**
     * The null check covers calls made before onCreateOptionsMenu has run.
     */
    private void setMenuItemEnabled(MenuItem signInMenuItem, boolean enabled) {
        if (signInMenuItem != null) {
            signInMenuItem.setEnabled(enabled);
        }
    }
}
