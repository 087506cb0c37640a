package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.CopyDatabaseToExternalStorageActivity;
import com.soltator.activities.CustomerServiceRedirectActivity;
import com.soltator.activities.SecretTestActivity;
import com.soltator.settings.SettingsActivity;
import com.soltator.settings.SettingsFragment2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/**
 * Settings, support and the internal tools from their screens: a changed profile field reaches the
 * backend and a new country drops the state (J38), a customer service link opens the support page
 * (J39), the database copy tool writes the app's database to external storage and the test screen
 * opens a feed activity (J42).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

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
    public void aChangedFirstNameReachesTheBackendWhenSettingsClose() {
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsFragment2 fragment = (SettingsFragment2) settings.get().getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        ((EditTextPreference) fragment.findPreference("pref_key_first_name")).setText("Leah");
        settings.pause().stop().destroy();

        JsonObject lea = AppRun.backend.store.find("users", 3L);
        AppRun.await(() -> "Leah".equals(lea.get("first_name").getAsString()));
        assertEquals("Leah", lea.get("first_name").getAsString());
    }

    @Test
    public void aNewCountryDropsTheStoredState() {
        CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_country", "us").putString("pref_key_state", "ca").commit();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsFragment2 fragment = (SettingsFragment2) settings.get().getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        ((ListPreference) fragment.findPreference("pref_key_country")).setValue("fr");
        settings.pause().stop().destroy();

        JsonObject lea = AppRun.backend.store.find("users", 3L);
        AppRun.await(() -> lea.has("address") && "fr".equals(lea.getAsJsonObject("address").get("country").getAsString()));
        assertEquals("fr", lea.getAsJsonObject("address").get("country").getAsString());
        assertEquals("", lea.getAsJsonObject("address").get("state").getAsString());
    }

    @Test
    public void aCustomerServiceLinkOpensTheSupportPage() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("vivinocustomerservice://support?section=orders"));
        CustomerServiceRedirectActivity screen = AppRun.open(CustomerServiceRedirectActivity.class, link);

        Intent page = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().contains("/support"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theDatabaseCopyToolWritesTheDatabaseToExternalStorage() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File database = RuntimeEnvironment.getApplication().getDatabasePath("soltator-db");
        CopyDatabaseToExternalStorageActivity screen = AppRun.open(CopyDatabaseToExternalStorageActivity.class, null);

        File copy = new File(screen.getExternalFilesDir("database"), "soltator.db");
        assertTrue(screen.isFinishing());
        assertTrue(database.exists());
        assertEquals(database.length(), copy.length());
    }

    @Test
    public void theTestScreenOpensTheTypedStreamActivity() {
        SecretTestActivity screen = AppRun.open(SecretTestActivity.class, null);
        screen.binding.activityId.setText("141798205");
        screen.binding.streamActivity.performClick();

        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(CommentFeedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(141798205L, next.getLongExtra("activity_id", 0L));
    }
}
