/*
 * Drives the app under Robolectric through its settings, its main overflow menu and its support
 * form, and checks the results on screen and in the backend's store of users and cases. Each test
 * gets a backend started before it and stopped after it, signs a user in, and reaches each screen
 * through pickFromMenu, which presses an overflow item and returns the activity that item starts.
 * Inside the settings, preferenceRow scrolls a preference's row into sight and returns it. edit,
 * moveTo and sendCase build on preferenceRow to type values, pick a country and state, or send a
 * support case. homeRows scrolls the home list to its end and collects each row's kind and texts.
 */
package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.login.LoginManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.CapturePostPhotoActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.CopyDatabaseToExternalStorageActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MainActivity2;
import com.soltator.activities.OverrideTweaksActivity;
import com.soltator.activities.SecretTestActivity;
import com.soltator.activities.SmartOrderChangeValuesActivity;
import com.soltator.activities.SmartOrderTrackingActivity;
import com.soltator.activities.SmartOrderWeightActivity;
import com.soltator.activities.TrackingOverviewActivity;
import com.soltator.camera.ImportProfilePictureActivity;
import com.soltator.settings.ConnectToFacebookActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings, support and the internal tools from their screens: settings show the stored profile, and
 * the changed alias, bio, website, background picture, profile photo and a country picked from the list reach the
 * backend, the database copy tool writes the app's database
 * to external storage, and the internal tools open from the main screen's menu; the settings'
 * Contact support opens the support chat.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Runs before every test, so each test can read the store through AppRun.backend.store once it
     * has acted in the app.
     */
    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    /**
     * JUnit runs this after every test, also a failed one, so the backend started for it is
     * stopped.
     */
    @After
    public void stop() {
        AppRun.stop();
    }

    /** Puts a photo of one colour in the device's gallery (its media store), which the user has let the app read. */
    static Uri photoInGallery(String name, int width, int height, int colour) throws IOException {
        ContentResolver device = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The bitmap is filled with one colour so that a later check can sample any pixel, such as
        // the centre, and compare a single channel.
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        // insert only creates the media store entry and returns its Uri; the JPEG bytes are
        // written through that Uri in the next step.
        Uri stored = device.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        try (OutputStream out = device.openOutputStream(stored)) {
            // JPEG at quality 90 is lossy, so the colour read back is only close to the one
            // written; the callers allow a difference below 8 in the channel they check.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Read permission is granted after the photo is stored, before any picker queries the
        // gallery, so the photo is there on its first query.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return stored;
    }

    @Test
    public void settingsShowTheStoredProfileAndSendItsChangesAndANewBackground() throws Exception {
        // The signed-in account is user 3 in the backend store, which is the record read back at
        // the end of this test.
        Activity main = AppRun.signInThroughApp("lea@example.com", "secret3");
        SettingsActivity settings = (SettingsActivity) pickFromMenu(main, R.string.settings);
        // The settings screen hosts its preferences in the fragment held by
        // R.id.settings_fragment; every row lookup below goes through it.
        SettingsFragment2 fragment = (SettingsFragment2) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        AppRun.screenshot(settings, "settings");
        // Each summary must show the stored profile value before any edit, so the later checks can
        // tell that the edits changed them.
        assertEquals("Lea", preferenceRow(settings, fragment, "pref_key_first_name").<TextView>findViewById(android.R.id.summary).getText().toString());
        assertEquals("Lea Martin", preferenceRow(settings, fragment, "pref_key_alias").<TextView>findViewById(android.R.id.summary).getText().toString());
        assertEquals("Notes from Lyon", preferenceRow(settings, fragment, "pref_key_bio").<TextView>findViewById(android.R.id.summary).getText().toString());
        assertEquals("https://lea-martin.example", preferenceRow(settings, fragment, "pref_key_website").<TextView>findViewById(android.R.id.summary).getText().toString());
        AppRun.screenshot(settings, "settings-bio-website");

        edit(settings, fragment, "pref_key_alias", "lea.m");
        edit(settings, fragment, "pref_key_bio", "Loves Loire whites");
        edit(settings, fragment, "pref_key_website", "https://lea.example.com");
        // A 300 by 100 photo of 0xFF5B8C3A goes into the gallery; its green channel, 0x8C, is what
        // the profile check near the end samples.
        photoInGallery("vineyard.jpg", 300, 100, 0xFF5B8C3A);
        AppRun.click(preferenceRow(settings, fragment, "preference_profile_background"));
        // follow returns the activity the settings started, which here has to be the background
        // picker.
        CapturePostPhotoActivity picker = (CapturePostPhotoActivity) AppRun.follow(settings);
        RecyclerView gallery = picker.findViewById(R.id.images);
        // The gallery grid fills asynchronously, so the test waits for its first tile before
        // touching it.
        AppRun.await(() -> gallery.getChildCount() > 0);
        // the tile loads its photo once it is drawn
        AppRun.frames(picker);
        AppRun.await(() -> gallery.getChildAt(0).<ImageView>findViewById(R.id.image).getDrawable() != null);
        AppRun.screenshot(picker, "background-picker");
        assertEquals(picker.getString(R.string.change_background), picker.getTitle().toString());
        // Pressing the first tile picks the only photo in the gallery, and the picker is expected
        // to close itself afterwards.
        AppRun.click(gallery.getChildAt(0).findViewById(R.id.image));
        AppRun.finished(picker);
        // her photo's row opens the device's picker, and the photo she picks there is uploaded
        Uri portrait = photoInGallery("portrait.jpg", 120, 120, 0xFF8E2C48);
        AppRun.click(preferenceRow(settings, fragment, "pref_key_logo"));
        Activity importer = AppRun.follow(settings);
        assertEquals(ImportProfilePictureActivity.class, importer.getClass());
        AppRun.screenshot(importer, "settings-photo-import");
        assertEquals(importer.getString(R.string.settings_photo), importer.getTitle().toString());
        // The import screen asks for a picture with ACTION_GET_CONTENT through
        // startActivityForResult; the shadow returns that recorded request.
        Intent pick = Shadows.shadowOf(importer).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Hands back RESULT_OK with the portrait's Uri, as the device's picker would, which lets
        // the import screen upload it and finish.
        Shadows.shadowOf(importer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(portrait));
        AppRun.finished(importer);
        // The upload is done once user 3 in the store has an "image" field.
        AppRun.await(() -> AppRun.backend.store.find("users", 3L).has("image"));
        // her row shows the picture she picked, fetched from the backend
        AppRun.await(() -> {
            ImageView photo = preferenceRow(settings, fragment, "pref_key_logo").findViewById(R.id.icon);
            Bitmap shown = photo.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) photo.getDrawable()).getBitmap() : null;
            // The row's bitmap may not be decoded yet, so its drawable is checked to be a
            // BitmapDrawable before its centre pixel's red is compared with 0x8E within 8.
            return shown != null && Math.abs(Color.red(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)) - 0x8E) < 8;
        });
        AppRun.screenshot(settings, "settings-profile-photo");
        // Closing the settings does not mean the edits have arrived, so the store is waited on for
        // the last edits below instead of being read at once.
        settings.onBackPressed();
        AppRun.finished(settings);

        JsonObject lea = AppRun.backend.store.find("users", 3L);
        // The website and the background are the last changes sent; once both are in the record,
        // the alias and bio are read without waiting.
        AppRun.await(() -> "https://lea.example.com".equals(lea.get("website").getAsString()) && lea.has("background_image"));
        assertEquals("lea.m", lea.get("alias").getAsString());
        assertEquals("Loves Loire whites", lea.get("bio").getAsString());
        assertEquals("https://lea.example.com", lea.get("website").getAsString());
        assertTrue(lea.getAsJsonObject("background_image").get("location").getAsString().endsWith(".jpg"));
        // her profile shows her background behind its header, without the band of a profile that has none
        AppRun.click(((TabLayout) ((MainActivity) main).binding.tabLayout).getTabAt(3).view);
        ImageView background = main.findViewById(R.id.user_background_image);
        // Frames are drawn on each check because the image view only receives its bitmap after
        // layout and drawing.
        AppRun.awaitOverTime(() -> {
            AppRun.frames(main);
            return background.getDrawable() instanceof BitmapDrawable && main.findViewById(R.id.user_name) != null;
        });
        AppRun.screenshot(main, "settings-profile-background");
        Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
        // The centre pixel's green must lie within 8 of 0x8C, the green of the vineyard photo, so
        // the shown background is the one uploaded.
        assertTrue(background.isShown() && Math.abs(Color.green(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)) - 0x8C) < 8);
        // The view for a missing background must stay hidden while a background is set.
        assertFalse(main.findViewById(R.id.user_background_image_not_present).isShown());
        // the picture ends with her header's band, above her first row
        Rect picture = new Rect(), band = new Rect(), myWines = new Rect();
        // The band is the parent of the missing-background view; all three views must be at least
        // partly on screen for their global rectangles to be filled.
        assertTrue(background.getGlobalVisibleRect(picture) && main.findViewById(R.id.my_wines_container).getGlobalVisibleRect(myWines)
                && ((View) main.findViewById(R.id.user_background_image_not_present).getParent()).getGlobalVisibleRect(band));
        // The picture ends exactly where the band ends, and the first row of the profile starts at
        // or below that edge, so the two never overlap.
        assertTrue(picture.bottom == band.bottom && myWines.top >= picture.bottom);
    }

    /**
     * Anna (US) picks France: her address reaches the backend, and her home, also once the app is started again, shows
     * super cards of wines sold in France in euros and no dollar price; back in the United States, in California, dollars again.
     */
    @Test
    public void aNewCountryPickedFromTheListReachesTheBackend() throws Exception {
        // With a single pick, moveTo sets only the country row, so the state stays unset and is
        // stored as an empty string.
        MainActivity2 home = moveTo(AppRun.signInThroughApp("anna@example.com", "secret1"), "France");
        JsonObject anna = AppRun.backend.store.find("users", 1L);
        // The backend stores the country as the code "fr", and the address must reach it before
        // the home rows are checked.
        AppRun.await(() -> "fr".equals(anna.getAsJsonObject("address").get("country").getAsString()));
        assertEquals("", anna.getAsJsonObject("address").get("state").getAsString());
        // back on the main screen, its tabs are built again for the new country
        assertTrue(home.pagerAdapter.getFragment(0).isResumed());
        // The same checks run on the home that is still open and on a freshly started app, so the
        // country must survive a restart.
        for (Activity shown : new Activity[] {home, AppRun.start()}) {
            List<List<String>> rows = homeRows(shown, shown == home ? "main-after-country" : "main-after-country-restarted");
            // Some SUPER_CARD row must offer the wine sold in France, priced in euros as €38.
            assertTrue(String.valueOf(rows), rows.stream().anyMatch(row -> row.get(0).startsWith("SUPER_CARD") && row.contains("Grand Vin") && row.contains("€38")));
            assertTrue(String.valueOf(rows), rows.stream().noneMatch(row -> row.get(0).startsWith("SUPER_CARD") && row.contains("Rosso di Sole")));
            // No text on any row may contain a dollar sign while the country is France.
            assertTrue(String.valueOf(rows), rows.stream().flatMap(List::stream).noneMatch(text -> text.contains("$")));
        }
        // Two picks set the country first and then the state, so returning to the United States
        // also asks for California.
        List<List<String>> rows = homeRows(moveTo(AppRun.start(), "United States", "California"), "main-after-country-back");
        assertTrue(String.valueOf(rows), rows.stream().anyMatch(row -> row.get(0).startsWith("SUPER_CARD") && row.contains("Rosso di Sole") && row.contains("$19.90")));
        assertTrue(String.valueOf(rows), rows.stream().flatMap(List::stream).noneMatch(text -> text.contains("€")));
    }

    /**
     * Lea picks Spanish in the settings while offline; the settings are made again in it, which queues the sync of her
     * other settings: once she is online, her language reaches the backend too.
     */
    @Test
    public void aLanguagePickedOfflineInTheSettingsReachesTheBackendOnceOnline() throws Exception {
        SettingsActivity settings = (SettingsActivity) pickFromMenu(AppRun.signInThroughApp("lea@example.com", "secret3"), R.string.settings);
        SettingsFragment2 fragment = (SettingsFragment2) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        ListPreference language = fragment.findPreference("localeCode");
        // The Spanish label is read from the list's entries by its value "es", so the click below
        // matches whatever text the list shows.
        String spanish = language.getEntries()[language.findIndexOfValue("es")].toString();
        // Going offline before the pick makes the sync get queued rather than sent; going online
        // afterwards must deliver it.
        AppRun.offline();
        AppRun.click(preferenceRow(settings, fragment, "localeCode"));
        AppRun.pick(settings, spanish);
        AppRun.online();
        JsonObject lea = AppRun.backend.store.find("users", 3L);
        // The language arrives only after the app is back online, so the record is waited on
        // instead of read once.
        AppRun.await(() -> "es".equals(lea.get("language").getAsString()));
    }

    /** Picks the country (and the state) in the settings and goes back home, once its tabs are built again. */
    static MainActivity2 moveTo(Activity main, String... picks) {
        SettingsActivity settings = (SettingsActivity) pickFromMenu(main, R.string.settings);
        SettingsFragment2 fragment = (SettingsFragment2) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        // Index 0 picks on the country row and every later index on the state row; for ("United
        // States", "California") the country is set first, then the state.
        for (int i = 0; i < picks.length; i++) {
            AppRun.click(preferenceRow(settings, fragment, i == 0 ? "pref_key_country" : "pref_key_state"));
            AppRun.pick(settings, picks[i]);
        }
        settings.onBackPressed();
        // finished returns the screen beneath the closed settings, which has to be the home built
        // by MainActivity2.
        MainActivity2 home = (MainActivity2) AppRun.finished(settings);
        // The home clears countryChanged once it has rebuilt its tabs for the new country;
        // returning earlier would hand back stale tabs.
        AppRun.await(() -> !home.countryChanged);
        return home;
    }

    /** The home's rows as she swipes it from the top to its end: each row's kind, then the texts it shows; its top, swiped back to, shot. */
    static List<List<String>> homeRows(Activity home, String screenshot) throws IOException {
        // Pager fragment 0 is the market list, whose recycler view and adapter items are read
        // directly.
        app.elbevik.fragments.MarketListFragment market = (app.elbevik.fragments.MarketListFragment) ((MainActivity2) home).pagerAdapter.getFragment(0);
        // A TreeMap keyed by adapter position keeps the rows in list order and overwrites a row
        // seen again in a later pass instead of adding it twice.
        java.util.Map<Integer, List<String>> rows = new java.util.TreeMap<>();
        AppRun.await(() -> {
            AppRun.frames(home);
            for (int i = 0; i < market.recyclerView.getChildCount(); i++) {
                // getChildAdapterPosition gives RecyclerView.NO_POSITION, -1, for a child that is
                // not bound to an item, and such a row then gets the kind "null".
                int position = market.recyclerView.getChildAdapterPosition(market.recyclerView.getChildAt(i));
                // Each row list starts with the item's string form, its kind, followed by the
                // texts that DiscoverJobsTest.texts collects from the row's views.
                rows.put(position, DiscoverJobsTest.texts(market.recyclerView.getChildAt(i), new ArrayList<>(List.of(String.valueOf(position < 0 ? null : market.adapter.items.get(position))))));
            }
            // Each pass scrolls 300 pixels down, so a long list is read in several passes before
            // the end is reached.
            market.recyclerView.scrollBy(0, 300);
            // Reading stops only when the list can no longer scroll down and no LOADING
            // placeholder is left among its items.
            return !market.recyclerView.canScrollVertically(1) && !market.adapter.items.contains(app.analytics.AnalyticsSource.LOADING);
        });
        // The list goes back to the top so the screenshot shows its start, not the end where
        // reading stopped.
        market.recyclerView.scrollToPosition(0);
        AppRun.frames(home);
        AppRun.screenshot(home, screenshot);
        // The values come out in ascending position order, so the result follows the list from top
        // to bottom.
        return new ArrayList<>(rows.values());
    }

    @Test
    public void aNotificationSwitchTurnedOffInItsGroupReachesTheBackendAndStaysOff() throws Exception {
        SettingsActivity settings = (SettingsActivity) pickFromMenu(AppRun.signInThroughApp("lea@example.com", "secret3"), R.string.settings);
        SettingsFragment2 fragment = (SettingsFragment2) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        // her notification groups, from the backend, each a row under Notification settings
        AppRun.await(() -> fragment.findPreference("pref_key_prefix_notification_group_id_2") != null);
        // The returned row is not used; the call only scrolls that group into sight for the
        // screenshot.
        preferenceRow(settings, fragment, "pref_key_prefix_notification_group_id_2");
        AppRun.screenshot(settings, "settings-notification-groups");
        assertTrue(shown(fragment, "Offers"));
        // Group 1 opens as its own screen, titled with the notification settings string, listing
        // its switches.
        AppRun.click(preferenceRow(settings, fragment, "pref_key_prefix_notification_group_id_1"));
        AppRun.frames(settings);
        AppRun.screenshot(settings, "settings-notification-group");
        assertEquals(settings.getString(R.string.notification_settings), settings.getTitle().toString());
        assertTrue(shown(fragment, "New followers") && shown(fragment, "Comments on your ratings"));
        // off goes her phone's notification of new followers
        AppRun.click(preferenceRow(settings, fragment, "pref_key_notification_device_1"));
        JsonObject lea = AppRun.backend.store.find("users", 3L);
        // Entry 0 of the stored notification_settings must turn false; the record may not have the
        // array yet, so its presence is checked first.
        AppRun.await(() -> lea.has("notification_settings") && !lea.getAsJsonArray("notification_settings").get(0).getAsJsonObject().get("deliverDevice").getAsBoolean());
        // Entry 2 stays true, so only the notification that was pressed changed.
        assertTrue(lea.getAsJsonArray("notification_settings").get(2).getAsJsonObject().get("deliverDevice").getAsBoolean());
        // The first back press leaves the group for the main settings list; the second closes the
        // settings.
        settings.onBackPressed();
        AppRun.frames(settings);
        AppRun.screenshot(settings, "settings-back-from-notifications");
        assertEquals(settings.getString(R.string.settings), settings.getTitle().toString());
        assertTrue(fragment.findPreference("pref_key_notification_settings").isVisible());
        settings.onBackPressed();
        AppRun.finished(settings);

        // the app started again shows it off
        SettingsActivity again = (SettingsActivity) pickFromMenu(AppRun.start(), R.string.settings);
        SettingsFragment2 shownAgain = (SettingsFragment2) again.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        AppRun.await(() -> shownAgain.findPreference("pref_key_prefix_notification_group_id_1") != null);
        AppRun.click(preferenceRow(again, shownAgain, "pref_key_prefix_notification_group_id_1"));
        View followers = preferenceRow(again, shownAgain, "pref_key_notification_device_1");
        AppRun.screenshot(again, "settings-notification-after-restart");
        // The first Checkable view in the row is its switch, which must come back unchecked after
        // the restart.
        assertTrue(!((android.widget.Checkable) AppRun.find(followers, view -> view instanceof android.widget.Checkable)).isChecked());
    }

    /**
     * Runs in night mode, so the colour check below covers the dark theme.
     */
    @Test
    @Config(qualifiers = "night")
    public void theRatingReminderRowKeepsItsTitleAndBackShowsTheSettings() throws Exception {
        SettingsActivity settings = (SettingsActivity) pickFromMenu(AppRun.signInThroughApp("lea@example.com", "secret3"), R.string.settings);
        SettingsFragment2 fragment = (SettingsFragment2) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        AppRun.click(preferenceRow(settings, fragment, "pref_key_rating_reminder_screen"));
        // The rating reminder choices show in a ListView that is the first child of the
        // sub_fragment container, not in the preference list.
        ListView choices = (ListView) ((ViewGroup) settings.findViewById(R.id.sub_fragment)).getChildAt(0);
        AppRun.frames(settings);
        AppRun.screenshot(settings, "settings-rating-reminder");
        assertEquals(settings.getString(R.string.rating_reminder), settings.getTitle().toString());
        // Child 3 of the list is expected to be the "after 6 hours" choice, and it must be both
        // shown and inside the visible area.
        View sixHours = choices.getChildAt(3);
        assertEquals(settings.getString(R.string.after_6_hours), ((TextView) sixHours).getText().toString());
        assertTrue(sixHours.isShown() && sixHours.getGlobalVisibleRect(new Rect()));
        // in dark mode its words stand out from the list's ground
        assertTrue(ColorUtils.calculateContrast(((TextView) sixHours).getCurrentTextColor(), ((ColorDrawable) choices.getBackground()).getColor()) > 4.5);
        // Position 3 and its item id are passed as a real tap would pass them, so the list's click
        // listener stores the choice.
        choices.performItemClick(sixHours, 3, choices.getItemIdAtPosition(3));
        settings.onBackPressed();
        AppRun.frames(settings);
        View row = preferenceRow(settings, fragment, "pref_key_rating_reminder_screen");
        AppRun.screenshot(settings, "settings-rating-reminder-chosen");
        assertEquals(settings.getString(R.string.settings), settings.getTitle().toString());
        // After back, the sub_fragment container is gone from layout and the main settings list
        // shows again.
        assertEquals(View.GONE, settings.findViewById(R.id.sub_fragment).getVisibility());
        assertEquals(settings.getString(R.string.rating_reminder), row.<TextView>findViewById(android.R.id.title).getText().toString());
        // The row keeps its own title and shows the chosen interval as its summary.
        assertEquals(settings.getString(R.string.after_6_hours), row.<TextView>findViewById(android.R.id.summary).getText().toString());

        // the privacy screen goes back to the settings too
        AppRun.click(preferenceRow(settings, fragment, "pref_key_activity_visibility_screen"));
        assertEquals(settings.getString(R.string.privacy), settings.getTitle().toString());
        View authorized = preferenceRow(settings, fragment, "pref_key_activity_visibility_authorized");
        AppRun.screenshot(settings, "settings-privacy");
        // the choice reads as the summary that it gives
        assertEquals("People I authorize", authorized.<TextView>findViewById(android.R.id.title).getText().toString());
        AppRun.click(authorized);
        settings.onBackPressed();
        AppRun.frames(settings);
        View privacy = preferenceRow(settings, fragment, "pref_key_activity_visibility_screen");
        AppRun.screenshot(settings, "settings-back-from-privacy");
        assertEquals(settings.getString(R.string.settings), settings.getTitle().toString());
        assertEquals("People I authorize", privacy.<TextView>findViewById(android.R.id.summary).getText().toString());
        // The rating reminder preference must still exist after leaving the privacy screen, so
        // going back did not rebuild the settings without it.
        assertTrue(fragment.findPreference("pref_key_rating_reminder_screen") != null);
    }

    @Test
    public void theDatabaseCopyToolWritesTheDatabaseToExternalStorage() {
        AppRun.signIn("lea@example.com", "secret3");
        // Write permission is granted before the tool opens, because the copy happens as soon as
        // the screen is created.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File database = RuntimeEnvironment.getApplication().getDatabasePath("soltator-db");
        CopyDatabaseToExternalStorageActivity screen = AppRun.open(CopyDatabaseToExternalStorageActivity.class, null);

        // The expected copy is "soltator.db" in the app's external files directory named
        // "database".
        File copy = new File(screen.getExternalFilesDir("database"), "soltator.db");
        // The tool is expected to have finished by the time open returns, having copied the
        // database and closed itself.
        assertTrue(screen.isFinishing());
        assertTrue(database.exists());
        // Equal file lengths between the live database and the copy serve as the check that the
        // whole file was copied.
        assertEquals(database.length(), copy.length());
    }

    @Test
    public void theInternalToolsOpenFromTheMainMenu() throws Exception {
        Activity main = AppRun.signInThroughApp("lea@example.com", "secret3");
        RecyclerView market = main.findViewById(R.id.market_list);
        // The menu is used only after the market list shows rows, so the main screen is fully
        // loaded when the tools open.
        AppRun.await(() -> market.getChildCount() > 0);
        AppRun.frames(main);
        AppRun.screenshot(main, "main-screen");

        OverrideTweaksActivity tweaks = (OverrideTweaksActivity) pickFromMenu(main, R.string.menu_tweaks_override);
        AppRun.screenshot(tweaks, "tools-override-tweaks");
        assertTrue(tweaks.overrideTweaksAdapter.getItemCount() > 0);
        assertTrue(((RecyclerView) tweaks.findViewById(R.id.recycler_view)).getChildCount() > 0);

        // The two arrays run in parallel: the menu title at index i has to open the activity class
        // at the same index.
        Class<?>[] tools = {TrackingOverviewActivity.class, SmartOrderWeightActivity.class, SmartOrderTrackingActivity.class, SmartOrderChangeValuesActivity.class};
        int[] titles = {R.string.menu_tracking_overview, R.string.menu_smart_order_weight, R.string.menu_smart_order_tracking, R.string.menu_smart_order_change_values};
        for (int i = 0; i < tools.length; i++) {
            Activity tool = pickFromMenu(main, titles[i]);
            AppRun.screenshot(tool, "tools-" + tool.getClass().getSimpleName());
            assertEquals(tools[i], tool.getClass());
        }

        SecretTestActivity secret = (SecretTestActivity) pickFromMenu(main, R.string.menu_push);
        AppRun.screenshot(secret, "tools-secret-test");
        // with no id typed, the stream button and the merchant field's key open nothing
        AppRun.click(secret.binding.streamActivity);
        secret.binding.merchantId.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNull(Shadows.shadowOf(secret).getNextStartedActivity());
        // Once an id is typed, the stream button starts the comment feed and passes the id as the
        // long extra "activity_id".
        secret.binding.activityId.setText("141798205");
        AppRun.click(secret.binding.streamActivity);
        Intent next = Shadows.shadowOf(secret).getNextStartedActivity();
        assertEquals(CommentFeedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(141798205L, next.getLongExtra("activity_id", 0L));
    }

    @Test
    public void facebookInTheSettingsLinksTheSignedInAccountAtTheBackendAndUnlinksIt() throws Exception {
        // The record is fetched before signing in; the same JsonObject is checked later, so the
        // store's changes to it show through.
        JsonObject lea = AppRun.backend.store.find("users", 3L);
        try {
            Activity settings = pickFromMenu(AppRun.signInThroughApp("lea@example.com", "secret3"), R.string.settings);
            SettingsFragment2 fragment = (SettingsFragment2) ((SettingsActivity) settings).getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
            // with no Facebook account here the login ends cancelled: back to the settings, nothing linked
            AppRun.click(preferenceRow(settings, fragment, "pref_connect_facebook"));
            // follow returns the connect screen, which ends on its own when the login is
            // cancelled; finished then hands back the screen beneath it.
            Activity cancelled = AppRun.finished(AppRun.follow(settings));
            assertEquals(ConnectToFacebookActivity.class, cancelled.getClass());
            assertEquals(settings, AppRun.finished(cancelled));
            // with her account the Facebook app signs her in, the Graph API tells who she is, the backend links it
            SignInJobsTest.facebookAccountOf(3L);
            // Removing any earlier facebook_id lets the wait below see only the link made by this
            // login.
            lea.remove("facebook_id");
            AppRun.click(preferenceRow(settings, fragment, "pref_connect_facebook"));
            Activity connect = AppRun.finished(AppRun.follow(settings));
            AppRun.await(() -> connect.isFinishing() && lea.has("facebook_id"));
            // The backend stores the Facebook id "10003" that the account provided, and the row's
            // summary then names the user.
            assertEquals("10003", lea.get("facebook_id").getAsString());
            assertEquals(settings, AppRun.finished(connect));
            assertEquals(settings.getString(R.string.connected_as, "Lea"), fragment.findPreference("pref_connect_facebook").getSummary().toString());
            AppRun.screenshot(settings, "facebook-linked");
            // linked, the row offers to disconnect: the backend forgets her Facebook account
            AppRun.click(preferenceRow(settings, fragment, "pref_connect_facebook"));
            Activity disconnect = AppRun.follow(settings);
            // With a link in place, the row opens a confirmation dialog; its positive button
            // unlinks the account.
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            AppRun.screenshot(confirm.getWindow().getDecorView(), "facebook-unlink");
            AppRun.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
            AppRun.await(disconnect::isFinishing);
            // After confirming, the backend record no longer has a facebook_id and the row reads
            // as not connected.
            assertFalse(lea.has("facebook_id"));
            assertEquals(settings, AppRun.finished(disconnect));
            assertEquals(settings.getString(R.string.not_connected), fragment.findPreference("pref_connect_facebook").getSummary().toString());
            AppRun.screenshot(settings, "facebook-unlinked");
        } finally {
            // Clears the static signed-in account and the login session, so a later test does not
            // start already signed in to Facebook.
            com.facebook.katana.ProxyAuth.signedIn = null;
            LoginManager.getInstance().logOut();
        }
    }

    @Test
    public void contactSupportInTheSettingsSendsACase() throws Exception {
        Activity main = AppRun.signInThroughApp("anna@example.com", "secret1");
        // FAQ & Help opens the support page, whose support button opens the case form
        Activity help = pickFromMenu(main, R.string.menu_faq_help);
        // The help screen is opened with the support page address as its intent data, including
        // brand and scope query parameters.
        assertEquals("https://support.winestore.example/support?brand=Winestore&scope=Customer", help.getIntent().getDataString());
        // The chat button stays hidden on this page, leaving the case button as the way to write
        // to support.
        assertTrue(!help.findViewById(R.id.salesforce_chat).isShown());
        AppRun.screenshot(help, "support-page");
        // The case button opens a form dialog; the negative button dismisses it without sending
        // anything.
        AppRun.click(help.findViewById(R.id.salesforce_case));
        AlertDialog helpForm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(helpForm.isShowing());
        AppRun.click(helpForm.getButton(DialogInterface.BUTTON_NEGATIVE));
        help.onBackPressed();
        // sendCase starts from the screen beneath the closed help page and returns the case the
        // backend stored.
        JsonObject sentCase = sendCase(AppRun.finished(help), "The Grand Vin smelled of wet cardboard");
        assertEquals("Corked bottle", sentCase.get("Subject").getAsString());
        assertEquals("The Grand Vin smelled of wet cardboard", sentCase.get("Description").getAsString());
        // Cases sent from the form are marked with the origin "App-Form".
        assertEquals("App-Form", sentCase.get("Case_Origin__c").getAsString());
    }

    /**
     * She writes to support from Settings, Contact support: no agent answers the chat here, so the case form opens, and
     * she sends "Corked bottle" with the text, closes the answer and leaves her settings; the case the stand-in got.
     */
    static JsonObject sendCase(Activity home, String text) throws Exception {
        Activity settings = pickFromMenu(home, R.string.settings);
        SettingsFragment2 fragment = (SettingsFragment2) ((SettingsActivity) settings).getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        View contact = preferenceRow(settings, fragment, "pref_contact");
        AppRun.screenshot(settings, "support-settings");
        AppRun.click(contact);
        // no agent answers the chat here, so the case form opens
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        // The subject and description fields are found by their hint texts, so the lookup depends
        // on those string resources, not on view ids.
        AppRun.type(AppRun.find(form.getWindow().getDecorView(), view -> view instanceof TextView && settings.getString(R.string.cases_subject_hint).equals(String.valueOf(((TextView) view).getHint()))), "Corked bottle");
        AppRun.type(AppRun.find(form.getWindow().getDecorView(), view -> view instanceof TextView && settings.getString(R.string.cases_description_hint).equals(String.valueOf(((TextView) view).getHint()))), text);
        AppRun.screenshot(form.getWindow().getDecorView(), "support-case-form");
        AppRun.click(form.getButton(DialogInterface.BUTTON_POSITIVE));
        // Sending replaces the form with a new dialog, so the wait ends as soon as the latest
        // dialog is no longer the form.
        AppRun.await(() -> ShadowDialog.getLatestDialog() != form);
        AlertDialog sent = (AlertDialog) ShadowDialog.getLatestDialog();
        AppRun.screenshot(sent.getWindow().getDecorView(), "support-case-sent");
        assertEquals(settings.getString(R.string.cases_case_created_success_message_sub_text), sent.<TextView>findViewById(android.R.id.message).getText().toString());
        AppRun.click(sent.getButton(DialogInterface.BUTTON_POSITIVE));
        settings.onBackPressed();
        AppRun.finished(settings);
        // The case is looked up by its description, so each caller needs a description text that
        // no other case in the store uses.
        return AppRun.backend.store.find("cases", "Description", text);
    }

    /** The shown row of a list whose text is the given title. */
    static View rowTitled(ViewGroup list, String title) {
        // Only children laid out at the moment are checked, so a row scrolled out of sight is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View title1 = list.getChildAt(i).findViewById(android.R.id.title);
            if (title1 instanceof android.widget.TextView && title.equals(((android.widget.TextView) title1).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Failing with an AssertionError makes a missing row fail the test with its title in the
        // message.
        throw new AssertionError("no row " + title);
    }

    /** Whether a row of the settings' list shows the title. */
    static boolean shown(SettingsFragment2 fragment, String title) {
        // A title counts only if its view is shown; contentEquals compares the CharSequence
        // without needing a String.
        return AppRun.find(fragment.getListView(), view -> view instanceof TextView && view.isShown() && title.contentEquals(((TextView) view).getText())) != null;
    }

    /**
     * The settings' row of the preference, scrolled into sight as a user does; scrolled to again when rows that came
     * meanwhile (her notification groups, from the backend) pushed it out of sight.
     */
    static View preferenceRow(Activity settings, SettingsFragment2 fragment, String key) {
        // The row is matched by the preference's title, so if two preferences share a title the
        // first shown one is returned.
        CharSequence title = fragment.findPreference(key).getTitle();
        // Up to three tries: rows added between the scroll and the lookup can push the target out
        // of sight, and a new scroll brings it back.
        for (int scroll = 0; scroll < 3; scroll++) {
            fragment.scrollToPreference(key);
            // Drawing frames lays out the list after the scroll, so its children reflect the new
            // position.
            AppRun.frames(settings);
            RecyclerView list = fragment.getListView();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView shown = list.getChildAt(i).findViewById(android.R.id.title);
                if (shown != null && title.toString().contentEquals(shown.getText())) {
                    return list.getChildAt(i);
                }
            }
        }
        // Three failed tries end the test with the missing title in the message.
        throw new AssertionError("no row " + title);
    }

    /** Presses the preference's row, types the new text into its dialog and presses OK. */
    static void edit(Activity settings, SettingsFragment2 fragment, String key, String text) {
        AppRun.click(preferenceRow(settings, fragment, key));
        // The latest dialog is the one the edit preference just opened; its android.R.id.edit
        // field takes the new text.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        AppRun.type(dialog.findViewById(android.R.id.edit), text);
        // The positive button saves the typed text to the preference, which is what sends it on.
        AppRun.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Opens the toolbar's overflow menu as a user does, scrolls to the titled item and presses it; returns the screen it opens. */
    static Activity pickFromMenu(Activity screen, int title) {
        // The overflow button is found by its class's simple name "OverflowMenuButton", since it
        // has no id to find it by.
        View overflow = AppRun.find(screen.getWindow().getDecorView(), view -> view.getClass().getSimpleName().equals("OverflowMenuButton"));
        AppRun.click(overflow);
        // The menu opens as a popup window whose content view is the ListView of menu items.
        ListView list = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            // Items are matched by their title against the string resource, so the position does
            // not depend on the menu's order.
            if (((MenuItem) list.getAdapter().getItem(position)).getTitle().toString().equals(screen.getString(title))) {
                // setSelection scrolls the item into the list; idling the main looper lets the
                // list lay out the new children.
                list.setSelection(position);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                // Children are indexed from the first visible row: position 7 with first visible
                // position 4 is child 3.
                View item = list.getChildAt(position - list.getFirstVisiblePosition());
                Rect shown = new Rect();
                // The item must be shown with a non-zero height and on screen, as a user would
                // need it to be before pressing it.
                assertTrue("menu item not shown", item.isShown() && item.getHeight() > 0 && item.getGlobalVisibleRect(shown));
                list.performItemClick(item, position, list.getItemIdAtPosition(position));
                // Returns the activity the chosen item started from the screen that held the menu.
                return AppRun.follow(screen);
            }
        }
        // Fails when no menu item has the title, naming the missing title.
        throw new AssertionError("no menu item " + screen.getString(title));
    }

    /** Anna picks France: the experiments get it as her country, and her user id stays hers. */
    @Test
    public void aNewCountryGoesWithTheExperimentsAsHerCountryNotAsHerUserId() {
        MainActivity2 home = moveTo(AppRun.signInThroughApp("anna@example.com", "secret1"), "France");
        // The experiment attributes are read from the home's analysis object after the country
        // change.
        java.util.Map<String, Object> attributes = ((app.misc.ExperimentAnalytics) home.analysis).attributes;
        // The country code "fr" goes in as the soltator_app_country attribute.
        assertEquals("fr", attributes.get("soltator_app_country"));
        // The user_id attribute must not be the country code, so the new country does not replace
        // the user's id.
        assertFalse("fr".equals(attributes.get("user_id")));
    }
}
