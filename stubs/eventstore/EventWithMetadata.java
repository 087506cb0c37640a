// Stand-in for Google's stored transport event with its metadata (datatransport is not served).
package eventstore;

import transport.TransportContext;
import transport.TransportEvent;

public final class EventWithMetadata extends StoredEvent {
    public EventWithMetadata(long id, TransportContext transportContext, TransportEvent event) {
        super(id, transportContext, event);
    }
}
