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

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
