/*
 * Item click handler for the rankings list that acts on the clicked item by its view type. It
 * reads the item from the list's own adapter rather than from the adapter view passed in. Type 0
 * opens the ranked user's profile, type 1 loads country rankings and type 2 loads friends
 * rankings; other types and non-Rank items do nothing.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.navigation.ActivityLauncher;

import com.soltator.activities.WineStyleRankActivity;
import com.soltator.jsonModels.Rank;

public final class RankItemClickListener2 implements AdapterView.OnItemClickListener {
    public final WineStyleRankActivity activity;

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        try {
            final Object item = this.activity.rankingsList.getAdapter().getItem(n);
            if (item != null && item instanceof Rank) {
                final Rank rank = (Rank)item;
                if (rank.item_view_type == 0) {
                    final long id = rank.user.getId();
                    // A user id of 0 is skipped, so no profile opens for it.
                    if (id != 0L) {
                        ActivityLauncher.openUserProfile(this.activity, id);
                    }
                }
                else if (rank.item_view_type == 1) {
                    this.activity.loadCountryRankings();
                }
                else if (rank.item_view_type == 2) {
                    this.activity.loadFriendsRankings();
                }
            }
        }
        catch (Exception ex) {
            // Any exception, such as a bad position or a null user, is logged under the activity's
            // tag and swallowed.
            Log.e(this.activity.logTag, "Exception : ", ex);
        }
    }

    public RankItemClickListener2(final WineStyleRankActivity activity) {
        this.activity = activity;
    }
}
