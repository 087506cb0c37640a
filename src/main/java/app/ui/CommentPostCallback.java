/*
 * Handles the server reply to posting a comment. On success it sets a per-user first-comment flag
 * and raises the comment count of the matching activity-feed entry in the local database. It then
 * clears the input box and puts the new comment at the top of the feed adapter. An unsuccessful
 * response is shown as an error through the activity, and transport failures do nothing.
 */
package app.ui;

import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.restmanager.jsonModels.CommentBasic;

import app.database.AppDatabaseHelper;
import app.feed.CommentFeedAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CommentPostCallback implements Callback<CommentBasic> {
    public final CommentFeedActivity activity;

    public CommentPostCallback(CommentFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<CommentBasic> call, Throwable t) {}

    @Override
    public final void onResponse(Call<CommentBasic> call, Response<CommentBasic> response) {
        if (response.isSuccessful()) {
            CommentBasic result = response.body();
            // The preference key includes the current user id, so each signed-in user has a
            // separate first-comment flag.
            String key = "commentfirst" + CoreApplication.getCurrentUserId();

            if (!CoreApplication.instance.getWineListPreferences().getBoolean(key, false)) {
                CoreApplication.instance.getWineListPreferences().edit().putBoolean(key, true).apply();
            }

            // If no local entry exists for activityId, the count is left alone and only the input
            // box and adapter are updated.
            Activity activityFeedEntry = AppDatabaseHelper.getActivityDao2().load(activity.activityId);
            ActivityStatistics activityStats;

            if (activityFeedEntry != null) {
                activityStats = activityFeedEntry.getActivityStatistics();

                if (activityStats != null) {
                    activityStats.setComments_count(activityStats.getComments_count() + 1);
                    activityStats.update();
                } else {
                    // A missing statistics row is created with the entry's id and a count of 1. It
                    // is then inserted and attached to the entry.
                    activityStats = new ActivityStatistics(activityFeedEntry.getId());
                    activityStats.setComments_count(1);
                    AppDatabaseHelper.getActivityStatisticsDao2().insertOrReplace(activityStats);
                    activityFeedEntry.setActivityStatistics(activityStats);
                }
            }

            activity.commentInput.setText("");
            if (activity.adapter != null) {
                CommentFeedAdapter adapter = activity.adapter.footerPresenter;
                // Inserting at index 0 matches notifyInserted(0), so the adapter's data and its
                // change notice agree and the newest comment appears first.
                adapter.comments.add(0, result);
                adapter.notifyInserted(0);
            }
        } else {
            CommentFeedActivity.showError(activity, response);
        }
    }
}
