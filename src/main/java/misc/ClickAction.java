package misc;

import android.view.View;

import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.UserPreferenceActivity;

/**
 * Case 9: the taste profile's regions chip was tapped; the tap is tracked, the pager shows the
 * region tabs and the add button offers a region.
 */
public final class ClickAction implements View.OnClickListener {
    public final Object target;
    public final int action;

    public ClickAction(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        UserPreferenceActivity activity = (UserPreferenceActivity) target;
        activity.trackTabTapped(R.id.regions);
        activity.setPagerAdapter(activity.likedAdapter);
        activity.binding.fabAdd.setText(R.string.add_a_region);
    }
}
