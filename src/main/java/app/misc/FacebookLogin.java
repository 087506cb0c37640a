/*
 * Drives a Facebook login through the Facebook SDK and then fetches the user's profile with a
 * Graph "me" request. registerLoginCallback has to run first: it creates the CallbackManager,
 * caches the current access token and registers the callback whose onSuccess stores the new token
 * and calls requestProfile. loginWithFacebook then either refreshes a cached token through
 * FacebookTokenRefreshCallback or starts a fresh login with the read permissions. Cancel and error
 * both report a null, unsuccessful response, but only to a BaseFragmentActivity.
 */
package app.misc;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.soltator.activities.BaseFragmentActivity;

import java.util.Arrays;

import crash.CrashReporter;
import userui.FacebookMeCallback;
import soltator.web.app.R;

public final class FacebookLogin {
    public static final int DEFAULT_MODE = 0;
    /**
     * Created in registerLoginCallback; the SDK delivers login results to the registered callback
     * through this manager, so it has to exist before a login starts.
     */
    public CallbackManager callbackManager;
    /**
     * Taken from the SDK's current token at registration and again after each successful login; a
     * null value makes loginWithFacebook start a full login instead of a refresh.
     */
    public AccessToken accessToken;
    /**
     * Stored on each loginWithFacebook call; nothing in this class reads it, so it is left for the
     * callbacks that receive this object.
     */
    public boolean reauthorize;

    public final void requestProfile(Activity activity) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken,
            new FacebookMeCallback(this, activity, 3));
        Bundle parameters = new Bundle();
        // The Graph API returns only the fields named here, so the profile callback sees just
        // these seven.
        parameters.putString("fields", "email, id, name, link, first_name, last_name, locale");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public final void loginWithFacebook(final Activity activity, final boolean reauthorize) {
        this.reauthorize = reauthorize;

        // There is a cached access token
        if (accessToken != null) {
            // Refresh the cached token before using it
            AccessToken.refreshCurrentAccessTokenAsync(new FacebookTokenRefreshCallback(this, activity));
        } else {
            // There was no cached access token, sign in using the FB SDK
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(FacebookPermissions.readPermissions));
        }
    }

    public final void registerLoginCallback(final AppCompatActivity activity) {
        callbackManager = CallbackManager.Factory.create();

        try {
            accessToken = AccessToken.getCurrentAccessToken();

            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    accessToken = AccessToken.getCurrentAccessToken();
                    requestProfile(activity);
                }

                @Override
                public void onCancel() {
                    // Only a BaseFragmentActivity is told that the login ended without a
                    // profile. Other activities get no call.
                    if (activity instanceof BaseFragmentActivity) {
                        ((BaseFragmentActivity) activity).onResponse(null, false);
                    }
                }

                @Override
                public void onError(FacebookException ex) {
                    Toast.makeText(activity, activity.getString(R.string.facebook_login_error), Toast.LENGTH_SHORT).show();
                    // The SDK exception is wrapped in a new Throwable that keeps only its message,
                    // so the reported stack trace is the one created here.
                    CrashReporter.getInstance().logException(new Throwable("FacebookException: " + ex.getMessage()));

                    if (activity instanceof BaseFragmentActivity) {
                        ((BaseFragmentActivity) activity).onResponse(null, false);
                    }
                }
            });
        } catch (Exception ex) {
            // A failure while reading the token or registering the callback is only logged and
            // reported, and the method returns normally.
            Log.e("w0", "Exception", ex);
            CrashReporter.getInstance().logException(ex);
        }
    }
}
