/*
 * Timer task that reads the carousel pager's current item on the timer thread and hands it, with
 * itself and action code 3, to a DispatchRunnable run on the UI thread.
 */
package app.browse;

import app.ui.DispatchRunnable;
import com.soltator.elbevik.activities.UserPreferenceActivity;

import java.util.TimerTask;

public final class CarouselAutoScrollTask extends TimerTask {

    public final UserPreferenceActivity activity;

    public CarouselAutoScrollTask(UserPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int currentItem = activity.binding.viewPager.getCurrentItem();
        activity.runOnUiThread(new DispatchRunnable(CarouselAutoScrollTask.this, currentItem, 3));
    }
}
