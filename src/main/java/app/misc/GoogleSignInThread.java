/*
 * Background thread that handles a Google sign-in result. With an account, it writes the account's
 * fields to the wine-list preferences, then reads its token only while the auth session is
 * connected. A usable token starts an email login on the UI thread and saves a credential if the
 * owner's API client is connected. A missing token or one equal to IOException reports failure to
 * the callback. All UI work is posted through owner.activity.runOnUiThread, and any non-empty
 * token is cleared afterwards.
 */
package app.misc;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import api.AuthSession;
import authtoken.AuthTokenException;
import authtoken.TokenUtil;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.soltator.CoreApplication;
import com.soltator.activities.OOTB;
import auth.AuthApis;
import auth.SocialSignIn;
import authresult.GoogleSignInResult;

import java.io.IOException;
import java.util.Objects;

/**
 * Stores the signed-in Google account and passes its token on.
 */
public final class GoogleSignInThread extends Thread {
    public final GoogleSignInResult signInResult;
    public final AuthSession authFlow;
    public final GoogleSignInManager.SignInCallback callback;
    public final GoogleSignInManager owner;

    public GoogleSignInThread(GoogleSignInManager _owner, GoogleSignInResult _signInResult, AuthSession _authFlow, GoogleSignInManager.SignInCallback _callback) {
        owner = _owner;
        signInResult = _signInResult;
        authFlow = _authFlow;
        callback = _callback;
    }

    @Override
    public void run() {
        // A single editor batches the account fields, and they are written together by apply only
        // in the account branch.
        SharedPreferences.Editor editor = CoreApplication.instance.getWineListPreferences().edit();

        GoogleSignInAccount account = signInResult.account;
        // Empty without an account; it may also be null if the account has no email, and the
        // isEmpty checks below treat both alike.
        final String accountEmail = account != null ? account.q : "";
        if (account != null) {
            if (account.y != null) {
                editor.putString("googleplus_user_picture", account.y.toString());
            }

            editor.putString("googleplus_user_id", account.c);
            editor.putString("googleplus_user_username", account.x);
            editor.putString("googleplus_email", account.q);
            // The name is filled from the email only while user_name is empty, so an existing name
            // is kept; the check reads stored preferences, not the pending editor.
            if (TextUtils.isEmpty(CoreApplication.instance.getWineListPreferences().getString("user_name", "")))
                editor.putString("user_name", accountEmail);
            editor.apply();

            GoogleSignInAccount acct = signInResult.account;
            String accessToken = null;
            // The token is taken only while the session is connected; otherwise it stays null and
            // the sign-in is handled as failed below.
            if (authFlow != null && authFlow.isConnected() && acct != null) {
                accessToken = acct.d;
            }

            if (!TextUtils.isEmpty(accessToken)) {
                // A token equal to the text IOException, ignoring case, is treated as a failure
                // marker rather than a real token.
                if (accessToken.equalsIgnoreCase("IOException")) {
                    // Failure is reported only with a callback and a non-empty email; otherwise
                    // nothing is signalled.
                    if (callback != null && !TextUtils.isEmpty(accountEmail)) {
                        owner.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                authFlow.disconnect();
                                ((OOTB) callback).onSignInFailed();
                            }
                        });
                    }
                } else {
                    final String accountName = CoreApplication.instance.getWineListPreferences().getString("googleplus_user_id", "");
                    final String username = CoreApplication.instance.getWineListPreferences().getString("googleplus_user_username", "");

                    if (!TextUtils.isEmpty(accountEmail)) {
                        final String accessToken2 = accessToken;
                        owner.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Throws NullPointerException on the UI thread if no callback was
                                // given.
                                Objects.requireNonNull((OOTB) callback);
                                // The id is re-read on the UI thread; apply updates the in-memory
                                // preferences at once, so it sees the value put above. Login
                                // starts only if an id is stored.
                                String userId = CoreApplication.instance.getWineListPreferences().getString("googleplus_user_id", "");
                                if (!TextUtils.isEmpty(userId)) {
                                    SocialSignIn.loginWithEmailAsync(userId, accessToken2);
                                }
                            }
                        });

                        // Built from the same email, username and picture that were stored above.
                        Credential credential = new Credential(accountEmail, account.x, account.y, null, null, "https://accounts.google.com", null, null);
                        Objects.requireNonNull(owner);
                        // Saving is skipped without notice when the API client is not connected;
                        // the result goes to a CredentialsResultCallback on the owner's activity.
                        if (owner.googleApiClient.isConnected()) {
                            AuthApis.credentialsApi.save(owner.googleApiClient, credential).setResultCallback(new CredentialsResultCallback(owner.activity));
                        }
                    }
                }

                // Invalidate the token after use
                try {
                    // Reached for every non-empty token, the failure marker included; clearing
                    // errors are logged under tag w2 and otherwise ignored.
                    TokenUtil.clearToken(owner.context, accessToken);
                } catch (AuthTokenException | IOException e) {
                    Log.e("w2", "error clearing token", e);
                }
            } else {
                if (callback != null && !TextUtils.isEmpty(accountEmail)) {
                    owner.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // authFlow may be null on this path, so disconnect is guarded.
                            if (authFlow != null) {
                                authFlow.disconnect();
                            }
                            ((OOTB) callback).onSignInFailed();
                        }
                    });
                }
            }
        } else {
            // Without an account, failure is reported without the callback and email checks used
            // in the branches above.
            owner.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    authFlow.disconnect();
                    ((OOTB) callback).onSignInFailed();
                }
            });
        }
    }

}
