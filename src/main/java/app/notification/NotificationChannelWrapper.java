/*
 * A notification channel seen through two calls: its platform channel and its id.
 */
package app.notification;

import android.app.NotificationChannel;

public interface NotificationChannelWrapper {
    NotificationChannel getChannel();
    String getId();
}
