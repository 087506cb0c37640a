/*
 * Turns a change of a review's like checkbox into a call to ActivityResultHelper.execute, passing
 * a ReviewLikeSuccessCallback that carries the new checked state, the review, its statistics and
 * the holder. Nothing changes locally here; the like or unlike and the count update run only when
 * that callback's onSuccess is called.
 */
package app.solbenor;

import android.widget.CompoundButton;

import app.misc.ActivityResultHelper;

import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;

public final class ReviewLikeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final UserReviewAdapter owner;
    public final Review review;
    public final ActivityStatistics statistics;
    public final UserReviewAdapter.ReviewViewHolder holder;

    public ReviewLikeToggleListener(UserReviewAdapter userReviewAdapter, Review review, ActivityStatistics activityStatistics, UserReviewAdapter.ReviewViewHolder reviewViewHolder) {
        this.owner = userReviewAdapter;
        this.review = review;
        this.statistics = activityStatistics;
        this.holder = reviewViewHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean is_checked) {
        ActivityResultHelper.execute(this.owner.fragmentActivity, new ReviewLikeSuccessCallback(is_checked, this.review, this.statistics, this.holder));
    }
}
