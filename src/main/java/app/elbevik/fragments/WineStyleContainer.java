/*
 * Serializable wine style data. The outer class holds no state. Its nested WineStyleEntry carries
 * one wine's id, name, rating, ratings count and type, plus optional fields that only some
 * constructors fill. An entry can look up, in the local greenDAO database, the WineStyleLevel its
 * ratings count reaches.
 */
package app.elbevik.fragments;

import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.WineStyleLevel;
import com.soltator.databasemanager.vivinomodels.WineStyleLevelDao;

import app.database.AppDatabaseHelper;

import java.io.Serializable;
import java.util.ArrayList;
import org.greenrobot.greendao.query.QueryBuilder;

public final class WineStyleContainer implements Serializable {
    public WineStyleContainer() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Fields a constructor does not take keep their defaults: limit, source, description and
     * timestamp stay null unless passed. limit is an Integer, so null means unset rather than 0.
     */
    public static final class WineStyleEntry implements Serializable {
        public Integer limit;
        public long wineId;
        public String name;
        public float rating;
        public int ratingsCount;
        public com.soltator.databasemanager.vivinomodels.TypeOf type;
        public com.soltator.databasemanager.vivinomodels.Source source;
        public String description;
        public Long timestamp;

        public WineStyleEntry(long wineId, String name, float rating, int ratingsCount, com.soltator.databasemanager.vivinomodels.TypeOf type) {
            this.wineId = wineId;
            this.name = name;
            this.rating = rating;
            this.ratingsCount = ratingsCount;
            this.type = type;
        }

        /**
         * The only constructor that sets limit; the int is boxed into the Integer field.
         */
        public WineStyleEntry(long wineId, String name, float rating, int ratingsCount, int limit, com.soltator.databasemanager.vivinomodels.TypeOf type) {
            this.wineId = wineId;
            this.name = name;
            this.rating = rating;
            this.ratingsCount = ratingsCount;
            this.type = type;
            this.limit = limit;
        }

        public WineStyleEntry(long wineId, String name, float rating, int ratingsCount, com.soltator.databasemanager.vivinomodels.TypeOf type, com.soltator.databasemanager.vivinomodels.Source source, String description, Long timestamp) {
            this.wineId = wineId;
            this.name = name;
            this.rating = rating;
            this.ratingsCount = ratingsCount;
            this.type = type;
            this.source = source;
            this.description = description;
            this.timestamp = timestamp;
        }

        /**
         * Like the full constructor but with no source, which stays null.
         */
        public WineStyleEntry(long wineId, String name, float rating, int ratingsCount, com.soltator.databasemanager.vivinomodels.TypeOf type, String description, Long timestamp) {
            this.wineId = wineId;
            this.name = name;
            this.rating = rating;
            this.ratingsCount = ratingsCount;
            this.type = type;
            this.description = description;
            this.timestamp = timestamp;
        }

        /**
         * Runs a query on the calling thread on every call and returns the level with the highest
         * ratings-count threshold that ratingsCount meets. With thresholds 1000, 100 and 10, a
         * count of 150 skips 1000 and returns the level at 100; a count of 5 matches none and gets
         * null.
         */
        public final com.soltator.databasemanager.vivinomodels.WineStyleLevel findWineStyleLevel() {
            WineStyleLevelDao dao = AppDatabaseHelper.getWineStyleLevelDao();
            QueryBuilder<WineStyleLevel> queryBuilder = dao.queryBuilder();
            queryBuilder.orderCustom(WineStyleLevelDao.Properties.Thresholds_ratings_count, "DESC");
            for (com.soltator.databasemanager.vivinomodels.WineStyleLevel level : queryBuilder.list()) {
                // Rows arrive in descending threshold order, so the first match is the highest
                // level reached; a count equal to a threshold reaches it.
                if (ratingsCount >= level.getThresholds_ratings_count()) {
                    return level;
                }
            }
            return null;
        }
    }
}
