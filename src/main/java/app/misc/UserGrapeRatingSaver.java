/*
 * Replaces a user's stored grape ratings with a list from the backend inside one transaction: it
 * deletes all of the user's rows and then inserts one row per entry, so an empty list leaves the
 * user with no ratings.
 */
package app.misc;

import com.soltator.databasemanager.vivinomodels.UserRatedGrape;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.restmanager.vivinomodels.UserRatedGrapeBackend;

import app.database.AppDatabaseHelper;

import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class UserGrapeRatingSaver {

    public static void replaceUserGrapeRatings(long user_id, List<UserRatedGrapeBackend> list_grape) {
        // Opens a transaction every time, without checking whether one is already active.
        AppDatabaseHelper.beginTransaction();
        try {
            // Query on the user's existing grape ratings
            QueryBuilder queryBuilder = AppDatabaseHelper.getUserRatedGrapeDao2().queryBuilder();
            queryBuilder.where(UserRatedGrapeDao.Properties.UserId.eq(user_id), new WhereCondition[0]);
            // The delete runs as one SQL statement and leaves any already-loaded entities in the
            // DAO's identity scope.
            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            for (UserRatedGrapeBackend grape: list_grape) {
                AppDatabaseHelper.getUserRatedGrapeDao2().insertOrReplace(new UserRatedGrape(user_id, grape.grapeId, grape.levelId, grape.ratingsAverage, grape.ratingsCount));
            }
            // Reached only after every insert succeeds; an exception skips it, so endTransaction
            // does not commit the delete either.
            AppDatabaseHelper.setTransactionSuccessful();

        } finally {
            AppDatabaseHelper.endTransaction();
        }
    }
}
