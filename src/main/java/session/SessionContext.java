package session;

import app.network.Connectivity;

/**
 * A signed-in support session, whose operations run on the session itself.
 */
public final class SessionContext implements Connectivity {
    public final Connectivity connectivity;

    public SessionContext(Connectivity connectivity) {
        this.connectivity = connectivity;
    }

    @Override
    public boolean isConnected() {
        return connectivity.isConnected();
    }
}
