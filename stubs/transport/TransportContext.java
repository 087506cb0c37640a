// Stands in for datatransport's TransportContext under the name the app's copy of the event store calls, handing on to the real one (com.google.android.datatransport.runtime.TransportContext).
package transport;

public final class TransportContext {
    public final com.google.android.datatransport.runtime.TransportContext context;

    public TransportContext(com.google.android.datatransport.runtime.TransportContext context) {
        this.context = context;
    }
}
