package app.ui;

import com.soltator.activities.NotificationsActivity;
import android.os.Handler;
import android.os.Message;

import com.soltator.views.AnimationUtils;

/**
 * Runs once the stored notifications are listed: the progress view goes, and the first page is
 * asked from the server, which replaces the stored ones when it brings any.
 */
public final class NotificationsLoadedCallback implements Handler.Callback {
    public final NotificationsActivity activity;

    public NotificationsLoadedCallback(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        AnimationUtils.hideView(activity.progressContainer);
        activity.loadNextPage(0);
        return true;
    }
}
