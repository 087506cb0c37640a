/*
 * Routes taps on the ranks list by the clicked Rank's item view type: 0 opens that user's profile,
 * and 1 or 2 switch the list to global or regional ranks. Other types and non-Rank items do
 * nothing.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soltator.activities.RankActivity;
import com.soltator.jsonModels.Rank;

import app.navigation.ActivityLauncher;

/**
 * OnItemClick listener for the ranks list
 */
public final class RankItemClickListener implements AdapterView.OnItemClickListener {

    public RankItemClickListener(RankActivity activity) {
        this.activity = activity;
    }

    public final RankActivity activity;

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        try {
            // The item is read from the activity's own list adapter instead of the callback's
            // AdapterView, so the position must index that adapter.
            ListView lv = (ListView) activity.binding.listView;
            Object o = lv.getAdapter().getItem(position);

            if (o instanceof Rank) {
                Rank r = (Rank) o;

                if (r.item_view_type == 0) {
                    long userId = r.user.getId();
                    long currentUserId = activity.currentUserId;
                    // Skips user id 0 and the current user's own row, so tapping your own entry
                    // opens nothing.
                    if (userId != 0 && userId != currentUserId) {
                        ActivityLauncher.openUserProfile(activity, userId);
                    }
                } else if (r.item_view_type == 1) {
                    activity.rankListSwitcher.showGlobalRanks();
                } else if (r.item_view_type == 2) {
                    activity.rankListSwitcher.showRegionalRanks();
                }
            }
        } catch (Exception e) {
            // Any exception, for example from a rank with a null user, is logged under the
            // activity's tag instead of propagating.
            Log.e(activity.tag, "Exception : ", e);
        }
    }
}
