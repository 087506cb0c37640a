// Stand-in for Google's transport event row reader (datatransport is not served): each row of the events table becomes a stored event.
package collectors;

import android.database.Cursor;

import java.util.List;

import eventstore.EventStoreTransaction;
import eventstore.StoredEvent;
import transport.TransportContext;
import transport.TransportEvent;

public final class EventRowCollector implements EventStoreTransaction.Function {
    private final List<Object> events;
    private final TransportContext context;

    public EventRowCollector(EventStoreTransaction store, List<Object> events, TransportContext context) {
        this.events = events;
        this.context = context;
    }

    /** Columns: _id, transport_name, timestamp_ms, uptime_ms, payload_encoding, payload, code, inline. */
    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            TransportEvent event = new TransportEvent.Builder(cursor.getString(1), cursor.getLong(2), cursor.getLong(3), cursor.getBlob(5)).build();
            events.add(new StoredEvent(cursor.getLong(0), context, event));
        }
        return null;
    }
}
