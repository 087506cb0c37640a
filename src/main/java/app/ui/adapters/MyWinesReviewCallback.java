package app.ui.adapters;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import app.navigation.ScanMatchMessages;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import reviews.ReviewCache;

public final class MyWinesReviewCallback implements Callback<ReviewBackend> {
    public final VintageViewHolder owner;

    @Override
    public void onFailure(Call<ReviewBackend> call, Throwable t) {
        // failures are ignored
    }

    @Override
    public void onResponse(Call<ReviewBackend> call, Response<ReviewBackend> response) {
        // On success the review is cached for the current user. The statistics view is shown only
        // when the review button carries a tag, and the counts are filled in only when the activity
        // has statistics.
        if (response.isSuccessful()) {
            ReviewBackend body = response.body();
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
