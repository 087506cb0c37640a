/*
 * Deletes a user vintage from the server and refreshes the user's style statistics. The caller
 * runs deleteLocalVintage first: it removes the vintage's dependent local rows, and linked
 * reviews, adjusting the style counts, and finally the vintage itself. When the vintage has a
 * server id, it also enqueues this worker on "queue_user_vintage" with that id and, if a review
 * was removed, the style id. computeResult sends the deletion, then reloads the style's ranking
 * and posts the refreshed list. An IOException at either step retries.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;

import app.database.AppDatabaseHelper;

import org.greenrobot.eventbus.EventBus;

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
 * Worker for deleting a wine on the server.
 */
public class DeleteWineWorker extends ConnectedWorker {

	public DeleteWineWorker(@NonNull Context context, @NonNull WorkerParameters params) {
		super(context, params);
	}

	@NonNull
	@Override
	public final Result computeResult() {
		// Both keys default to 0. "style_id" is written only when deleteLocalVintage removed a
		// review with a known style.
		long style_id = getInputData().getLong("style_id", 0);
		long user_vintage_id = getInputData().getLong("user_vintage_id", 0);
		try {
			// delete the record from the server
			getApi().deleteUserVintage(user_vintage_id).execute();
		} catch (IOException e) {
			return Result.retry();
		}

		// A zero or missing style skips the ranking refresh entirely.
		if (style_id > 0) {
			try {
				Response<UserWineStyleBackend> apiResponse = getApi().getUserWineStyles(AccountSession.getInstance().getUserId(), style_id).execute();
				if (apiResponse.isSuccessful()) {
					UserWineStyleBackend userWineStyleBackend = apiResponse.body();
					if (userWineStyleBackend != null) {
						UserWineStyleDao userWineStyleDao = AppDatabaseHelper.getUserWineStyleDao2();

						// The cached style row and its ranking rows are deleted before the fetched
						// version is saved in their place.
						UserWineStyle userWineStyle = userWineStyleDao.queryBuilder().where(UserWineStyleDao.Properties.Style_id.eq(userWineStyleBackend.getStyle_id()), UserWineStyleDao.Properties.User_id.eq(AccountSession.getInstance().getUserId())).limit(1).unique();
						if (userWineStyle != null) {
							if (userWineStyle.getCountryRanking() != null) {
								userWineStyle.getCountryRanking().delete();
							}
							if (userWineStyle.getFriendsRanking() != null) {
								userWineStyle.getFriendsRanking().delete();
							}
							userWineStyle.delete();
						}
						if (userWineStyleBackend.rankings != null) {
							if (userWineStyleBackend.rankings.country != null) {
								// insert returns the new ranking's key, which the style row stores
								// before insertOrReplace.
								userWineStyleBackend.setCountry_ranking_id(AppDatabaseHelper.getRankingDao2().insert(userWineStyleBackend.rankings.country));
							}
							if (userWineStyleBackend.rankings.friends != null) {
								userWineStyleBackend.setFriends_ranking_id(AppDatabaseHelper.getRankingDao2().insert(userWineStyleBackend.rankings.friends));
							}
						}
						userWineStyleBackend.setUser_id(AccountSession.getInstance().getUserId());
						userWineStyleDao.insertOrReplace(userWineStyleBackend);
					}
				}

				// This runs even when the fetch was unsuccessful. It lists the user's rated styles
				// with a real style id, most-rated first.
				QueryBuilder<UserWineStyle> countryRankingQueryBuilder = AppDatabaseHelper.getUserWineStyleDao2().queryBuilder().where(UserWineStyleDao.Properties.User_id.eq(AccountSession.getInstance().getUserId()),

						UserWineStyleDao.Properties.Style_id.notEq(0),
						UserWineStyleDao.Properties.Style_id.isNotNull(),
						UserWineStyleDao.Properties.Ratings_count.gt(0));

				countryRankingQueryBuilder.orderDesc(UserWineStyleDao.Properties.Ratings_count);

				List<UserWineStyle> userWineStyles = countryRankingQueryBuilder.list();

				EventBus.getDefault().post(new WineStyleBatch(userWineStyles, AccountSession.getInstance().getUserId()));
			} catch (IOException e) {
				// A retry reruns computeResult from the top, so deleteUserVintage is sent again as
				// well.
				return Result.retry();
			}
		}

		return Result.success();
	}

	/**
	 * Order matters: dependent rows go first and the vintage row is deleted last. The queued work
	 * is keyed by server ids only, so it does not need the local rows.
	 */
	public static void deleteLocalVintage(UserVintage vintage) {
		// The local key is captured up front to find the quick-compare row, which links by local
		// id.
		long local_uservintage_id = vintage.getLocal_id();

		if (vintage.getLocal_corrections() != null) {
			vintage.getLocal_corrections().delete();
		}

		// The flag covers both ways a review can be attached: the local link and a match on the
		// server user vintage id.
		boolean removedReview = false;
		Long style = null;
		if (vintage.getLocal_review() != null) {
			vintage.getLocal_review().delete();
			removedReview = true;
		}

		// also remove a review linked only by the user vintage id
		if (vintage.getId() != null) {
			Review review = AppDatabaseHelper.getReviewDao2().queryBuilder().where(ReviewDao.Properties.User_vintage_id.eq(vintage.getId())).unique();
			if (review != null) {
				review.delete();
				removedReview = true;
			}
		}

		// Even when both reviews were removed, the style count drops only once.
		if (removedReview) {
			if (vintage.getLocal_vintage() != null && vintage.getLocal_vintage().getLocal_wine() != null && vintage.getLocal_vintage().getLocal_wine().getStyle_id() != null) {
				style = vintage.getLocal_vintage().getLocal_wine().getStyle_id();
				UserWineStyleDao userWineStyleDao = AppDatabaseHelper.getUserWineStyleDao2();
				UserWineStyle userWineStyle = userWineStyleDao.queryBuilder().where(UserWineStyleDao.Properties.Style_id.eq(vintage.getLocal_vintage().getLocal_wine().getStyle_id()), UserWineStyleDao.Properties.User_id.eq(AccountSession.getInstance().getUserId())).limit(1).unique();
				if (userWineStyle != null) {
					// The count is clamped at zero: 1 becomes 0, and 0 stays 0.
					userWineStyle.setRatings_count(Math.max(userWineStyle.getRatings_count() - 1, 0));
					userWineStyle.setRatings_average(ReviewCache.computeRatingsAverage(vintage.getLocal_vintage().getLocal_wine().getStyle_id()));
					userWineStyle.update();
				}
			}
		}

		if (vintage.getLabelScan() != null) {
			vintage.getLabelScan().delete();
		}

		QuickCompareDao quickCompareDao = AppDatabaseHelper.getQuickCompareDao2();
		QuickCompare quickCompare = quickCompareDao.queryBuilder()
				.where(QuickCompareDao.Properties.User_vintage_id.eq(local_uservintage_id))
				.unique();
		if (quickCompare != null) {
			quickCompare.delete();
		}

		// Only a vintage known to the server has an activity to remove or a server deletion to
		// queue.
		if (vintage.getId() != null) {
			// The activity is removed by using the vintage's server id as its key.
			AppDatabaseHelper.getActivityDao2().deleteByKey(vintage.getId());

			Map<String, Object> values = new HashMap<>();
			values.put("user_vintage_id", vintage.getId().longValue());
			// The style id is added only when a review was removed and the wine has a style, so
			// only then does the worker refresh rankings.
			if (style != null) {
				values.put("style_id", style.longValue());
			}
			Data data = new Data(values);
			Data.toByteArrayInternal(data);

			enqueueAppend("queue_user_vintage", data, DeleteWineWorker.class);
		}

		vintage.delete();
	}
}
