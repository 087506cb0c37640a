package sortfilter;

import android.content.res.Resources;
import android.database.Cursor;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;

import java.util.ArrayList;
import java.util.List;

import app.database.AppDatabaseHelper;
import app.search.filters.WineListSource;

/**
 * The filter figures of a wine list screen, read from the current user's wines in the local
 * database: which wine types, countries and grapes the list's wines have, the most frequent first.
 */
public final class SortAndFilterHelper {

    private SortAndFilterHelper() {
    }

    public static SortAndFilterDao getSortAndFilterDao(WineListSource listType, Resources resources) {
        return new SortAndFilterDao(listType);
    }

    /** A wine type (its id, as the type filter holds it) and how many of the list's wines have it. */
    public static final class WineTypeCount {
        public final String wineType;
        public final int count;

        WineTypeCount(String wineType, int count) {
            this.wineType = wineType;
            this.count = count;
        }
    }

    /** A country code and how many of the list's wines come from it. */
    public static final class CountryCount {
        public final String country;
        public final int count;

        CountryCount(String country, int count) {
            this.country = country;
            this.count = count;
        }
    }

    /** A grape id and how many of the list's wines are made of it. */
    public static final class GrapeCount {
        public final long grapeId;
        public final int count;

        GrapeCount(long grapeId, int count) {
            this.grapeId = grapeId;
            this.count = count;
        }
    }

    /** Counts over the user vintages that belong to one list. */
    public static final class SortAndFilterDao {
        public final WineListSource listType;

        SortAndFilterDao(WineListSource listType) {
            this.listType = listType;
        }

        public List<WineTypeCount> getWinesByType() {
            List<WineTypeCount> counts = new ArrayList<>();
            Cursor cursor = query("W." + WineDao.Properties.Type_id.columnName, "");
            while (cursor.moveToNext()) {
                counts.add(new WineTypeCount(cursor.getString(0), cursor.getInt(1)));
            }
            cursor.close();
            return counts;
        }

        public List<CountryCount> getWinesByCountry() {
            List<CountryCount> counts = new ArrayList<>();
            Cursor cursor = query("R." + RegionDao.Properties.Country.columnName, " JOIN " + RegionDao.TABLENAME + " R ON R."
                    + RegionDao.Properties.Id.columnName + " = W." + WineDao.Properties.Region_id.columnName);
            while (cursor.moveToNext()) {
                counts.add(new CountryCount(cursor.getString(0), cursor.getInt(1)));
            }
            cursor.close();
            return counts;
        }

        public List<GrapeCount> getWinesByGrapes() {
            List<GrapeCount> counts = new ArrayList<>();
            Cursor cursor = query("G." + GrapeToWineDao.Properties.GrapeId.columnName, " JOIN " + GrapeToWineDao.TABLENAME + " G ON G."
                    + GrapeToWineDao.Properties.WineId.columnName + " = W." + WineDao.Properties.Id.columnName);
            while (cursor.moveToNext()) {
                counts.add(new GrapeCount(cursor.getLong(0), cursor.getInt(1)));
            }
            cursor.close();
            return counts;
        }

        /**
         * The distinct vintages of the list per value of column, the largest count first; rows
         * whose value is unknown are left out.
         */
        private Cursor query(String column, String join) {
            String sql = "SELECT " + column + ", COUNT(DISTINCT UV." + UserVintageDao.Properties.Vintage_id.columnName + ") AS N FROM "
                    + UserVintageDao.TABLENAME + " UV JOIN " + VintageDao.TABLENAME + " V ON V." + VintageDao.Properties.Id.columnName
                    + " = UV." + UserVintageDao.Properties.Vintage_id.columnName + " JOIN " + WineDao.TABLENAME + " W ON W."
                    + WineDao.Properties.Id.columnName + " = V." + VintageDao.Properties.Wine_id.columnName + join
                    + " WHERE UV." + UserVintageDao.Properties.User_id.columnName + " = ? AND " + column + " IS NOT NULL" + listCondition()
                    + " GROUP BY " + column + " ORDER BY N DESC";
            return AppDatabaseHelper.getUserVintageDao().getDatabase().rawQuery(sql, new String[]{String.valueOf(CoreApplication.getCurrentUserId())});
        }

        /** Which of the user's vintages the list holds: rated, wishlisted, in the cellar, or all. */
        private String listCondition() {
            switch (listType) {
                case RATED_WINES:
                    return " AND UV." + UserVintageDao.Properties.Review_id.columnName + " IS NOT NULL";
                case WISHLISTED_WINES:
                    return " AND UV." + UserVintageDao.Properties.Wishlisted_at.columnName + " IS NOT NULL";
                case MYCOLLECTION_WINES:
                    return " AND UV." + UserVintageDao.Properties.Cellar_count.columnName + " > 0";
                default:
                    return "";
            }
        }
    }
}
