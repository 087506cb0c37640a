// Stands in for datatransport's SQLiteEventStore under its obfuscated name: the cursor function and metadata entry of EventStoreTransaction, and the encoding its events are stored in (transport-runtime is served, but the app's own copy of the store's code calls these private members under R8's names).
package eventstore;

import com.google.android.datatransport.Encoding;

public class t_2 extends EventStoreTransaction {
    /** The encoding of events stored without one. */
    public static final Encoding y = Encoding.of("proto");

    /** The store's wall clock: a() is the time in milliseconds. */
    public final WallClock c = System::currentTimeMillis;

    public t_2(android.database.sqlite.SQLiteDatabase database, String appNamespace) {
        super(database, appNamespace);
    }

    public interface WallClock {
        long a();
    }

    /** A function over a query's cursor. */
    public interface a_2 extends EventStoreTransaction.Function {
    }

    /** One metadata name and value of a stored event. */
    public static final class b_2 extends EventStoreTransaction.MetadataEntry {
        public b_2(String name, String value) {
            super(name, value);
        }
    }
}
