// Stands in for androidx.core's obfuscated NotificationManagerCompat, handing on to androidx.core.app.NotificationManagerCompat.
package h2;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class q_2 {
    private final NotificationManagerCompat manager;

    public q_2(Context context) {
        this.manager = NotificationManagerCompat.from(context);
    }

    /** areNotificationsEnabled */
    public boolean a() {
        return manager.areNotificationsEnabled();
    }
}
