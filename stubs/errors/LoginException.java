// Stand-in for Twitter Kit's TwitterException under the name the app uses: why a Twitter login failed.
package errors;

public class LoginException extends RuntimeException {
    public LoginException(String message) {
        super(message);
    }
}
