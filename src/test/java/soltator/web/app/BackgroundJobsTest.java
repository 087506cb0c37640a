package soltator.web.app;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.firebase.messaging.FirebaseMessaging;
import com.soltator.activities.MainActivity;
import com.soltator.workers.SendFriendActionWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The background work that screens hand their changes to (J41): WorkManager runs the workers, and
 * each one's request reaches the backend stand-in; a signed-in start registers the push token.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    @Before
    public void signedIn() throws Exception {
        AppRun.startBackend();
        AppRun.signIn("lea@example.com", "secret3");
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void followingAUserReachesTheBackend() {
        SendFriendActionWorker.enqueueAction(2L, SendFriendActionWorker.FriendActionType.FOLLOW);

        AppRun.await(() -> !AppRun.backend.store.where("follows",
                f -> f.get("follower_id").getAsLong() == 3L && f.get("user_id").getAsLong() == 2L).isEmpty());
        assertEquals(3, AppRun.backend.store.all("follows").size());
    }

    @Test
    public void aSignedInStartRegistersThePushToken() {
        assertEquals(MainActivity.class, AppRun.start().getClass());

        JsonObject lea = AppRun.backend.store.find("users", 3L);
        AppRun.await(() -> lea.has("push_token"));
        assertEquals(FirebaseMessaging.getInstance().a(), lea.get("push_token").getAsString());
    }
}
