/*
 * Removes a like from an activity locally and then on the server. unlikeLocally, or
 * unlikeLocallyById, which loads the activity first, sets a confirmed stored like id to 0 and
 * lowers the like count without going below zero. It also reloads the review's cached relation and
 * enqueues this worker with the activity id and, when known, the server like id. It uses REPLACE
 * and passes the same naming arguments as the like worker. computeResult resolves the like id,
 * calls the unlike endpoint through applyUnlike, and on success deletes the local user context and
 * posts an event. IOExceptions make WorkManager retry.
 */
package com.soltator.workers;

import androidx.work.ExistingWorkPolicy;

import android.content.Context;
import android.util.Log;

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

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.eventbus.EventBus;

public class ActivityUnlikeWorker extends ConnectedWorker {

    public ActivityUnlikeWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final ListenableWorker.Result computeResult() {
        long activityId = getInputData().getLong("activity_id", 0L);
        long likeId = getInputData().getLong("like_id", 0L);
        // loadDeep fetches the activity together with its related rows.
        Activity activity = AppDatabaseHelper.getActivityDao2().loadDeep(activityId);
        if (activity != null) {
            UserContext userContext = activity.getUserContext();
            if (userContext != null) {
                // An id passed in the input wins over the stored one. unlikeLocally already set
                // the stored id to 0, so the input normally carries the real id; for example,
                // input 77 and stored 0 resolve to 77.
                Long currentLikeId = likeId != 0 ? Long.valueOf(likeId) : userContext.getLike_id();
                // A null, 0 or -1 id skips the server call and still returns Success.
                if (currentLikeId != null && currentLikeId > 0) {
                    try {
                        applyUnlike(activityId, activity, userContext, currentLikeId);
                    } catch (IOException ex) {
                        return new ListenableWorker.Result.Retry();
                    }
                }
            }
        } else if (activityId > 0 && likeId > 0) {
            // Activity isn't stored locally, unlike with the passed ids
            try {
                applyUnlike(activityId, null, null, likeId);
            } catch (IOException ex) {
                return new ListenableWorker.Result.Retry();
            }

        } else {
            // This case is only logged and still ends in Success.
            Log.w("ActivityUnlikeWorker", "Activity missing from local db - unable to resolve like id");
        }
        return new ListenableWorker.Result.Success();
    }

    /**
     * Only an IOException propagates to the caller for a retry; an unsuccessful response is
     * neither retried nor posted as an error.
     */
    public final void applyUnlike(long activityId, Activity activity, UserContext userContext, long likeId) throws IOException {
        if (AccountSession.getInstance().getRestInterface().unlikeActivity(activityId, likeId).execute().isSuccessful()) {
            if (activity != null && userContext != null) {
                // The context row is deleted first and then the relation is cleared, so the
                // activity no longer points at a deleted row.
                userContext.delete();
                activity.setUserContext(null);

                activity.setId(activityId);
                activity.update();
            }
            // The event is posted even when no local activity exists.
            EventBus.getDefault().post(new ErrorResponse2(activityId));
        }
    }

    public static void unlikeLocallyById(Long activityId, Long likeId) {
        // A null id is looked up as key 0; unlikeLocally then handles a null result.
        Activity activity = AppDatabaseHelper.getActivityDao2().load((activityId != null) ? activityId : 0);
        unlikeLocally(activity, activityId, likeId);
    }

    /**
     * When the activity exists, the likeId argument is replaced by the stored like id before
     * enqueueing. When it does not exist, the passed ids are used unchanged.
     */
    public static void unlikeLocally(Activity activity, Long activityId, Long likeId) {
        long tempIdActivity = 0L;
        if (activity == null) {
            if (activityId != null) {
                tempIdActivity = activityId;
            }
        } else {
            tempIdActivity = activity.getId();
            UserContext userContext = activity.getUserContext();
            Long tempLikeId = null;
            // The -1 placeholder from updateLocalLike means the server id is unknown, so
            // tempLikeId stays null and no like_id is sent.
            if (userContext != null && userContext.getLike_id() != null && userContext.getLike_id() != -1) {
                tempLikeId = userContext.getLike_id();
                // Setting the id to 0 keeps the row but marks it unliked, and computeResult treats
                // 0 as having no id.
                userContext.setLike_id(0L);
                userContext.update();
            }
            ActivityStatistics stat = activity.getActivityStatistics();
            if (stat != null) {
                // For example, 3 becomes 2, and 0 stays at 0 rather than going to -1.
                int count = Math.max(stat.getLikes_count() - 1, 0);
                stat.setLikes_count(count);
                stat.update();
            }

            // The transaction covers only the review refresh; the context and statistics updates
            // above are written outside it.
            AppDatabaseHelper.beginNonExclusiveTransaction();
            try {
                QueryBuilder oldReview2 = AppDatabaseHelper.getReviewDao2().queryBuilder();
                oldReview2.where(ReviewDao.Properties.ActivityId.eq(tempIdActivity));
                Review tempReview = (Review)oldReview2.unique();
                if (tempReview != null) {
                    AppDatabaseHelper.getReviewDao2().detach(tempReview); // Removing caches
                    AppDatabaseHelper.getReviewDao2().load(tempReview.getLocal_id());
                    // Switching the id to -1 and back forces the review's activity relation to be
                    // read again before the update.
                    tempReview.setActivityId(-1L);
                    tempReview.getReview_activity();
                    tempReview.setActivityId(activity.getId());
                    tempReview.getReview_activity();
                    tempReview.update();
                }

                AppDatabaseHelper.setTransactionSuccessful();
            } finally {
                AppDatabaseHelper.endTransaction();
            }
            // For example, a stored id of 77 is sent as like_id 77, while a stored -1 leaves
            // likeId null and the key is omitted.
            likeId = tempLikeId;
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("activity_id", tempIdActivity);
        // When the key is omitted, computeResult reads 0 and falls back to the stored context.
        if (likeId != null) {
            params.put("like_id", likeId);
        }

        String tag = android.support.v4.media.b_2.f("activityLikeDislike", tempIdActivity);
        Data data = new Data(params);
        Data.toByteArrayInternal(data);
        // An unlike enqueued right after a like with the same naming arguments cancels that like's
        // pending work if it has not started.
        enqueueWork(tag, data, ActivityUnlikeWorker.class, ExistingWorkPolicy.REPLACE);
    }
}
