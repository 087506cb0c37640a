package store;

import app.db.caselist.CaseLayoutFieldTable;
import app.db.caselist.CaseLayoutPickListOptionTable;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * The support cases kept in the device's database: the list views, the case layouts and a cache
 * of the service's answers by key.
 */
public final class LocalCaseListStore implements CaseListStore {
    public final SQLiteDatabase database;

    public LocalCaseListStore(SQLiteDatabase database) {
        this.database = database;
        database.execSQL("CREATE TABLE IF NOT EXISTS CaseCache (key TEXT PRIMARY KEY, value TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS ListView (id TEXT, case_list_name TEXT, label TEXT, scope TEXT, filter_condition TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS CaseLayout (quickActionName TEXT PRIMARY KEY)");
        database.execSQL(CaseLayoutFieldTable.createStatement);
        database.execSQL(CaseLayoutPickListOptionTable.createStatement);
    }
}
