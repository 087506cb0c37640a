package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.browse.VintageDeepLinkActivity;
import app.camera.CameraMode;
import app.database.AppDatabaseHelper;
import app.navigation.ActivityLauncher;

import com.facebook.FacebookSdk;
import com.google.gson.JsonObject;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.CompareWinesActivity;
import com.soltator.activities.DecimalReviewActivity;
import com.soltator.activities.ReportInfoActivity;
import com.soltator.activities.ReportInfoNoteActivity;
import com.soltator.activities.TranslationActivity;

import com.soltator.activities.VintageDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

/**
 * The wine page and what is done on it: the page of a vintage (J17), rating and reviewing it (J18),
 * translating a review (J19), comparing wines (J20), a personal note, a report of wrong information
 * and an online shop (J21), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WineJobsTest {

    @Before
    public void signedIn() throws Exception {
        AppRun.startBackend();
        AppRun.signIn("anna@example.com", "secret1");
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void aVintageOpensItsPageWithNameRatingAndReviews() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VintageDeepLinkActivity.class).putExtra("VINTAGE_ID", 11L);
        VintageDeepLinkActivity link = AppRun.open(VintageDeepLinkActivity.class, intent);
        AppRun.await(link::isFinishing);
        Activity page = AppRun.follow(link);
        assertEquals(VintageDetailsActivity.class, page.getClass());
        VintageDetailsActivity details = (VintageDetailsActivity) page;
        AppRun.await(() -> !details.winerySection.winesAdapter.items.isEmpty());
        assertEquals("Grand Vin", details.binding.headerTitle.getText().toString());
        assertEquals("4.3", details.binding.averageRatingText.getText().toString());
        assertTrue(details.winerySection.visible);
    }

    @Test
    public void ratingAVintageWithANoteReachesTheBackend() throws Exception {
        facebookInitialized();
        VintageDetailsActivity page = openPage(11L);
        ActivityLauncher.openReview(page, null, page.vintage, 4.5f);
        Intent intent = Shadows.shadowOf(page).getNextStartedActivity();
        DecimalReviewActivity review = AppRun.open(DecimalReviewActivity.class, intent);
        review.reviewFragment.binding.tag.reviewNote.setText("Plum and tobacco, silky.");
        review.findViewById(R.id.save_review).performClick();
        assertTrue(review.isFinishing());

        AppRun.await(() -> !mine(11L).isEmpty());
        List<JsonObject> mine = mine(11L);
        assertEquals(1, mine.size());
        assertEquals(4.5, mine.get(0).get("rating").getAsDouble(), 0.001);
        assertEquals("Plum and tobacco, silky.", mine.get(0).get("note").getAsString());
    }

    @Test
    public void aReviewInFrenchIsTranslatedIntoTheDevicesLanguage() {
        // the extras the wine page's helpful reviews give the translate button of a review
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslationActivity.class)
                .putExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE", "Fruit sombre et longue finale.")
                .putExtra("BUNDLE_KEY_FROM", "fr");
        TranslationActivity popover = AppRun.open(TranslationActivity.class, intent);
        AppRun.await(() -> popover.translatedTextView.getText().length() > 0);
        assertEquals("Fruit dark and long finish.", popover.translatedTextView.getText().toString());
        assertEquals("Translated from French", popover.translatedFromView.getText().toString());
    }

    @Test
    public void aLabelScannedForQuickCompareShowsOnTheCompareScreen() {
        VintageDetailsActivity page = openPage(11L);
        ActivityLauncher.startCapture(page, CameraMode.QUICK_COMPARE);
        CaptureCameraActivity camera = AppRun.open(CaptureCameraActivity.class, Shadows.shadowOf(page).getNextStartedActivity());
        camera.findViewById(R.id.take_photo).performClick();
        AppRun.await(() -> !AppDatabaseHelper.getQuickCompareDao().loadAll().isEmpty());

        CompareWinesActivity compare = AppRun.open(CompareWinesActivity.class, new Intent(page, CompareWinesActivity.class));
        assertEquals(1, compare.compareAdapter.getItemCount());
        assertEquals(android.view.View.GONE, compare.emptyView.getVisibility());
    }

    @Test
    public void aWrongWineNameIsReportedWithTheRightOne() {
        VintageDetailsActivity page = openPage(11L);
        Intent intent = new Intent(page, ReportInfoActivity.class).putExtra("VINTAGE_ID", 11L);
        ReportInfoActivity report = AppRun.open(ReportInfoActivity.class, intent);
        report.findViewById(R.id.report_wine_name).performClick();
        Intent edit = Shadows.shadowOf(report).getNextStartedActivity();
        assertEquals("Grand Vin", edit.getStringExtra("SubActivityValue"));

        ReportInfoNoteActivity note = AppRun.open(ReportInfoNoteActivity.class, edit);
        note.commentsEditText.setText("Grand Vin de Lune");
        note.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        Shadows.shadowOf(report).receiveResult(edit, Shadows.shadowOf(note).getResultCode(), Shadows.shadowOf(note).getResultIntent());
        assertEquals("Grand Vin de Lune", ((TextView) report.findViewById(R.id.report_wine_name)).getText().toString());

        report.findViewById(R.id.report_submit).performClick();
        AppRun.await(report::isFinishing);
        List<JsonObject> corrections = AppRun.backend.store.all("corrections");
        assertEquals(1, corrections.size());
        assertEquals("Grand Vin de Lune", corrections.get(0).getAsJsonObject("body").get("wine_name").getAsString());
    }

    @Test
    public void aReviewNeedsARating() throws Exception {
        facebookInitialized();
        VintageDetailsActivity page = openPage(11L);
        ActivityLauncher.openReview(page, null, page.vintage, null);
        DecimalReviewActivity review = AppRun.open(DecimalReviewActivity.class, Shadows.shadowOf(page).getNextStartedActivity());
        review.reviewFragment.binding.tag.reviewNote.setText("No stars given.");
        review.findViewById(R.id.save_review).performClick();
        assertEquals(false, review.isFinishing());
        assertTrue(AppDatabaseHelper.getReviewDao().loadAll().stream().noneMatch(r -> "No stars given.".equals(r.getNote())));
    }

    /** Anna's reviews of a vintage in the backend. */
    private static List<JsonObject> mine(long vintageId) {
        return AppRun.backend.store.where("reviews", r -> r.get("user_id").getAsLong() == 1L && r.get("vintage_id").getAsLong() == vintageId);
    }

    /** Opens a vintage's page as the app's links do, and waits for its sections. */
    private static VintageDetailsActivity openPage(long vintageId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VintageDeepLinkActivity.class).putExtra("VINTAGE_ID", vintageId);
        VintageDeepLinkActivity link = AppRun.open(VintageDeepLinkActivity.class, intent);
        AppRun.await(link::isFinishing);
        VintageDetailsActivity page = (VintageDetailsActivity) AppRun.follow(link);
        AppRun.await(() -> !page.winerySection.winesAdapter.items.isEmpty());
        return page;
    }

    /**
     * The Facebook SDK as its init provider leaves it on a device (the AAR's provider is not in the
     * host's manifest, and its start fetches the app's settings from the network): initialized, no
     * user signed in to Facebook.
     */
    private static void facebookInitialized() throws ReflectiveOperationException {
        java.lang.reflect.Field context = FacebookSdk.class.getDeclaredField("applicationContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        java.lang.reflect.Field initialized = FacebookSdk.class.getDeclaredField("sdkInitialized");
        initialized.setAccessible(true);
        ((java.util.concurrent.atomic.AtomicBoolean) initialized.get(null)).set(true);
    }
}
