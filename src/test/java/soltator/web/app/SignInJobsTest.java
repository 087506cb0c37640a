package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.ChangePasswordActivity;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.MagicLinkActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.NewPasswordActivity;
import com.soltator.activities.SignInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


/**
 * Signing in by email, from its screen and from a sign-in link, and passwords: the reset mail,
 * the mailed link's sign-in and a changed password, against the backend stand-in; then the rules they rest on: a changed password
 * must be typed twice alike, and signing in waits for both fields and refuses a malformed email before
 * asking the backend.
 */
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
    public void signingInByEmailFromTheShowcaseOpensHomeAndAWrongPasswordShowsTheError() throws Exception {
        Activity screen = signInScreen();
        assertEquals(SignInActivity.class, screen.getClass());
        AppRun.type(screen.findViewById(R.id.til_email), "anna@example.com");
        AppRun.type(screen.findViewById(R.id.til_password), "wrong");
        AppRun.click(AppRun.menuItem(screen, R.id.action_signin));
        TextView error = screen.findViewById(R.id.txtEmailOrPasswordWasIncorrect);
        AppRun.await(() -> screen.findViewById(R.id.signin_progress).getVisibility() == View.GONE && error.isShown());
        AppRun.screenshot(screen, "signin-wrong-password");
        // signed out, its bar holds SIGN IN alone: no inbox and no signed-in menu
        assertEquals(1, ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().size());
        assertEquals(screen.getString(R.string.email_or_password_was_incorrect), error.getText().toString());
        assertEquals(0L, CoreApplication.getCurrentUserId());

        AppRun.type(screen.findViewById(R.id.til_password), "secret1");
        AppRun.click(AppRun.menuItem(screen, R.id.action_signin));
        AppRun.await(screen::isFinishing);
        assertEquals(1L, CoreApplication.getCurrentUserId());
        Activity home = AppRun.finished(screen);
        assertEquals(MainActivity.class, home.getClass());
        // a registered user: adding friends opens the friends screen, not the sign-up
        AppRun.click(home.findViewById(R.id.feed_tab));
        AppRun.frames(home);
        AppRun.click(home.findViewById(R.id.fab_add_friends));
        assertEquals(FindFriendsActivity.class, AppRun.follow(home).getClass());
    }

    @Test
    public void continuingWithGoogleSignsInThroughTheBackendAndOpensHome() throws Exception {
        googleAccountOf(3L, "lea@example.com");
        try {
            continueAsLeaFromTheShowcase(R.id.continue_with_google, "google-signed-in-home");
        } finally {
            com.google.android.gms.auth.api.signin.a_2.signedIn = null;
        }
    }

    @Test
    public void aCancelledGoogleSignInSaysSoInWords() throws Exception {
        Activity showcase = AppRun.start();
        AppRun.toLastSlide(showcase);
        AppRun.click(showcase.findViewById(R.id.continue_with_google));
        // she closes Google's sign-in without picking an account
        AppRun.finished(AppRun.follow(showcase));
        AppRun.await(() -> ShadowToast.getLatestToast() != null);
        AppRun.screenshot(showcase, "google-sign-in-cancelled");
        assertEquals("Google error code: 4: Sign-in required", ShadowToast.getTextOfLatestToast());
    }

    /** From the start, the showcase's choice of a service with lea's account set: signed in through the backend, home opens. */
    private static void continueAsLeaFromTheShowcase(int service, String screenshot) throws Exception {
        Activity showcase = AppRun.start();
        AppRun.toLastSlide(showcase);
        AppRun.click(showcase.findViewById(service));
        AppRun.finished(AppRun.follow(showcase));
        AppRun.await(() -> Shadows.shadowOf(showcase).peekNextStartedActivity() != null);
        // signed in, the sign-in screen passes her on, and the showcase after it: home opens as lea
        Activity signIn = AppRun.follow(showcase);
        assertEquals(SignInActivity.class, signIn.getClass());
        Activity home = AppRun.finished(AppRun.finished(signIn));
        assertEquals(MainActivity.class, home.getClass());
        assertEquals(3L, CoreApplication.getCurrentUserId());
        AppRun.screenshot(home, screenshot);
    }

    /** The sign-in service's stand-in answers with a Google account of the given user's, which the backend knows. */
    static void googleAccountOf(long userId, String email) {
        AppRun.backend.store.find("users", userId).addProperty("google_id", "g-" + userId);
        GoogleSignInAccount account = new GoogleSignInAccount();
        account.c = "g-" + userId;
        account.d = "google-token";
        account.q = email;
        com.google.android.gms.auth.api.signin.a_2.signedIn = account;
    }

    @Test
    public void continuingWithFacebookSignsInThroughTheBackendAndOpensHome() throws Exception {
        facebookAccountOf(3L);
        try {
            // the Facebook app signs her in, the app asks the Graph API who she is, then the backend
            continueAsLeaFromTheShowcase(R.id.continue_with_facebook, "facebook-signed-in-home");
        } finally {
            com.facebook.katana.ProxyAuth.signedIn = null;
            LoginManager.getInstance().logOut();
        }
    }

    @Test
    public void aFacebookAccountNoUserHasIsRefusedAndASecondTryAsksFacebookAgain() throws Exception {
        facebookAccountOf(3L);
        AppRun.backend.store.find("users", 3L).remove("facebook_id");
        try {
            Activity screen = signInScreen();
            String refused = screen.getString(R.string.sharetofb_fb_login_failed);
            // the Facebook app signs her in, but no user here has that Facebook account
            AppRun.click(screen.findViewById(R.id.fbRegistration_Layout));
            assertEquals(screen, AppRun.finished(AppRun.follow(screen)));
            AppRun.await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
            // she tries again: the token of the first try can't be refreshed, so the Facebook app is asked afresh
            ShadowToast.reset();
            AppRun.click(screen.findViewById(R.id.fbRegistration_Layout));
            AppRun.await(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
            assertEquals(screen, AppRun.finished(AppRun.follow(screen)));
            AppRun.await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0L, CoreApplication.getCurrentUserId());
        } finally {
            com.facebook.katana.ProxyAuth.signedIn = null;
            LoginManager.getInstance().logOut();
        }
    }

    /** The Facebook app answers with an account of the given seeded user's, which the backend knows by its Facebook id. */
    static void facebookAccountOf(long userId) {
        JsonObject user = AppRun.backend.store.find("users", userId);
        user.addProperty("facebook_id", "1000" + userId);
        JsonObject account = new JsonObject();
        account.addProperty("id", "1000" + userId);
        account.addProperty("name", user.get("first_name").getAsString() + " " + user.get("last_name").getAsString());
        for (String field : new String[] {"first_name", "last_name", "email"}) {
            account.add(field, user.get(field));
        }
        account.addProperty("locale", "en_US");
        com.facebook.katana.ProxyAuth.signedIn = account;
    }

    @Test
    public void aNewPasswordRequestMailsALinkThatSignsInAndANewPasswordTypedTwiceReplacesTheOldOne() throws Exception {
        // she opens the mailed link and sets no password now: her case from home carries her e-mail
        MagicLinkActivity screen = mailedLinkOpened();
        AppRun.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        AppRun.await(screen::isFinishing);
        caseSent(AppRun.start(), "The Malbec label was torn when it arrived");
        OnboardingJobsTest.signOut();

        // again, and she agrees to set a password: one that doesn't match its repeat is refused, then it is replaced
        screen = mailedLinkOpened();
        AppRun.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ChangePasswordActivity change = (ChangePasswordActivity) AppRun.follow(screen);
        // the keyboard's action on the empty repeat field sends nothing, as Done is off
        AppRun.click(change.repeatPasswordInput);
        change.repeatPasswordInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals(0, change.viewFlipper.getDisplayedChild());
        AppRun.type(change.passwordInput, "vintage9");
        AppRun.type(change.repeatPasswordInput, "vintage8");
        AppRun.click(AppRun.menuItem(change, R.id.action_done));
        String mismatch = change.getString(R.string.change_password_not_matching);
        AppRun.await(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return change.failureText.isShown() && mismatch.contentEquals(change.failureText.getText());
        });
        AppRun.screenshot(change, "change-password-mismatch");
        assertEquals(change.getString(R.string.new_password), change.getTitle().toString());
        assertEquals(mismatch, change.failureText.getText().toString());
        assertEquals("secret1", AppRun.backend.store.find("users", 1L).get("password").getAsString());

        AppRun.type(change.repeatPasswordInput, "vintage9");
        AppRun.click(AppRun.menuItem(change, R.id.action_done));
        AppRun.await(change::isFinishing);
        assertEquals("vintage9", AppRun.backend.store.find("users", 1L).get("password").getAsString());
        caseSent(AppRun.start(), "The Malbec label was torn, is it a gift-quality bottle?");
        // signed out and in with her new password, her case carries it too
        OnboardingJobsTest.signOut();
        caseSent(AppRun.signInThroughApp("anna@example.com", "vintage9"), "The second label is torn too");
    }

    @Test
    public void aNewPasswordRequestForAMistypedEmailShowsTheErrorAndLetsHerSendAgain() throws Exception {
        int mails = AppRun.backend.store.all("mails").size();
        Activity signIn = signInScreen();
        AppRun.click(signIn.findViewById(R.id.txtForgotYourPassword));
        NewPasswordActivity request = (NewPasswordActivity) AppRun.follow(signIn);
        AppRun.type(request.findViewById(R.id.edtEmail), "ana@example.com");
        AppRun.click(AppRun.menuItem(request, R.id.action_send));
        TextView error = request.findViewById(R.id.txtUserNotExists);
        AppRun.await(() -> error.isShown() && "No account with this email".contentEquals(error.getText()));
        assertFalse(request.isFinishing());
        assertEquals(mails, AppRun.backend.store.all("mails").size());

        AppRun.type(request.findViewById(R.id.edtEmail), "anna@example.com");
        AppRun.click(AppRun.menuItem(request, R.id.action_send));
        AppRun.await(request::isFinishing);
        assertEquals("anna@example.com", AppRun.backend.store.all("mails").get(mails).get("to").getAsString());
    }

    /** From the start: Forgot your password?, her e-mail, Send; she opens the mailed link, as Android hands it on, and is asked to set a password. */
    private static MagicLinkActivity mailedLinkOpened() throws Exception {
        int mails = AppRun.backend.store.all("mails").size();
        Activity signIn = signInScreen();
        AppRun.click(signIn.findViewById(R.id.txtForgotYourPassword));
        Activity request = AppRun.follow(signIn);
        assertEquals(NewPasswordActivity.class, request.getClass());
        AppRun.type(request.findViewById(R.id.edtEmail), "anna@example.com");
        AppRun.screenshot(request, "new-password");
        assertEquals(request.getString(R.string.reset_password), request.getTitle().toString());
        AppRun.click(AppRun.menuItem(request, R.id.action_send));
        AppRun.await(() -> AppRun.backend.store.all("mails").size() > mails);
        assertEquals("anna@example.com", AppRun.backend.store.all("mails").get(mails).get("to").getAsString());
        String sent = request.getString(R.string.newpasswrd_your_pwd_sent_email);
        AppRun.await(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        AppRun.await(request::isFinishing);
        assertEquals(sent, ShadowToast.getTextOfLatestToast());

        Uri link = Uri.parse(AppRun.backend.store.all("mails").get(mails).get("link").getAsString());
        MagicLinkActivity screen = AppRun.open(MagicLinkActivity.class, new Intent(Intent.ACTION_VIEW, link));
        AppRun.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1L, CoreApplication.getCurrentUserId());
        AppRun.screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "magic-link-set-password");
        // she is greeted by her first name, not by her alias (Anna Berg)
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertTrue(title.isShown());
        assertEquals("Welcome, Anna! Set a password?", title.getText().toString());
        return screen;
    }

    /** She writes to support from Settings → Contact support: the case carries her e-mail. */
    private static void caseSent(Activity home, String text) throws Exception {
        assertEquals("anna@example.com", SettingsJobsTest.sendCase(home, text).get("User_Email__c").getAsString());
    }

    @Test
    public void signingInWaitsForBothFieldsAndRefusesAMalformedEmail() throws Exception {
        SignInActivity screen = (SignInActivity) signInScreen();
        AppRun.type(screen.findViewById(R.id.til_email), "anna.example.com");
        assertFalse(screen.signInMenuItem.isEnabled());
        AppRun.type(screen.findViewById(R.id.til_password), "secret1");
        assertTrue(screen.signInMenuItem.isEnabled());

        AppRun.click(AppRun.menuItem(screen, R.id.action_signin));
        AppRun.screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "signin-malformed-email");
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.please_enter_valid_email_id), ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, screen.progressView.getVisibility());
        assertEquals(0L, CoreApplication.getCurrentUserId());
    }

    @Test
    public void aSignInLinkSignsInWithTheEmailAndPasswordItCarries() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.winestore.example/sign_in/anna@example.com/secret1"));
        SignInActivity screen = AppRun.open(SignInActivity.class, link);
        AppRun.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertEquals(1L, CoreApplication.getCurrentUserId());
    }

    /** From the start: the showcase's slides, then "I have an account": the sign-in screen. */
    private static Activity signInScreen() {
        Activity showcase = AppRun.start();
        AppRun.toLastSlide(showcase);
        AppRun.click(showcase.findViewById(R.id.txtIHaveAnAccount));
        return AppRun.finished(showcase);
    }
}
