/*
 * Receives the best reviews for a top list's vintages, keyed by vintage id. On success, each
 * backend review is saved locally through ReviewCache and read back as a Review entity, and the
 * resulting map goes to the screen's list adapter. Only the rows whose vintage id appears as a key
 * are refreshed. Unsuccessful responses, null bodies and failures leave the screen unchanged.
 */
package app.profile;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.database.AppDatabaseHelper;
import reviews.ReviewCache;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TopListReviewsCallback implements Callback<Map<Long, List<ReviewBackend>>> {

    public final TopListScreenFragment screen;

    public TopListReviewsCallback(TopListScreenFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onResponse(Call<Map<Long, List<ReviewBackend>>> call, Response<Map<Long, List<ReviewBackend>>> response) {
        if (response.isSuccessful()) {
            final Map<Long, List<ReviewBackend>> body = response.body();
            if (body != null) {
                Map<Long, List<Review>> mappedReviews = new HashMap<>(body.size());

                for (Map.Entry<Long, List<ReviewBackend>> entry : body.entrySet()) {
                    List<ReviewBackend> reviewBackends = entry.getValue();
                    List<Review> reviews = new ArrayList<>();

                    for (ReviewBackend reviewBackend : reviewBackends) {
                        // The local row with the same server id is looked up first. Its local id
                        // is copied onto the backend object so the saved record carries the same
                        // local key.
                        Review existingReview = (Review) AppDatabaseHelper.getReviewDao().queryBuilder()
                                .where(ReviewDao.Properties.Id.eq(reviewBackend.getId()))
                                .unique();

                        if (existingReview != null) {
                            reviewBackend.setLocal_id(existingReview.getLocal_id());
                        }

                        // A review whose save or reload throws is dropped from that vintage's
                        // list, and the loop continues with the rest.
                        try {
                            ReviewCache.saveReview(reviewBackend, CoreApplication.getCurrentUserId(), null, false);
                            Review review = (Review) AppDatabaseHelper.getReviewDao().queryBuilder()
                                    .where(ReviewDao.Properties.Id.eq(reviewBackend.getId()))
                                    .unique();
                            reviews.add(review);
                        } catch (Exception e) {
                            // Ignore
                        }
                    }

                    // Every key in the body gets an entry, even when it holds no reviews.
                    mappedReviews.put(entry.getKey(), reviews);
                }

                // If the adapter has not been built yet, the mapped reviews are discarded.
                if (screen.listAdapter != null) {
                    screen.listAdapter.reviewsByVintageId = mappedReviews;
                    int i = 0;
                    for (TopListItem vintage : screen.listAdapter.items) {
                        // The counter i tracks the adapter position. For example, with items for
                        // vintages 5, 9 and 12 and keys {9}, only position 1 is notified.
                        if (vintage.getVintage() != null && (mappedReviews.keySet().contains(vintage.getVintage().getId()))) {
                            screen.listAdapter.notifyItemChanged(i);
                        }
                        i++;
                    }
                }
            }
        }
    }

    /**
     * On failure, rows simply show no linked reviews.
     */
    @Override
    public void onFailure(Call<Map<Long, List<ReviewBackend>>> call, Throwable t) {
        // Ignore
    }
}
