// Stand-in for Google's transport event store schema (datatransport is not served): its migrations.
package eventstore;

import android.database.sqlite.SQLiteDatabase;

public final class EventStoreSchema {
    public interface Migration {
        void migrate(SQLiteDatabase database);
    }
}
