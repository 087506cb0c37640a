// Stand-in for Twitter Kit's TwitterCore under its obfuscated name: d() is the instance, a its session manager.
package el;

public final class o_2 {
    private static final o_2 INSTANCE = new o_2();

    public final Sessions a = new Sessions();

    /** The app's consumer key and secret: the stand-in has none. */
    public final com.twitter.sdk.android.core.TwitterAuthConfig authConfig = new com.twitter.sdk.android.core.TwitterAuthConfig("", "");

    /** The signed-in user's API client. */
    public twitter.TwitterClient a() {
        return twitter.TwitterClientHolder.getInstance().getClient();
    }

    public static o_2 d() {
        return INSTANCE;
    }

    /** Holds the active Twitter session: c() reads it, a() clears it. */
    public static final class Sessions {
        f_2 active;

        public f_2 c() {
            return active;
        }

        public void a() {
            active = null;
        }

        public void set(f_2 session) {
            active = session;
        }

        /** Sessions live in memory only, so there is nothing to read back. */
        public void restoreSessions() {
        }

        /** Every session by user id: the active one, if any. */
        public java.util.Map<Long, f_2> getSessions() {
            return active == null ? java.util.Collections.emptyMap() : java.util.Collections.singletonMap(active.b(), active);
        }
    }
}
