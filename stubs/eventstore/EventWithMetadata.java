// Stands in for datatransport's PersistedEvent of an event with its metadata, under the name the app's copy of the event store calls (PersistedEvent.create, handed on through StoredEvent).
package eventstore;

import com.google.android.datatransport.runtime.TransportContext;
import transport.TransportEvent;

public final class EventWithMetadata extends StoredEvent {
    public EventWithMetadata(long id, TransportContext transportContext, TransportEvent event) {
        super(id, transportContext, event);
    }
}
