package app.misc;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.soltator.views.R;

public final class NotificationHelper {
    /**
     * On API 26 and above, any single blocked channel makes this return false. No channels counts
     * as enabled. Older versions defer to h2.q_2.
     */
    public static boolean areNotificationsEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager.areNotificationsEnabled()) {
                for (NotificationChannel channel : notificationManager.getNotificationChannels()) {
                    if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                        return false;
                    }
                }
            } else {
                return false;
            }
            return true;
        }
        return new h2.q_2(context).a();
    }

    public static void showNotification(Context context, Intent intent, int messageStringRes, int titleStringRes) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a notification manager the call returns silently.
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26 and above, the channel must exist before posting. Its id must match the
            // channel id given to the builder below.
            notificationManager.createNotificationChannel(
                    new NotificationChannel(
                            context.getString(R.string.default_notification_channel_id),
                            context.getString(R.string.app_name),
                            NotificationManager.IMPORTANCE_LOW
                    )
            );
        }
        // The fixed request code 888 makes every call target the same PendingIntent slot.
        // FLAG_ONE_SHOT lets it be sent only once.
        final PendingIntent resultPendingIntent = PendingIntent.getActivity(
                context,
                888,
                intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT
        );
        final h2.k_2 bigTextStyle = new h2.k_2();
        bigTextStyle.d(context.getString(titleStringRes));
        final Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);


        final h2.l_2 notificationBuilder = new h2.l_2(
                context,
                context.getString(R.string.default_notification_channel_id)
        );
        notificationBuilder.g = resultPendingIntent;
        notificationBuilder.c(true);
        notificationBuilder.h(bigTextStyle);
        notificationBuilder.r = context.getResources().getColor(R.color.ruby_bold, context.getTheme());
        notificationBuilder.d(context.getString(titleStringRes));
        notificationBuilder.e(context.getString(messageStringRes));
        notificationBuilder.f(icon);
        notificationBuilder.v.icon = R.drawable.ic_notification;
        notificationBuilder.j = -1;

        final Notification notification = notificationBuilder.a();
        // Auto-cancel removes the notification when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The fixed id 876 makes each new notification replace the previous one.
        notificationManager.notify(876, notification);
    }
}
