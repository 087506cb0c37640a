package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.firebase.messaging.FirebaseMessaging;
import com.soltator.activities.NotificationClickActivity;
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
 * The background work that screens hand their changes to (J41; a follow's worker reaching the backend is
 * SocialJobsTest's follow from the friends search): a signed-in start registers the push token; a
 * push message shows a notification whose click marks it read; the install referrer is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    @Before
    public void backend() throws Exception {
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
        AppRun.await(() -> lea.has("push_token"));
        assertEquals(FirebaseMessaging.getInstance().a(), lea.get("push_token").getAsString());
    }

    @Test
    public void aPushMessageShowsANotificationWhoseClickMarksItRead() {
        AppRun.signInThroughApp("lea@example.com", "secret3");
        Bundle data = new Bundle();
        data.putString("message", "Anna liked your rating");
        data.putString("id", "2");
        data.putString("user_id", "1");
        data.putString("category", NotificationCategory.STREAM_ACTIVITY.toString());
        data.putString("activity", NotificationActivityType.LIKE.toString());
        data.putString("activity_id", "141798205");
        // Firebase hands a message to the service that the manifest declares for its action
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtras(data);
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(push, 0);
        assertEquals(FcmListenerService.class.getName(), services.get(0).serviceInfo.name);
        Robolectric.buildService(FcmListenerService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        AppRun.await(() -> !Shadows.shadowOf(manager).getAllNotifications().isEmpty());
        Notification shown = Shadows.shadowOf(manager).getAllNotifications().get(0);
        Intent click = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        NotificationClickActivity screen = AppRun.open(NotificationClickActivity.class, click);

        assertTrue(screen.isFinishing());
        assertTrue(AppDatabaseHelper.getNotificationStatusDao2().load(2L).getRead());
        assertNotNull(Shadows.shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theInstallReferrerIsKeptForAnalytics() {
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("referrer", "utm_source=mail&utm_campaign=spring");
        RuntimeEnvironment.getApplication().sendBroadcast(referrer);
        AppRun.await(() -> Analytics.getInstance().userProperties.containsKey("utm_campaign"));

        assertEquals("mail", Analytics.getInstance().userProperties.get("utm_source"));
        assertEquals("spring", Analytics.getInstance().userProperties.get("utm_campaign"));
    }
}
