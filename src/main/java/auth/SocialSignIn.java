package auth;

import android.util.Log;

import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.IOException;

import app.checkout.state.ApiResponseHolder;
import app.checkout.state.ApiResponseWrapper;
import app.checkout.state.NameHolder;
import app.checkout.state.StringHolder;
import app.http.AccountSession;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

/**
 * Signs in with a Facebook or Google account: the backend trades the network's user id and token
 * for a session token, which is kept with the user. A Google sign-in posts StringHolder (or
 * ApiResponseWrapper when refused), a Facebook sign-in NameHolder (or ApiResponseHolder); both
 * carry the token signed in before (a guest's), whose data a merge into the new account takes.
 */
public final class SocialSignIn {
    static final String TAG = "SocialSignIn";

    private SocialSignIn() {
    }

    /** Signs in with Facebook off the main thread. */
    public static void loginWithFacebook(final String facebookUserId, final String accessToken) {
        new Thread(() -> refreshFacebookLogin(facebookUserId, accessToken)).start();
    }

    /** Signs in with Facebook on the calling thread. */
    public static void refreshFacebookLogin(String facebookUserId, String accessToken) {
        String previousToken = AccountSession.currentOAuth.getAccessToken();
        Response<OAuth> response = login(SocialNetwork.facebook, facebookUserId, accessToken);
        if (response != null && response.isSuccessful()) {
            EventBus.getDefault().post(new NameHolder(previousToken));
        } else {
            EventBus.getDefault().post(new ApiResponseHolder(response));
        }
    }

    /** Signs in with Google off the main thread. */
    public static void loginWithEmailAsync(final String googleUserId, final String token) {
        new Thread(() -> loginWithGoogle(googleUserId, token, null)).start();
    }

    /** Signs in with Google on the calling thread. */
    public static void getLoginFromGooglePlusToken(String googleUserId, String token) {
        loginWithGoogle(googleUserId, token, null);
    }

    /** Signs in with Google on the calling thread; the tracker is the calling screen's. */
    public static void loginWithGoogle(String googleUserId, String token, Object tracker) {
        String previousToken = AccountSession.currentOAuth.getAccessToken();
        Response<OAuth> response = login(SocialNetwork.google, googleUserId, token);
        if (response != null && response.isSuccessful()) {
            EventBus.getDefault().post(new StringHolder(previousToken));
        } else {
            EventBus.getDefault().post(new ApiResponseWrapper(response));
        }
    }

    /** The backend's answer; on success the token and the user are kept. Null when offline. */
    static Response<OAuth> login(SocialNetwork network, String userId, String token) {
        try {
            Response<OAuth> response = AccountSession.getInstance().getRestInterface()
                    .requestOAuthTokenExternal("external", network, token, userId, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").execute();
            if (response.isSuccessful()) {
                AccountSession.storeToken(response.body());
                try {
                    Response<UserBackend> user = AccountSession.getInstance().getRestInterface().getUser(null).execute();
                    if (user.isSuccessful() && user.body() != null) {
                        AccountSession.saveProfile(user.body());
                    }
                } catch (IOException e) {
                    Log.e(TAG, "IOException", e);
                }
            }
            return response;
        } catch (IOException e) {
            Log.e(TAG, "IOException", e);
            return null;
        }
    }
}
