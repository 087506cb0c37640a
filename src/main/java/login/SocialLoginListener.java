package login;

import org.json.JSONObject;

/**
 * A screen that signs in with Facebook or Google: the social sign-in helpers report to it.
 */
public interface SocialLoginListener {
    /** The Facebook profile arrived (success), or the Facebook login ended without one. */
    void onResponse(JSONObject user, boolean success);

    /** Google signed the user in: its access token and the Google user id. */
    void onGoogleLogin(String accessToken, String userId);

    /** The Google sign-in failed. */
    void onLoginFailed();
}
