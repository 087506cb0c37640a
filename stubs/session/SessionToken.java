// Stand-in for Twitter Kit's Session under the name the app uses: a signed-in Twitter account's id and token.
package session;

public class SessionToken extends el.f_2 {
    final long userId;
    final Object authToken;

    public SessionToken(long userId, Object authToken) {
        this.userId = userId;
        this.authToken = authToken;
    }

    public long getUserId() {
        return userId;
    }

    public Object getAuthToken() {
        return authToken;
    }

    @Override
    public Object a() {
        return authToken;
    }

    @Override
    public long b() {
        return userId;
    }
}
