package tasks;

import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.workers.DownloadUserWineDataWorker;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.checkout.state.VintagesChangedEvent;

import app.misc.EventTracker;

/**
 * Stores one downloaded page of the user's wines and fetches their images, off the thread that
 * downloads the next page.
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
        // the profile counts the stored wines again
        EventBus.getDefault().post(new VintagesChangedEvent());
    }
}
