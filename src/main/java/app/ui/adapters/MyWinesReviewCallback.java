package app.ui.adapters;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import app.navigation.ScanMatchMessages;
import reviews.ReviewCache;

public final class MyWinesReviewCallback implements j10.d_2<ReviewBackend> {
    public final VintageViewHolder owner;

    @Override
    public void b(j10.b_2<ReviewBackend> call, Throwable t) {
        // failures are ignored
    }

    @Override
    public void d(j10.b_2<ReviewBackend> call, j10.y_2<ReviewBackend> response) {
        // On success the review is cached for the current user. The statistics view is shown only
        // when the review button carries a tag, and the counts are filled in only when the activity
        // has statistics.
        if (response.a()) {
            ReviewBackend body = response.b;
            ReviewCache.saveReview(body, CoreApplication.getCurrentUserId(), null, false);
            if (this.owner.reviewButton.getTag() != null) {
                this.owner.activityStatsView.setVisibility(View.VISIBLE);

                if (body.activity != null && body.activity.statistics != null) {
                    ScanMatchMessages.bindActivityStatistics(body.activity.statistics.getLikes_count(), body.activity.statistics.getComments_count(), this.owner.activityStatsView);
                }
            }
        }
    }

    public MyWinesReviewCallback(VintageViewHolder owner) {
        this.owner = owner;
    }
}
