package storage;

import android.content.ContentValues;
import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Pieces of the case store's SQL, and its queries and writes with their values as parameters.
 */
public final class SqlHelper {

    /** "PRIMARY KEY (a, b)" over the columns. */
    public static String keyClause(String... columns) {
        return "PRIMARY KEY (" + String.join(", ", columns) + ")";
    }

    /** "column = ?" */
    public static String whereEquals(String column) {
        return column + " = ?";
    }

    public static Cursor query(SQLiteDatabase db, String sql, String... args) {
        return db.rawQuery(sql, args);
    }

    /** Updates the rows that match, or inserts the values when none does. */
    public static void insertOrUpdate(SQLiteDatabase db, String table, ContentValues values, String where, String... args) {
        if (db.update(table, values, where, args) == 0) {
            db.insert(table, null, values);
        }
    }

    /** A foreign key of a column; its text form is the clause. */
    public static final class ForeignKeyRef {
        public final String column;
        public String referencedTable;
        public String referencedColumn;

        public ForeignKeyRef(String column) {
            this.column = column;
        }

        @Override
        public String toString() {
            return "FOREIGN KEY (" + column + ") REFERENCES " + referencedTable + "(" + referencedColumn + ") ON DELETE CASCADE";
        }
    }
}
