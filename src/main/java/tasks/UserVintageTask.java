package tasks;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.workers.DownloadUserWineDataWorker;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.checkout.state.CancelNotificationEvent;
import app.checkout.state.VintagesChangedEvent;

import app.misc.EventTracker;

/**
 * Stores one downloaded page of the user's wines and fetches their images, off the thread that
 * downloads the next page. A page short of 100 is the last: the download then counts as done.
 */
public final class UserVintageTask implements Runnable {
    public final List<UserVintageBackend> userVintages;
    public final int batchSize;
    public final EventTracker tracker;

    public UserVintageTask(List<UserVintageBackend> userVintages, int batchSize, EventTracker tracker) {
        this.userVintages = userVintages;
        this.batchSize = batchSize;
        this.tracker = tracker;
    }

    @Override
    public void run() {
        DownloadUserWineDataWorker.prefetchImages(userVintages);
        if (batchSize < 100) {
            // the profile stops showing its loading bar, and the download's notification goes
            android.support.v4.media.b_2.n(CoreApplication.instance, "downloading_user_wine_data", false);
            EventBus.getDefault().post(new CancelNotificationEvent());
        }
        // the profile counts the stored wines again
        EventBus.getDefault().post(new VintagesChangedEvent());
    }
}
