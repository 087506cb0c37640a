package app.livedata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.soltator.databasemanager.vivinomodels.DaoMaster;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

import app.database.AppDatabaseHelper;

/**
 * The caches that read single entities from the local database, and the open helper that the
 * database helper builds on.
 */
public class DatabaseHelperBase {
    public static final LabelScanCache labelScanCache = new LabelScanCache(id -> AppDatabaseHelper.getLabelScanDao().load(id));

    /**
     * Opens the database of the greenDAO schema: creates all tables on first use and hands
     * upgrades on as the callers' Database type.
     */
    public abstract static class LabelConstants extends DatabaseOpenHelper {

        public LabelConstants(Context context, String name) {
            super(context, name, DaoMaster.SCHEMA_VERSION);
        }

        @Override
        protected p00.a_2 wrap(SQLiteDatabase sqLiteDatabase) {
            return p00.a_2.of(sqLiteDatabase);
        }

        @Override
        public void onCreate(Database db) {
            DaoMaster.createAllTables(db, false);
        }

        @Override
        public final void onUpgrade(Database db, int oldVersion, int newVersion) {
            onUpgrade(p00.a_2.of(db), oldVersion, newVersion);
        }

        public abstract void onUpgrade(p00.a_2 db, int oldVersion, int newVersion);
    }
}
