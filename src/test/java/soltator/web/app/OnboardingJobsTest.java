package soltator.web.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.NewProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A new user's first steps, from the start: the showcase's slides lead to the account choice (J2),
 * and signing up by email goes on to the profile form, whose country and state the backend stores
 * with the new user, who lands on the main screen (J3), her profile telling her onboarding progress.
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
    public void aNewUserSignsUpByEmailWithACountryAndAState() throws Exception {
        Activity showcase = AppRun.start();
        AppRun.toLastSlide(showcase);
        AppRun.screenshot(showcase, "onboarding-account-choice");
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
        AppRun.type(profile.findViewById(R.id.edtUserName), "Nora");
        AppRun.type(profile.findViewById(R.id.edtUserSurname), "Lind");
        AppRun.click(profile.findViewById(R.id.txtCountryValue));
        AppRun.pick(profile, "United States");
        AppRun.click(profile.findViewById(R.id.txtStateValue));
        AppRun.pick(profile, "New York");
        AppRun.scrollTo(profile.findViewById(R.id.new_profile_agree_terms));
        AppRun.click(profile.findViewById(R.id.new_profile_agree_terms));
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

        // her profile's onboarding sheet tells in words how far she is: one step of five is done
        AppRun.click(main.findViewById(R.id.my_profile_tab));
        TextView progress = main.findViewById(R.id.profile_onboarding_percent);
        AppRun.await(() -> progress.isShown() && progress.getText().length() > 0);
        assertEquals("20% complete", progress.getText().toString());
    }
}
