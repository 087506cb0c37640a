/*
 * Click handling for the taste preference screen, chosen by an action number fixed at
 * construction. Action 0 tracks an add action and a search page view with the checked chip's tab
 * label, then opens the style search screen for the pager adapter's object type in the interested
 * group and waits for a result. Other actions switch the pager to the disliked adapter and set the
 * grape hint.
 */
package app.browse;

import android.content.Intent;
import android.view.View;

import app.adapters.TastingTabsAdapter;
import app.analytics.event.Analytics;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.UserPreferenceStyleSearchActivity;

import java.io.Serializable;

public final class UserPreferenceClickListener implements View.OnClickListener {

    public final int action;
    public final UserPreferenceActivity activity;

    public UserPreferenceClickListener(UserPreferenceActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // Alternating name and value pairs; Subtab is the name the pager's
                // TastingTabsAdapter gives its current page.
                Serializable[] actionProperties = {"Action", "Add", "Tab", activity.tabLabelForChip(activity.chipGroup.getCheckedChipId()), "Subtab",
                        ((TastingTabsAdapter) activity.binding.viewPager.getAdapter()).getTabName(activity.binding.viewPager.getCurrentItem())};
                Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION, actionProperties);
                Serializable[] showProperties = {"Tab", activity.tabLabelForChip(activity.chipGroup.getCheckedChipId()), "Page", "Search"};
                Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_SHOW, showProperties);
                Intent intent = new Intent(activity, UserPreferenceStyleSearchActivity.class);
                intent.putExtra("object_type", ((TastingTabsAdapter) activity.binding.viewPager.getAdapter()).objectType);
                intent.putExtra("wine_preference_group", WinePreferenceGroup.INTERESTED);
                // Request code 10 identifies this search's result when it returns to the activity.
                activity.startActivityForResult(intent, 10);
                break;
            }

            // Every non-zero action takes this path, tracking R.id.grapes as the tapped tab.
            default:
                activity.trackTabTapped(R.id.grapes);
                activity.setPagerAdapter(activity.dislikedAdapter);
                activity.binding.hintView.setText(R.string.add_a_grape);
                break;
        }
    }
}
