package app.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Base of the push message service: Firebase Messaging calls onMessageReceived for each message and
 * onNewToken when the registration token changes.
 */
public abstract class BaseMessagingService extends Service {
    public abstract void onMessageReceived(RemoteMessage message);

    public abstract void onNewToken(String token);

    /** A push message arrives as Firebase Messaging hands it on: an intent whose extras are the message's data. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        } else if (intent != null && "com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
