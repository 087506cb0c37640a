/*
 * Drives the app's background paths the way the platform would: each test hands the app an intent
 * for a new push token, a push message or an install referrer broadcast. It then checks what
 * followed in the backend store, the notification manager, the local database or the analytics
 * user properties. Most tests first sign in through the app's own screens. The push helper
 * resolves the messaging service through the package manager before starting it, so a manifest
 * that stops declaring the service fails at that lookup. Set-up and tear-down bracket every test
 * with the backend's start and stop.
 */
package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.firebase.messaging.FirebaseMessaging;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.NotificationClickActivity;
import com.soltator.activities.NotificationsActivity;
import com.soltator.databasemanager.othermodels.NotificationActivityType;
import com.soltator.databasemanager.othermodels.NotificationCategory;
import com.soltator.firebase.FcmListenerService;
import com.soltator.activities.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.analytics.event.Analytics;
import app.database.AppDatabaseHelper;

/**
 * The background work that screens hand their changes to (a follow's worker reaching the backend is
 * SocialJobsTest's follow from the friends search): a signed-in start registers the push token; a
 * push message shows a notification whose click marks it read, and the Inbox lists it; the install referrer is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    @Before
    public void backend() throws Exception {
        // Started before anything else, because every test's first step signs in or broadcasts
        // against it.
        AppRun.startBackend();
        AppRun.online();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void aSignedInStartRegistersThePushToken() {
        assertEquals(MainActivity.class, AppRun.signInThroughApp("lea@example.com", "secret3").getClass());

        JsonObject lea = AppRun.backend.store.find("users", 3L);
        // The token is sent in the background after sign-in. This wait polls the same object that
        // the assertion reads, so it relies on the store updating that object in place.
        AppRun.await(() -> lea.has("push_token"));
        assertEquals(FirebaseMessaging.getInstance().a(), lea.get("push_token").getAsString());
    }

    /** Firebase hands the push service a new token, as it does to the service it found for messages: the backend gets it. */
    @Test
    public void aNewPushTokenIsKeptAndRegistered() {
        AppRun.signInThroughApp("lea@example.com", "secret3");
        JsonObject lea = AppRun.backend.store.find("users", 3L);
        // Waiting for the sign-in's own registration first makes the renewal the last write, so a
        // late first token can't overwrite "renewed-token".
        AppRun.await(() -> lea.has("push_token"));
        Intent token = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "renewed-token");
        // Built directly with the NEW_TOKEN intent, with no manifest lookup, unlike push;
        // startCommand takes flags 0 and start id 1.
        Robolectric.buildService(FcmListenerService.class, token).create().startCommand(0, 1);

        AppRun.await(() -> "renewed-token".equals(lea.get("push_token").getAsString()));
    }

    @Test
    public void aPushMessageShowsANotificationWhoseClickMarksItRead() {
        AppRun.signInThroughApp("lea@example.com", "secret3");
        Bundle data = new Bundle();
        data.putString("message", "Anna liked your rating");
        data.putString("id", "2");
        data.putString("user_id", "1");
        // Category and activity travel as enum strings; STREAM_ACTIVITY with LIKE is the pair
        // whose click opens the comment feed for activity_id.
        data.putString("category", NotificationCategory.STREAM_ACTIVITY.toString());
        data.putString("activity", NotificationActivityType.LIKE.toString());
        data.putString("activity_id", "141798205");
        Notification shown = push(data);
        // The saved intent inside the content PendingIntent is what a tap on the notification
        // sends.
        Intent click = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        NotificationClickActivity screen = AppRun.open(NotificationClickActivity.class, click);

        // The click screen marks notification "id" 2 read in the local database, forwards to the
        // rating's comments and finishes itself.
        assertTrue(screen.isFinishing());
        assertTrue(AppDatabaseHelper.getNotificationStatusDao2().load(2L).getRead());
        Intent rating = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(CommentFeedActivity.class.getName(), rating.getComponent().getClassName());
        assertEquals(141798205L, rating.getLongExtra("activity_id", 0));
    }

    @Test
    public void aFollowRequestPushWithoutAnActivityIsListedInTheInboxAndOpensTheFollowersProfile() throws Exception {
        MainActivity home = (MainActivity) AppRun.signInThroughApp("lea@example.com", "secret3");
        Bundle data = new Bundle();
        data.putString("message", "Anna Berg started following you.");
        data.putString("id", "8");
        data.putString("user_id", "1");
        data.putString("category", NotificationCategory.FOLLOW_REQUEST.toString());
        // With no activity or activity_id, the inbox row opens the sender's profile (user_id 1,
        // passed as arg_user_id) rather than a comment feed.
        push(data);

        AppRun.click(home.findViewById(R.id.action_notifications));
        NotificationsActivity inbox = (NotificationsActivity) AppRun.follow(home);
        // The inbox fills its list asynchronously, so it may still be empty right after the screen
        // opens.
        AppRun.await(() -> inbox.notificationList.getChildCount() > 0);
        AppRun.screenshot(inbox, "inbox-follow-request-push");
        // get(0).get(0) is the first entry of the first group; the single push makes a single
        // group.
        assertEquals(1, inbox.notificationAdapter.activityAdapter.groups.size());
        assertEquals("Anna Berg started following you.", inbox.notificationAdapter.activityAdapter.groups.get(0).get(0).getMessage());
        AppRun.click(inbox.notificationList.getChildAt(0));
        Activity profile = AppRun.follow(inbox);
        assertEquals("com.soltator.profile.UserProfileActivity", profile.getClass().getName());
        assertEquals(1L, profile.getIntent().getLongExtra("arg_user_id", 0));
    }

    /** Firebase hands a message to the service that the manifest declares for its action; returns the notification it shows. */
    static Notification push(Bundle data) {
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtras(data);
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(push, 0);
        // Fails here if the manifest no longer maps the messaging action to FcmListenerService;
        // get(0) throws when nothing resolves at all.
        assertEquals(FcmListenerService.class.getName(), services.get(0).serviceInfo.name);
        Robolectric.buildService(FcmListenerService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted after the service returns. Only the first one is taken, so
        // each test pushes a single message.
        AppRun.await(() -> !Shadows.shadowOf(manager).getAllNotifications().isEmpty());
        return Shadows.shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void theInstallReferrerIsKeptForAnalytics() {
        // The referrer extra is a query string, and each pair becomes a user property:
        // utm_source=mail, utm_campaign=spring.
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("referrer", "utm_source=mail&utm_campaign=spring");
        RuntimeEnvironment.getApplication().sendBroadcast(referrer);
        // Waits on utm_campaign, the later key in the string, and then checks both values.
        AppRun.await(() -> Analytics.getInstance().userProperties.containsKey("utm_campaign"));

        assertEquals("mail", Analytics.getInstance().userProperties.get("utm_source"));
        assertEquals("spring", Analytics.getInstance().userProperties.get("utm_campaign"));
    }
}
