/*
 * Opens and maintains the app's SQLite database through a greenDAO session, builds and migrates
 * its schema, and offers static shortcuts to the database and to each DAO. open() stores the
 * writable database and a new DaoSession in instance fields, and every static helper reaches them
 * through getInstance() on each call, so open() must have run first. onCreate, and onUpgrade for
 * databases older than version 72, build FTS4 search tables that triggers keep in step, then fill
 * fixed rows from an enum and raw resources. A backup, wipe and restore sequence carries offline
 * label scans and rows linked to them across a full data reset.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.ActivityStatisticsDao;
import com.soltator.databasemanager.vivinomodels.CartDao;
import com.soltator.databasemanager.vivinomodels.CartItemDao;
import com.soltator.databasemanager.vivinomodels.CellarHistoryDao;
import com.soltator.databasemanager.vivinomodels.CommunityReviewDao;
import com.soltator.databasemanager.vivinomodels.CorrectionsDao;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.DaoMaster;
import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.databasemanager.vivinomodels.DbCurrencyDao;
import com.soltator.databasemanager.vivinomodels.DetectionRuleDao;
import com.soltator.databasemanager.vivinomodels.DrinkingWindowDao;
import com.soltator.databasemanager.vivinomodels.FoodDao;
import com.soltator.databasemanager.vivinomodels.FoodToWineStyleDao;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.GrapeToCorrectionsDao;
import com.soltator.databasemanager.vivinomodels.GrapeToRegionDao;
import com.soltator.databasemanager.vivinomodels.GrapeToVintageDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWineStyleDao;
import com.soltator.databasemanager.vivinomodels.HelpfulReviewDao;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.LatestReviewDao;
import com.soltator.databasemanager.vivinomodels.LightWineryDao;
import com.soltator.databasemanager.vivinomodels.MarketPriceDao;
import com.soltator.databasemanager.vivinomodels.MatchPercentageDao;
import com.soltator.databasemanager.vivinomodels.MedianDao;
import com.soltator.databasemanager.vivinomodels.MerchantDao;
import com.soltator.databasemanager.vivinomodels.NotificationDao;
import com.soltator.databasemanager.vivinomodels.NotificationParametersDao;
import com.soltator.databasemanager.vivinomodels.NotificationStatusDao;
import com.soltator.databasemanager.vivinomodels.OtherFollowersDao;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.PriceAvailabilityDao;
import com.soltator.databasemanager.vivinomodels.PriceDao;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.RankingDao;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.SmartOrderDao;
import com.soltator.databasemanager.vivinomodels.StoryDao;
import com.soltator.databasemanager.vivinomodels.TopListDao;
import com.soltator.databasemanager.vivinomodels.UserAdventureDao;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserContextDao;
import com.soltator.databasemanager.vivinomodels.UserDao;
import com.soltator.databasemanager.vivinomodels.UserNotificationDao;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserRelationshipDao;
import com.soltator.databasemanager.vivinomodels.UserStatisticsDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.UsersFbFriendsDao;
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.VintageTopListRankingDao;
import com.soltator.databasemanager.vivinomodels.VolumeDao;
import com.soltator.databasemanager.vivinomodels.WineBandInteractionDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearchDao;
import com.soltator.databasemanager.vivinomodels.WineImageDao;
import com.soltator.databasemanager.vivinomodels.WineSearchHistoryDao;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyleFactsDao;
import com.soltator.databasemanager.vivinomodels.WineStyleLevelDao;
import com.soltator.databasemanager.vivinomodels.WineStyleLevelUpDao;
import com.soltator.databasemanager.vivinomodels.WineStyleRelatedDao;
import com.soltator.databasemanager.vivinomodels.WineTypeDao;
import com.soltator.databasemanager.vivinomodels.WineryDao;
import com.soltator.databasemanager.vivinomodels.WineryReviewDao;
import com.soltator.databasemanager.vivinomodels.WinerySponsorshipDao;
import com.soltator.databasemanager.vivinomodels.CountryContentDao;
import com.soltator.databasemanager.vivinomodels.CountryMarketDao;
import com.soltator.databasemanager.vivinomodels.CountryRegionDao;
import com.soltator.databasemanager.vivinomodels.LocalizedContentDao;
import com.soltator.databasemanager.vivinomodels.LocalizedTextDao;
import com.soltator.databasemanager.vivinomodels.PriceRangeDao;

import org.greenrobot.greendao.database.StandardDatabase;
import services.ServiceLocator;

import ha.f_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;

import app.livedata.DatabaseHelperBase;

import app.di.DatabaseComponent;
import soltator.web.app.R;

public final class AppDatabaseHelper extends DatabaseHelperBase.LabelConstants {
    public static final String logTag = AppDatabaseHelper.class.getSimpleName();
    /**
     * Set to true at the start of onUpgrade, before its first migration step runs.
     */
    public static boolean upgrading;

    /**
     * Used by onUpgrade to write the "wine_list" preferences and by rawRows to open raw resources.
     */
    public final Context context;
    /**
     * Static, so it is shared by all instances, and each constructor resets it to false. When
     * true, beginNonExclusiveTransaction rejects a begin nested in an open transaction, and
     * recoverTempTables runs a row count after each restore.
     */
    public static boolean verboseLogging;


    /**
     * Set by open(). Every static helper dereferences these fields, so open() must run before any
     * helper does.
     */
    public SQLiteDatabase database;
    public DaoSession daoSession;

    /**
     * Nothing here touches the database file; open() does that. Resetting the static
     * verboseLogging flag means a later construction turns the verbose checks off for every
     * caller.
     */
    public AppDatabaseHelper(Context context, String dbName) {
        super(context, dbName);

        this.context = context;

        verboseLogging = false;
    }

    /**
     * Opens the database and the DAO session that the static helpers reach through getInstance().
     * The app calls it once when it starts, before any helper runs.
     */
    public AppDatabaseHelper open() {
        // If this call runs onCreate or onUpgrade, they run before database and daoSession are
        // assigned, which is why those callbacks work only on the database passed to them and
        // never through getInstance().
        database = getWritableDatabase();
        daoSession = new DaoMaster(wrap(database)).newSession();
        return this;
    }

    /**
     * Order matters: the backup must copy the offline rows before deleteAllData empties their
     * tables, and the restore puts them back and then drops the temp tables. The temp tables
     * belong to no DAO, so deleteAllData leaves them alone. All three steps go through
     * getInstance(), so open() must have run.
     */
    public static void migrateTempData() {
        backupToTempTables(getInstance().database);
        deleteAllData();
        recoverTempTables(getInstance().database);
    }


    /**
     * Copies the named database file into the "database" folder of the app's external files
     * directory, under the name given by location. Returns the copy, null when the database file
     * does not exist, or the source file when opening or copying throws. IOException can escape
     * only from closing the streams in the finally block.
     */
    public static File copyDatabaseToExternal(Context context, String db, String location) throws IOException {
        File fileDb = context.getDatabasePath(db);
        File dbBackup;
        InputStream in = null;
        FileOutputStream out = null;

        try {
            dbBackup = new File(context.getExternalFilesDir("database"), location);
            out = new FileOutputStream(dbBackup);
            if (!fileDb.exists()) {
                return null;
            }
            in = new FileInputStream(fileDb);
            // An 8 KiB buffer. Each pass writes only the bytes just read, so a 20,000-byte file
            // can go out as 8,192 + 8,192 + 3,616 bytes. The loop ends when read returns -1.
            byte[] buffer = new byte[8 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            Log.e(logTag, "Exception: ", e);
            // On failure the original database file is returned.
            return fileDb;
        } finally {
            // The finally block runs on every exit, including the early null return and the return
            // from the catch.
            if (in != null) {
                in.close();
            }

            if (out != null) {
                out.close();
                out.close();
            }
        }
        return dbBackup;
    }


    /**
     * Begins a non-exclusive transaction; with verbose logging it fails if a transaction is already open.
     */
    public static void beginNonExclusiveTransaction() {
        // SQLiteDatabase.inTransaction reports a transaction on the calling thread only, so this
        // check catches a second begin nested inside an open transaction on the same thread. The
        // check runs only in verbose mode.
        if (verboseLogging) {
            if (isInTransaction()) {
                throw new RuntimeException("************************ Check code and make sure there are no inline transactions ************************");
            }
        }
        // Android starts this transaction in IMMEDIATE mode, where beginTransaction uses
        // EXCLUSIVE. Close it with setTransactionSuccessful and endTransaction, the same way as a
        // transaction from beginTransaction.
        getInstance().database.beginTransactionNonExclusive();
    }

    /**
     * Creates the temp tables prior migrating (clearing the database completely).
     *
     * @param db
     */
    public static void backupToTempTables(SQLiteDatabase db) {
        // Errors are logged and otherwise ignored so the migration does not crash.
        // The enum is concatenated into the SQL as text, so MATCH_STATUS must hold its exact
        // string form to match. DISTINCT removes duplicate rows, for example when a join
        // matches more than one label scan. Each statement has its own try block, so a
        // failure, such as a temp table left over from an earlier run, skips only that table
        // and is logged.
        MatchStatus status = MatchStatus.Offline;
        // User vintages of offline label scans
        try {
            // Joins LOCAL_LABEL_ID to LABEL_SCAN.LOCAL_ID, so only user vintages tied to an
            // offline scan are copied. CREATE TABLE AS copies the selected columns and rows but no
            // keys or indexes.
            db.execSQL("CREATE TABLE USER_VINTAGE_TMP AS SELECT DISTINCT uv.* FROM USER_VINTAGE uv JOIN LABEL_SCAN ls ON uv.LOCAL_LABEL_ID = ls.LOCAL_ID WHERE ls.MATCH_STATUS = '"
                    + status + "'");
        } catch (Exception e) {
            Log.e(logTag, "Backup of USER_VINTAGE failed", e);
        }

        // Finds labels from offline wines
        try {
            db.execSQL("CREATE TABLE LABEL_SCAN_TMP AS  SELECT DISTINCT * FROM LABEL_SCAN WHERE MATCH_STATUS = '"
                    + status + "'");
        } catch (Exception e) {
            Log.e(logTag, "Backup of LABEL_SCAN failed", e);
        }

        // Reviews without identifiers
        try {
            // Selects on a NULL ID rather than on match status, so this copy does not depend on
            // label scans at all.
            db.execSQL("CREATE TABLE REVIEW_TMP AS SELECT DISTINCT * FROM REVIEW WHERE ID IS NULL");
        } catch (Exception e) {
            Log.e(logTag, "Backup of REVIEW failed", e);
        }

        // Prices from offline wines
        try {
            // Reaches PRICE through the same USER_VINTAGE to LABEL_SCAN join, following price_id.
            // A price shared by several such vintages is copied once.
            db.execSQL("CREATE TABLE PRICE_TMP AS SELECT DISTINCT p.* FROM USER_VINTAGE uv JOIN LABEL_SCAN ls ON uv.LOCAL_LABEL_ID = ls.LOCAL_ID JOIN PRICE p ON uv.price_id = p._id WHERE ls.MATCH_STATUS = '"
                    + status + "'");
        } catch (Exception e) {
            Log.e(logTag, "Backup of PRICE failed", e);
        }
    }

    /**
     * Reinserts each temp copy with SELECT *, which needs the live table to have the same columns,
     * in the same order, as the copy. A missing temp table, a column mismatch or a rejected row is
     * caught and swallowed, and that table's rows are not restored. Each table has its own try
     * block, so one failure does not stop the others.
     */
    public static void recoverTempTables(SQLiteDatabase db) {
        // Recover user vintages from offline wines.
        // Dont fail - if the temp table was not generated.
        try {
            db.execSQL("INSERT INTO USER_VINTAGE SELECT * FROM USER_VINTAGE_TMP");
            if (verboseLogging) {
                DatabaseUtils.longForQuery(db, "SELECT count(*) FROM USER_VINTAGE", null);
            }
        } catch (Exception e) {
        }
        // Recover label scans of offline wines
        // Dont fail - if the temp table was not generated.
        try {
            db.execSQL("INSERT INTO LABEL_SCAN SELECT * FROM LABEL_SCAN_TMP");
            if (verboseLogging) {
                DatabaseUtils.longForQuery(db, "SELECT count(*) FROM LABEL_SCAN", null);
            }
        } catch (Exception e) {
        }
        // Recover reviews without identifiers
        // Dont fail - if the temp table was not generated.
        try {
            db.execSQL("INSERT INTO REVIEW SELECT * FROM REVIEW_TMP");
            if (verboseLogging) {
                DatabaseUtils.longForQuery(db, "SELECT count(*) FROM REVIEW", null);
            }
        } catch (Exception e) {
        }
        // Recover prices of offline wines
        // Dont fail - if the temp table was not generated.
        try {
            db.execSQL("INSERT INTO PRICE SELECT * FROM PRICE_TMP");
            if (verboseLogging) {
                DatabaseUtils.longForQuery(db, "SELECT count(*) FROM PRICE", null);
            }
        } catch (Exception e) {
        }

        // Recover places.
        // Dont fail - if the temp table was not generated.
        try {
            db.execSQL("INSERT INTO PLACE SELECT * FROM PLACE_TMP");
            if (verboseLogging) {
                DatabaseUtils.longForQuery(db, "SELECT count(*) FROM PLACE", null);
            }
        } catch (Exception e) {
        }


        // These drops sit outside the try blocks. IF EXISTS keeps them from failing when a backup
        // step never created its table, and dropping the tables lets the next backupToTempTables
        // create them again.
        db.execSQL("DROP TABLE IF EXISTS USER_VINTAGE_TMP");
        db.execSQL("DROP TABLE IF EXISTS LABEL_SCAN_TMP");
        db.execSQL("DROP TABLE IF EXISTS REVIEW_TMP");
        db.execSQL("DROP TABLE IF EXISTS PRICE_TMP");
    }

    /**
     * Empties each listed entity table through its DAO's deleteAll, which also clears that DAO's
     * cached entities. Tables not listed keep their rows, among them GRAPE, WINE_STYLE,
     * WINE_STYLE_LEVEL, WINE_TYPE, REGION and FOOD, so the rows from insertFixedRows survive.
     * Deleting from an indexed table fires its _bd trigger, which drops the matching entry from
     * its virt_ search table. No transaction is opened here.
     */
    public static void deleteAllData() {
        getDaoSession().getCorrectionsDao().deleteAll();
        getDaoSession().getUserVintageDao().deleteAll();
        getDaoSession().getVintageDao().deleteAll();
        getDaoSession().getWineImageDao().deleteAll();
        getDaoSession().getWineryDao().deleteAll();
        getDaoSession().getWineDao().deleteAll();
        getDaoSession().getGrapeToWineDao().deleteAll();
        getDaoSession().getGrapeToVintageDao().deleteAll();
        getDaoSession().getGrapeToCorrectionsDao().deleteAll();
        getDaoSession().getFoodToWineDao().deleteAll();
        getDaoSession().getUserWineStyleDao().deleteAll();
        getDaoSession().getRankingDao().deleteAll();
        getDaoSession().getWineryStatisticsDao().deleteAll();
        getDaoSession().getVintageRankingDao().deleteAll();
        getDaoSession().getWineRankingDao().deleteAll();
        getDaoSession().getReviewDao().deleteAll();
        getDaoSession().getUserDao().deleteAll();
        getDaoSession().getUserStatisticsDao().deleteAll();
        getDaoSession().getUserPriceRangeDao().deleteAll();
        getDaoSession().getActivityDao().deleteAll();
        getDaoSession().getWineStatisticsDao().deleteAll();
        // LABEL_SCAN is emptied as well. The offline scans copied by backupToTempTables come back
        // only when recoverTempTables runs afterwards.
        getDaoSession().getLabelScanDao().deleteAll();
        getDaoSession().getTopListDao().deleteAll();
        getDaoSession().getVintageTopListRankingDao().deleteAll();
        getDaoSession().getActivityStatisticsDao().deleteAll();
        getDaoSession().getWineryReviewDao().deleteAll();
        getDaoSession().getFollowingReviewDao().deleteAll();
        getDaoSession().getCommunityReviewDao().deleteAll();
        getDaoSession().getUserContextDao().deleteAll();
        getDaoSession().getVintageStatisticsDao().deleteAll();
        getDaoSession().getUserRelationshipDao().deleteAll();
        getDaoSession().getQuickCompareDao().deleteAll();
        getDaoSession().getPriceDao().deleteAll();
        getDaoSession().getDrinkingWindowDao().deleteAll();
        getDaoSession().getLightWineryDao().deleteAll();
        getDaoSession().getCorrectionCommentDao().deleteAll();
        getDaoSession().getCellarHistoryDao().deleteAll();
        getDaoSession().getUserCellarDao().deleteAll();
        getDaoSession().getCountryDao().deleteAll();
        getDaoSession().getDbCurrencyDao().deleteAll();
        getDaoSession().getWineStyleLevelUpDao().deleteAll();
        getDaoSession().getPlaceDao().deleteAll();

        getDaoSession().getNotificationDao().deleteAll();
        getDaoSession().getLastActivityDao().deleteAll();
        getDaoSession().getGarvoDexSearchDao().deleteAll();
        getDaoSession().getBadgesDao().deleteAll();
        getDaoSession().getOtherFollowersDao().deleteAll();
        getDaoSession().getUsersFbFriendsDao().deleteAll();
        getDaoSession().getWineSearchHistoryDao().deleteAll();
        getDaoSession().getLatestReviewDao().deleteAll();
        getDaoSession().getHelpfulReviewDao().deleteAll();
        getDaoSession().getItemCountDao().deleteAll();
        getDaoSession().getPriceAvailabilityDao().deleteAll();
        getDaoSession().getMarketPriceDao().deleteAll();
        getDaoSession().getMedianDao().deleteAll();
        getDaoSession().getMerchantDao().deleteAll();
        getDaoSession().getPlanDao().deleteAll();
        getDaoSession().getUserNotificationDao().deleteAll();
        getDaoSession().getNotificationParametersDao().deleteAll();
        getDaoSession().getNotificationStatusDao().deleteAll();
        getDaoSession().getDetectionRuleDao().deleteAll();
        getDaoSession().getUserWinePreferenceDao().deleteAll();
        getDaoSession().getUserRatedRegionDao().deleteAll();
        getDaoSession().getUserRatedGrapeDao().deleteAll();
        getDaoSession().getCartDao().deleteAll();
        getDaoSession().getCartItemDao().deleteAll();
        getDaoSession().getUserAdventureDao().deleteAll();
        getDaoSession().getAdventureDao().deleteAll();
        getDaoSession().getWineBandInteractionDao().deleteAll();
        getDaoSession().getWinerySponsorshipDao().deleteAll();
        getDaoSession().getSmartOrderDao().deleteAll();
    }

    /**
     * The steps are cumulative: each "oldVersion < N" test is separate, so an upgrade from version
     * 74 runs the steps for 75, 76, 77, 78 and 79 in that order. newVersion is only passed to f_2
     * and is never compared.
     */
    @Override
    public final void onUpgrade(Database db, int oldVersion, int newVersion) {
        f_2.a().f("oldVersion", String.valueOf(oldVersion));
        f_2.a().f("newVersion", String.valueOf(newVersion));

        upgrading = true;

        // Before version 72 the offline wines are saved to temp tables
        // and restored after all tables have been recreated.
        if (oldVersion < 72) {
            // The backup reads the old tables before they are dropped. The cast to SQLiteDatabase
            // is needed because the backup and restore helpers take the platform type, not
            // greenDAO's Database.
            backupToTempTables((SQLiteDatabase) db.getRawDatabase());
            // Drop all tables!
            DaoMaster.dropAllTables(db, true);
            // Create new tables!
            DaoMaster.createAllTables(db, true);
            // Rebuild the search indexes and the fixed rows that onCreate sets up.
            createFtsIndexes(db, true);
            // With missingOnly set to true, any virt_ table or trigger that survived the drop is
            // kept instead of failing its step. The fixed rows go in after the search tables, so
            // the _ai triggers of GRAPE and WINE_STYLE index the inserted names. The tables were
            // just created empty, which is what these plain INSERTs expect.
            insertFixedRows((SQLiteDatabase) db.getRawDatabase());
            // Restore offline wines
            recoverTempTables((SQLiteDatabase) db.getRawDatabase());
            // And force download the users user vintages.
            context.getSharedPreferences("wine_list", Context.MODE_PRIVATE).edit().putBoolean("force_upgrade", true).apply();
            // Returns early because createAllTables already built the latest schema, so none of
            // the later steps apply. The downloading_user_wine_data flag is not written on this
            // path.
            return;
        }

        // Otherwise mark the user wine data download as not running
        context.getSharedPreferences("wine_list", Context.MODE_PRIVATE).edit().putBoolean("downloading_user_wine_data", false).apply();

        // Before version 73: recreate the REVIEW table, keeping the listed columns.
        if (oldVersion < 73) {
            // Copies eleven named columns. The "select *" insert below needs the recreated REVIEW
            // table to have exactly these columns in this order, or that insert throws.
            db.execSQL("create table tmp_review as select LOCAL_ID, ID, RATING, NOTE, LANGUAGE, CREATED_AT, USER_VINTAGE_ID, USER_ID, VINTAGE_ID, ACTIVITY_ID, COLOR_METADATA from review");
            db.execSQL("drop table review");
            // Now recreate the table in the way it's supposed to look:
            ReviewDao.createTable(db, true);
            // The rows go back through the table's new definition. tmp_review is dropped straight
            // after, so it never lingers between runs.
            db.execSQL("insert into review select * from tmp_review");
            db.execSQL("drop table tmp_review");
        }

        // Update NOTIFICATION table:
        if (oldVersion < 74) {
            // addColumnIfMissing makes these steps repeatable: a column that already exists is
            // logged and skipped instead of making the ALTER fail.
            addColumnIfMissing(db, "NOTIFICATION", NotificationDao.Properties.BigPicture.columnName, "STRING");
            addColumnIfMissing(db, "NOTIFICATION", NotificationDao.Properties.CtaText.columnName, "STRING");
            addColumnIfMissing(db, "NOTIFICATION", NotificationDao.Properties.CtaUrl.columnName, "STRING");
        }

        // Update SMART_ORDER table:
        if (oldVersion < 75) {
            // The second argument asks for IF NOT EXISTS, so an existing SMART_ORDER table is left
            // as it is.
            SmartOrderDao.createTable(db, true);
        }

        // Update WINE_EXPLORER_SEARCH table:
        if (oldVersion < 76) {
            addColumnIfMissing(db, "WINE_EXPLORER_SEARCH", GarvoDexSearchDao.Properties.Bottle_size_ids.columnName, "STRING");
        }

        if (oldVersion < 77) {
            // IF EXISTS keeps these drops from failing on databases that never had the tables.
            db.execSQL("DROP TABLE IF EXISTS " + "EXPERT_REVIEW");
            db.execSQL("DROP TABLE IF EXISTS " + "EXPERT_REVIEWER");
            addColumnIfMissing(db, "WINE", WineDao.Properties.Sweetness_id.columnName, "INTEGER");
        }

        if (oldVersion < 78) {
            addColumnIfMissing(db, "USER", UserDao.Properties.Language.columnName, "STRING");
        }

        if (oldVersion < 79) {
            // Rows that already exist get NULL in the new column, because the ALTER gives it no
            // default.
            addColumnIfMissing(db, "USER_WINE_PREFERENCE", UserWinePreferenceDao.Properties.Ratio.columnName, "REAL");
        }
    }

    /**
     * Runs the base class's onCreate first, then the search tables with missingOnly set to false,
     * then the fixed rows. This order puts the GRAPE and WINE_STYLE insert triggers in place
     * before their rows arrive. The raw database is wrapped in StandardDatabase because
     * createFtsIndexes takes greenDAO's Database.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        createFtsIndexes(new StandardDatabase(db), false);
        insertFixedRows(db);
    }

    /**
     * Uses plain INSERTs, so it is meant for freshly created tables, as in onCreate and the full
     * rebuild in onUpgrade. Values are passed as bind arguments, so quotes in names need no
     * escaping.
     */
    private void insertFixedRows(SQLiteDatabase db) {
        // The wine types are fixed: the type filters of the wine lists read their names here.
        for (com.soltator.databasemanager.othermodels.WineType type : com.soltator.databasemanager.othermodels.WineType.values()) {
            // One row for each constant of the enum, with number() as ID and getName() as NAME.
            db.execSQL("INSERT INTO WINE_TYPE (ID, NAME) VALUES (?, ?)", new Object[] {type.number(), type.getName()});
        }
        // So are the grapes, the wine styles and their levels, which nothing downloads: the browsers, the taste
        // profile, the explore filters and the search read them here (res/raw, one line each, the backend's ids).
        for (String[] grape : rawRows(R.raw.grapes)) {
            // Each grape line must give two fields, ID then NAME. HAS_DETAILED_INFO is always
            // written as 0.
            db.execSQL("INSERT INTO GRAPE (ID, NAME, HAS_DETAILED_INFO) VALUES (?, ?, 0)", grape);
        }
        for (String[] style : rawRows(R.raw.wine_styles)) {
            // Each line supplies six fields in the column order listed here.
            db.execSQL("INSERT INTO WINE_STYLE (ID, NAME, VARIETAL_NAME, COUNTRY, WINE_TYPE_ID, REGION_ID) VALUES (?, ?, ?, ?, ?, ?)", style);
        }
        for (String[] level : rawRows(R.raw.wine_style_levels)) {
            // Each line supplies three fields: ID, NAME and THRESHOLDS_RATINGS_COUNT.
            db.execSQL("INSERT INTO WINE_STYLE_LEVEL (ID, NAME, THRESHOLDS_RATINGS_COUNT) VALUES (?, ?, ?)", level);
        }
    }

    /** The comma-separated lines of a raw resource. */
    private List<String[]> rawRows(int resource) {
        // Reads the resource as UTF-8 and splits each line at every comma, so a field cannot hold
        // a comma itself. String.split drops trailing empty fields: "7,Name," yields two elements,
        // not three, leaving the last placeholder without a value. An empty resource gives an
        // empty list, and an empty line gives one empty field.
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(resource), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                rows.add(line.split(","));
            }
        } catch (IOException e) {
            // An unreadable resource becomes an unchecked exception that propagates out of
            // insertFixedRows, and so out of onCreate or onUpgrade.
            throw new IllegalStateException(e);
        }
        return rows;
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs and does not call super, so a downgrade leaves the schema and the data as they
        // are.
        Log.w(logTag, "onDowngrade");
    }

    public final void addColumnIfMissing(Database db, String tableName, String columnName, String columnDataType) {
        ArrayList<String> columns = new ArrayList<>(10);
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null)) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                columns.add(name);
            }
        }

        // Add the column only if the table doesn't have it yet:
        if (!columns.contains(columnName)) {
            db.execSQL("ALTER TABLE " + tableName + " ADD " + columnName + " " + columnDataType);
        } else {
            Log.w(logTag, "Column exists !");
        }
    }

    /**
     * Builds an external-content FTS4 index named virt_<tableName> over the given columns. The
     * virtual table stores only the index and reads text from tableName, matching rows by docid =
     * rowid. Four triggers, <tableName>_bu, _bd, _au and _ai, keep it in step with each insert,
     * update and delete. missingOnly adds IF NOT EXISTS to all five statements.
     */
    public final void createFtsTables(Database db, String tableName, boolean missingOnly, Property... columns) {

        String existsCode = "";
        if (missingOnly) {
            existsCode = "IF NOT EXISTS ";
        }

        // For columns A and B, these build "A,B," and "new.A,new.B,". The trailing comma is cut
        // off below.
        StringBuilder indexColumnsString = new StringBuilder(columns.length * 15);
        StringBuilder contentTableIndexColumnsString = new StringBuilder(columns.length * 15);
        for (Property def : columns) {
            indexColumnsString.append(def.columnName).append(",");
            contentTableIndexColumnsString.append("new.").append(def.columnName).append(",");
        }

        // With no columns, both lengths are 0 and setLength(-1) throws before the try block, so
        // every call passes at least one Property.
        indexColumnsString.setLength(indexColumnsString.length() - 1);
        contentTableIndexColumnsString.setLength(contentTableIndexColumnsString.length() - 1);

        String virtualTable = "virt_" + tableName;

        // All five statements share one try block. If any of them throws, for example a plain
        // CREATE on an existing table when missingOnly is false, the error is logged and the
        // remaining statements for this table are skipped, while createFtsIndexes goes on with the
        // next table.
        try {
            // Step 1: Build the virtual table statement.
            String createVirtualTable = "CREATE VIRTUAL TABLE " + existsCode + " " + virtualTable +
                    " USING fts4(tokenize=unicode61, content=" + tableName + ", " + indexColumnsString + ")";
            // Step 2: Create the virtual table.
            db.execSQL(createVirtualTable);

            // Step 3: a trigger that removes the old row from the virtual table before an update.
            String createTriggerBeforeUpdate = "CREATE TRIGGER " + existsCode + " " + tableName + "_bu BEFORE UPDATE ON " + tableName + " BEGIN "
                    + "DELETE FROM " + virtualTable + " WHERE docid=old.rowid; END;";
            // The delete runs BEFORE the update, so the content table still holds the old text,
            // which FTS4 reads to remove the old terms from the index.
            db.execSQL(createTriggerBeforeUpdate);

            // Step 4: a trigger that removes the row from the virtual table before a delete.
            String createTriggerBeforeDelete = "CREATE TRIGGER " + existsCode + " " + tableName + "_bd BEFORE DELETE ON " + tableName + " BEGIN "
                    + "DELETE FROM " + virtualTable + " WHERE docid=old.rowid; END;";
            // This runs before the delete for the same reason: once the row is gone, its indexed
            // terms could no longer be looked up and removed.
            db.execSQL(createTriggerBeforeDelete);

            // Step 5: a trigger that adds the new row to the virtual table after an update.
            String createTriggerAfterUpdate = "CREATE TRIGGER " + existsCode + " " + tableName + "_au AFTER UPDATE ON " + tableName + " BEGIN "
                    + "INSERT INTO " + virtualTable + "(docid, " + indexColumnsString + ") VALUES(new.rowid, " + contentTableIndexColumnsString + ")" + "; END;";
            // AFTER, so new.* holds the stored values. Since _bu removed the old entry, an update
            // replaces the row's index entry instead of adding a second one.
            db.execSQL(createTriggerAfterUpdate);

            // Step 6: a trigger that adds the new row to the virtual table after an insert.
            String createTriggerAfterInsert = "CREATE TRIGGER " + existsCode + " " + tableName + "_ai AFTER INSERT ON " + tableName + " BEGIN "
                    + "INSERT INTO " + virtualTable + "(docid, " + indexColumnsString + ") VALUES(new.rowid, " + contentTableIndexColumnsString + ")" + "; END;";
            // Indexes every inserted row under its rowid, including rows added by plain SQL, such
            // as insertFixedRows for GRAPE and WINE_STYLE and recoverTempTables for USER_VINTAGE,
            // REVIEW and PLACE.
            db.execSQL(createTriggerAfterInsert);
        } catch (Exception e) {
            Log.e(logTag, "", e);
        }

    }


    /**
     * Lists the thirteen indexed tables and their columns. CORRECTIONS indexes four columns and
     * each other table indexes one. Both onCreate and the version-72 rebuild call this before
     * inserting any rows, so the insert triggers exist when rows arrive.
     */
    public final void createFtsIndexes(Database db, boolean missingOnly) {
        createFtsTables(db, "CORRECTIONS", missingOnly,
                CorrectionsDao.Properties.Vintage_year,
                CorrectionsDao.Properties.Wine_name,
                CorrectionsDao.Properties.Winery_name,
                CorrectionsDao.Properties.Region_name);

        createFtsTables(db, "VINTAGE", missingOnly,
                VintageDao.Properties.Name);

        createFtsTables(db, "WINE", missingOnly,
                WineDao.Properties.Name);

        createFtsTables(db, "WINERY", missingOnly,
                WineryDao.Properties.Name);

        createFtsTables(db, "REGION", missingOnly,
                RegionDao.Properties.Name);

        createFtsTables(db, "USER_VINTAGE", missingOnly,
                UserVintageDao.Properties.Personal_note);

        createFtsTables(db, "FOOD", missingOnly,
                FoodDao.Properties.Name);

        createFtsTables(db, "PLACE", missingOnly,
                PlaceDao.Properties.Name);

        createFtsTables(db, "COUNTRY", missingOnly,
                CountryDao.Properties.Name);

        createFtsTables(db, "LIGHT_WINERY", missingOnly,
                LightWineryDao.Properties.Name);

        createFtsTables(db, "REVIEW", missingOnly,
                ReviewDao.Properties.Note);

        createFtsTables(db, "WINE_STYLE", missingOnly,
                WineStyleDao.Properties.Name);

        createFtsTables(db, "GRAPE", missingOnly,
                GrapeDao.Properties.Name);
    }

    /**
     * Looks up the helper through the DatabaseComponent entry point of CoreApplication.instance on
     * every call. Each static helper below calls it again instead of keeping a reference.
     */
    @Deprecated
    public static AppDatabaseHelper getInstance() {
        return ((DatabaseComponent) ServiceLocator.getEntryPoint(CoreApplication.instance, DatabaseComponent.class)).getDatabaseHelper();
    }

    public static boolean isInTransaction() {
        return getInstance().database.inTransaction();
    }

    /**
     * Android's beginTransaction uses EXCLUSIVE mode and can be nested. Every begin needs a
     * matching endTransaction, and the outermost end commits only if every level was marked
     * successful.
     */
    public static void beginTransaction() {
        getInstance().database.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getInstance().database.setTransactionSuccessful();
    }

    public static void endTransaction() {
        getInstance().database.endTransaction();
    }

    /**
     * Takes no bind arguments, so values must already be in the SQL text, and the statement must
     * not return rows.
     */
    public static void execSQL(String sql) {
        getInstance().database.execSQL(sql);
    }

    /**
     * The caller owns the returned cursor and must close it. selectionArgs bind to ? placeholders
     * and may be null when there are none.
     */
    public static Cursor rawQuery(String sql, String[] selectionArgs) {
        return getInstance().database.rawQuery(sql, selectionArgs);
    }

    /**
     * Returns the session built in open(). It is null until open() has run on the instance that
     * getInstance() returns.
     */
    public static DaoSession getDaoSession() {
        return getInstance().daoSession;
    }

    /**
     * Each getter calls getInstance() and its session again on every call, so it always returns
     * the DAO of the current session.
     */
    public static CorrectionsDao getCorrectionsDao() {
        return getDaoSession().getCorrectionsDao();
    }

    public static UserVintageDao getUserVintageDao() {
        return getDaoSession().getUserVintageDao();
    }

    public static VintageDao getVintageDao() {
        return getDaoSession().getVintageDao();
    }

    public static WineImageDao getWineImageDao() {
        return getDaoSession().getWineImageDao();
    }

    public static WineryDao getWineryDao() {
        return getDaoSession().getWineryDao();
    }

    public static WineDao getWineDao() {
        return getDaoSession().getWineDao();
    }

    public static GrapeToVintageDao getGrapeToVintageDao() {
        return getDaoSession().getGrapeToVintageDao();
    }

    public static GrapeToCorrectionsDao getGrapeToCorrectionsDao() {
        return getDaoSession().getGrapeToCorrectionsDao();
    }

    public static UserWineStyleDao getUserWineStyleDao() {
        return getDaoSession().getUserWineStyleDao();
    }

    public static RankingDao getRankingDao() {
        return getDaoSession().getRankingDao();
    }

    public static ReviewDao getReviewDao() {
        return getDaoSession().getReviewDao();
    }

    public static UserDao getUserDao() {
        return getDaoSession().getUserDao();
    }

    public static UserStatisticsDao getUserStatisticsDao() {
        return getDaoSession().getUserStatisticsDao();
    }

    public static ActivityDao getActivityDao() {
        return getDaoSession().getActivityDao();
    }

    public static CountryDao getCountryDao() {
        return getDaoSession().getCountryDao();
    }

    public static LabelScanDao getLabelScanDao() {
        return getDaoSession().getLabelScanDao();
    }

    public static TopListDao getTopListDao() {
        return getDaoSession().getTopListDao();
    }

    public static VintageTopListRankingDao getVintageTopListRankingDao() {
        return getDaoSession().getVintageTopListRankingDao();
    }

    public static ActivityStatisticsDao getActivityStatisticsDao() {
        return getDaoSession().getActivityStatisticsDao();
    }

    public static WineryReviewDao getWineryReviewDao() {
        return getDaoSession().getWineryReviewDao();
    }

    public static CommunityReviewDao getCommunityReviewDao() {
        return getDaoSession().getCommunityReviewDao();
    }

    public static UserContextDao getUserContextDao() {
        return getDaoSession().getUserContextDao();
    }

    public static UserRelationshipDao getUserRelationshipDao() {
        return getDaoSession().getUserRelationshipDao();
    }

    public static QuickCompareDao getQuickCompareDao() {
        return getDaoSession().getQuickCompareDao();
    }

    public static PlaceDao getPlaceDao() {
        return getDaoSession().getPlaceDao();
    }

    public static RegionDao getRegionDao() {
        return getDaoSession().getRegionDao();
    }

    public static PriceDao getPriceDao() {
        return getDaoSession().getPriceDao();
    }

    public static CellarHistoryDao getCellarHistoryDao() {
        return getDaoSession().getCellarHistoryDao();
    }

    public static UserCellarDao getUserCellarDao() {
        return getDaoSession().getUserCellarDao();
    }

    public static DbCurrencyDao getDbCurrencyDao() {
        return getDaoSession().getDbCurrencyDao();
    }

    public static DrinkingWindowDao getDrinkingWindowDao() {
        return getDaoSession().getDrinkingWindowDao();
    }

    public static WineStyleLevelUpDao getWineStyleLevelUpDao() {
        return getDaoSession().getWineStyleLevelUpDao();
    }

    public static WineStyleLevelDao getWineStyleLevelDao() {
        return getDaoSession().getWineStyleLevelDao();
    }

    public static WineStyleRelatedDao getWineStyleRelatedDao() {
        return getDaoSession().getWineStyleRelatedDao();
    }

    public static WineStyleFactsDao getWineStyleFactsDao() {
        return getDaoSession().getWineStyleFactsDao();
    }

    public static GarvoDexSearchDao getGarvoDexSearchDao() {
        return getDaoSession().getGarvoDexSearchDao();
    }

    public static NotificationDao getNotificationDao() {
        return getDaoSession().getNotificationDao();
    }

    public static OtherFollowersDao getOtherFollowersDao() {
        return getDaoSession().getOtherFollowersDao();
    }

    public static UsersFbFriendsDao getUsersFbFriendsDao() {
        return getDaoSession().getUsersFbFriendsDao();
    }

    public static WineSearchHistoryDao getWineSearchHistoryDao() {
        return getDaoSession().getWineSearchHistoryDao();
    }

    public static LatestReviewDao getLatestReviewDao() {
        return getDaoSession().getLatestReviewDao();
    }

    public static HelpfulReviewDao getHelpfulReviewDao() {
        return getDaoSession().getHelpfulReviewDao();
    }

    public static PriceAvailabilityDao getPriceAvailabilityDao() {
        return getDaoSession().getPriceAvailabilityDao();
    }

    public static MarketPriceDao getMarketPriceDao() {
        return getDaoSession().getMarketPriceDao();
    }

    public static VolumeDao getVolumeDao() {
        return getDaoSession().getVolumeDao();
    }

    public static MedianDao getMedianDao() {
        return getDaoSession().getMedianDao();
    }


    public static MerchantDao getMerchantDao() {
        return getDaoSession().getMerchantDao();
    }

    public static NotificationParametersDao getNotificationParametersDao() {
        return getDaoSession().getNotificationParametersDao();
    }

    public static NotificationStatusDao getNotificationStatusDao() {
        return getDaoSession().getNotificationStatusDao();
    }

    public static UserNotificationDao getUserNotificationDao() {
        return getDaoSession().getUserNotificationDao();
    }

    public static DetectionRuleDao getDetectionRuleDao() {
        return getDaoSession().getDetectionRuleDao();
    }

    public static MatchPercentageDao getMatchPercentageDao() {
        return getDaoSession().getMatchPercentageDao();
    }

    public static UserWinePreferenceDao getUserWinePreferenceDao() {
        return getDaoSession().getUserWinePreferenceDao();
    }

    public static UserRatedRegionDao getUserRatedRegionDao() {
        return getDaoSession().getUserRatedRegionDao();
    }

    public static GrapeDao getGrapeDao() {
        return getDaoSession().getGrapeDao();
    }

    public static UserRatedGrapeDao getUserRatedGrapeDao() {
        return getDaoSession().getUserRatedGrapeDao();
    }

    public static StoryDao getStoryDao() {
        return getDaoSession().getStoryDao();
    }

    public static CartDao getCartDao() {
        return getDaoSession().getCartDao();
    }

    public static CartItemDao getCartItemDao() {
        return getDaoSession().getCartItemDao();
    }

    public static UserAdventureDao getUserAdventureDao() {
        return getDaoSession().getUserAdventureDao();
    }

    public static WineBandInteractionDao getWineBandInteractionDao() {
        return getDaoSession().getWineBandInteractionDao();
    }

    public static WinerySponsorshipDao getWinerySponsorshipDao() {
        return getDaoSession().getWinerySponsorshipDao();
    }

    public static SmartOrderDao getSmartOrderDao() {
        return getDaoSession().getSmartOrderDao();
    }

    public static FoodToWineStyleDao getFoodToWineStyleDao() {
        return getDaoSession().getFoodToWineStyleDao();
    }

    public static WineTypeDao getWineTypeDao() {
        return getDaoSession().getWineTypeDao();
    }

    public static FoodDao getFoodDao() {
        return getDaoSession().getFoodDao();
    }

    public static FoodDao getFoodDaoAlt() {
        return getDaoSession().getFoodDao();
    }

    public static WineStyleDao getWineStyleDao() {
        return getDaoSession().getWineStyleDao();
    }

    public static GrapeToRegionDao getGrapeToRegionDao() {
        return getDaoSession().getGrapeToRegionDao();
    }

    public static GrapeToWineStyleDao getGrapeToWineStyleDao() {
        return getDaoSession().getGrapeToWineStyleDao();
    }

    public static ViewToActivityDao getViewToActivityDao() {
        return getDaoSession().getViewToActivityDao();
    }


    /**
     * Each ...2 getter delegates to the getter of the same name above and returns whatever that
     * getter returns. The six getters without such a counterpart, for CountryContent,
     * CountryMarket, CountryRegion, LocalizedContent, LocalizedText and PriceRange, go to the
     * session directly.
     */
    public static ActivityDao getActivityDao2() { return getActivityDao(); }
    public static ActivityStatisticsDao getActivityStatisticsDao2() { return getActivityStatisticsDao(); }
    public static CartDao getCartDao2() { return getCartDao(); }
    public static CartItemDao getCartItemDao2() { return getCartItemDao(); }
    public static CellarHistoryDao getCellarHistoryDao2() { return getCellarHistoryDao(); }
    public static CorrectionsDao getCorrectionsDao2() { return getCorrectionsDao(); }
    public static CountryContentDao getCountryContentDao() { return getDaoSession().getCountryContentDao(); }
    public static CountryDao getCountryDao2() { return getCountryDao(); }
    public static CountryMarketDao getCountryMarketDao() { return getDaoSession().getCountryMarketDao(); }
    public static CountryRegionDao getCountryRegionDao() { return getDaoSession().getCountryRegionDao(); }
    public static DbCurrencyDao getDbCurrencyDao2() { return getDbCurrencyDao(); }
    public static DetectionRuleDao getDetectionRuleDao2() { return getDetectionRuleDao(); }
    public static DrinkingWindowDao getDrinkingWindowDao2() { return getDrinkingWindowDao(); }
    public static FoodDao getFoodDao2() { return getFoodDao(); }
    public static GarvoDexSearchDao getGarvoDexSearchDao2() { return getGarvoDexSearchDao(); }
    public static GrapeDao getGrapeDao2() { return getGrapeDao(); }
    public static GrapeToCorrectionsDao getGrapeToCorrectionsDao2() { return getGrapeToCorrectionsDao(); }
    public static HelpfulReviewDao getHelpfulReviewDao2() { return getHelpfulReviewDao(); }
    public static LabelScanDao getLabelScanDao2() { return getLabelScanDao(); }
    public static LatestReviewDao getLatestReviewDao2() { return getLatestReviewDao(); }
    public static LocalizedContentDao getLocalizedContentDao() { return getDaoSession().getLocalizedContentDao(); }
    public static LocalizedTextDao getLocalizedTextDao() { return getDaoSession().getLocalizedTextDao(); }
    public static MarketPriceDao getMarketPriceDao2() { return getMarketPriceDao(); }
    public static MatchPercentageDao getMatchPercentageDao2() { return getMatchPercentageDao(); }
    public static MedianDao getMedianDao2() { return getMedianDao(); }
    public static MerchantDao getMerchantDao2() { return getMerchantDao(); }
    public static NotificationDao getNotificationDao2() { return getNotificationDao(); }
    public static NotificationParametersDao getNotificationParametersDao2() { return getNotificationParametersDao(); }
    public static NotificationStatusDao getNotificationStatusDao2() { return getNotificationStatusDao(); }
    public static OtherFollowersDao getOtherFollowersDao2() { return getOtherFollowersDao(); }
    public static PlaceDao getPlaceDao2() { return getPlaceDao(); }
    public static PriceAvailabilityDao getPriceAvailabilityDao2() { return getPriceAvailabilityDao(); }
    public static PriceDao getPriceDao2() { return getPriceDao(); }
    public static PriceRangeDao getPriceRangeDao2() { return getDaoSession().getPriceRangeDao(); }
    public static QuickCompareDao getQuickCompareDao2() { return getQuickCompareDao(); }
    public static RankingDao getRankingDao2() { return getRankingDao(); }
    public static RegionDao getRegionDao2() { return getRegionDao(); }
    public static ReviewDao getReviewDao2() { return getReviewDao(); }
    public static SmartOrderDao getSmartOrderDao2() { return getSmartOrderDao(); }
    public static StoryDao getStoryDao2() { return getStoryDao(); }
    public static TopListDao getTopListDao2() { return getTopListDao(); }
    public static UserAdventureDao getUserAdventureDao2() { return getUserAdventureDao(); }
    public static UserCellarDao getUserCellarDao2() { return getUserCellarDao(); }
    public static UserContextDao getUserContextDao2() { return getUserContextDao(); }
    public static UserDao getUserDao2() { return getUserDao(); }
    public static UserNotificationDao getUserNotificationDao2() { return getUserNotificationDao(); }
    public static UserRatedGrapeDao getUserRatedGrapeDao2() { return getUserRatedGrapeDao(); }
    public static UserRatedRegionDao getUserRatedRegionDao2() { return getUserRatedRegionDao(); }
    public static UserRelationshipDao getUserRelationshipDao2() { return getUserRelationshipDao(); }
    public static UserVintageDao getUserVintageDao2() { return getUserVintageDao(); }
    public static UserWinePreferenceDao getUserWinePreferenceDao2() { return getUserWinePreferenceDao(); }
    public static UserWineStyleDao getUserWineStyleDao2() { return getUserWineStyleDao(); }
    public static UsersFbFriendsDao getUsersFbFriendsDao2() { return getUsersFbFriendsDao(); }
    public static ViewToActivityDao getViewToActivityDao2() { return getViewToActivityDao(); }
    public static VintageDao getVintageDao2() { return getVintageDao(); }
    public static VolumeDao getVolumeDao2() { return getVolumeDao(); }
    public static WineBandInteractionDao getWineBandInteractionDao2() { return getWineBandInteractionDao(); }
    public static WineDao getWineDao2() { return getWineDao(); }
    public static WineImageDao getWineImageDao2() { return getWineImageDao(); }
    public static WineSearchHistoryDao getWineSearchHistoryDao2() { return getWineSearchHistoryDao(); }
    public static WineStyleDao getWineStyleDao2() { return getWineStyleDao(); }
    public static WineStyleLevelDao getWineStyleLevelDao2() { return getWineStyleLevelDao(); }
    public static WineStyleRelatedDao getWineStyleRelatedDao2() { return getWineStyleRelatedDao(); }
    public static WineTypeDao getWineTypeDao2() { return getWineTypeDao(); }
    public static WineryDao getWineryDao2() { return getWineryDao(); }
    public static WinerySponsorshipDao getWinerySponsorshipDao2() { return getWinerySponsorshipDao(); }
}
