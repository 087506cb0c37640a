/*
 * Stores a user's wine-style records and their rankings in the local database. saveUserWineStyle
 * opens its own transaction only when none is active. That lets replaceUserWineStyles delete all
 * of a user's styles and re-insert a list inside one outer transaction.
 */
package app.misc;

import app.database.AppDatabaseHelper;

import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;

import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class UserWineStyleSaver {
    public static void saveUserWineStyle(long userId, UserWineStyleBackend userWineStyle, boolean noClear) {
        boolean isInTransaction=AppDatabaseHelper.isInTransaction();
        // Whoever began the transaction ends it. When a caller already holds one, this method
        // neither marks success nor ends it, leaving both to the outer code.
        if(!isInTransaction) {
            AppDatabaseHelper.beginNonExclusiveTransaction();
        }
        // With noClear false, the existing row for this user and style is deleted before the new
        // one is inserted.
        if(!noClear) {
            QueryBuilder query = AppDatabaseHelper.getUserWineStyleDao2().queryBuilder();
            query.where(UserWineStyleDao.Properties.User_id.eq(userId), new WhereCondition[]{UserWineStyleDao.Properties.Style_id.eq(userWineStyle.getStyle_id())});
            query.buildDelete().executeDeleteWithoutDetachingEntities();
        }
        try {
            if (userWineStyle.rankings != null) {
                if (userWineStyle.rankings.country != null) {
                    // Rankings are written first because their returned row ids are stored on the
                    // style before the style is inserted.
                    long rankingCountryId = AppDatabaseHelper.getRankingDao2().insertOrReplace(userWineStyle.rankings.country);
                    userWineStyle.setRanking_country_id(rankingCountryId);
                }
                if (userWineStyle.rankings.friends != null) {
                    long rankingFriendsId = AppDatabaseHelper.getRankingDao2().insertOrReplace(userWineStyle.rankings.friends);
                    userWineStyle.setRanking_friends_id(rankingFriendsId);
                }
            }
            userWineStyle.setUser_id(userId);
            AppDatabaseHelper.getUserWineStyleDao2().insert(userWineStyle);
            if(!isInTransaction) {
                AppDatabaseHelper.setTransactionSuccessful();
            }
        }finally {
            if(!isInTransaction) {
                AppDatabaseHelper.endTransaction();
            }
        }
    }

    public static void replaceUserWineStyles(long userId, List<UserWineStyleBackend> userStyles) {
        AppDatabaseHelper.beginNonExclusiveTransaction();
        QueryBuilder query = AppDatabaseHelper.getUserWineStyleDao2().queryBuilder();
        query.where(UserWineStyleDao.Properties.User_id.eq(userId), new WhereCondition[0]);
        query.buildDelete().executeDeleteWithoutDetachingEntities();
        try {
            // noClear is true because every row for the user was already deleted above. Each
            // nested call joins this transaction, so a failure on any item skips
            // setTransactionSuccessful and endTransaction rolls back the delete too.
            for(UserWineStyleBackend saveUserStyle:userStyles){
                saveUserWineStyle(userId,saveUserStyle,true);
            }
            AppDatabaseHelper.setTransactionSuccessful();
        }finally{
            AppDatabaseHelper.endTransaction();
        }
    }
}
