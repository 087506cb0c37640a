/*
 * Each test builds a fresh in-memory SQLite database, creates every greenDAO table on it and only
 * then opens sessions, so that order must be kept. Rows are written through one session and read
 * back through another over the same database, so every check goes to the stored tables. The
 * checks cover relations loaded from foreign keys, a property query, the raw SQL that
 * UserVintageQueries builds, and a chapter list stored in a column and read back.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.query.QueryBuilder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.soltator.UserVintageQueries;
import com.soltator.databasemanager.othermodels.Chapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.search.filters.SortOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The local database as the app reaches it: greenDAO's generated tables on Android's SQLite,
 * queried through the short names that the app's code calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalDatabaseTest {

    /**
     * Every call builds a new DaoMaster and session over the same database, so the new session's
     * identity cache starts empty while the tables are shared.
     */
    private static DaoSession openSession(SQLiteDatabase db) {
        return new DaoMaster(new StandardDatabase(db)).newSession();
    }

    @Test
    public void vintageIsReadBackWithItsWineAndWinery() {
        // A null path gives an in-memory database, so each test starts with no tables and no rows.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // With false the tables are created without IF NOT EXISTS, which works only because the
        // database was just made.
        DaoMaster.createAllTables(new StandardDatabase(db), false);
        DaoSession session = openSession(db);

        Winery winery = new Winery();
        winery.setName("Clos des Pierres");
        // The winery is inserted before the wine links to it, so it already has its generated id
        // when the link is set.
        session.getWineryDao().insert(winery);
        Wine wine = new Wine();
        wine.setName("Cuvée Rouge");
        wine.setLocal_winery(winery);
        session.getWineDao().insert(wine);
        Vintage vintage = new Vintage();
        vintage.setYear("2015");
        vintage.setLocal_wine(wine);
        session.getVintageDao().insert(vintage);
        // This vintage has no wine, so it must stay out of the wine's query and read back with a
        // null wine at the end.
        Vintage otherVintage = new Vintage();
        otherVintage.setYear("2016");
        session.getVintageDao().insert(otherVintage);

        // A new session reads from the tables, not from the first session's cache.
        DaoSession readSession = openSession(db);
        Vintage read = readSession.getVintageDao().load(vintage.getId());
        assertEquals("2015", read.getYear());
        assertEquals("Cuvée Rouge", read.getLocal_wine().getName());
        assertEquals("Clos des Pierres", read.getLocal_wine().getLocal_winery().getName());

        QueryBuilder<Vintage> query = readSession.getVintageDao().queryBuilder();
        // Only the first vintage matches, because the second vintage's wine id is null.
        query.where(VintageDao.Properties.Wine_id.eq(wine.getId()));
        List<Vintage> ofWine = query.list();
        assertEquals(1, ofWine.size());
        assertEquals(vintage.getId(), ofWine.get(0).getId());
        // The to-many list is resolved from the tables through the fresh session and holds only
        // the linked vintage.
        assertEquals(1, read.getLocal_wine().getVintageList().size());
        assertNull(readSession.getVintageDao().load(otherVintage.getId()).getLocal_wine());
    }

    /**
     * The wishlist screen's query: only the signed-in user's wishlisted vintages, each
     * once however many grapes its wine has, under the user's corrected wine name, in the section
     * of its average rating.
     */
    @Test
    public void theWishlistQueryListsEachOfTheUsersWishlistedVintagesOnce() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        DaoMaster.createAllTables(new StandardDatabase(db), false);
        DaoSession session = openSession(db);
        Wine wine = new Wine();
        wine.setName("Cuvée Rouge");
        session.getWineDao().insert(wine);
        // Two grape links on one wine would double the vintage's row in a join over grapes, and
        // the query must still return it once.
        for (long grape = 1; grape <= 2; grape++) {
            GrapeToWine grapeToWine = new GrapeToWine();
            grapeToWine.setGrapeId(grape);
            grapeToWine.setWineId(wine.getId());
            session.getGrapeToWineDao().insert(grapeToWine);
        }
        Vintage vintage = new Vintage();
        vintage.setLocal_wine(wine);
        session.getVintageDao().insert(vintage);
        VintageStatistics statistics = new VintageStatistics();
        // The statistics row takes the vintage's id as its own key.
        statistics.setId(vintage.getId());
        // For 3.9 the test expects section "3", so the section drops the fraction rather than
        // rounding to 4.
        statistics.setRatings_average(3.9f);
        session.getVintageStatisticsDao().insert(statistics);
        Vintage other = new Vintage();
        other.setLocal_wine(wine);
        session.getVintageDao().insert(other);
        // Of these three rows only the first may come back: the second has no wishlist date and
        // the third belongs to user 2.
        UserVintage wished = userVintage(session, 1L, vintage.getId(), new Date());
        userVintage(session, 1L, other.getId(), null);
        userVintage(session, 2L, vintage.getId(), new Date());
        Corrections correction = new Corrections();
        // The correction is keyed on the user vintage's local id, and its wine name must replace
        // the wine's own.
        correction.setUserVintageId(wished.getLocal_id());
        correction.setWine_name("Cuvée Rouge Réserve");
        session.getCorrectionsDao().insert(correction);

        // The extra condition names the user vintage table by the alias UV, so the built SQL has
        // to use that alias.
        String sql = UserVintageQueries.buildUserVintageQuery(RuntimeEnvironment.getApplication().getResources(), SortOrder.BEST_AVERAGE_RATING,
                "", "UV." + UserVintageDao.Properties.Wishlisted_at.columnName + " IS NOT NULL", 1L, true);
        // Try-with-resources closes the cursor even if an assertion fails.
        try (Cursor rows = db.rawQuery(sql, null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals(wished.getLocal_id().longValue(), rows.getLong(rows.getColumnIndexOrThrow("_id")));
            assertEquals("Cuvée Rouge Réserve", rows.getString(rows.getColumnIndexOrThrow("WINE_NAME_UNI")));
            assertEquals("3", rows.getString(rows.getColumnIndexOrThrow("SECTION")));
        }
    }

    /**
     * Created_at is always set to now, and a null wishlistedAt leaves the row out of the wishlist
     * query; the entity is returned with the local id its insert assigned.
     */
    private static UserVintage userVintage(DaoSession session, long userId, long vintageId, Date wishlistedAt) {
        UserVintage userVintage = new UserVintage();
        userVintage.setUser_id(userId);
        userVintage.setVintage_id(vintageId);
        userVintage.setCreated_at(new Date());
        userVintage.setWishlisted_at(wishlistedAt);
        session.getUserVintageDao().insert(userVintage);
        return userVintage;
    }

    @Test
    public void adventureKeepsItsChaptersAsJson() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        DaoMaster.createAllTables(new StandardDatabase(db), false);
        Adventure adventure = new Adventure();
        Chapter chapter = new Chapter();
        chapter.name = "Bordeaux";
        // List.of gives an immutable list, so it is copied into an ArrayList before being set on
        // the field.
        adventure.chapters = new ArrayList<>(List.of(chapter));
        openSession(db).getAdventureDao().insert(adventure);

        // A second session reads the row from its stored column, so the chapter must survive being
        // written and parsed back.
        Adventure read = openSession(db).getAdventureDao().load(adventure.id);
        assertEquals("Bordeaux", read.chapters.get(0).name);
    }
}
