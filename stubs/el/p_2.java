// Stand-in for Twitter Kit's TwitterSession under its obfuscated name: a Twitter session with the user's name (c).
package el;

import session.SessionToken;

public abstract class p_2 extends SessionToken {
    public p_2(long userId, Object authToken) {
        super(userId, authToken);
    }

    public abstract String c();
}
