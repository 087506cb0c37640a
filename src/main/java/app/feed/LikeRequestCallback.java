/*
 * Runs once ActivityResultHelper reports success for a like toggle. When offline, it shows the
 * offline dialog and flips the toggle back. When online, it disables the button and records the
 * like or unlike locally for the row's item. It then reloads that item's user context and
 * statistics and posts a DispatchRunnable on the button after 400 ms.
 */
package app.feed;

import android.widget.CompoundButton;

import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.workers.ActivityLikeWorker;
import com.soltator.workers.ActivityUnlikeWorker;

import app.action.DispatchRunnable;
import app.analytics.event.Analytics;
import app.database.AppDatabaseHelper;
import app.misc.ActivityResultHelper;
import network.NetworkUtils;

public final class LikeRequestCallback implements ActivityResultHelper.SuccessCallback {
    public final ActivityFeedAdapter adapter;
    public final ActivityFeedAdapter.ActivityViewHolder holder;
    public final boolean isChecked;
    public final CompoundButton v;

    public LikeRequestCallback(ActivityFeedAdapter activityFeedAdapter, CompoundButton compoundButton, ActivityFeedAdapter.ActivityViewHolder activityViewHolder, boolean isChecked) {
        this.adapter = activityFeedAdapter;
        this.v = compoundButton;
        this.holder = activityViewHolder;
        this.isChecked = isChecked;
    }

    @Override // app.misc.ActivityResultHelper.SuccessCallback
    public final void onSuccess() {
        if (NetworkUtils.isOnline()) {
            this.v.setEnabled(false);
            // -1 is RecyclerView.NO_POSITION, which means the holder is no longer bound, and then
            // nothing more happens.
            if (this.holder.getBindingAdapterPosition() != -1) {
                // The binding position is mapped through toSourcePosition before indexing items.
                ActivityItemBase item = this.adapter.getItem(this.adapter.toSourcePosition(this.holder.getBindingAdapterPosition()));
                if (this.isChecked) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.HOME_ACTIVATIONS_LIKE);
                    ActivityLikeWorker.updateLocalLike((long) item.id);
                } else {
                    ActivityUnlikeWorker.unlikeLocallyById((long) item.id, null);
                }
                // Reloading puts the new like state and counts on the item in memory; load must
                // find the activity row, since its result is dereferenced.
                item.user_context = AppDatabaseHelper.getActivityDao().load((long) item.id).getUserContext();
                item.statistics = AppDatabaseHelper.getActivityStatisticsDao().load((long) item.id);
                this.v.postDelayed(new DispatchRunnable(this.adapter, this.v, 15), 400L);
                return;
            }
            return;
        }
        this.adapter.showOfflineDialog();
        // Undoes the user's tap, so the toggle again shows the stored state.
        this.v.setChecked(!this.v.isChecked());
    }
}
