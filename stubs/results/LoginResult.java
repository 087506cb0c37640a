// Stand-in for Twitter Kit's Result under the name the app uses: the session a Twitter login gave.
package results;

public class LoginResult {
    public final Object value;

    public LoginResult(Object value) {
        this.value = value;
    }
}
