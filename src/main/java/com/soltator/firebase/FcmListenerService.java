package com.soltator.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Notification;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.http.AccountSession;
import app.messaging.BaseMessagingService;
import app.misc.NotificationUtils;
import app.tasks2.DispatchTask;
import app.tracking.BackgroundRunner;
import app.tracking.PushTokenTask;
import app.tracking.Tracking;
import app.tracking.TrackingClient;

import org.json.JSONException;

/** Handles Firebase Cloud Messaging. */
public class FcmListenerService extends BaseMessagingService {
    /** The app's preferences, where onNewToken keeps the token. */
    public SharedPreferences preferences = CoreApplication.instance.getWineListPreferences();

    /**
     * Posts a notification built from the text and data. A JSONException while posting is only
     * logged, and that notification is not shown.
     */
    public static void showNotification(Context context, String text, Map<String, String> data) {
        Notification notification =
                NotificationUtils.buildNotification(context.getResources(), text, data);
        try {
            NotificationUtils.postNotification(context, notification);
        } catch (JSONException e) {
            Log.e("FcmListenerService", "JSONException: " + e);
        }
    }

    /**
     * Called by Firebase when a new message is received. The message is handled on a background thread.
     *
     * @param message the message received
     */
    @Override public final void onMessageReceived(RemoteMessage message) {
        // Each message gets its own new single-thread executor, so dispatch never runs on the
        // calling thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new DispatchTask(this, message, 5));
        executor.shutdown();
    }

    /**
     * Called by Firebase when a new registration token is created.
     *
     * @param token the new token
     */
    @Override public final void onNewToken(String token) {
        // Save the token in shared preferences.
        preferences.edit().putString("push_token", token).apply();

        // Pass the token on to the tracking client.
        Context applicationContext = getApplicationContext();
        TrackingClient trackingClient = Tracking.getClient();
        // Always queued in the background, whether or not the tracking client below is ready.
        BackgroundRunner.run(new PushTokenTask(applicationContext, token));
        // The delegate gets the token only when the client is ready and the delegate is active.
        // Otherwise only the saved preference and the queued task carry it.
        if (trackingClient.isReady("push token") && trackingClient.delegate.isActive()) {
            trackingClient.delegate.setPushToken(token);
        }

        // If a user is already signed in, we will register the push token immediately.
        if (CoreApplication.getCurrentUserId() > 0) AccountSession.registerPushToken(token);
    }
}
