/*
 * Sends an edited review's rating and note to the server. The values come from the stored review
 * row when "local_review_id" is given, and otherwise from the input data itself. After the update
 * call, the user vintage with the matching server id is looked up and events are posted about it;
 * a review id of 0 sends nothing and still ends in Success.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import org.greenrobot.eventbus.EventBus;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.database.AppDatabaseHelper;

import app.checkout.state.NullableIdHolder;
import app.checkout.state.ReviewDeletedEvent;
import app.checkout.state.UserVintageListHolder;

import app.http.AccountSession;

import java.io.IOException;
import java.util.Collections;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class EditReviewWorker extends ConnectedWorker {

    public EditReviewWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final ListenableWorker.Result computeResult() {
        Review localReview;
        long reviewId;
        float rating;
        String note;
        long user_vintage_id;
        // With this key present, every value comes from the stored review; load returns null for
        // an unknown id, and then getId() throws, as it does when the review has no server id.
        if (getInputData().getKeyValueMap().containsKey("local_review_id")) {
            long localReviewId = getInputData().getLong("local_review_id", 0L);
            localReview = AppDatabaseHelper.getReviewDao().load(localReviewId);
            reviewId = localReview.getId().longValue();
            rating = localReview.getRating();
            note = localReview.getNote();
            user_vintage_id = localReview.getUser_vintage_id();
        } else {
            reviewId = getInputData().getLong("review_id", 0L);
            note = getInputData().getString("note");
            float f = 0.0f;
            // A missing rating, or one stored as a type other than Float, is sent as 0.0.
            Object obj = getInputData().getKeyValueMap().get("rating");
            if (obj instanceof Float) {
                f = (Float) obj;
            }
            rating = Float.valueOf(f);
            user_vintage_id = getInputData().getLong("user_vintage_id", 0L);
        }
        // 0 means there is no server review to update, so the job succeeds without a call.
        if (reviewId != 0) {
            try {
                // The response status is not checked, so an HTTP error still leads to the events
                // below; only an IOException causes a retry.
                AccountSession.getInstance().getRestInterface().updateReview(reviewId, rating, note).execute();

                QueryBuilder<UserVintage> qb = AppDatabaseHelper.getUserVintageDao().queryBuilder();
                // Matches the server Id, not the local id; unique() returns null when no row
                // matches, and then only ReviewDeletedEvent is posted.
                qb.where(UserVintageDao.Properties.Id.eq(user_vintage_id), new WhereCondition[0]);
                UserVintage modifiedUserVintage = qb.unique();
                if (modifiedUserVintage != null) {
                    EventBus.getDefault().post(new NullableIdHolder(modifiedUserVintage.getVintage_id()));
                    EventBus.getDefault().post(new UserVintageListHolder(Collections.singletonList(modifiedUserVintage)));
                }
                EventBus.getDefault().post(new ReviewDeletedEvent());
            } catch (IOException e) {
                return new ListenableWorker.Result.Retry();
            }
        }
        return new ListenableWorker.Result.Success();
    }

}
