// Stand-in for datatransport's SQLiteEventStore, whose code the app carries as its own under R8's names (transport-runtime is served, but the real store keeps these members private: database, clock, settings, cursor reading, context lookup and metadata entry; its app namespace is not in the served 3.0.0 or 2.2.6).
package eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.util.PriorityMapping;

import com.google.android.datatransport.runtime.TransportContext;

public class EventStoreTransaction {
    public final SQLiteDatabase database;
    public final Clock clock = System::currentTimeMillis;
    public final EventStoreConfig config = EventStoreConfig.DEFAULT;
    public final NamespaceProvider appNamespaceProvider;

    public EventStoreTransaction(SQLiteDatabase database, String appNamespace) {
        this.database = database;
        this.appNamespaceProvider = () -> appNamespace;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** Hands the cursor to the function and closes it. */
    public static Object readCursor(Cursor cursor, Function function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** The row id of a context, or null when it has none. */
    public Long getTransportContextId(SQLiteDatabase db, TransportContext context) {
        return (Long) readCursor(db.query("transport_contexts", new String[]{"_id"}, "backend_name = ? and priority = ?",
                new String[]{context.getBackendName(), String.valueOf(PriorityMapping.toInt(context.getPriority()))}, null, null, null),
                cursor -> ((Cursor) cursor).moveToNext() ? ((Cursor) cursor).getLong(0) : null);
    }

    public interface Function {
        Object apply(Object input);
    }

    public interface Clock {
        long getTime();
    }

    public interface NamespaceProvider {
        String get();
    }

    /** A metadata name and value of an event. */
    public static class MetadataEntry {
        public final String name;
        public final String value;

        public MetadataEntry(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
