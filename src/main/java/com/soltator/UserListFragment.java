package com.soltator;

import com.soltator.databasemanager.vivinomodels.ReviewDao;

import app.database.AppDatabaseHelper;

/**
 * The signed-in user's wine figures, counted in the local database, that the application sends
 * to analytics when it starts.
 */
public final class UserListFragment {
    private UserListFragment() {
    }

    /** The wines in the user's lists, then the wines the user rated. */
    public static int[] getStats() {
        int wines = (int) AppDatabaseHelper.getUserVintageDao().count();
        int rated = (int) AppDatabaseHelper.getReviewDao().queryBuilder()
                .where(ReviewDao.Properties.UserId.eq(CoreApplication.getCurrentUserId())).count();
        return new int[]{wines, rated};
    }
}
