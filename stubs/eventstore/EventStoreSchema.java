// Stand-in for datatransport's SchemaManager.Migration (transport-runtime is served, but that interface is package-private; the app carries its own copy of the schema's migrations, which implement this one).
package eventstore;

import android.database.sqlite.SQLiteDatabase;

public final class EventStoreSchema {
    public interface Migration {
        void migrate(SQLiteDatabase database);
    }
}
