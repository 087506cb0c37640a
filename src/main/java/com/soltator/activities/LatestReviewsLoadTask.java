/*
 * Background task that fetches up to reviewsLimit reviews for the activity's vintage with its
 * current filter, saves them through ReviewCache inside one database transaction, and reads each
 * back as a local Review. On the main thread, onPostExecute clears the activity's loadTask
 * reference and merges the results into the reviews adapter, replacing entries that share an id
 * and appending the rest. An unsuccessful response or an IOException yields null, which leaves the
 * adapter unchanged.
 */
package com.soltator.activities;

import android.os.AsyncTask;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import reviews.ReviewCache;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import app.database.AppDatabaseHelper;

import app.http.AccountSession;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Background task to get latest reviews.
 */
public final class LatestReviewsLoadTask extends AsyncTask<Void, Void, List<Review>> {

	public final AllReviewActivity activity;
	
	@Override
	public final List<Review> doInBackground(Void... nothing) {
		List<Review> reviews = null;
	
		try {
			// execute() runs the request synchronously, which is allowed here because
			// doInBackground runs off the main thread.
			Response response = AccountSession.getInstance().getRestInterface().getReviewsForVintage(activity.vintage.getId(), AllReviewActivity.reviewsLimit, activity.reviewFilter).execute();

			if (response.isSuccessful()) {
				List<ReviewBackend> backendReviews = (List<ReviewBackend>) response.body();
				reviews = new ArrayList<Review>();
				
				AppDatabaseHelper.beginNonExclusiveTransaction();
				
				try {
					for (ReviewBackend rb : backendReviews) {
						// Avoid replacing a row with a new row
						Review insertedReview = findReviewFor(rb);
						if (insertedReview != null) {
							rb.setLocal_id(insertedReview.getLocal_id());
						}
						
						ReviewCache.saveReview(rb, CoreApplication.getCurrentUserId(), activity.vintage.getWine_id(), false);
						// Looked up again after saving so the list holds each review as it is
						// stored in the database.
						reviews.add(findReviewFor(rb));
					}
					
					// Reached only after every review is saved; if the loop throws, endTransaction
					// in finally ends the transaction without it being marked successful.
					AppDatabaseHelper.setTransactionSuccessful();
				} finally {
					AppDatabaseHelper.endTransaction();
				}
			}
		} catch (IOException ignored) {
		}

		return reviews;
	}

	public final Review findReviewFor(final ReviewBackend rb) {
		QueryBuilder queryBuilder = AppDatabaseHelper.getReviewDao2().queryBuilder();
		WhereCondition condition = ReviewDao.Properties.Id.eq(rb.getId());
		queryBuilder.where(condition, new WhereCondition[0]);
		// greenDAO's unique() returns null when no row has this server id and throws when more
		// than one does.
		Review insertedReview = (Review)queryBuilder.unique();
		return insertedReview;
	}
	
	@Override
	public final void onPostExecute(final List<Review> reviews) {
		// Cleared on every completion, including a null or empty result.
		activity.loadTask = null;

		if (reviews != null && !reviews.isEmpty()) {
			AllReviewActivity.ReviewsAdapter adapter = activity.reviewsAdapter;
			// size is the count before merging, so the range notification covers only appended
			// reviews; for example 10 listed plus 3 new ones reports 3 items inserted at position
			// 10.
			int size = adapter.reviews.size();
			for (Review review : reviews) {
				boolean found = false;
				for (Review existing : adapter.reviews) {
					if (!review.getId().equals(existing.getId())) {
						continue;
					}
					// Replace a review that is already listed
					found = true;
					int index = adapter.reviews.indexOf(existing);
					adapter.reviews.set(index, review);
					adapter.notifyItemChanged(index);
					break;
				}
				if (!found) {
					adapter.reviews.add(review);
				}
			}
			if (adapter.reviews.size() != size) {
				adapter.notifyItemRangeInserted(size, adapter.reviews.size() - size);
			}
		}
	}

	public LatestReviewsLoadTask(final AllReviewActivity allReviewActivity) {
	    activity = allReviewActivity;
	}
}
