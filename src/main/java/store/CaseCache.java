package store;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import net.sqlcipher.database.SQLiteDatabase;

import storage.SqlHelper;

/**
 * The stored answers of the support service, as JSON by key.
 */
public final class CaseCache {
    public static final Gson GSON = new Gson();

    /** The value stored under key, or null. */
    public static <T> T read(SQLiteDatabase db, String key, Type type) {
        try (Cursor cursor = SqlHelper.query(db, "SELECT value FROM CaseCache WHERE " + SqlHelper.whereEquals("key"), key)) {
            return cursor.moveToFirst() ? GSON.fromJson(cursor.getString(0), type) : null;
        }
    }

    /** The value stored under key; a missing one throws, so the service is asked instead. */
    public static <T> T require(SQLiteDatabase db, String key, Type type) {
        T value = read(db, key, type);
        if (value == null) {
            throw new IllegalStateException("Nothing stored under " + key);
        }
        return value;
    }

    public static void write(SQLiteDatabase db, String key, Object value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", GSON.toJson(value));
        SqlHelper.insertOrUpdate(db, "CaseCache", values, SqlHelper.whereEquals("key"), key);
    }
}
