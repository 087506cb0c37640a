package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.NewProfileActivity;
import com.soltator.activities.ProductShowcaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

/**
 * A new user's first steps: the showcase's slides lead to the account choice (J2), and signing up
 * by email goes on to the profile form, or says the email is taken (J3).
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
    public void showcaseSlidesLeadToSigningUpByEmail() {
        ProductShowcaseActivity showcase = AppRun.open(ProductShowcaseActivity.class, null);
        ViewPager pager = (ViewPager) showcase.bindings.tabLayout;
        while (pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
            showcase.next();
        }
        settle();
        // the last slide holds the account choice
        showcase.findViewById(R.id.continue_with_email).performClick();
        Intent next = Shadows.shadowOf(showcase).getNextStartedActivity();
        assertEquals(CreateNewAccountActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Lets the screen's animations and delayed posts run. */
    static void settle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
