/*
 * Deletes a review on the server and keeps the local style statistics and activity rows in step.
 * removeReview runs first, on the caller's side: it enqueues this worker with the review's and
 * user vintage's local ids, lowers the style's rating count, recomputes its average, unlinks the
 * review and removes its "reviewed" activities. computeResult later sends the deletion, reloads
 * the user's style ranking from the server if a style is known, posts the refreshed style list,
 * and deletes the local review row. Only an IOException on the deletion call itself leads to a
 * retry.
 */
package com.soltator.workers;

import android.content.Context;
import android.support.v4.media.UserConditions;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;

import app.database.AppDatabaseHelper;

import org.greenrobot.eventbus.EventBus;

import app.checkout.state.NullableIdHolder;
import app.checkout.state.ReviewDeletedEvent;
import app.checkout.state.WineStyleBatch;

import retrofit2.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

import reviews.ReviewCache;

import app.http.AccountSession;

/**
 * Worker for deleting a review on the server, the ids of review and user vintage are attached
 */
public class DeleteReviewWorker extends ConnectedWorker {

	public DeleteReviewWorker(@NonNull Context context, @NonNull WorkerParameters params) {
		super(context, params);
	}

	@NonNull
	@Override
	public final Result computeResult() {
		// Both ids are local keys written by removeReview; a missing key reads as 0.
		long reviewId = getInputData().getLong("local_review_id", 0);
		long localUserVintage = getInputData().getLong("local_user_vintage_id", 0);
		Review review = AppDatabaseHelper.getReviewDao2().load(reviewId);
		try {
			// The server call takes the review's server id, while the row was loaded by its local
			// id.
			AccountSession.getInstance().getRestInterface().deleteReview(review.getId()).execute();
		} catch (IOException e) {
			return Result.retry();
		}
		UserVintage loadedUserVintage = AppDatabaseHelper.getUserVintageDao2().load(localUserVintage);
		// A found row yields its own local id, so the next load returns that same row. A missing
		// row falls back to the raw input id.
		long mUserVintageId = loadedUserVintage != null ? loadedUserVintage.getLocal_id() : localUserVintage;
		UserVintage userVintage = AppDatabaseHelper.getUserVintageDao2().load(mUserVintageId);

		// Without a user vintage, no style refresh or vintage event happens; only the deletion
		// event and the local delete follow.
		if (userVintage != null) {
			postEvent(new NullableIdHolder(userVintage.getVintage_id()));
			if (userVintage.getLocal_vintage() != null && userVintage.getLocal_vintage().getLocal_wine() != null && userVintage.getLocal_vintage().getLocal_wine().getStyle_id() != null) {

					try {
						// This fetches the current user's statistics for the wine's style,
						// including country and friends rankings.
						Response<UserWineStyleBackend> apiResponse = AccountSession.getInstance().getRestInterface().getUserWineStyles(AccountSession.getInstance().getUserId(), userVintage.getLocal_vintage().getLocal_wine().getStyle_id()).execute();
						if (!apiResponse.isSuccessful()) {
							// without a successful style fetch only the local review is removed
							review.delete();
							// This early return skips the ReviewDeletedEvent posted at the end.
							return Result.success();
						}
						UserWineStyleBackend tempAnnotatedModelsBackend = apiResponse.body();
						if (tempAnnotatedModelsBackend != null) {
							//create the information
							UserWineStyleDao userWineStyleDao = AppDatabaseHelper.getUserWineStyleDao2();
							// The cached style row's ranking rows are removed before the row
							// itself, so no stale rankings stay behind.
							UserWineStyle userWineStyle = userWineStyleDao.queryBuilder().where(UserWineStyleDao.Properties.Style_id.eq(tempAnnotatedModelsBackend.getStyle_id()), UserWineStyleDao.Properties.User_id.eq(AccountSession.getInstance().getUserId())).limit(1).unique();
							if (userWineStyle != null) {
								if (userWineStyle.getCountryRanking() != null) {
									userWineStyle.getCountryRanking().delete();
								}
								if (userWineStyle.getFriendsRanking() != null) {
									userWineStyle.getFriendsRanking().delete();
								}
								userWineStyle.delete();
							}
							// New rankings are inserted first because insert returns the row key,
							// which is stored on the style before it is saved.
							if (tempAnnotatedModelsBackend.rankings != null) {
								if (tempAnnotatedModelsBackend.rankings.country != null) {
									tempAnnotatedModelsBackend.setCountry_ranking_id(AppDatabaseHelper.getRankingDao2().insert(tempAnnotatedModelsBackend.rankings.country));
								}
								if (tempAnnotatedModelsBackend.rankings.friends != null) {
									tempAnnotatedModelsBackend.setFriends_ranking_id(AppDatabaseHelper.getRankingDao2().insert(tempAnnotatedModelsBackend.rankings.friends));
								}
							}
							// Setting the user id lets the query below find the saved row for this
							// user.
							tempAnnotatedModelsBackend.setUser_id(AccountSession.getInstance().getUserId());
							userWineStyleDao.insertOrReplace(tempAnnotatedModelsBackend);
						}
					} catch (IOException ignored) {
					}

					// An IOException from the style fetch is swallowed, so this list is built from
					// whatever is cached. It keeps the user's styles with a real style id and at
					// least one rating, most-rated first.
					QueryBuilder<UserWineStyle> countryRankingQueryBuilder = AppDatabaseHelper.getUserWineStyleDao2().queryBuilder().where(UserWineStyleDao.Properties.User_id.eq(AccountSession.getInstance().getUserId()),

								UserWineStyleDao.Properties.Style_id.notEq(0),
								UserWineStyleDao.Properties.Style_id.isNotNull(),
								UserWineStyleDao.Properties.Ratings_count.gt(0));

					countryRankingQueryBuilder.orderDesc(UserWineStyleDao.Properties.Ratings_count);

					List<UserWineStyle> userWineStyles = countryRankingQueryBuilder.list();

					EventBus.getDefault().post(new WineStyleBatch(userWineStyles, AccountSession.getInstance().getUserId()));
			}
		}
		// Posted before the local delete, so listeners react while the review row still exists.
		EventBus.getDefault().post(new ReviewDeletedEvent());
		review.delete();
		return Result.success();
	}

	/**
	 * Removes review with updating all the entries in the sqlite database
	 *
	 * @param mReview review to be removed.
	 */
	@SuppressWarnings("ConstantConditions")
	public static void removeReview(Review mReview) {
		// The user vintage is found through the review's local id. Without one, the method returns
		// and changes nothing, not even the review.
		UserVintage userVintage = AppDatabaseHelper.getUserVintageDao2().queryBuilder().where(UserVintageDao.Properties.Review_id.eq(mReview.getLocal_id())).unique();
		if (userVintage == null)
			return;

		Map<String, Object> values = new HashMap<>();
		values.put("local_review_id", mReview.getLocal_id().longValue());
		values.put("local_user_vintage_id", userVintage.getLocal_id().longValue());
		Data data = new Data(values);
		Data.toByteArrayInternal(data);
		// The keys must match those computeResult reads. The server deletion runs later, in the
		// background, while the local changes below happen at once.
		DeleteReviewWorker.enqueueAppend("queue_review", data, DeleteReviewWorker.class);

		// Style counts are adjusted only when the review is tied to a user vintage.
		if (mReview.getUser_vintage_id() != null) {
			if (userVintage.getLocal_vintage() != null && userVintage.getLocal_vintage().getLocal_wine() != null && userVintage.getLocal_vintage().getLocal_wine().getStyle_id() != null) {
				UserWineStyleDao userWineStyleDao = AppDatabaseHelper.getUserWineStyleDao2();
				UserWineStyle userWineStyle = userWineStyleDao.queryBuilder().where(UserWineStyleDao.Properties.Style_id.eq(userVintage.getLocal_vintage().getLocal_wine().getStyle_id()), UserConditions.isCurrentUser(UserWineStyleDao.Properties.User_id)).limit(1).unique();
				if (userWineStyle != null) {
					// The count drops by one but never below zero: 3 becomes 2, and 0 stays 0.
					userWineStyle.setRatings_count(Math.max(userWineStyle.getRatings_count() - 1, 0));
					// The average is recomputed for the style from ReviewCache rather than
					// adjusted arithmetically.
					userWineStyle.setRatings_average(ReviewCache.computeRatingsAverage(userVintage.getLocal_vintage().getLocal_wine().getStyle_id()));
					userWineStyle.update();
				}
			}
			userVintage.setLocal_review(null);
			userVintage.update();
		}
		// Any failure during activity cleanup is swallowed so the review is still unlinked below.
		try {
			QueryBuilder<Activity> activityQueryBuilder = AppDatabaseHelper.getActivityDao2().queryBuilder().where(
				ActivityDao.Properties.Verb.eq(ActivityVerb.reviewed),
				ActivityDao.Properties.Object_type.eq(ActivityObjectType.user_vintage),
				ActivityDao.Properties.Object_id.eq(mReview.getUser_vintage_id()),
				ActivityDao.Properties.Subject_id.eq(CoreApplication.getCurrentUserId()));

			for (Activity activity : activityQueryBuilder.list()) {
				// Statistics rows share the activity's id as their key and are deleted before the
				// activity.
				AppDatabaseHelper.getActivityStatisticsDao2().deleteByKey(activity.getId());
				activity.delete();
			}
		} catch (Exception ignored) {
		}

		EventBus.getDefault().post(new NullableIdHolder(mReview.getVintageId()));

		// The review row is kept but detached from user and user vintage. The queued worker
		// deletes it by its local id.
		mReview.setUser_vintage_id(null);
		mReview.setUserId(null);
		mReview.update();
	}
}
