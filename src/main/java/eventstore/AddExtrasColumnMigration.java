/*
 * Schema step that adds a nullable extras BLOB column to transport_contexts and replaces the
 * contexts_backend_priority index with a unique one on backend_name, priority and extras.
 */
package eventstore;

import android.database.sqlite.SQLiteDatabase;

public final class AddExtrasColumnMigration implements EventStoreSchema.Migration {
    public static final AddExtrasColumnMigration INSTANCE = new AddExtrasColumnMigration();

    @Override
    public final void migrate(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE transport_contexts ADD COLUMN extras BLOB");
        database.execSQL("CREATE UNIQUE INDEX contexts_backend_priority_extras on transport_contexts(backend_name, priority, extras)");
        // The old index is dropped only after the new one exists.
        database.execSQL("DROP INDEX contexts_backend_priority");
    }
}
