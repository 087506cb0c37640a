// Stand-in for Firebase Messaging's proxy-notification initializer (not served): keeps the choice and completes the task.
package app.notifications;

import android.content.Context;

public final class ProxyNotificationInitTask implements Runnable {
    public final Context context;
    public final boolean enabled;
    public final n8.m_2<Void> completion;

    public ProxyNotificationInitTask(Context context, boolean enabled, n8.m_2<Void> completion) {
        this.context = context;
        this.enabled = enabled;
        this.completion = completion;
    }

    @Override
    public void run() {
        context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE).edit()
                .putBoolean("proxy_notification_initialized", enabled).apply();
        completion.d(null);
    }
}
