// Stand-in for Twitter Kit's Callback under the name the app uses: told how a Twitter login ended.
package session;

import errors.LoginException;
import results.LoginResult;

public abstract class BaseCallback<T> {
    public abstract void onSuccess(LoginResult result);

    public abstract void onFailure(LoginException exception);
}
