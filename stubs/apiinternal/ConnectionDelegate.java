// Stand-in for Play services' connection delegate (sign-in and location services are not rebuilt): with no Play services a blocking connect leaves the session disconnected.
package apiinternal;

public final class ConnectionDelegate {
    public final ApiClientImpl client;

    public ConnectionDelegate(ApiClientImpl client) {
        this.client = client;
    }

    public void blockingConnect() {
        client.connected = false;
    }
}
