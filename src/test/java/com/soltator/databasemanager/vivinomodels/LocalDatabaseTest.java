package com.soltator.databasemanager.vivinomodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.soltator.databasemanager.othermodels.Chapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The local database as the app reaches it: greenDAO's generated tables on Android's SQLite,
 * queried through the short names that the app's code calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalDatabaseTest {

    private static DaoSession openSession(SQLiteDatabase db) {
        return new DaoMaster(p00.a_2.of(db)).newSession();
    }

    @Test
    public void vintageIsReadBackWithItsWineAndWinery() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        DaoMaster.createAllTables(p00.a_2.of(db), false);
        DaoSession session = openSession(db);

        Winery winery = new Winery();
        winery.setName("Clos des Pierres");
        session.getWineryDao().insert(winery);
        Wine wine = new Wine();
        wine.setName("Cuvée Rouge");
        wine.setLocal_winery(winery);
        session.getWineDao().insert(wine);
        Vintage vintage = new Vintage();
        vintage.setYear("2015");
        vintage.setLocal_wine(wine);
        session.getVintageDao().insert(vintage);
        Vintage otherVintage = new Vintage();
        otherVintage.setYear("2016");
        session.getVintageDao().insert(otherVintage);

        // A new session reads from the tables, not from the first session's cache.
        DaoSession readSession = openSession(db);
        Vintage read = readSession.getVintageDao().load(vintage.getId());
        assertEquals("2015", read.getYear());
        assertEquals("Cuvée Rouge", read.getLocal_wine().getName());
        assertEquals("Clos des Pierres", read.getLocal_wine().getLocal_winery().getName());

        s00.i_2<Vintage> query = readSession.getVintageDao().queryBuilder();
        query.a.a(VintageDao.Properties.Wine_id.a(wine.getId()));
        List<Vintage> ofWine = query.l();
        assertEquals(1, ofWine.size());
        assertEquals(vintage.getId(), ofWine.get(0).getId());
        assertEquals(1, read.getLocal_wine().getVintageList().size());
        assertNull(readSession.getVintageDao().load(otherVintage.getId()).getLocal_wine());
    }

    @Test
    public void adventureKeepsItsChaptersAsJson() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        DaoMaster.createAllTables(p00.a_2.of(db), false);
        Adventure adventure = new Adventure();
        Chapter chapter = new Chapter();
        chapter.name = "Bordeaux";
        adventure.chapters = new ArrayList<>(List.of(chapter));
        openSession(db).getAdventureDao().insert(adventure);

        Adventure read = openSession(db).getAdventureDao().load(adventure.id);
        assertEquals("Bordeaux", read.chapters.get(0).name);
    }
}
