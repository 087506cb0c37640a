package eventstore;

import android.view.View;

import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.workers.ActivityLikeWorker;

import app.misc.ActivityResultHelper;

/**
 * A registered user's like of a review in the reviews-by-taste list: the review's activity is
 * liked locally and sent, and the like button turns off so that the like goes out once.
 */
public final class ReviewClickEvent implements ActivityResultHelper.SuccessCallback {
    public final ReviewsByTasteActivity.ReviewClickHandler.ReviewHolder holder;
    public final View view;
    public final ReviewBackend review;
    public final int kind;

    public ReviewClickEvent(ReviewsByTasteActivity.ReviewClickHandler.ReviewHolder holder, View view, ReviewBackend review, int kind) {
        this.holder = holder;
        this.view = view;
        this.review = review;
        this.kind = kind;
    }

    @Override
    public final void onSuccess() {
        // A review without its activity has nothing to like.
        if (review.activity == null) {
            return;
        }
        ActivityLikeWorker.updateLocalLike((long) review.activity.id);
        view.setEnabled(false);
    }
}
