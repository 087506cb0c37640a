package app.events;

import android.view.View;
import android.widget.CheckBox;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.workers.ActivityLikeWorker;
import com.soltator.workers.ActivityUnlikeWorker;

import app.locale.LocaleProvider;
import app.misc.ActivityResultHelper;

/**
 * A review's like box tapped by a registered user: checked likes the review's activity, unchecked
 * takes the like back, as ReviewLikeSuccessCallback does for the review list. The box's tag holds the
 * like count, which is moved by one and shown as the box's text.
 */
public final class CheckboxEvent implements ActivityResultHelper.SuccessCallback {
    public final CheckBox checkBox;
    public final View view;
    public final Review review;
    public final int kind;

    public CheckboxEvent(CheckBox checkBox, View view, Review review, int kind) {
        this.checkBox = checkBox;
        this.view = view;
        this.review = review;
        this.kind = kind;
    }

    @Override
    public final void onSuccess() {
        if (checkBox.isChecked()) {
            checkBox.setTag((Integer) checkBox.getTag() + 1);
            ActivityLikeWorker.updateLocalLike(review.getActivityId());
        } else {
            checkBox.setTag((Integer) checkBox.getTag() - 1);
            Activity reviewActivity = review.getReview_activity();
            if (reviewActivity != null) {
                ActivityUnlikeWorker.unlikeLocally(reviewActivity, reviewActivity.getId(), null);
            }
        }
        checkBox.setText(String.format(LocaleProvider.getInstance().getLocale(), "%d", (Integer) checkBox.getTag()));
    }
}
