package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.NewProfileActivity;
import com.soltator.activities.ProfileOnboardingActivity;
import com.soltator.settings.SettingsActivity;
import com.soltator.settings.SettingsFragment2;

import java.util.ArrayList;
import java.util.List;

import app.http.AccountSession;
import app.ui.adapters.OnboardingAdapter;
import okhttp3.Cache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A new user's first steps, from the start: the showcase's slides lead to the account choice,
 * and signing up by email goes on to the profile form, whose country and state the backend stores
 * with the new user, who lands on her profile in the main screen, its onboarding sheet listing
 * her first steps; her state shows in her settings and names her home's Bestsellers, also
 * once she has changed it there and signed out and in, her e-mail kept; her support cases carry it, also
 * once she has signed out and in.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobsTest {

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
    public void continuingWithFacebookOrGoogleWithoutAnAccountStaysOnTheChoice() throws Exception {
        Activity showcase = AppRun.start();
        AppRun.toLastSlide(showcase);
        // no Facebook or Google account on the device: each sign-in answers without one, and she is where she was
        AppRun.click(showcase.findViewById(R.id.continue_with_facebook));
        assertEquals(showcase, AppRun.finished(AppRun.follow(showcase)));
        AppRun.screenshot(showcase, "onboarding-facebook-none");
        assertEquals(View.GONE, showcase.findViewById(R.id.progressBar).getVisibility());
        AppRun.click(showcase.findViewById(R.id.continue_with_google));
        assertEquals(showcase, AppRun.finished(AppRun.follow(showcase)));
        AppRun.screenshot(showcase, "onboarding-google-none");
        assertTrue(showcase.findViewById(R.id.continue_with_email).isShown());
        assertEquals(0L, CoreApplication.getCurrentUserId());
    }

    @Test
    public void aNewUserSignsUpByEmailWithACountryAndAState() throws Exception {
        Activity showcase = AppRun.start();
        AppRun.toLastSlide(showcase);
        AppRun.screenshot(showcase, "onboarding-account-choice");
        // the slides fill the screen: no app bar, so no inbox or signed-in menu
        assertNull(((AppCompatActivity) showcase).getSupportActionBar());
        AppRun.click(showcase.findViewById(R.id.continue_with_email));
        Activity create = AppRun.follow(showcase);
        assertEquals(CreateNewAccountActivity.class, create.getClass());
        AppRun.type(create.findViewById(R.id.til_email), "nora@example.com");
        AppRun.type(create.findViewById(R.id.til_password), "secret9");
        AppRun.screenshot(create, "signup-email");
        AppRun.click(AppRun.menuItem(create, R.id.action_next));
        AppRun.await(() -> Shadows.shadowOf(create).peekNextStartedActivity() != null);

        Activity profile = AppRun.follow(create);
        assertEquals(NewProfileActivity.class, profile.getClass());
        AppRun.click(profile.findViewById(R.id.txtCountryValue));
        AppRun.pick(profile, "United States");
        AppRun.fillProfile(profile, "Nora", "Lind");
        AppRun.screenshot(profile, "signup-profile");
        AppRun.click(AppRun.menuItem(profile, R.id.action_done));
        AppRun.await(() -> Shadows.shadowOf(profile).peekNextStartedActivity() != null);

        JsonObject nora = AppRun.backend.store.find("users", "email", "nora@example.com");
        assertEquals("Nora Lind", nora.get("alias").getAsString());
        assertEquals("us", nora.get("country").getAsString());
        assertEquals("New York", nora.get("state").getAsString());
        Activity main = AppRun.follow(profile);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals(nora.get("id").getAsLong(), CoreApplication.getCurrentUserId());

        // she lands on her profile, whose onboarding sheet lists the first five steps, one done;
        // pressing a step opens its page
        RecyclerView steps = main.findViewById(R.id.onboarding_messages_fragment_container_view).findViewById(R.id.recycler_view);
        AppRun.await(() -> steps.isShown() && steps.getChildCount() == 5);
        AppRun.screenshot(main, "onboarding-profile-sheet");
        List<OnboardingAdapter.OnboardingItem> items = ((OnboardingAdapter) steps.getAdapter()).items;
        assertEquals(1, items.stream().filter(item -> item.selected).count());
        assertEquals("Create your profile", ((TextView) steps.getChildAt(0)).getText().toString());
        // the steps scroll up from under the camera button
        AppRun.scrollTo(steps.getChildAt(4));
        AppRun.screenshot(main, "onboarding-profile-sheet-end");
        AppRun.click(AppRun.find(steps, view -> view instanceof TextView && "Search for a wine".contentEquals(((TextView) view).getText())));
        Activity step = AppRun.follow(main);
        assertEquals(ProfileOnboardingActivity.class, step.getClass());
        AppRun.screenshot(step, "onboarding-step");
        assertEquals(step.getString(R.string.profile_onboarding_title), step.getTitle().toString());
        ViewPager pages = step.findViewById(R.id.view_pager);
        assertEquals(2, pages.getCurrentItem());
        View title = AppRun.find(pages, view -> view.getId() == R.id.title && "Search for a wine".contentEquals(((TextView) view).getText()));
        assertTrue(title.getGlobalVisibleRect(new Rect()));

        // back home, her state shows in her settings and names her Bestsellers, whose request carries it; so again
        // once she has signed out and in
        step.onBackPressed();
        stateShown(AppRun.finished(step), "New York");
        caseSent("The 2019 arrived corked, can you help?");
        // in the settings of the app started again she moves to California by way of France and hides her activity,
        // which the backend stores as she leaves them, her e-mail kept
        Activity settings = SettingsJobsTest.pickFromMenu(AppRun.start(), R.string.settings);
        for (String[] row : new String[][] {{"pref_key_country", "France"}, {"pref_key_country", "United States"}, {"pref_key_state", "California"},
                {"pref_key_activity_visibility_screen", null}, {"pref_key_activity_visibility_none", null}}) {
            AccountJobsTest.pressRow(settings, row[0]);
            if (row[1] != null) {
                AppRun.pick(settings, row[1]);
            }
        }
        settings.onBackPressed();
        settings.onBackPressed();
        AppRun.finished(settings);
        AppRun.await(() -> nora.has("visibility") && "none".equals(nora.get("visibility").getAsString()));
        assertEquals("nora@example.com", nora.get("email").getAsString());
        signOut();
        stateShown(AppRun.signInThroughApp("nora@example.com", "secret9"), "California");
        caseSent("The second bottle is corked too");
    }

    /** She writes to support from the settings of the app started again: the case carries her e-mail. */
    private static void caseSent(String text) throws Exception {
        JsonObject sent = SettingsJobsTest.sendCase(AppRun.start(), text);
        assertEquals("nora@example.com", sent.get("User_Email__c").getAsString());
    }

    /** She signs out from the settings of the app started again. */
    static void signOut() {
        Activity settings = SettingsJobsTest.pickFromMenu(AppRun.start(), R.string.settings);
        AccountJobsTest.pressRow(settings, "pref_signout");
        Activity signOut = AppRun.follow(settings);
        AppRun.click(AccountJobsTest.shownDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.await(() -> Shadows.shadowOf(signOut).peekNextStartedActivity() != null);
        // her home, started again signed out, clears the screens over it, her settings among them
        assertTrue(Shadows.shadowOf(signOut).getNextStartedActivity().getBooleanExtra("logout", false));
        AppRun.finished(signOut).finish();
        AppRun.finished(settings);
    }

    /** Her settings' State row shows the state, and her sign-out row her e-mail; the state names her home's Bestsellers band and goes with its request. */
    private static void stateShown(Activity home, String state) throws Exception {
        Activity settings = SettingsJobsTest.pickFromMenu(home, R.string.settings);
        SettingsFragment2 fragment = (SettingsFragment2) ((SettingsActivity) settings).getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        View row = SettingsJobsTest.preferenceRow(settings, fragment, "pref_key_state");
        AppRun.screenshot(settings, "signup-settings-state");
        assertEquals(state, row.<TextView>findViewById(android.R.id.summary).getText().toString());
        View signOut = SettingsJobsTest.preferenceRow(settings, fragment, "pref_signout");
        AppRun.screenshot(settings, "signup-settings-signed-in");
        assertEquals("Signed in as nora@example.com", signOut.<TextView>findViewById(android.R.id.summary).getText().toString());
        settings.onBackPressed();
        AppRun.finished(settings);
        AppRun.click(((TabLayout) ((MainActivity) home).binding.tabLayout).getTabAt(0).view);
        ShopJobsTest.band(home, ShopJobsTest.market(home), "Bestsellers in " + state);
        AppRun.screenshot(home, "signup-bestsellers-state");
        // the bands' requests, as the app's HTTP cache keeps them; the cache is emptied for the next look
        Cache requests = AccountSession.getInstance().restClient.cache();
        List<String> explored = new ArrayList<>();
        requests.urls().forEachRemaining(url -> explored.add(url.replaceAll(".*vintages/_explore.*(state=[^&]*).*|.+", "$1")));
        requests.evictAll();
        assertTrue(explored.toString(), explored.contains("state=" + state.replace(" ", "%20")));
    }
}
