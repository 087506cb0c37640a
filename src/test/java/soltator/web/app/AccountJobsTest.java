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
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.NewProfileActivity;
import com.soltator.activities.SignInRecoveryActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.settings.ConnectToTwitterActivity;
import com.soltator.settings.DeleteAccountActivity;
import com.soltator.settings.LogoutActivity;
import com.soltator.settings.SettingsActivity;
import com.soltator.settings.SettingsFragment2;
import com.twitter.sdk.android.core.TwitterAuthToken;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.http.AccountSession;
import login.FacebookLoginHelper;
import session.SessionStorage;

/**
 * The account jobs from their screens, against the backend stand-in: linking and unlinking
 * Twitter (J5), merging a recovered account (J7), signing out and deleting the account (J8); then a
 * taken e-mail, the profile form's rules and a sign-out the backend doesn't hear.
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
    public void deletingTheAccountFromSettingsAsksToTypeDelete() throws Exception {
        Activity main = AppRun.signInThroughApp("marco@example.com", "secret2");
        Activity settings = SettingsJobsTest.pickFromMenu(main, R.string.settings);
        SettingsFragment2 fragment = (SettingsFragment2) ((SettingsActivity) settings).getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        AppRun.click(SettingsJobsTest.preferenceRow(settings, fragment, "pref_delete_account"));
        Activity ask = AppRun.follow(settings);
        AppRun.click(shownDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Activity confirm = AppRun.follow(ask);
        assertEquals(DeleteAccountActivity.Step.CONFIRM, confirm.getIntent().getSerializableExtra("EXTRA_STEP"));
        AppRun.screenshot(shownDialog().getWindow().getDecorView(), "delete-account-confirm");
        confirmWith("delete");
        AppRun.await(() -> Shadows.shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(DeleteAccountActivity.Step.SHOW_ACCOUNT_DELETED_CONFIRMATION, AppRun.follow(confirm).getIntent().getSerializableExtra("EXTRA_STEP"));
        assertNull(AppRun.backend.store.find("users", 2L));
    }

    @Test
    public void aMistypedDeleteExplainsAndKeepsTheAccount() {
        AppRun.signIn("marco@example.com", "secret2");
        Intent confirm = new Intent(RuntimeEnvironment.getApplication(), DeleteAccountActivity.class)
                .putExtra("EXTRA_STEP", DeleteAccountActivity.Step.CONFIRM);
        DeleteAccountActivity mistyped = AppRun.open(DeleteAccountActivity.class, confirm);
        confirmWith(" DELETE");
        Intent next = Shadows.shadowOf(mistyped).getNextStartedActivity();
        assertEquals(DeleteAccountActivity.Step.SHOW_ERROR_MESSAGE, next.getSerializableExtra("EXTRA_STEP"));
        assertNotNull(AppRun.backend.store.find("users", 2L));
    }

    private static AlertDialog shownDialog() {
        AppRun.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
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
    public void recoveringAnAccountMergesTheCurrentOneIntoIt() throws Exception {
        AppRun.signIn("lea@example.com", "secret3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInRecoveryActivity.class).putExtra("recovered_email", "anna@example.com");
        SignInRecoveryActivity screen = AppRun.open(SignInRecoveryActivity.class, intent);
        AppRun.screenshot(screen, "sign-in-recovery");
        AppRun.type(screen.passwordTextInputLayout, "secret1");
        AppRun.click(AppRun.menuItem(screen, R.id.action_signin));
        AppRun.await(() -> screen.dialog.isShowing());
        AppRun.click(screen.dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // lea's reviews (2 and 4) now belong to anna
        AppRun.await(() -> AppRun.backend.store.find("reviews", 4L).get("user_id").getAsLong() == 1L);
        assertEquals(1L, AppRun.backend.store.find("reviews", 2L).get("user_id").getAsLong());
        assertEquals(1L, AppRun.backend.store.find("reviews", 4L).get("user_id").getAsLong());
        // then the app starts again, after the remote config's delay (5 s)
        AppRun.await(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("SPLASH_UPGRADING", false));
    }

    @Test
    public void signingOutFromSettingsEndsTheSessionHereAndAtTheBackend() throws Exception {
        Activity main = AppRun.signInThroughApp("lea@example.com", "secret3");
        OAuth token = AccountSession.oauth;
        Activity settings = SettingsJobsTest.pickFromMenu(main, R.string.settings);
        SettingsFragment2 fragment = (SettingsFragment2) ((SettingsActivity) settings).getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        AppRun.click(SettingsJobsTest.preferenceRow(settings, fragment, "pref_signout"));
        Activity screen = AppRun.follow(settings);
        assertEquals(LogoutActivity.class, screen.getClass());
        AppRun.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AppRun.screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "sign-out-question");
        AppRun.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.await(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("logout", false));
        assertEquals(0L, CoreApplication.getCurrentUserId());
        assertFalse(AccountSession.isLoggedIn());
        // the old token no longer signs anything
        AccountSession.storeToken(token);
        assertEquals(401, AccountSession.getInstance().getRestInterface().getUser(null).execute().code());
    }

    @Test
    public void signingOutWithoutTheBackendStillEndsTheSessionHere() {
        AppRun.signIn("lea@example.com", "secret3");
        AppRun.backend.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogoutActivity.class).putExtra("EXTRA_INITIATE_SIGN_OUT_FLOW", true);
        LogoutActivity screen = AppRun.open(LogoutActivity.class, intent);
        AppRun.await(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0L, CoreApplication.getCurrentUserId());
        assertFalse(AccountSession.isLoggedIn());
    }

    @Test
    public void aTakenEmailIsToldOnTheFirstStepAndOffersALogInOnTheProfileForm() throws Exception {
        Activity showcase = AppRun.start();
        AppRun.toLastSlide(showcase);
        AppRun.click(showcase.findViewById(R.id.continue_with_email));
        CreateNewAccountActivity screen = (CreateNewAccountActivity) AppRun.follow(showcase);
        // anna's address with another password: the sign-in try is refused, the address is taken
        AppRun.type(screen.findViewById(R.id.til_email), "anna@example.com");
        AppRun.type(screen.findViewById(R.id.til_password), "another1");
        AppRun.click(AppRun.menuItem(screen, R.id.action_next));
        String taken = screen.getString(R.string.email_already_registered);
        AppRun.await(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return taken.contentEquals(screen.emailRegisteredText.getText());
        });
        AppRun.screenshot(screen, "signup-email-taken");
        assertEquals(taken, screen.emailRegisteredText.getText().toString());
        assertNull(Shadows.shadowOf(screen).peekNextStartedActivity());

        // the address is taken once the profile form sends it (409): the form offers to log in
        screen.openNewProfile("anna@example.com", "secret1");
        NewProfileActivity profile = (NewProfileActivity) AppRun.open(Shadows.shadowOf(screen).getNextStartedActivity());
        profile.firstNameField.setText("Anna");
        profile.lastNameField.setText("Berg");
        profile.onStateSelected("NY");
        profile.termsSwitch.setChecked(true);
        Shadows.shadowOf(profile).clickMenuItem(R.id.action_done);
        AppRun.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, AppRun.backend.store.where("users", u -> "anna@example.com".equals(u.get("email").getAsString())).size());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.await(() -> CoreApplication.getCurrentUserId() == 1L);
        assertEquals(1L, CoreApplication.getCurrentUserId());
    }

    @Test
    public void theProfileFormWantsTheTermsAndBothNames() {
        CreateNewAccountActivity screen = AppRun.open(CreateNewAccountActivity.class, null);
        screen.openNewProfile("nora@example.com", "secret9");
        NewProfileActivity profile = (NewProfileActivity) AppRun.open(Shadows.shadowOf(screen).getNextStartedActivity());
        profile.firstNameField.setText("Nora");
        profile.onStateSelected("NY");
        Shadows.shadowOf(profile).clickMenuItem(R.id.action_done);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        profile.termsSwitch.setChecked(true);
        Shadows.shadowOf(profile).clickMenuItem(R.id.action_done);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String missing = String.format(profile.getString(R.string.remember_to_fill_in_your_with_one_param), profile.getString(R.string.last_name));
        NotificationDialogFragment told = (NotificationDialogFragment) profile.getSupportFragmentManager().findFragmentByTag("notificationDialog");
        assertEquals(missing, told.getArguments().getString("message"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(AppRun.backend.store.find("users", "email", "nora@example.com"));
    }

    private static void confirmWith(String word) {
        AlertDialog dialog = shownDialog();
        AppRun.type(dialog.findViewById(R.id.input), word);
        AppRun.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
