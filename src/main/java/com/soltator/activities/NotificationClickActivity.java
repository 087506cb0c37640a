/*
 * Handles a tap on a notification without showing any UI, and finishes inside onCreate. The intent
 * extras drive the steps in order. TRACKING_EVENT optionally replaces the default event.
 * notification_id selects the local row, which is marked read and tracked. For rows with a server
 * id, the stored unread counter is lowered, a read status is written and the cached user
 * notification is detached. target_intent is launched if present, and the activity then finishes.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Notification;
import com.soltator.databasemanager.vivinomodels.NotificationStatus;
import com.soltator.databasemanager.vivinomodels.UserNotification;

import java.io.Serializable;

import app.analytics.event.Analytics;
import app.database.AppDatabaseHelper;
import app.misc.NotificationUtils;

/**
 * Marks the clicked notification as read, tracks the open event and launches the target intent.
 */
public class NotificationClickActivity extends BaseActivity {
    public static final int NO_REQUEST;
    /**
     * This is the default event. It is replaced when the intent carries TRACKING_EVENT.
     */
    public Analytics.AnalyticsEvent trackingEvent = Analytics.AnalyticsEvent.PUSH_NOTIFICATION_OPEN;

    static {
        NO_REQUEST = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ha.f_2.a().b("NotificationClickActivity");
        Bundle bundle = getIntent().getExtras();
        if(bundle.containsKey("TRACKING_EVENT")){
            this.trackingEvent = (Analytics.AnalyticsEvent)bundle.getSerializable("TRACKING_EVENT");
        }
        if(bundle.containsKey("notification_id")){
            long notificationId = bundle.getLong("notification_id");
            Notification notification = AppDatabaseHelper.getNotificationDao2().load(notificationId);
            if (notification != null) {
                notification.setRead(true);
                // update writes the read flag back to the notification's table.
                notification.update();

                // The server-side bookkeeping runs only for notifications that have a server id.
                if(notification.getServerId() != null) {
                    int unreadCount = NotificationUtils.getUnreadCount();
                    // Stores the unread count minus one, never going below zero: 3 becomes 2, and
                    // 0 stays 0.
                    CoreApplication.instance.getWineListPreferences()
                            .edit()
                            .putInt("unread_notifications", (unreadCount > 0 ? --unreadCount : 0))
                            .apply();

                    // mark the server notification status as read
                    NotificationStatus notificationStatus = new NotificationStatus();
                    notificationStatus.setId(notification.getServerId());
                    notificationStatus.setRead(true);
                    // insertOrReplace creates or overwrites the status row keyed by the server id.
                    AppDatabaseHelper.getNotificationStatusDao2().insertOrReplace(notificationStatus);

                    // detach the cached user notification if it exists
                    final UserNotification userNotification = AppDatabaseHelper.getUserNotificationDao2().load(notification.getServerId());
                    if (userNotification != null) {
                        // Detaching removes the cached entity from the DAO's identity scope, so
                        // the next load reads the new read status from the database.
                        AppDatabaseHelper.getUserNotificationDao2().detach(userNotification);
                    }

                }
                Serializable[] serializedNotification = NotificationUtils.getTrackingProperties(notification);
                tracker.trackEvent(this.trackingEvent, serializedNotification);
            } else {
                // Reached only when notification_id names no stored row. Tracking is skipped in
                // that case.
                Log.w("NotificationClickActivity", "Unable to mark notification as read");
            }
        }
        // The target is launched even when notification_id is absent or unknown. Without
        // target_intent nothing is launched and only a Throwable is reported.
        if(bundle.containsKey("target_intent")){
            Intent intent = bundle.getParcelable("target_intent");
            startActivity(intent);
        }
        else {
            ha.f_2.a().c(new Throwable("NotificationClickActivity: Empty target activity launch intent"));
        }
        // The activity finishes on every path, so it never stays on screen.
        finish();
    }
}
