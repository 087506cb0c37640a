package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.NewPasswordActivity;
import com.soltator.activities.SignInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Signing in by email (J4) and a new password (J6) from their screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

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
    public void signInByEmailKeepsTheUserAndAWrongPasswordShowsTheError() {
        SignInActivity screen = AppRun.open(SignInActivity.class, null);
        screen.emailLayout.setText("anna@example.com");
        screen.passwordLayout.setText("wrong");
        screen.attemptSignIn();
        AppRun.await(() -> screen.progressView.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.errorText.getVisibility());
        assertEquals(0L, CoreApplication.getCurrentUserId());

        screen.passwordLayout.setText("secret1");
        screen.attemptSignIn();
        AppRun.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertEquals(1L, CoreApplication.getCurrentUserId());
    }

    @Test
    public void aNewPasswordRequestMailsTheAccountsAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPasswordActivity.class).putExtra("email", "anna@example.com");
        NewPasswordActivity screen = AppRun.open(NewPasswordActivity.class, intent);
        Shadows.shadowOf(screen).clickMenuItem(R.id.action_send);
        AppRun.await(() -> !AppRun.backend.store.all("mails").isEmpty());
        assertEquals("anna@example.com", AppRun.backend.store.all("mails").get(0).get("to").getAsString());
        assertTrue(screen.isFinishing());
        String sent = screen.getString(R.string.newpasswrd_your_pwd_sent_email);
        AppRun.await(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent, ShadowToast.getTextOfLatestToast());
    }
}
