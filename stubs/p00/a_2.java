// Stands in for greenDAO's obfuscated Database interface, handing on to org.greenrobot.greendao.database.
package p00;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

public interface a_2 extends Database {

    /** execSQL */
    default void f(String sql) {
        execSQL(sql);
    }

    /** getRawDatabase */
    default Object u() {
        return getRawDatabase();
    }

    /** rawQuery */
    default Cursor v(String sql, String[] selectionArgs) {
        return rawQuery(sql, selectionArgs);
    }

    /** Wraps a database so that the callers' short names reach it. */
    static a_2 of(Database db) {
        if (db == null || db instanceof a_2) {
            return (a_2) db;
        }
        return of((SQLiteDatabase) db.getRawDatabase());
    }

    static a_2 of(SQLiteDatabase db) {
        class Standard extends StandardDatabase implements a_2 {
            Standard(SQLiteDatabase delegate) {
                super(delegate);
            }
        }
        return new Standard(db);
    }
}
