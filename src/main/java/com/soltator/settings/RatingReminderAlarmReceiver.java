/*
 * Turns each delivered broadcast into one notification. It first makes sure the channel exists,
 * then picks the singular or plural text from the boolean extra. Tapping the notification opens
 * the app's launch screen.
 */
package com.soltator.settings;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import soltator.web.app.R;

/**
 * Fires when a rating reminder alarm is due: reminds the user to rate the wine (or the wines,
 * with ARG_ARE_SEVERAL_WINES) and opens the app when tapped.
 */
public class RatingReminderAlarmReceiver extends BroadcastReceiver {

    public static final String CHANNEL_ID = "rating_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating a channel with an id that is already
        // registered does not add a second one, so doing it on every broadcast is fine.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.rating_reminder), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A missing extra counts as a single wine.
        boolean several = intent.getBooleanExtra("ARG_ARE_SEVERAL_WINES", false);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.rating_reminder))
                .setContentText(context.getString(several ? R.string.rate_the_wines_you_drank : R.string.rate_the_wine_you_drank))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // The id comes from the fixed channel string, so a new reminder replaces one still shown
        // instead of stacking. Auto-cancel removes it once tapped.
        manager.notify(CHANNEL_ID.hashCode(), builder.build());
    }
}
