// Stand-in for Firebase Messaging's EnhancedIntentService: a service that handles each intent it is started with.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class EnhancedIntentService extends Service {
    /** Intents handled since the service was made. */
    public static int y;

    /** Handles one intent. */
    public void c(Intent intent) {
        y++;
        a(intent);
    }

    /** Called for each intent that the service is started with. */
    public abstract void a(Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
