/*
 * Two static helpers: one reports whether notifications can be shown, the other posts one
 * low-priority notification that opens a given intent.
 */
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

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.soltator.views.R;

public final class NotificationHelper {
    /**
     * On API 26 and above, any single blocked channel makes this return false. No channels counts
     * as enabled. Older versions defer to NotificationManagerCompat.
     */
    public static boolean areNotificationsEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // When the app-wide switch is off, channels are not looked at and the result is false.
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
        // Below API 26 only the app-wide setting is checked, since channels do not exist there.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void showNotification(Context context, Intent intent, int messageStringRes, int titleStringRes) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // No manager means the notification is silently skipped.
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel whose ID already exists is allowed, so this runs on every call
            // instead of once.
            notificationManager.createNotificationChannel(
                    new NotificationChannel(
                            context.getString(R.string.default_notification_channel_id),
                            context.getString(R.string.app_name),
                            NotificationManager.IMPORTANCE_LOW
                    )
            );
        }
        // The fixed request code 888 with FLAG_UPDATE_CURRENT makes each call reuse one
        // PendingIntent and replace its extras with the new intent's; FLAG_ONE_SHOT lets it fire
        // only once.
        final PendingIntent resultPendingIntent = PendingIntent.getActivity(
                context,
                888,
                intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT
        );
        final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        // The expanded view shows the title string; the message appears only as the collapsed
        // content text.
        bigTextStyle.bigText(context.getString(titleStringRes));
        final Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);


        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                context,
                context.getString(R.string.default_notification_channel_id)
        );
        notificationBuilder.setContentIntent(resultPendingIntent);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setStyle(bigTextStyle);
        notificationBuilder.setColor(context.getResources().getColor(R.color.ruby_bold, context.getTheme()));
        notificationBuilder.setContentTitle(context.getString(titleStringRes));
        notificationBuilder.setContentText(context.getString(messageStringRes));
        notificationBuilder.setLargeIcon(icon);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW);

        final Notification notification = notificationBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Using the same notification ID 876 every time replaces any notification posted earlier
        // by this method instead of adding another.
        notificationManager.notify(876, notification);
    }
}
