/*
 * One click listener class serves two buttons, chosen by variant. Variant 0 closes the FAB menu,
 * schedules two delayed tasks on the helper's handler and logs an analytics event about the first
 * adventure item. Any other variant opens image details of the user-scan type.
 */
package app.ui;

import android.view.View;

import com.soltator.activities.ActivityScrollHelper;
import com.soltator.activities.MoodImageDetailsActivity;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;

import app.analytics.event.Analytics;

public final class MoodAdventureClickListener implements View.OnClickListener {
    public final int variant;
    public final ActivityScrollHelper adventureActivity;

    @Override
    public final void onClick(View v) {
        // Only 0 is matched explicitly; every other value falls through to the image details
        // branch.
        switch (this.variant) {
            case 0:
                ActivityScrollHelper activityScrollHelper = this.adventureActivity;
                // The FAB menu is closed first. The two posted tasks run after 201 and 202 ms, in
                // that order.
                activityScrollHelper.fabMenu.close(true);
                activityScrollHelper.handler.postDelayed(new androidx.appcompat.widget.n0_2(activityScrollHelper, 12), 201L);
                activityScrollHelper.handler.postDelayed(new DelayedRefreshTask(activityScrollHelper, true), 202);
                // Reads item 0 of adventureItems, so the list must be non-empty when variant 0 is
                // clicked. Its userAdventure and challenge are cast to UserAdventure and
                // Challenge, and total reports the list size.
                activityScrollHelper.analytics.trackEvent(Analytics.AnalyticsEvent.APP_PRITARO_ACTION, "action", "baby_pritaro", "adventure_id", ((UserAdventure) activityScrollHelper.adventureItems.get(0).userAdventure).adventure.id, "challenge_id", ((Challenge) activityScrollHelper.adventureItems.get(0).challenge).id, "total", activityScrollHelper.adventureItems.size());
                return;
            default:
                this.adventureActivity.showImageDetails(MoodImageDetailsActivity.MoodImageType.USER_SCAN);
                return;
        }
    }

    public MoodAdventureClickListener(ActivityScrollHelper adventureActivity, int i) {
        this.variant = i;
        this.adventureActivity = adventureActivity;
    }
}
