// Stands in for datatransport's PersistedEvent under the name the app's copy of the event store calls, handing on to the real one (com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent).
package eventstore;

import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

import com.google.android.datatransport.runtime.TransportContext;
import transport.TransportEvent;

public class StoredEvent {
    public final PersistedEvent persisted;

    public StoredEvent(long id, TransportContext transportContext, TransportEvent event) {
        this.persisted = PersistedEvent.create(id, transportContext, event.event);
    }

    public long getId() {
        return persisted.getId();
    }

    public TransportContext getTransportContext() {
        return persisted.getTransportContext();
    }

    public TransportEvent getEvent() {
        return new TransportEvent(persisted.getEvent());
    }
}
