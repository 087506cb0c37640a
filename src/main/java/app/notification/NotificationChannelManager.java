package app.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;


/**
 * Helper class to manage {@link android.app.NotificationChannel}s.
 */
public final class NotificationChannelManager implements ChannelCreator {
    public NotificationManagerCompat helper;
    public NotificationManager notificationManager;

    /**
     * Get a new instance of {@link NotificationChannelManager}.
     * @param ctx Android context.
     */
    public NotificationChannelManager(Context ctx) {
        this.helper = NotificationManagerCompat.from(ctx);
        // Get the Android {@link NotificationManager} system service.
        this.notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Does nothing below API 26, so getChannel is never called on an UnsupportedChannel there;
     * from 26 on the wrapper must hold a real channel.
     */
    public void createChannel(NotificationChannelWrapper channelWrapper) {
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(channelWrapper.getChannel());
        }
    }
}
