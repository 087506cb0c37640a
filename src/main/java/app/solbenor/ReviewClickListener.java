/*
 * Opens the comment feed for a review when its row is tapped, and does nothing for reviews without
 * an activity id. The tapped holder's adapter position is first turned into a position within
 * UserReviewAdapter through its listener. The feed activity is then started for a result with
 * request code 2004, with the id under "activity_id".
 */
package app.solbenor;

import android.content.Intent;
import android.view.View;

import com.soltator.DebouncedOnClickListener;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.Review;

public final class ReviewClickListener extends DebouncedOnClickListener {
    public final UserReviewAdapter owner;
    public final UserReviewAdapter.ReviewViewHolder holder;

    public ReviewClickListener(UserReviewAdapter userReviewAdapter, UserReviewAdapter.ReviewViewHolder reviewViewHolder) {
        this.owner = userReviewAdapter;
        this.holder = reviewViewHolder;
    }

    @Override
    public final void onSingleClick(View view) {
        UserReviewAdapter userReviewAdapter = this.owner;
        Review review = userReviewAdapter.getReview(userReviewAdapter.listener.getPositionInBinder(this.holder.getAdapterPosition()));
        if (review.getActivityId() != null) {
            Intent intent = new Intent(view.getContext(), CommentFeedActivity.class);
            intent.putExtra("activity_id", review.getActivityId());
            owner.fragmentActivity.startActivityForResult(intent, 2004);
        }
    }
}
