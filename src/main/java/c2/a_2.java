package c2;

import app.profile.ActivityFeedFragment;

/**
 * Posted work of the app's screens; the action picks what runs for the given target.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int action;

    public a_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 12: {
                // The user follows someone now: the feed drops its onboarding card and loads the
                // friends' activities, as a pull to refresh does.
                ActivityFeedFragment fragment = (ActivityFeedFragment) target;
                fragment.refreshFeedItems();
                fragment.loadActivities(0);
                break;
            }
            default:
                break;
        }
    }
}
