// Stands in for androidx.core's obfuscated NotificationCompat.BigTextStyle, handing on to androidx.core.app.NotificationCompat.BigTextStyle.
package h2;

import androidx.core.app.NotificationCompat;

public class k_2 {
    final NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();

    /** bigText */
    public k_2 d(CharSequence text) {
        style.bigText(text);
        return this;
    }
}
