package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.NewProfileActivity;
import com.soltator.activities.RegisterActivity;
import com.soltator.activities.SignInRecoveryActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.activities.WelcomebackActivity;
import com.soltator.activities.WhyNotRegisterActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.CaptureCameraActivity;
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
import org.robolectric.shadows.ShadowToast;

import app.http.AccountSession;
import app.user.BackendUserStore;
import com.facebook.login.LoginManager;
import login.FacebookLoginHelper;
import session.SessionStorage;

/**
 * The account jobs from their screens, against the backend stand-in: linking and unlinking
 * Twitter, registering after trying the app out, being asked to register before following, and merging a recovered account,
 * signing out and deleting the account; then a taken e-mail, the profile form's rules and a sign-out the backend doesn't hear.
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
    public void aUserWhoTriedUsOutRegistersFromHerFirstStep() throws Exception {
        Activity register = guestsRegisterScreen();
        long guest = CoreApplication.getCurrentUserId();
        AppRun.screenshot(register, "register-choice");
        assertEquals(register.getString(R.string.create_free_account), register.getTitle().toString());
        Activity profile = guestsProfileForm(register);
        AppRun.screenshot(profile, "register-profile");
        AppRun.click(AppRun.menuItem(profile, R.id.action_done));
        AppRun.await(() -> Shadows.shadowOf(profile).peekNextStartedActivity() != null);
        // the guest account she tried the app with becomes hers, and her profile greets her
        JsonObject nora = AppRun.backend.store.find("users", "email", "nora@example.com");
        assertEquals(guest, nora.get("id").getAsLong());
        assertEquals(guest, CoreApplication.getCurrentUserId());
        assertEquals("Nora", nora.get("first_name").getAsString());
        Activity home = AppRun.follow(profile);
        assertEquals(MainActivity.class, home.getClass());
        // she goes by her names now, not by the guest's, here and at the backend
        assertEquals("Nora Lind", nora.get("alias").getAsString());
        assertEquals("Nora Lind", BackendUserStore.currentUser().getAlias());
        AppRun.screenshot(home, "register-profile-greeting");
    }

    @Test
    public void aGuestWhoBacksOutOfTheEmailFormStaysOnTheRegisterScreen() throws Exception {
        Activity register = guestsRegisterScreen();
        AppRun.click(register.findViewById(R.id.emailRegistration_Layout));
        Activity create = AppRun.follow(register);
        assertEquals(CreateNewAccountActivity.class, create.getClass());
        create.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        create.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(register, AppRun.finished(create));
        assertFalse(register.isFinishing());
        assertTrue(register.findViewById(R.id.emailRegistration_Layout).isShown());
    }

    @Test
    public void aGuestWhoFollowsAReviewerIsAskedToRegisterFirst() throws Exception {
        // she tries the app out and scans a label: the wine page shows Marco's review, whose name opens his profile
        ScanJobsTest.deviceWithCamera();
        MainActivity main = guestsHome();
        AppRun.click(WineJobsTest.withText(main.getWindow().getDecorView(), "Camera"));
        AppRun.click(main.findViewById(R.id.fab_label));
        CaptureCameraActivity camera = (CaptureCameraActivity) AppRun.follow(main);
        ScanJobsTest.photograph("images/grand-vin-label.jpg");
        AppRun.click(camera.findViewById(R.id.take_photo));
        AppRun.awaitOverTime(() -> Shadows.shadowOf(camera).peekNextStartedActivity() != null);
        VintageDetailsActivity page = (VintageDetailsActivity) AppRun.follow(camera);
        AppRun.click(((View) WineJobsTest.shown(page, "Marco's review", "Dark fruit and cedar, long finish.").getParent()).findViewById(R.id.alias));
        Activity marco = AppRun.follow(page);
        AppRun.awaitOverTime(() -> marco.findViewById(R.id.follow_status) != null && marco.findViewById(R.id.follow_status).isShown());
        AppRun.frames(marco);
        AppRun.click(marco.findViewById(R.id.follow_status));
        // following needs an account: she is asked to register, and no follow reaches the backend
        Activity why = AppRun.follow(marco);
        assertEquals(WhyNotRegisterActivity.class, why.getClass());
        AppRun.screenshot(why, "why-not-register");
        assertEquals(why.getString(R.string.create_free_account), why.getTitle().toString());
        assertTrue(AppRun.backend.store.all("follows").stream().noneMatch(f -> f.get("user_id").getAsLong() == 2L && f.get("follower_id").getAsLong() != 1L));
        // offline, her Skip tells her to try again online, and she can press it again
        AppRun.offline();
        AppRun.click(AppRun.menuItem(why, R.id.action_skip));
        TextView told = why.findViewById(R.id.already_account);
        AppRun.await(() -> told.isShown() && why.getString(R.string.try_again_when_you_are_online).contentEquals(told.getText()));
        AppRun.frames(why);
        assertTrue(AppRun.menuItem(why, R.id.action_skip).isEnabled());
        System.clearProperty("camera.subject");
    }

    /** From the start: she tries the app out, and her home opens. */
    private static MainActivity guestsHome() {
        Activity showcase = AppRun.start();
        AppRun.toLastSlide(showcase);
        AppRun.click(showcase.findViewById(R.id.txtTryUsOut));
        AppRun.await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity main = AppRun.follow(showcase);
        assertEquals(MainActivity.class, main.getClass());
        return (MainActivity) main;
    }

    /** From the start: she tries the app out, then presses her profile's "Create your profile" step and its Edit profile button. */
    private static Activity guestsRegisterScreen() throws Exception {
        MainActivity main = guestsHome();
        // a new user's home opens on her profile's steps, unless the market's settings rebuild it on the market: she presses the tab
        View[] createProfile = new View[1];
        AppRun.await(() -> {
            View profileTab = ((TabLayout) ((MainActivity) main).binding.tabLayout).getTabAt(3).view;
            if (!profileTab.isSelected()) {
                AppRun.click(profileTab);
            }
            createProfile[0] = AppRun.find(main.getWindow().getDecorView(), view -> view instanceof TextView && view.isShown()
                    && "Create your profile".contentEquals(((TextView) view).getText()));
            return createProfile[0] != null;
        });
        AppRun.screenshot(main, "register-guest-profile");
        AppRun.click(createProfile[0]);
        Activity step = AppRun.follow(main);
        AppRun.screenshot(step, "register-step");
        ViewPager pages = step.findViewById(R.id.view_pager);
        AppRun.click(AppRun.find(pages, view -> view.getId() == com.facebook.R.id.button && view.isShown()));
        Activity register = AppRun.follow(step);
        assertEquals(RegisterActivity.class, register.getClass());
        return register;
    }

    /** The register screen's Continue with email, nora's address and password, Next, and the profile form filled as Nora Lind. */
    private static Activity guestsProfileForm(Activity register) {
        AppRun.click(register.findViewById(R.id.emailRegistration_Layout));
        Activity create = AppRun.follow(register);
        AppRun.type(create.findViewById(R.id.til_email), "nora@example.com");
        AppRun.type(create.findViewById(R.id.til_password), "secret9");
        AppRun.click(AppRun.menuItem(create, R.id.action_next));
        AppRun.await(() -> Shadows.shadowOf(create).peekNextStartedActivity() != null);
        Activity profile = AppRun.follow(create);
        AppRun.fillProfile(profile, "Nora", "Lind");
        return profile;
    }

    @Test
    public void aGuestWithAnAccountSignsInToItFromTheRegisterScreen() throws Exception {
        Activity welcome = guestSignsInAsAnna();
        AlertDialog merge = shownDialog();
        AppRun.screenshot(merge.getWindow().getDecorView(), "welcome-back-merge");
        AppRun.click(merge.getButton(DialogInterface.BUTTON_POSITIVE));
        // the rating she gave as a guest is anna's now, and she is home as anna
        AppRun.await(welcome::isFinishing);
        assertEquals(1L, guestsRating.get("user_id").getAsLong());
        Activity home = AppRun.follow(welcome);
        assertEquals(MainActivity.class, home.getClass());
        assertEquals(1L, CoreApplication.getCurrentUserId());
        AppRun.await(() -> { AppRun.frames(home); return ((androidx.recyclerview.widget.RecyclerView) home.findViewById(R.id.market_list)).getChildCount() > 1; });
        AppRun.screenshot(home, "welcome-back-merged");
    }

    @Test
    public void aGuestWhoCancelsTheMergeSignsInWithoutHerGuestData() throws Exception {
        Activity welcome = guestSignsInAsAnna();
        long guest = guestsRating.get("user_id").getAsLong();
        AppRun.click(shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        AppRun.await(welcome::isFinishing);
        assertEquals(MainActivity.class, AppRun.follow(welcome).getClass());
        assertEquals(1L, CoreApplication.getCurrentUserId());
        assertEquals(guest, guestsRating.get("user_id").getAsLong());
    }

    @Test
    public void aGuestWhoContinuesWithGoogleTakesHerRatingIntoThatAccount() throws Exception {
        SignInJobsTest.googleAccountOf(2L, "marco@example.com");
        try {
            continueAsMarcoAndMerge(R.id.googleRegistration_Layout, "google-merged-home");
        } finally {
            com.google.android.gms.auth.api.signin.a_2.signedIn = null;
        }
    }

    @Test
    public void aGuestWhoContinuesWithFacebookTakesHerRatingIntoThatAccount() throws Exception {
        SignInJobsTest.facebookAccountOf(2L);
        try {
            continueAsMarcoAndMerge(R.id.fbRegistration_Layout, "facebook-merged-home");
        } finally {
            com.facebook.katana.ProxyAuth.signedIn = null;
            LoginManager.getInstance().logOut();
        }
    }

    /** A guest who rated a wine continues with a service with marco's account set, and agrees to the merge: her rating is his. */
    private void continueAsMarcoAndMerge(int service, String screenshot) throws Exception {
        Activity register = guestRated(guestsRegisterScreen());
        AppRun.click(register.findViewById(service));
        Activity signedIn = AppRun.finished(AppRun.follow(register));
        AppRun.click(shownDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.await(signedIn::isFinishing);
        assertEquals(2L, CoreApplication.getCurrentUserId());
        assertEquals(2L, guestsRating.get("user_id").getAsLong());
        Activity home = AppRun.follow(signedIn);
        assertEquals(MainActivity.class, home.getClass());
        AppRun.screenshot(home, screenshot);
    }

    /** A rating the guest gave before signing in, at the backend. */
    private JsonObject guestsRating;

    /** The guest on the given screen has rated a wine. */
    private Activity guestRated(Activity screen) {
        guestsRating = new JsonObject();
        guestsRating.addProperty("user_id", CoreApplication.getCurrentUserId());
        guestsRating.addProperty("vintage_id", 11);
        guestsRating.addProperty("rating", 4.0);
        AppRun.backend.store.add("reviews", guestsRating);
        return screen;
    }

    /** A guest who rated a wine presses the register screen's "I have an account" and signs in as anna: the merge question shows. */
    private Activity guestSignsInAsAnna() throws Exception {
        Activity register = guestRated(guestsRegisterScreen());
        RuntimeEnvironment.setQualifiers("+land"); // she turns her phone: the welcome back form is low and scrolls
        AppRun.click(register.findViewById(R.id.already_account));
        Activity welcome = AppRun.follow(register);
        assertEquals(WelcomebackActivity.class, welcome.getClass());
        AppRun.screenshot(welcome, "welcome-back");
        AppRun.type(welcome.findViewById(R.id.til_email), "anna@example.com");
        // her email typed, the form scrolls to its end: its last button shows whole
        AppRun.frames(welcome);
        View google = welcome.findViewById(R.id.googleRegistration_Layout);
        Rect shown = new Rect();
        assertTrue(google.getGlobalVisibleRect(shown) && shown.height() == google.getHeight());
        // a wrong password is refused there, and she can try again
        AppRun.type(welcome.findViewById(R.id.til_password), "secret2");
        AppRun.click(AppRun.menuItem(welcome, R.id.action_signin));
        TextView refused = welcome.findViewById(R.id.incorrect_TextView);
        AppRun.await(() -> refused.isShown() && welcome.findViewById(R.id.til_password).isShown());
        AppRun.screenshot(welcome, "welcome-back-wrong-password");
        assertEquals("Wrong email or password", refused.getText().toString());
        assertTrue(AppRun.menuItem(welcome, R.id.action_signin).isEnabled());
        AppRun.type(welcome.findViewById(R.id.til_password), "secret1");
        AppRun.click(AppRun.menuItem(welcome, R.id.action_signin));
        // signed in as anna, she is asked whether what she did as a guest goes into anna's account
        shownDialog();
        assertEquals(1L, CoreApplication.getCurrentUserId());
        return welcome;
    }

    @Test
    public void anAddressTakenWhileAGuestFillsHerProfileIsToldThere() throws Exception {
        Activity profile = guestsProfileForm(guestsRegisterScreen());
        long guest = CoreApplication.getCurrentUserId();
        JsonObject elsewhere = new JsonObject();
        elsewhere.addProperty("email", "nora@example.com");
        elsewhere.addProperty("password", "secret9");
        AppRun.backend.store.add("users", elsewhere);
        AppRun.click(AppRun.menuItem(profile, R.id.action_done));
        // the backend answers code 1-5: with the address and password she typed, the form tells her it is taken
        String taken = profile.getString(R.string.email_already_registered);
        AppRun.await(() -> taken.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppRun.menuItem(profile, R.id.action_done).isEnabled());
        assertNotEquals("nora@example.com", AppRun.backend.store.find("users", guest).get("email").getAsString());
    }

    @Test
    public void deletingTheAccountFromSettingsAsksToTypeDelete() throws Exception {
        Activity confirm = deleteConfirmation();
        AppRun.screenshot(shownDialog().getWindow().getDecorView(), "delete-account-confirm");
        confirmWith("delete");
        AppRun.await(() -> Shadows.shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(DeleteAccountActivity.Step.SHOW_ACCOUNT_DELETED_CONFIRMATION, AppRun.follow(confirm).getIntent().getSerializableExtra("EXTRA_STEP"));
        assertNull(AppRun.backend.store.find("users", 2L));
    }

    @Test
    public void aMistypedDeleteExplainsAndKeepsTheAccount() throws Exception {
        Activity confirm = deleteConfirmation();
        confirmWith(" DELETE");
        Activity explained = AppRun.follow(confirm);
        assertEquals(DeleteAccountActivity.Step.SHOW_ERROR_MESSAGE, explained.getIntent().getSerializableExtra("EXTRA_STEP"));
        AppRun.screenshot(shownDialog().getWindow().getDecorView(), "delete-account-mistyped");
        assertNotNull(AppRun.backend.store.find("users", 2L));
    }

    /** Marco, signed in from the start, presses Delete account in settings and goes on: the screen that asks him to type DELETE. */
    private static Activity deleteConfirmation() {
        Activity ask = fromSettings("marco@example.com", "secret2", "pref_delete_account");
        AppRun.click(shownDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Activity confirm = AppRun.follow(ask);
        assertEquals(DeleteAccountActivity.Step.CONFIRM, confirm.getIntent().getSerializableExtra("EXTRA_STEP"));
        return confirm;
    }

    /** Signs in from the start, opens settings from the main screen's menu and presses the preference's row: the screen it opens. */
    private static Activity fromSettings(String email, String password, String key) {
        Activity settings = SettingsJobsTest.pickFromMenu(AppRun.signInThroughApp(email, password), R.string.settings);
        pressRow(settings, key);
        return AppRun.follow(settings);
    }

    static void pressRow(Activity settings, String key) {
        SettingsFragment2 fragment = (SettingsFragment2) ((SettingsActivity) settings).getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        AppRun.click(SettingsJobsTest.preferenceRow(settings, fragment, key));
    }

    static AlertDialog shownDialog() {
        AppRun.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void twitterLinksToTheAccountAndUnlinks() throws Exception {
        JsonObject lea = AppRun.backend.store.find("users", 3L);
        // the sign-in service's stand-in answers with this Twitter account
        FacebookLoginHelper.signedIn = new SessionStorage(new TwitterAuthToken("token", "secret"), 77L, "lea_tweets");
        try {
            Activity link = fromSettings("lea@example.com", "secret3", "pref_connect_twitter");
            assertEquals(ConnectToTwitterActivity.class, link.getClass());
            AppRun.await(link::isFinishing);
            assertEquals("77", lea.get("twitter_id").getAsString());

            // pressed again, the row asks whether to disconnect
            Activity settings = AppRun.finished(link);
            pressRow(settings, "pref_connect_twitter");
            Activity unlink = AppRun.follow(settings);
            AppRun.screenshot(shownDialog().getWindow().getDecorView(), "twitter-disconnect-question");
            AppRun.click(shownDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            AppRun.await(unlink::isFinishing);
            assertNull(lea.get("twitter_id"));
        } finally {
            FacebookLoginHelper.signedIn = null;
        }
    }

    @Test
    public void recoveringAnAccountLetsHerKeepTheCurrentOne() throws Exception {
        // the account that the main menu's recovery tool recovers
        JsonObject tester = new JsonObject();
        tester.addProperty("email", "tester@mail.example");
        tester.addProperty("password", "secret7");
        tester.addProperty("alias", "Tess Tester");
        AppRun.backend.store.add("users", tester);
        Activity main = AppRun.signInThroughApp("lea@example.com", "secret3");
        SignInRecoveryActivity screen = (SignInRecoveryActivity) SettingsJobsTest.pickFromMenu(main, R.string.menu_recover);
        AppRun.screenshot(screen, "sign-in-recovery");
        assertEquals(screen.getString(R.string.sign_in), screen.getTitle().toString());
        AppRun.type(screen.passwordTextInputLayout, "secret7");
        AppRun.click(AppRun.menuItem(screen, R.id.action_signin));
        AppRun.await(() -> screen.dialog != null && screen.dialog.isShowing());
        AppRun.click(screen.dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // she keeps lea's account (the merge's keep 0 takes none of the recovered one's data), and the app
        // starts again, after the remote config's delay (5 s)
        AppRun.await(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(3L, CoreApplication.getCurrentUserId());
        assertEquals(3L, AppRun.backend.store.find("reviews", 4L).get("user_id").getAsLong());
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("SPLASH_UPGRADING", false));
    }

    @Test
    public void signingOutFromSettingsEndsTheSessionHereAndAtTheBackend() throws Exception {
        Activity screen = fromSettings("lea@example.com", "secret3", "pref_signout");
        OAuth token = AccountSession.oauth;
        assertEquals(LogoutActivity.class, screen.getClass());
        AppRun.screenshot(shownDialog().getWindow().getDecorView(), "sign-out-question");
        // a question over the settings, with no bar, as the delete-account question
        assertNull(((LogoutActivity) screen).getSupportActionBar());
        AppRun.click(shownDialog().getButton(DialogInterface.BUTTON_POSITIVE));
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
        Activity screen = fromSettings("lea@example.com", "secret3", "pref_signout");
        AppRun.backend.stop();
        AppRun.click(shownDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.await(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0L, CoreApplication.getCurrentUserId());
        assertFalse(AccountSession.isLoggedIn());
    }

    @Test
    public void aTakenEmailIsToldOnTheFirstStep() throws Exception {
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
        assertEquals(screen.getString(R.string.create_free_account), screen.getTitle().toString());
        assertEquals(taken, screen.emailRegisteredText.getText().toString());
        assertNull(Shadows.shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void anAddressTakenWhileTheProfileFormIsFilledOffersALogIn() throws Exception {
        Activity profile = profileForm("nora@example.com", "secret9");
        AppRun.type(profile.findViewById(R.id.edtUserName), "Nora");
        AppRun.type(profile.findViewById(R.id.edtUserSurname), "Lind");
        AppRun.scrollTo(profile.findViewById(R.id.new_profile_agree_terms));
        AppRun.click(profile.findViewById(R.id.new_profile_agree_terms));
        // meanwhile she signed up with the same address and password on another device: the form's request gets 409
        JsonObject elsewhere = new JsonObject();
        elsewhere.addProperty("email", "nora@example.com");
        elsewhere.addProperty("password", "secret9");
        elsewhere.addProperty("alias", "Nora Lind");
        long nora = AppRun.backend.store.add("users", elsewhere).get("id").getAsLong();
        AppRun.click(AppRun.menuItem(profile, R.id.action_done));
        AlertDialog offer = shownDialog();
        AppRun.screenshot(offer.getWindow().getDecorView(), "signup-profile-taken");
        assertEquals(1, AppRun.backend.store.where("users", u -> "nora@example.com".equals(u.get("email").getAsString())).size());
        AppRun.click(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.await(() -> CoreApplication.getCurrentUserId() == nora);
        assertEquals(nora, CoreApplication.getCurrentUserId());
    }

    @Test
    public void theProfileFormWantsTheTermsAndBothNames() throws Exception {
        NewProfileActivity profile = profileForm("nora@example.com", "secret9");
        AppRun.type(profile.findViewById(R.id.edtUserName), "Nora");
        AppRun.click(AppRun.menuItem(profile, R.id.action_done));
        AppRun.screenshot(shownDialog().getWindow().getDecorView(), "signup-profile-terms");
        AppRun.click(shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE));

        AppRun.scrollTo(profile.findViewById(R.id.new_profile_agree_terms));
        AppRun.click(profile.findViewById(R.id.new_profile_agree_terms));
        AppRun.click(AppRun.menuItem(profile, R.id.action_done));
        String missing = String.format(profile.getString(R.string.remember_to_fill_in_your_with_one_param), profile.getString(R.string.last_name));
        NotificationDialogFragment told = (NotificationDialogFragment) profile.getSupportFragmentManager().findFragmentByTag("notificationDialog");
        assertEquals(missing, told.getArguments().getString("message"));
        AppRun.screenshot(told.getDialog().getWindow().getDecorView(), "signup-profile-last-name");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(AppRun.backend.store.find("users", "email", "nora@example.com"));
    }

    /** A language picked on the profile form makes the form again in it, her name kept: nothing opens, no profile is made. */
    @Test
    public void aLanguagePickedOnTheProfileFormKeepsHerOnTheForm() throws Exception {
        NewProfileActivity profile = profileForm("nora@example.com", "secret9");
        AppRun.type(profile.findViewById(R.id.edtUserName), "Nora");
        AppRun.click(profile.findViewById(R.id.txtChangeLanguageValue));
        AppRun.pick(profile, profile.getString(R.string.language_english));
        assertEquals(profile, AppRun.follow(profile));
        Activity again = AppRun.controllers.get(profile).get();
        assertEquals("Nora", again.<TextView>findViewById(R.id.edtUserName).getText().toString());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(AppRun.backend.store.find("users", "email", "nora@example.com"));
        assertEquals(2, CoreApplication.instance.getWineListPreferences().getInt("registration_step", 0));
    }

    /** From the start: Continue with email, the address and password typed and Next pressed; then the country and state picked: the profile form. */
    private static NewProfileActivity profileForm(String email, String password) {
        Activity showcase = AppRun.start();
        AppRun.toLastSlide(showcase);
        AppRun.click(showcase.findViewById(R.id.continue_with_email));
        Activity create = AppRun.follow(showcase);
        AppRun.type(create.findViewById(R.id.til_email), email);
        AppRun.type(create.findViewById(R.id.til_password), password);
        AppRun.click(AppRun.menuItem(create, R.id.action_next));
        AppRun.await(() -> Shadows.shadowOf(create).peekNextStartedActivity() != null);
        NewProfileActivity profile = (NewProfileActivity) AppRun.follow(create);
        AppRun.click(profile.findViewById(R.id.txtCountryValue));
        AppRun.pick(profile, "United States");
        AppRun.click(profile.findViewById(R.id.txtStateValue));
        AppRun.pick(profile, "New York");
        return profile;
    }

    private static void confirmWith(String word) {
        AlertDialog dialog = shownDialog();
        AppRun.type(dialog.findViewById(R.id.input), word);
        AppRun.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
