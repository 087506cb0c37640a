// Stand-in for Google's stored transport event (datatransport is not served): its row id, context and event.
package eventstore;

import transport.TransportContext;
import transport.TransportEvent;

public class StoredEvent {
    private final long id;
    private final TransportContext transportContext;
    private final TransportEvent event;

    public StoredEvent(long id, TransportContext transportContext, TransportEvent event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    public long getId() {
        return id;
    }

    public TransportContext getTransportContext() {
        return transportContext;
    }

    public TransportEvent getEvent() {
        return event;
    }
}
