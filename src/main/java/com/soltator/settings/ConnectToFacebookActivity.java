/*
 * Links or unlinks the signed-in user's Facebook account. onCreate closes at once when no user is
 * signed in or the network is down. Otherwise, if no Facebook user id is stored, it starts a
 * Facebook login unless an access token already exists. If an id is stored, it shows the sign-out
 * dialog. After that the callbacks drive the screen: onDisconnectRequested sends the unlink call,
 * and onResponse, onDisconnectSuccess and onCancel each finish the activity.
 */
package com.soltator.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.settings.handlers.FacebookDisconnectCallback;
import app.settings.handlers.SocialProvider;
import app.http.AccountSession;
import app.misc.SocialConnectHelper;
import network.NetworkUtils;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.dialogfragments.SignOutFromDialogFragment;
import com.soltator.jsonModels.SocialNetwork;

import org.json.JSONObject;

import soltator.web.app.R;

public class ConnectToFacebookActivity extends BaseFragmentActivity implements SignOutFromDialogFragment.SignOutFromDialogListener {

    public static final int FACEBOOK_DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A user id of zero or less counts as signed out; the return keeps the rest of onCreate
        // from running after finish.
        if (CoreApplication.getCurrentUserId() <= 0 || !NetworkUtils.isNetworkAvailable()){
            finish();
            return;
        }

        // The stored id decides the branch: an empty value means connect, any other value means
        // offer disconnect.
        final String userId = preferences.getString("facebook_user_id", "");

        if (TextUtils.isEmpty(userId)) {
            final AccessToken accessToken = AccessToken.getCurrentAccessToken();
            // A non-empty current token with no stored id closes the screen with no login and no
            // linking.
            if (accessToken != null && !TextUtils.isEmpty(accessToken.getToken())) {
                finish();
            } else {
                startFacebookLogin(true);
            }
        } else {
            String userEmail = preferences.getString("user_name","");
            // A stored user name ending in that domain closes the screen without offering the
            // disconnect dialog.
            if(!TextUtils.isEmpty(userEmail) && userEmail.endsWith("@users.example")){
                finish();
            }else {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // A dialog still registered under the same tag is removed in the same transaction,
                // so showing it again does not stack two copies.
                Fragment prev = getSupportFragmentManager().findFragmentByTag("signOutFromDialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                // Putting the transaction on the back stack lets the back key pop the dialog.
                ft.addToBackStack(null);
                SignOutFromDialogFragment menu = SignOutFromDialogFragment.newInstance(SocialProvider.FB);
                menu.show(ft, "signOutFromDialog");
            }
        }
    }

    /**
     * The login ended: a profile links its Facebook account to the user at the backend; with none (cancelled or
     * failed) nothing is linked. Either way the screen closes, as Twitter's does.
     */
    @Override
    public void onResponse(JSONObject profile, boolean sendProfileImage) {
        if (profile != null) {
            // The current access token is read again here, so one must exist whenever a non-null
            // profile arrives.
            new SocialConnectHelper().connectFacebook(getResources(), restApi, profile.optString("id"), AccessToken.getCurrentAccessToken().getToken());
        }
        finish();
    }

    @Override
    public final void onDisconnectSuccess(JSONObject responseJSON, boolean isSocialNetworkImport) {
        // Only this path in the class sets RESULT_OK, which tells the caller the account was
        // unlinked.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public final void onCancel() {
        finish();
    }

    @Override
    public final void onDisconnectRequested() {
        // The progress dialog goes to FacebookDisconnectCallback, which holds it after this method
        // returns.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.please_wait));
        pd.show();

        // Disconnect
        AccountSession.getInstance().getRestInterface().disconnectFromSocialNetwork(SocialNetwork.facebook).enqueue(new FacebookDisconnectCallback(this, pd));
    }
}
