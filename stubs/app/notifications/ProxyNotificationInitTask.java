// Stand-in for Firebase Messaging's proxy-notification initializer (firebase-messaging is served, as 26.0.1, but this is one of its internals, and the library runs only in a FirebaseApp made from the project's Firebase settings, which the project doesn't have, and gets its token through Play services and Firebase's servers, which this host lacks): keeps the choice and completes the task.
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
