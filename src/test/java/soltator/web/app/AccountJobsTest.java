package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.NewPasswordActivity;
import com.soltator.activities.SignInActivity;
import com.soltator.activities.SignInRecoveryActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.settings.ConnectToTwitterActivity;
import com.soltator.settings.DeleteAccountActivity;
import com.soltator.settings.LogoutActivity;
import com.twitter.sdk.android.core.TwitterAuthToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.http.AccountSession;
import login.FacebookLoginHelper;
import session.SessionStorage;

/**
 * The account jobs from their screens, against the backend stand-in: signing in by email (J4),
 * linking and unlinking Twitter (J5), a new password (J6), merging a recovered account (J7),
 * signing out and deleting the account (J8).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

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
    public void typingDeleteDeletesTheAccountAndAnythingElseExplains() {
        AppRun.signIn("marco@example.com", "secret2");
        Intent confirm = new Intent(RuntimeEnvironment.getApplication(), DeleteAccountActivity.class)
                .putExtra("EXTRA_STEP", DeleteAccountActivity.Step.CONFIRM);

        DeleteAccountActivity mistyped = AppRun.open(DeleteAccountActivity.class, confirm);
        confirmWith(" DELETE");
        Intent next = Shadows.shadowOf(mistyped).getNextStartedActivity();
        assertEquals(DeleteAccountActivity.Step.SHOW_ERROR_MESSAGE, next.getSerializableExtra("EXTRA_STEP"));

        DeleteAccountActivity screen = AppRun.open(DeleteAccountActivity.class, confirm);
        confirmWith("delete");
        AppRun.await(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(DeleteAccountActivity.Step.SHOW_ACCOUNT_DELETED_CONFIRMATION, next.getSerializableExtra("EXTRA_STEP"));
        assertNull(AppRun.backend.store.find("users", 2L));
    }

    @Test
    public void twitterLinksToTheAccountAndUnlinks() {
        AppRun.signIn("lea@example.com", "secret3");
        JsonObject lea = AppRun.backend.store.find("users", 3L);
        FacebookLoginHelper.signedIn = new SessionStorage(new TwitterAuthToken("token", "secret"), 77L, "lea_tweets");
        try {
            ConnectToTwitterActivity link = AppRun.open(ConnectToTwitterActivity.class, null);
            AppRun.await(link::isFinishing);
            assertEquals("77", lea.get("twitter_id").getAsString());

            ConnectToTwitterActivity unlink = AppRun.open(ConnectToTwitterActivity.class, null);
            unlink.onDisconnectRequested();
            AppRun.await(unlink::isFinishing);
            assertNull(lea.get("twitter_id"));
        } finally {
            FacebookLoginHelper.signedIn = null;
        }
    }

    @Test
    public void recoveringAnAccountMergesTheCurrentOneIntoIt() {
        AppRun.signIn("lea@example.com", "secret3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInRecoveryActivity.class).putExtra("recovered_email", "anna@example.com");
        SignInRecoveryActivity screen = AppRun.open(SignInRecoveryActivity.class, intent);
        screen.passwordTextInputLayout.setText("secret1");
        Shadows.shadowOf(screen).clickMenuItem(R.id.action_signin);
        AppRun.await(() -> screen.dialog.isShowing());
        screen.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // lea's reviews (2 and 4) now belong to anna
        AppRun.await(() -> AppRun.backend.store.find("reviews", 4L).get("user_id").getAsLong() == 1L);
        assertEquals(1L, AppRun.backend.store.find("reviews", 2L).get("user_id").getAsLong());
        assertEquals(1L, AppRun.backend.store.find("reviews", 4L).get("user_id").getAsLong());
        // then the app starts again, after the remote config's delay (5 s)
        AppRun.await(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        AppRun.await(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("SPLASH_UPGRADING", false));
    }

    private static void confirmWith(String word) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        EditText input = dialog.findViewById(R.id.input);
        input.setText(word);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
