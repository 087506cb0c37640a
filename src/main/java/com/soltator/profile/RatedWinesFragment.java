/*
 * Lists a user's rated wines from the local database, sorted by the column each subclass returns
 * from orderColumn. On create it hands fetchForOtherUser a callback that loads the user's rating
 * activities from the backend and saves them locally. createAdapter then reads user vintages
 * joined to their reviews for userId().
 */
package com.soltator.profile;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import java.util.List;

import app.adapters.UserVintageAdapter;
import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.misc.UserVintageRepository;
import lists.BaseListFragment;
import retrofit2.Response;

/**
 * The wines a user ("arg_user_id" argument, else the current user) has rated, in the order the
 * page names.
 */
public abstract class RatedWinesFragment extends BaseListFragment {

    /** Another user's ratings are on the backend only. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // execute() is synchronous, so the callback blocks its thread until the response arrives.
        fetchForOtherUser(userId -> {
            // One request is made, with the fixed arguments 0, 50 and null.
            Response<List<ActivityItem>> ratings = AccountSession.getInstance().getRestInterface()
                    .getRatingActivities(String.valueOf(userId), 0, 50, null).execute();
            // A failed or empty response saves nothing and leaves the local rows as they were.
            if (ratings.isSuccessful() && ratings.body() != null) {
                for (ActivityItem rating : ratings.body()) {
                    // Activity items whose object is not a UserVintageBackend are skipped.
                    if (rating.getObject() instanceof UserVintageBackend) {
                        // Saves under the viewed user's id rather than the current user's, so the
                        // User_id filter in createAdapter finds these rows.
                        UserVintageRepository.saveBackend(rating.getObject(), userId, true, false);
                    }
                }
            }
        });
    }

    /** The review column the wines are ordered by, newest or highest first. */
    public abstract String orderColumn();

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Raw clause appended to the UserVintage select, whose table is aliased T. The left join
        // to REVIEW together with Rating > 0 drops vintages without a rating, because a null
        // rating fails the comparison. Sorting is descending on the subclass's column, so
        // LatestFragment puts the newest review first and TopRatedFragment the highest rating
        // first.
        List<UserVintage> rated = AppDatabaseHelper.getUserVintageDao().queryRaw(
                "LEFT JOIN REVIEW R ON R." + ReviewDao.Properties.Local_id.columnName + " = T." + UserVintageDao.Properties.Review_id.columnName
                        + " WHERE R." + ReviewDao.Properties.Rating.columnName + " > 0 AND T." + UserVintageDao.Properties.User_id.columnName
                        + " = ? ORDER BY R." + orderColumn() + " DESC",
                String.valueOf(userId()));
        // requireActivity throws if the fragment is not attached when the adapter is built.
        return new UserVintageAdapter(rated, requireActivity());
    }
}
