// Stands in for the marketing push SDK's client: always ready, its delegate keeps the push token.
package app.tracking;

public final class TrackingClient {
    public final Delegate delegate = new Delegate();

    /** Whether the client can take the named call now. */
    public boolean isReady(String call) {
        return true;
    }

    public static final class Delegate {
        private volatile String pushToken;

        public boolean isActive() {
            return true;
        }

        public void setPushToken(String token) {
            pushToken = token;
        }

        public String getPushToken() {
            return pushToken;
        }
    }
}
