// Stand-in for Google's transport context (datatransport is not served): the backend and priority events go to.
package transport;

public final class TransportContext {
    public final String backendName;
    public final int priority;

    public TransportContext(String backendName, int priority) {
        this.backendName = backendName;
        this.priority = priority;
    }
}
