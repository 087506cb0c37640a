/*
 * Records a like on an activity in the local database right away and then sends it to the server
 * in the background. updateLocalLike runs on the caller's thread and writes everything in one
 * transaction: it makes sure an activity row, a user-context row and a statistics row exist,
 * raises the like count by one, and reloads cached relations on the activity and its review. It
 * then enqueues this worker with the activity id using REPLACE, passing the same naming arguments
 * the unlike worker uses. computeResult calls the like endpoint and, on success, stores the
 * server's like id and posts an event keyed by the activity id.
 */
package com.soltator.workers;

import androidx.work.ExistingWorkPolicy;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.checkout.state.ErrorResponse2;
import app.database.AppDatabaseHelper;
import app.http.AccountSession;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.jsonModels.LikeBasic;

import services.ServiceLocator;

import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class ActivityLikeWorker extends ConnectedWorker {

    public ActivityLikeWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final ListenableWorker.Result computeResult() {
        // A missing key yields 0, and that 0 is then sent to the like endpoint as the activity id.
        long activityId = getInputData().getLong("activity_id", 0L);
        try {
            // The call runs synchronously on the worker thread, and any exception it throws lands
            // in the catch below.
            Response<LikeBasic> response = AccountSession.getInstance().getRestInterface().likeActivity(activityId, "").execute();
            if (response.isSuccessful()) {
                LikeBasic like = response.body();
                Activity activity = AppDatabaseHelper.getActivityDao2().load(activityId);
                // If the activity row is gone by now, the server keeps the like but nothing is
                // stored locally and no event is posted.
                if (activity != null) {
                    UserContext userContext = activity.getUserContext();
                    if (userContext != null) {
                        // This replaces the -1 placeholder written by updateLocalLike with the
                        // real server id, for example -1 becomes 4521.
                        userContext.setLike_id((long) like.id);
                        userContext.update();
                    } else {
                        // The context row is keyed by the activity id and created with the server
                        // like id already set.
                        userContext = new UserContext(activityId, (long) like.id);
                        AppDatabaseHelper.getUserContextDao2().insertInTx(userContext);

                        // The relation on the activity is linked and saved so that later reads of
                        // getUserContext see the new row.
                        activity.setUserContext(userContext);
                        activity.update();
                    }
                    postEvent(new ErrorResponse2(activityId));
                }
            } else {
                ErrorResponse errorResponse = ServiceLocator.parseErrorResponse(response.errorBody());
                // An event carrying the error is posted only when the error body can be parsed.
                if (errorResponse != null) {
                    postEvent(new ErrorResponse2(activityId, errorResponse.getError()));
                }
            }
        } catch (Exception ex) {
            // Errors are ignored; the local like stays as it is
        }
        // Success is returned on every path, including failed responses and exceptions, so
        // WorkManager never retries a like.
        return new ListenableWorker.Result.Success();
    }

    public static void updateLocalLike(long id) {
        Activity tempActivity = AppDatabaseHelper.getActivityDao2().load(id);
        AppDatabaseHelper.beginNonExclusiveTransaction();
        // A missing activity is inserted as an empty row keyed by id.
        if (tempActivity == null) {
            tempActivity = new Activity();
            tempActivity.setId(id);
            AppDatabaseHelper.getActivityDao2().insert(tempActivity);
        }
        try {
            // Manage user context table
            UserContext localContext = tempActivity.getUserContext();
            if (localContext == null) {
                // -1 marks a like that the server has not confirmed yet, and unlikeLocally treats
                // -1 as having no server id to send.
                localContext = new UserContext(id, -1L);
                AppDatabaseHelper.getUserContextDao2().insertOrReplace(localContext);
            } else {
                // An existing like id is kept; only a null one is changed to the -1 placeholder.
                if (localContext.getLike_id() == null) {
                    localContext.setLike_id(-1L);
                    localContext.update();
                }
            }

            // Manage statistics table
            ActivityStatistics stat = tempActivity.getActivityStatistics();
            // A fresh statistics row starts at one like.
            if (stat == null) {
                // No stats yet
                stat = new ActivityStatistics(id, 1, 0);
                AppDatabaseHelper.getActivityStatisticsDao2().insertOrReplace(stat);
            } else {
                int count = stat.getLikes_count();
                // For example, a stored count of 5 becomes 6.
                stat.setLikes_count(count + 1);
                stat.update();
            }

            // Toggle the id to reset the cached relations before updating
            tempActivity.setId(-1L);
            tempActivity.getUserContext();
            tempActivity.getActivityStatistics();
            tempActivity.setId(id);
            tempActivity.getUserContext();
            tempActivity.getActivityStatistics();
            // This saves the activity after both relations have been read again with the real id.
            tempActivity.update();

            QueryBuilder oldReview2 = AppDatabaseHelper.getReviewDao2().queryBuilder();
            oldReview2.where(ReviewDao.Properties.ActivityId.eq(id));
            // unique() returns null when no review points at this activity.
            Review tempReview = (Review)oldReview2.unique();
            if (tempReview != null) {
                // Detaching drops the cached object so that the load below reads the row fresh
                // from the database before its relation is reloaded.
                AppDatabaseHelper.getReviewDao2().detach(tempReview); // Removing cache
                tempReview = AppDatabaseHelper.getReviewDao2().load(tempReview.getLocal_id());
                tempReview.setActivityId(-1L);
                tempReview.getReview_activity();
                tempReview.setActivityId(id);
                tempReview.getReview_activity();
                tempReview.update();
            }

            // The transaction is committed only if every step above finished; otherwise
            // endTransaction in the finally block rolls it back.
            AppDatabaseHelper.setTransactionSuccessful();
        } finally {
            AppDatabaseHelper.endTransaction();
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("activity_id", id);
        Data data = new Data(params);
        Data.toByteArrayInternal(data);
        // With REPLACE, any pending work under the same name is cancelled, so the latest like or
        // unlike for the activity wins.
        enqueueWork(android.support.v4.media.b_2.f("activityLikeDislike", id), data, ActivityLikeWorker.class, ExistingWorkPolicy.REPLACE);
    }
}
