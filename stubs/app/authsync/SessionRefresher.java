// Stand-in for Twitter Kit's session monitor task (Twitter Kit is not served): the sessions it verifies and when it last did.
package app.authsync;

public class SessionRefresher {
    public final el.o_2.Sessions sessionStore = el.o_2.d().a;
    public final State state = new State();

    /** Whether a verification pass runs, and when the last one ended. */
    public static final class State {
        public boolean verifying;
        public long lastVerifiedAt;
    }
}
