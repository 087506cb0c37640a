package app.browse;

import com.soltator.elbevik.activities.UserPreferenceActivity;

/**
 * Posted work for the preference screen. Action 0 moves the spinner ring to the first chip.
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
            case 0: activity.binding.inactiveSpinner.moveTo(activity.chipGroup.getChildAt(0));
                break;
            // Any other action expands the app bar and fades the pager in to full opacity.
            default: activity.binding.appBar.setExpanded(true);
                activity.binding.viewPager.animate().alpha(1).start();
            break;
        }
    }
}
