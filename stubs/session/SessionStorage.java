// Stand-in for Twitter Kit's TwitterSession under the name the app uses: a Twitter session with the user's name.
package session;

import com.twitter.sdk.android.core.TwitterAuthToken;

public class SessionStorage extends el.p_2 {
    final String userName;

    public SessionStorage(TwitterAuthToken authToken, long userId, String userName) {
        super(userId, authToken);
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String c() {
        return userName;
    }
}
