// Stands in for the marketing push SDK's entry point (app.tracking): one client for the app.
package app.tracking;

public final class Tracking {
    private static final TrackingClient client = new TrackingClient();

    public static TrackingClient getClient() {
        return client;
    }
}
