// Stands in for androidx.core's obfuscated NotificationCompat.Builder, handing on to androidx.core.app.NotificationCompat.Builder.
package h2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

public class l_2 {
    private final NotificationCompat.Builder builder;
    /** The content intent. */
    public PendingIntent g;
    /** The priority. */
    public int j;
    /** The accent colour. */
    public int r;
    /** The notification being built; its icon is the small icon. */
    public final Notification v = new Notification();

    public l_2(Context context, String channelId) {
        this.builder = new NotificationCompat.Builder(context, channelId);
    }

    /** setAutoCancel */
    public l_2 c(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** setContentTitle */
    public l_2 d(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** setContentText */
    public l_2 e(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** setLargeIcon */
    public l_2 f(Bitmap icon) {
        builder.setLargeIcon(icon);
        return this;
    }

    /** setStyle */
    public l_2 h(k_2 style) {
        builder.setStyle(style.style);
        return this;
    }

    /** build */
    public Notification a() {
        builder.setContentIntent(g).setPriority(j).setColor(r).setSmallIcon(v.icon);
        return builder.build();
    }
}
