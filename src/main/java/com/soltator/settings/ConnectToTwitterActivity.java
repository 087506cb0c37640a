/*
 * Links or unlinks the signed-in user's Twitter account. If no Twitter user name is stored,
 * onCreate starts a login through twitterLoginHandler. On success it saves the name, builds a
 * token string from the auth token and posts it to the backend connect call. Each login and
 * network outcome finishes the activity. If a name is stored, it shows the sign-out dialog, whose
 * disconnect request sends the unlink call. onActivityResult forwards results to the login handler
 * so the login can complete.
 */
package com.soltator.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.settings.handlers.SocialProvider;
import app.settings.handlers.TwitterDisconnectCallback;
import network.NetworkUtils;
import services.ServiceLocator;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.dialogfragments.SignOutFromDialogFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import session.BaseCallback;
import session.SessionStorage;
import session.SessionToken;

import login.FacebookLoginHelper;

import results.LoginResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

import soltator.web.app.R;

import errors.LoginException;

public class ConnectToTwitterActivity extends BaseFragmentActivity implements SignOutFromDialogFragment.SignOutFromDialogListener {

    public static final int TWITTER_DEFAULT_CODE = 0;

    /**
     * Created only when a login starts; on the disconnect path it stays null, which
     * onActivityResult checks.
     */
    public FacebookLoginHelper twitterLoginHandler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same guard as on the Facebook screen: an invalid user id or no network closes the
        // screen before anything is stored.
        if (CoreApplication.getCurrentUserId() <= 0 || !NetworkUtils.isNetworkAvailable()){
            finish();
            return;
        }

        final String userName = preferences.getString("twitter_user_name", "");
        if (TextUtils.isEmpty(userName)) {
            twitterLoginHandler = new FacebookLoginHelper();
            twitterLoginHandler.login(ConnectToTwitterActivity.this, new BaseCallback<SessionStorage>() {
                @Override
                public final void onSuccess(LoginResult result) {
                    // The name is saved before the backend call, so a failed connect still leaves
                    // it stored and the next visit takes the disconnect branch.
                    preferences.edit().putString("twitter_user_name", ((SessionStorage) result.value).getUserName()).apply();
                    final SessionToken twitterSession = (SessionStorage) result.value;
                    TwitterAuthToken authToken = (TwitterAuthToken)twitterSession.getAuthToken();
                    // The two auth-token fields are joined, in this order, with a vertical bar
                    // into the single token string the backend receives.
                    String token = authToken.c + "|" + authToken.d;
                    // The numeric Twitter user id is sent as its decimal string.
                    final Call<Void> loginCall = ConnectToTwitterActivity.this.restApi.connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(twitterSession.getUserId()), token);
                    loginCall.enqueue(new Callback<Void>() {
                        @Override
                        public final void onResponse(Call<Void> call, Response<Void> response) {
                            // Only a failed HTTP response logs the raw status message and shows an
                            // error; a successful one closes silently.
                            if (!response.isSuccessful()) {
                                Log.w("ConnectToTwitterActivity", "message: " + response.raw().message());
                                final ErrorResponse errorResponse = ServiceLocator.parseError(response);
                                // Falls back to the generic error string when the body does not
                                // parse into an ErrorResponse or carries no error part.
                                String errorMessage = errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : getString(R.string.oops_error);
                                ConnectToTwitterActivity.this.showErrorMessage(errorMessage);
                            }
                            // Runs for success and failure alike, after any error message has been
                            // shown.
                            ConnectToTwitterActivity.this.finish();
                        }

                        @Override
                        public final void onFailure(Call<Void> call, Throwable t) {
                            Log.e("ConnectToTwitterActivity", "connectToSocialNetwork failure");
                            // A transport failure is only logged and shows the user no message.
                            ConnectToTwitterActivity.this.finish();
                        }
                    });
                }

                @Override
                public final void onFailure(LoginException exception) {
                    // A failed or cancelled login closes the screen with nothing stored.
                    ConnectToTwitterActivity.this.finish();
                }
            });
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("signOutFromDialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            SignOutFromDialogFragment menu = SignOutFromDialogFragment.newInstance(SocialProvider.TW);
            menu.show(ft, "signOutFromDialog");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On the disconnect path the handler is null, so results go only to super.
        if (twitterLoginHandler != null) {
            twitterLoginHandler.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Empty: unlike the Facebook screen, this class neither sets a result nor finishes when the
     * disconnect succeeds.
     */
    @Override
    public final void onDisconnectSuccess(JSONObject responseJSON, boolean isSocialNetworkImport) {
    }

    @Override
    public final void onCancel() {
        finish();
    }

    @Override
    public final void onDisconnectRequested() {
        // The progress dialog goes to TwitterDisconnectCallback, which holds it after this method
        // returns.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.please_wait));
        pd.show();

        // Disconnect
        restApi.disconnectFromSocialNetwork(SocialNetwork.twitter).enqueue(new TwitterDisconnectCallback(this, pd));
    }
}
