package tasks;

import auth.SocialSignIn;

/**
 * Background work of a Google sign-in; the action picks what runs with the two strings.
 */
public final class GoogleTokenTask implements Runnable {
    public final String first;
    public final String second;
    public final int action;

    public GoogleTokenTask(String first, String second, int action) {
        this.first = first;
        this.second = second;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 1:
                // The stored Google user id and the new token go to the backend's Google login.
                SocialSignIn.getLoginFromGooglePlusToken(first, second);
                break;
            default:
                break;
        }
    }
}
