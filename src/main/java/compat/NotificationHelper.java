package compat;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Shows and cancels notifications through the platform's manager.
 */
public final class NotificationHelper {
    public final NotificationManagerCompat manager;

    public NotificationHelper(Context context) {
        this.manager = NotificationManagerCompat.from(context);
    }
}
