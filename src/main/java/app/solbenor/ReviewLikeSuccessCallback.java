/*
 * Applies a review like or unlike locally once ActivityResultHelper reports success. It then
 * refreshes the review's statistics and writes the new like count onto the holder's checkbox.
 */
package app.solbenor;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.workers.ActivityLikeWorker;
import com.soltator.workers.ActivityUnlikeWorker;

import app.misc.ActivityResultHelper;

import app.locale.LocaleProvider;

public final class ReviewLikeSuccessCallback implements ActivityResultHelper.SuccessCallback {
    public final boolean liked;
    public final UserReviewAdapter.ReviewViewHolder holder;
    public final Review review;
    public final ActivityStatistics statistics;

    public ReviewLikeSuccessCallback(boolean liked, Review review, ActivityStatistics activityStatistics, UserReviewAdapter.ReviewViewHolder reviewViewHolder) {
        this.liked = liked;
        this.review = review;
        this.statistics = activityStatistics;
        this.holder = reviewViewHolder;
    }

    @Override
    public final void onSuccess() {
        // A like is recorded by activity id alone. An unlike needs the review's activity object
        // and is skipped when the review has none, though the count is still refreshed.
        if (this.liked) {
            ActivityLikeWorker.updateLocalLike(this.review.getActivityId());
        } else {
            Activity review_activity = this.review.getReview_activity();
            if (review_activity != null) {
                ActivityUnlikeWorker.unlikeLocally(review_activity, review_activity.getId(), null);
            }
        }
        this.statistics.refresh();
        // Formatted with the app's locale, so the digits follow that locale.
        this.holder.likesCheckBox.setText(String.format(LocaleProvider.getInstance().getLocale(), "%d", Integer.valueOf(this.statistics.getLikes_count())));
    }
}
