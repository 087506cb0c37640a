// Stand-in for SQLCipher's encrypted SQLiteDatabase (net.zetetic:android-database-sqlcipher:4.5.4 is served, but every database call is native, and its libsqlcipher.so is built for Android's C library only, needing bionic's libc.so and liblog.so, so it can't load in this host's JVM under Robolectric): hands each call on to Android's own SQLite database, without encryption.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.database.Cursor;

public class SQLiteDatabase {
    public final android.database.sqlite.SQLiteDatabase real;

    public SQLiteDatabase(android.database.sqlite.SQLiteDatabase real) {
        this.real = real;
    }

    public void execSQL(String sql) {
        real.execSQL(sql);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return real.rawQuery(sql, selectionArgs);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return real.insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return real.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return real.delete(table, whereClause, whereArgs);
    }
}
