/*
 * Robolectric tests of AppDatabaseHelper. A fresh database must be seeded with detection rules.
 * For an upgrade, a file is built with the current greenDAO tables, cut back by dropping columns
 * or tables, and stamped with an older version. Opening it through the helper must then restore
 * the schema, keep or prune rows, and raise the version.
 */
package app.database;

import org.greenrobot.greendao.database.StandardDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.DaoMaster;
import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.databasemanager.vivinomodels.DetectionRule;
import com.soltator.databasemanager.vivinomodels.DetectionRuleDao;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Opening the database over one that an older version of the app left behind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseHelperTest {

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        // try-with-resources closes the cursor even when a read throws.
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        }
        return names;
    }

    /** Rebuilds the table without the given columns, as an older version created it. */
    private static void dropColumns(SQLiteDatabase db, String table, String... dropped) {
        List<String> kept = columns(db, table);
        // Every listed name is removed, and names the table lacks are simply ignored.
        kept.removeAll(List.of(dropped));
        // CREATE TABLE AS copies the rows of the kept columns but not the keys or constraints of
        // the original.
        db.execSQL("CREATE TABLE OLD_" + table + " AS SELECT " + String.join(",", kept) + " FROM " + table);
        // The original is dropped first so the copy can take its name. Without the rename the
        // upgrade would find no table of that name.
        db.execSQL("DROP TABLE " + table);
        db.execSQL("ALTER TABLE OLD_" + table + " RENAME TO " + table);
    }

    /** A database of the current tables, marked with an older schema version. */
    private static SQLiteDatabase oldDatabase(Context context, String name) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), null);
        // false means no IF NOT EXISTS, so the file must not already hold these tables.
        DaoMaster.createAllTables(new StandardDatabase(db), false);
        return db;
    }

    @Test
    public void newDatabaseHoldsTheFlavourKeywords() {
        AppDatabaseHelper helper = new AppDatabaseHelper(RuntimeEnvironment.getApplication(), "new.db").open();

        // unique throws if more than one rule matches, so the seed must hold exactly one "cherry"
        // alias.
        DetectionRule cherry = helper.daoSession.getDetectionRuleDao().queryBuilder()
                .where(DetectionRuleDao.Properties.Alias.eq("cherry")).unique();
        assertEquals(FlavorGroup.red_fruit, cherry.getFlavor_group());
    }

    @Test
    public void upgradeAddsTheColumnsOfLaterVersions() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = oldDatabase(context, "v73.db");
        // Dropping these columns makes the table look as an older schema left it, so the upgrade
        // has to add them back.
        dropColumns(db, "NOTIFICATION", "BIG_PICTURE", "CTA_TEXT", "CTA_URL");
        dropColumns(db, "USER", "LANGUAGE");
        // This row lives in the cut-down table and is loaded by id 7 afterwards, to show that the
        // upgrade keeps data.
        db.execSQL("INSERT INTO USER (ID, ALIAS, IS_FEATURED) VALUES (7, 'anna', 0)");
        // With the table gone, the upgrade must create it, which the WEIGHT check confirms.
        db.execSQL("DROP TABLE SMART_ORDER");
        // The version is what makes the helper run its upgrade from 73.
        db.setVersion(73);
        // Closed so that the helper opens the file over a single connection.
        db.close();

        AppDatabaseHelper helper = new AppDatabaseHelper(context, "v73.db").open();

        assertTrue(columns(helper.database, "NOTIFICATION").containsAll(List.of("BIG_PICTURE", "CTA_TEXT", "CTA_URL")));
        assertTrue(columns(helper.database, "USER").contains("LANGUAGE"));
        assertTrue(columns(helper.database, "SMART_ORDER").contains("WEIGHT"));
        assertEquals("anna", helper.daoSession.getUserDao().load(7L).getAlias());
        assertEquals(DaoMaster.SCHEMA_VERSION, helper.database.getVersion());
    }

    @Test
    public void upgradeFromBeforeVersion72KeepsOnlyTheOfflineScans() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = oldDatabase(context, "v71.db");
        // A greenDAO session over the raw database inserts linked entities before the version is
        // lowered.
        DaoSession session = new DaoMaster(new StandardDatabase(db)).newSession();
        // One scan and one vintage for each status, so exactly one pair should survive.
        for (MatchStatus status : new MatchStatus[]{MatchStatus.Offline, MatchStatus.Matched}) {
            LabelScan scan = new LabelScan();
            scan.setMatch_status(status);
            session.getLabelScanDao().insert(scan);
            UserVintage userVintage = new UserVintage();
            userVintage.setLabelScan(scan);
            session.getUserVintageDao().insert(userVintage);
        }
        // 71 makes the helper take its path for versions before 72.
        db.setVersion(71);
        db.close();

        AppDatabaseHelper helper = new AppDatabaseHelper(context, "v71.db").open();

        List<UserVintage> kept = helper.daoSession.getUserVintageDao().loadAll();
        assertEquals(1, kept.size());
        assertEquals(MatchStatus.Offline, kept.get(0).getLabelScan().getMatch_status());
        // The matched scan is deleted along with its vintage, and the upgrade also sets
        // force_upgrade in the wine_list preferences.
        assertEquals(1, helper.daoSession.getLabelScanDao().count());
        assertTrue(context.getSharedPreferences("wine_list", Context.MODE_PRIVATE).getBoolean("force_upgrade", false));
    }
}
