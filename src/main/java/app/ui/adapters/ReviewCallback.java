/*
 * Retrofit callback for a review request on one vintage row. A successful response stores the
 * returned activity id on the backend object. When the row's review button also carries a tag, it
 * shows that activity's like and comment counts. Unsuccessful responses and failures change
 * nothing.
 */
package app.ui.adapters;

import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import app.navigation.ScanMatchMessages;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ReviewCallback
implements Callback<ReviewBackend> {
    public final UserVintageUnifiedBackend backend;
    public final VintageViewHolder holder;

    public ReviewCallback(UserVintageUnifiedBackend vintageBackend, VintageViewHolder viewHolder) {
        this.backend = vintageBackend;
        this.holder = viewHolder;
    }

    @Override
    public final void onResponse(Call<ReviewBackend> call, Response<ReviewBackend> response) {
        int defaultIndex = VintageListAdapter.DEFAULT_INDEX;
        if (response.isSuccessful()) {
            // Assumes a successful body always carries an activity with its statistics.
            ReviewBackend reviewBackend = response.body();
            this.backend.activityId = reviewBackend.activity.id;
            // Without a tag on the review button, only the activity id is stored and the stats
            // view stays as it was.
            if (this.holder.reviewButton.getTag() != null) {
                this.holder.activityStatsView.setVisibility(0);
                ScanMatchMessages.bindActivityStatistics(reviewBackend.activity.statistics.getLikes_count(), reviewBackend.activity.statistics.getComments_count(), this.holder.activityStatsView);
            }
        }
    }

    @Override
    public final void onFailure(Call<ReviewBackend> call, Throwable throwable) {
        int defaultIndex = VintageListAdapter.DEFAULT_INDEX;
    }
}
