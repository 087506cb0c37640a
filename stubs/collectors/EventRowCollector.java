// Stand-in for datatransport's SQLiteEventStore lambda that reads the events table (private to the real store; the app carries the rest of the store's code as its own): each row becomes a stored event.
package collectors;

import android.database.Cursor;

import com.google.android.datatransport.Encoding;
import java.util.List;

import eventstore.EventStoreTransaction;
import eventstore.t_2;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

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
            // A row without an encoding holds its payload in the store's default one.
            Encoding encoding = cursor.isNull(4) ? t_2.y : Encoding.of(cursor.getString(4));
            EventInternal event = EventInternal.builder().setTransportName(cursor.getString(1)).setEventMillis(cursor.getLong(2)).setUptimeMillis(cursor.getLong(3))
                    .setEncodedPayload(new EncodedPayload(encoding, cursor.getBlob(5))).build();
            events.add(PersistedEvent.create(cursor.getLong(0), context, event));
        }
        return null;
    }
}
