package app.browse;

import com.soltator.elbevik.activities.UserPreferenceActivity;

/**
 * Posted work for the preference screen. Action 0 moves the expandable layout to the first chip.
 */
public final class UserPreferenceRunnable implements Runnable {

    public final int action;
    public final UserPreferenceActivity activity;

    public UserPreferenceRunnable(UserPreferenceActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: activity.binding.expandableLayout.moveTo(activity.chipGroup.getChildAt(0));
                break;
            // Any other action expands the layout and fades the pager in to full opacity.
            default: activity.binding.expandableLayout.expand();
                activity.binding.viewPager.animate().alpha(1).start();
            break;
        }
    }
}
