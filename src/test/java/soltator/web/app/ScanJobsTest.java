package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.DecimalReviewActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MyWinesActivity;
import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.activities.SelectVintageActivity;
import com.soltator.activities.UnmatchedMenuPreviewActivity;
import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.activities.WineListResultActivity;
import com.soltator.winedetails.NonVintageLabelActivity;
import com.google.gson.JsonObject;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.view.View;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import backend.BackendServer;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import androidx.fragment.app.Fragment;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;
import java.time.Duration;
import android.os.Looper;
import android.os.SystemClock;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.browse.VintageDeepLinkActivity;
import app.camera.CameraMode;
import app.database.AppDatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import javax.imageio.ImageIO;
import android.hardware.Camera;
import org.robolectric.shadows.ShadowCamera;

/**
 * Scanning: a wine label taken with the camera (the device is a stand-in whose pictures are a plain
 * image) is uploaded to be matched, and so is the photo of a wine list; without a match
 * each opens its preview, whose retake discards the scan; a wine list's stored wines are shown one by
 * one, each opening its page.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {

    @Before
    public void signedIn() throws Exception {
        AppRun.startBackend();
        AppRun.signIn("anna@example.com", "secret1");
        deviceWithCamera();
    }

    @After
    public void stop() {
        leave();
    }

    /** The device has a camera, which the app may use. */
    static void deviceWithCamera() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    /** After a test: the camera's subject and the screens listening to the bus go, then AppRun.stop. */
    static void leave() {
        System.clearProperty("camera.subject");
        // the bus lives on in the process: this test's screens, never stopped, would hear the next one's scan
        EventBus bus = EventBus.getDefault();
        Map<Object, ?> subscribers = ReflectionHelpers.getField(bus, "typesBySubscriber");
        new ArrayList<>(subscribers.keySet()).stream().filter(s -> s instanceof Activity || s instanceof Fragment).forEach(bus::unregister);
        AppRun.stop();
    }

    /** Points the camera at a photo of one of the backend's stored images. */
    static void photograph(String image) throws IOException {
        System.setProperty("camera.subject", photo(image).getPath());
    }

    /** A photo of one of the backend's stored images: larger, and compressed again, as a camera gives it. */
    static File photo(String image) throws IOException {
        BufferedImage stored = ImageIO.read(new File(BackendServer.seedFile().getParentFile(), image));
        BufferedImage photo = new BufferedImage(stored.getWidth() * 3 / 2, stored.getHeight() * 3 / 2, BufferedImage.TYPE_INT_RGB);
        Graphics2D canvas = photo.createGraphics();
        canvas.drawImage(stored, 0, 0, photo.getWidth(), photo.getHeight(), null);
        canvas.dispose();
        File file = File.createTempFile("photo", ".jpg");
        ImageIO.write(photo, "jpg", file);
        return file;
    }

    /** From the start, signed in: the main screen's camera scans a photo of the label; returns the wine page that opens. */
    static VintageDetailsActivity scanFromStart(String label) throws IOException {
        return scanned(AppRun.start(), label);
    }

    /** The main screen's camera scans a photo of the label; returns the wine page that opens. */
    static VintageDetailsActivity scanned(Activity main, String label) throws IOException {
        CaptureCameraActivity camera = camera(main, R.id.fab_label);
        photograph(label);
        AppRun.click(camera.findViewById(R.id.take_photo));
        // the scan shows its success for a second (the clock goes on meanwhile), then the page opens
        AppRun.await(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return Shadows.shadowOf(camera).peekNextStartedActivity() != null;
        });
        return (VintageDetailsActivity) AppRun.follow(camera);
    }

    /** From the start, signed in: the main screen's camera button, then its wine label or wine list button. */
    static CaptureCameraActivity cameraFromStart(int button) throws IOException {
        return camera(AppRun.start(), button);
    }

    /** The main screen's camera button (its menu stays open once it has opened the camera), then its wine label or wine list button. */
    static CaptureCameraActivity camera(Activity main, int button) throws IOException {
        if (!main.findViewById(button).isShown()) {
            AppRun.click(WineJobsTest.withText(main.getWindow().getDecorView(), "Camera"));
        }
        AppRun.screenshot(main, "scan-camera-menu");
        AppRun.click(main.findViewById(button));
        return (CaptureCameraActivity) AppRun.follow(main);
    }

    /** From the start, signed in: the main screen's wine list camera takes its photo; returns the scanning screen. */
    private static ScanningWineListImageActivity wineListScanned() throws IOException {
        CaptureCameraActivity camera = cameraFromStart(R.id.fab_winelist);
        AppRun.screenshot(camera, "scan-list-camera");
        AppRun.click(camera.findViewById(R.id.take_photo));
        AppRun.await(() -> Shadows.shadowOf(camera).peekNextStartedActivity() != null);
        return (ScanningWineListImageActivity) AppRun.follow(camera);
    }

    /** The image's photo has loaded and faded in (the image loader's drawable fades in over 200 ms from its load). */
    static boolean photoShown(ImageView image) {
        Object photo = image.getDrawable();
        return photo != null && (!ReflectionHelpers.<Boolean>getField(photo, "animating")
                || SystemClock.uptimeMillis() - ReflectionHelpers.<Long>getField(photo, "startTimeMillis") >= 200);
    }

    /** The picture loaded into the image once it has faded in, else null (it shows its placeholder). */
    static Bitmap pictureShown(ImageView image) {
        return image.getDrawable() != null && image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable") && photoShown(image)
                ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }

    /** An unmatched label's preview names its wine, a Grand Vin found by its search, and the year; returns the page that opens. */
    static VintageDetailsActivity named(Activity preview, String year) throws IOException {
        AppRun.click(preview.findViewById(R.id.search));
        WineListForChangeWine wines = (WineListForChangeWine) AppRun.follow(preview);
        wines.searchView.setQuery("Grand Vin", true);
        AppRun.await(() -> wines.wineListAdapter != null && wines.loadingProgress.getVisibility() == View.GONE);
        AppRun.frames(wines);
        AppRun.screenshot(wines, "scan-unmatched-search");
        DiscoverJobsTest.tap(wines.wineListView, row(wines.wineListView, "Grand Vin"));
        SelectVintageActivity years = (SelectVintageActivity) AppRun.follow(wines);
        ListView yearList = years.findViewById(R.id.list_view);
        AppRun.screenshot(years, "scan-unmatched-year");
        DiscoverJobsTest.tap(yearList, row(yearList, year));
        AppRun.finished(AppRun.finished(years));
        AppRun.await(() -> Shadows.shadowOf(preview).peekNextStartedActivity() != null);
        VintageDetailsActivity page = (VintageDetailsActivity) AppRun.follow(preview);
        AppRun.frames(page);
        return page;
    }

    /** The page's header shows her photo of the label (the camera's plain wine red), not the vintage's label nor a placeholder. */
    static void showsHerPhoto(VintageDetailsActivity page) {
        AppRun.awaitOverTime(() -> pictureShown(page.binding.wineImage) != null && Math.abs(Color.red(pictureShown(page.binding.wineImage).getPixel(0, 0)) - 122) < 5);
    }

    /** The row of the list that shows the text. */
    static View row(ListView list, String text) {
        View row = WineJobsTest.withText(list, text);
        while (list.indexOfChild(row) < 0) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Points the camera at one of the backend's stored images. */
    static void pointCameraAt(String image) {
        System.setProperty("camera.subject", new File(BackendServer.seedFile().getParentFile(), image).getPath());
    }

    @Test
    // a phone's screen: the scanning screen gives its bottom bar what the camera's 4:3 photo leaves below it
    @Config(qualifiers = "w360dp-h640dp")
    public void aWineListPhotoShowsItsStoredWinesWithTheirOwnReviewsAndOpensThePickedOnesPage() throws Exception {
        pointCameraAt("images/cellar-door-wine-list.jpg");
        ScanningWineListImageActivity scanning = wineListScanned();
        // the scan has come, and the photo has faded in
        AppRun.awaitOverTime(() -> scanning.menuScan != null && photoShown(scanning.scanFrameImage));
        AppRun.screenshot(scanning, "scan-list-scanning");
        AppRun.click(scanning.findViewById(R.id.cameraUseButton));
        AppRun.await(() -> Shadows.shadowOf(scanning).peekNextStartedActivity() != null);
        WineListResultActivity results = (WineListResultActivity) AppRun.follow(scanning);

        // the list's three lines, two of them stored wines; the first is shown
        assertEquals(3, results.matches.size());
        AppRun.await(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return results.vintageCard.getVisibility() == View.VISIBLE;
        });
        // its card shows the wine's label picture
        AppRun.awaitOverTime(() -> pictureShown(results.wineImage) != null);
        AppRun.screenshot(results, "scan-list-results");
        assertEquals(results.getString(R.string.camera_winelist), results.getTitle().toString());
        assertEquals(11L, (long) results.selectedMatch.getVintage().getId());
        // the next match passes over the house red to the Rosso di Sole, shown with its best review, Marco's
        AppRun.await(() -> results.reviewsByVintage.size() == 2);
        AppRun.click(results.findViewById(R.id.next_match));
        assertEquals("Rosso di Sole 2017", results.selectedMatch.getText());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppRun.screenshot(results, "scan-list-review");
        assertEquals("Bright cherry, easy drinking.", reviewShown(results));
        // the house red, no stored wine, shows no review (not the Rosso's); picked again, the Rosso shows its own
        DiscoverJobsTest.tap(results.wineListView, row(results.wineListView, "House red"));
        AppRun.awaitOverTime(() -> results.noMatchView.isShown());
        AppRun.screenshot(results, "scan-list-no-match");
        assertEquals(null, reviewShown(results));
        DiscoverJobsTest.tap(results.wineListView, row(results.wineListView, "Rosso di Sole"));
        AppRun.awaitOverTime(() -> results.vintageCard.isShown());
        assertEquals("Bright cherry, easy drinking.", reviewShown(results));
        // whose card opens its page
        AppRun.click(results.vintageCard);
        Intent page = Shadows.shadowOf(results).getNextStartedActivity();
        assertEquals(VintageDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(31L, page.getLongExtra("VINTAGE_ID", -1));
        // and so does its More, for the results' request code
        AppRun.scrollTo(results.moreButton);
        AppRun.click(results.moreButton);
        assertEquals(WineListResultActivity.REQUEST_CODE, Shadows.shadowOf(results).peekNextStartedActivityForResult().requestCode);
        VintageDetailsActivity more = (VintageDetailsActivity) AppRun.follow(results);
        AppRun.await(() -> more.binding != null && "Rosso di Sole".equals(more.binding.headerTitle.getText().toString()));
        AppRun.screenshot(more, "scan-list-more");
    }

    /** The note of the review card that the wine list's results show, or null when they show none. */
    private static String reviewShown(WineListResultActivity results) {
        return results.reviewView.isShown() ? ((android.widget.TextView) results.reviewView.findViewById(R.id.winetipslist_comment_txt)).getText().toString() : null;
    }

    @Test
    public void aPhotoOfAStoredWinesLabelOpensThatWinesPage() throws Exception {
        VintageDetailsActivity page = scanFromStart("images/reserva-label.jpg");
        AppRun.screenshot(page, "scan-label-page");

        // the label of Reserva 2015 becomes the user's wine at the backend, and its page shows it
        assertEquals("Reserva", page.binding.headerTitle.getText().toString());
        // one photo, one label scan
        assertEquals(1, AppRun.backend.store.all("labels").size());
        assertEquals(1, app.database.AppDatabaseHelper.getLabelScanDao2().loadAll().size());
        JsonObject label = AppRun.backend.store.all("labels").get(0);
        assertEquals("Matched", label.get("match_status").getAsString());
        JsonObject userVintage = AppRun.backend.store.find("user_vintages", label.get("user_vintage_id").getAsLong());
        assertEquals(41L, userVintage.get("vintage_id").getAsLong());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aWineListPhotoOffersTheStoredPlacesNearbyToPickFrom() throws Exception {
        // location is on, and the phone has not placed the user yet
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ScanningWineListImageActivity scanning = wineListScanned();
        AppRun.await(() -> scanning.menuScan != null);
        // then the phone finds the user by the backend's Cellar Door, in Napa (Play services' stand-in gives no fix: the fix comes as it would)
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(38.2985);
        fix.setLongitude(-122.2860);
        scanning.locationTracker.onLocationChanged(fix);

        // the places within reach, nearest first (not the one in Paris), listed below the photo
        ListView list = scanning.resultsListView;
        AppRun.awaitOverTime(() -> scanning.nearbyPlacesHeader.getHeight() > 1 && list.getLastVisiblePosition() >= 3
                && list.getChildAt(3 - list.getFirstVisiblePosition()).getBottom() <= list.getHeight());
        assertEquals(2, scanning.nearbyPlaces.size());
        assertEquals("Cellar Door", scanning.nearbyPlaces.get(0).getName());
        AppRun.screenshot(scanning, "scan-list-places");
        // the first row below the photo and the places' header is picked as where the list is
        DiscoverJobsTest.tap(list, list.getChildAt(2 - list.getFirstVisiblePosition()));
        assertEquals(scanning.nearbyPlaces.get(0), scanning.selectedPlace);
        assertEquals(View.VISIBLE, scanning.atTheLocationNameText.getVisibility());
    }

    @Test
    public void aLabelTakenWithTheCameraIsUploadedAndWithoutAMatchOpensItsPreview() throws Exception {
        // the camera's plain picture shows no stored label
        CaptureCameraActivity camera = cameraFromStart(R.id.fab_label);
        AppRun.screenshot(camera, "scan-camera");
        assertEquals(camera.getString(R.string.camera), camera.getTitle().toString());
        AppRun.click(camera.findViewById(R.id.take_photo));

        AppRun.await(() -> !AppRun.backend.store.all("labels").isEmpty());
        assertEquals(1, AppRun.backend.store.all("labels").size());
        AppRun.await(() -> AppDatabaseHelper.getLabelScanDao2().loadAll().stream().anyMatch(l -> l.getMatch_status() == MatchStatus.NotFound));
        List<LabelScan> scans = AppDatabaseHelper.getLabelScanDao2().loadAll();
        assertEquals(MatchStatus.NotFound, scans.get(scans.size() - 1).getMatch_status());
        // the label the backend could not match opens its preview
        AppRun.await(() -> Shadows.shadowOf(camera).peekNextStartedActivity() != null);
        Intent unmatched = Shadows.shadowOf(camera).peekNextStartedActivity();
        assertEquals(UnmatchedPreviewActivity.class.getName(), unmatched.getComponent().getClassName());
        assertEquals(scans.get(scans.size() - 1).getLocal_id(), (Long) unmatched.getLongExtra("local_label_id", -1));
        // whose retake discards the scan and opens the camera again
        Activity preview = AppRun.follow(camera);
        AppRun.screenshot(preview, "scan-unmatched-preview");
        assertEquals(preview.getString(R.string.unidentifiable_wine), preview.getTitle().toString());
        // its help hands a customer service link on, which opens the help article on unmatched scans
        AppRun.click(preview.findViewById(R.id.help));
        Activity redirect = DeepLinkJobsTest.handOn(Shadows.shadowOf(preview).getNextStartedActivity().getData());
        assertEquals("https://help-portal.example/support/articles/6", Shadows.shadowOf(redirect).getNextStartedActivity().getDataString());
        // its search names the wine: a Grand Vin found by name, of the year 2020, which the backend has none of yet
        VintageDetailsActivity page = named(preview, "2020");
        AppRun.screenshot(page, "scan-unmatched-searched-page");
        assertEquals("2020", page.vintage.getYear());
        showsHerPhoto(page);
        // her wine is that vintage, here and, with its label matched, at the backend
        assertEquals("2020", AppDatabaseHelper.getUserVintageDao2().load(page.localUserVintageId).getLocal_vintage().getYear());
        AppRun.await(() -> "Matched".equals(AppRun.backend.store.all("labels").get(0).get("match_status").getAsString()));
        JsonObject label = AppRun.backend.store.all("labels").get(0);
        assertEquals("2020", AppRun.backend.store.find("vintages", AppRun.backend.store.find("user_vintages", label.get("user_vintage_id").getAsLong()).get("vintage_id").getAsLong()).get("year").getAsString());
        page.onBackPressed();
        AppRun.finished(page);
        AppRun.click(preview.findViewById(R.id.retake));
        Long scanId = scans.get(scans.size() - 1).getLocal_id();
        AppRun.await(() -> AppDatabaseHelper.getLabelScanDao2().load(scanId) == null && AppRun.backend.store.all("labels").isEmpty());
        assertEquals(null, AppDatabaseHelper.getLabelScanDao2().load(scanId));
        // the scan is gone at the backend too
        assertEquals(0, AppRun.backend.store.all("labels").size());
        CaptureCameraActivity again = (CaptureCameraActivity) AppRun.follow(preview);
        // the next label named for a year the backend has: her photo too, not the vintage's stored label
        AppRun.click(again.findViewById(R.id.take_photo));
        AppRun.await(() -> Shadows.shadowOf(again).peekNextStartedActivity() != null);
        VintageDetailsActivity stored = named(AppRun.follow(again), "2016");
        AppRun.screenshot(stored, "scan-unmatched-searched-stored-year");
        showsHerPhoto(stored);
    }

    @Test
    public void theSameLabelPhotographedAgainIsAnotherWineOfHersWhosePageSyncs() throws Exception {
        List<Throwable> died = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, death) -> died.add(death));
        VintageDetailsActivity first = scanFromStart("images/grand-vin-label.jpg");
        AppRun.finished(rated(first, "Cassis, firm.", 11L));
        AppRun.click(first.findViewById(R.id.wishlist));
        AppRun.await(() -> AppRun.backend.store.where("user_vintages", u -> u.has("wishlisted_at")).size() == 1);
        first.onBackPressed();
        VintageDetailsActivity again = scanned(AppRun.finished(first), "images/grand-vin-label.jpg");
        java.util.concurrent.ThreadPoolExecutor loads = (java.util.concurrent.ThreadPoolExecutor) again.viewModel.executor;
        AppRun.await(() -> loads.getActiveCount() == 0 && loads.getQueue().isEmpty());
        AppRun.screenshot(again, "scan-label-again-page");
        // her log on the page counts her two wines of this vintage, and opens them
        AppRun.click((View) WineJobsTest.shown(again, "her wines of this vintage", "2 of this vintage in my wines").getParent());
        com.soltator.activities.MyLogRelatedWines both = (com.soltator.activities.MyLogRelatedWines) AppRun.follow(again);
        AppRun.await(() -> both.wineListFragment.adapter.getItemCount() == 2);
        AppRun.frames(both);
        AppRun.screenshot(both, "scan-label-again-her-wines");
        assertEquals("Grand Vin 2016", both.getSupportActionBar().getTitle().toString());
        both.onBackPressed();
        AppRun.finished(both);
        // the page's sync of the second photo's wine ran through (no pool thread died); My wines lists each photo's wine
        MyWinesActivity myWines = WineJobsTest.myWinesFromStart(2);
        AppRun.screenshot(myWines, "scan-label-again-my-wines");
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals(List.of(), died);
        // each photo is a wine of hers at the backend, held once on the phone, wishlisted, her rating on the first
        List<JsonObject> hers = AppRun.backend.store.where("user_vintages", u -> u.get("user_id").getAsLong() == 1L && u.has("wishlisted_at"));
        List<com.soltator.databasemanager.vivinomodels.UserVintage> held = AppDatabaseHelper.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(1L), UserVintageDao.Properties.Wishlisted_at.isNotNull()).list();
        assertEquals(hers.stream().map(u -> u.get("id").getAsLong()).sorted().collect(java.util.stream.Collectors.toList()),
                held.stream().map(u -> u.getId()).sorted().collect(java.util.stream.Collectors.toList()));
        assertEquals(2, held.size());
        assertTrue(WineJobsTest.withText(WineJobsTest.row(myWines.wineListFragment.wineList, "Cassis, firm."), "Grand Vin 2016") != null);
        // Wishlist off on the second photo's page (its wine listed first): each of her wines of the vintage is off her
        // wishlist, on the phone and at the backend
        VintageDetailsActivity second = WineJobsTest.rowsPage(myWines, "Grand Vin 2016");
        assertEquals(hers.get(1).get("id").getAsLong(), (long) AppDatabaseHelper.getUserVintageDao().load(second.localUserVintageId).getId());
        AppRun.click(second.findViewById(R.id.wishlist));
        AppRun.await(() -> AppRun.backend.store.where("user_vintages", u -> u.has("wishlisted_at")).isEmpty());
        AppRun.screenshot(second, "scan-label-again-off-wishlist");
        assertEquals(false, ((android.widget.CompoundButton) second.findViewById(R.id.wishlist)).isChecked());
        assertEquals(List.of(), AppDatabaseHelper.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(1L), UserVintageDao.Properties.Wishlisted_at.isNotNull()).list());
        try (java.io.InputStream wishlist = new URL(AppRun.backend.url() + "users/1/wishlist").openStream()) {
            assertEquals("[]", new String(wishlist.readAllBytes()));
        }
    }

    @Test
    public void herRatingOfAPhotographedLabelKeepsAWishlistPressedAtOnceAndOpenedFromItsLikeShowsHerPhoto() throws Exception {
        Activity main = AppRun.start();
        VintageDetailsActivity page = scanned(main, "images/rosso-di-sole-label.jpg");
        AppRun.finished(rated(page, "Cherry, my own.", 31L));
        // no vintage is stored without its wine, whatever the home screen stored while her library was cleared
        assertEquals(List.of(), AppDatabaseHelper.getVintageDao().loadAll().stream()
                .filter(v -> AppDatabaseHelper.getWineDao().load(v.getWine_id()) == null).map(v -> v.getId()).collect(java.util.stream.Collectors.toList()));
        MyWinesJobsTest.wishlistedAtOnce(page, main, "Rosso di Sole 2017", 31L);
        // Lea, who follows her, likes her rating (its activity): she is told of it
        JsonObject lea = ReflectionHelpers.callInstanceMethod(AppRun.backend.store, "issueToken", ReflectionHelpers.ClassParameter.from(JsonObject.class, AppRun.backend.store.find("users", 3L)));
        HttpURLConnection like = (HttpURLConnection) new URL(AppRun.backend.url() + "activities/"
                + AppRun.backend.store.find("reviews", "user_id", 1L).get("id").getAsLong() + "/likes").openConnection();
        like.setRequestMethod("POST");
        like.setRequestProperty("Authorization", "Bearer " + lea.get("access_token").getAsString());
        assertEquals(200, like.getResponseCode());
        // from the home tab
        AppRun.click(main.findViewById(R.id.top_list_tab));
        AppRun.frames(main);
        CommentFeedActivity comments = SocialJobsTest.ownRatingFromItsLike((MainActivity) main);
        // her rating with her own photo of the label (half as large again as the stored label), not the placeholder
        ImageView label = comments.findViewById(R.id.image);
        AppRun.awaitOverTime(() -> pictureShown(label) != null && pictureShown(label).getWidth() == 450);
        AppRun.screenshot(comments, "scan-own-rating-photo");
        assertEquals("Rosso di Sole", ((android.widget.TextView) comments.findViewById(R.id.wine)).getText().toString());
    }

    /** From the start: the camera's label that the backend can't match, sent to the experts; returns its label page, its photo shown. */
    private static NonVintageLabelActivity sentToTheExperts() throws IOException {
        CaptureCameraActivity camera = cameraFromStart(R.id.fab_label);
        AppRun.click(camera.findViewById(R.id.take_photo));
        AppRun.await(() -> Shadows.shadowOf(camera).peekNextStartedActivity() != null);
        Activity preview = AppRun.follow(camera);
        // Send to experts: the label's own page, awaiting the experts' match
        AppRun.click(preview.findViewById(R.id.manual_matching));
        NonVintageLabelActivity page = (NonVintageLabelActivity) AppRun.follow(preview);
        AppRun.awaitOverTime(() -> photoShown(page.findViewById(R.id.wineImage)));
        return page;
    }

    @Test
    public void anUnidentifiedLabelsPageWishlistsItsWineAndOpensItsRating() throws Exception {
        NonVintageLabelActivity page = sentToTheExperts();
        ratingCancelled(page, "scan-label-unmatched-rating-cancelled");
        // Wishlist: her wine of this label, stored as the scan's entry, is on her wishlist, here and at the backend
        AppRun.click(page.findViewById(R.id.wishlist));
        AppRun.screenshot(page, "scan-label-unmatched-wishlisted");
        // once its upload is done (the first commit's AddToWishlistWorker stores the backend's wine, linked by
        // UserVintageRepository.saveBackend to a new stored copy of the scan, then stamps it wishlisted again)
        long label = AppDatabaseHelper.getLabelScanDao2().load(page.localLabelId).getId();
        List<com.soltator.databasemanager.vivinomodels.UserVintage> wines = new java.util.ArrayList<>();
        AppRun.await(() -> {
            wines.clear();
            wines.addAll(AppDatabaseHelper.getUserVintageDao2().queryBuilder().where(com.soltator.databasemanager.vivinomodels.UserVintageDao.Properties.Wishlisted_at.isNotNull()).list());
            return herWineOf(label) != null && herWineOf(label).has("wishlisted_at") && !wines.isEmpty();
        });
        assertEquals(1, wines.size());
        assertEquals(label, (long) wines.get(0).getLabelScan().getId());
        // a rating cancelled then leaves her wine on the page, which the next one rates
        ratingCancelled(page, "scan-label-unmatched-wishlisted-rating-cancelled");
        // Add your rating opens the rating screen of her label's wine (no vintage yet): her stars and note are its rating, on the page and at the backend
        DecimalReviewActivity review = rated(page, "Unknown, but lovely.", 0L);
        assertEquals(page.localLabelId, review.getIntent().getLongExtra("local_label_id", -1));
        AppRun.finished(review);
        AppRun.awaitOverTime(() -> WineJobsTest.withText(page.binding.recyclerView, "Unknown, but lovely.") != null);
        AppRun.screenshot(page, "scan-label-unmatched-rated");
        assertEquals("You rated it 4.5", ((android.widget.TextView) page.findViewById(R.id.add_your_rating)).getText().toString());
        // stored with her wine once her wine's sync and the rating's upload have both written it
        AppRun.await(() -> {
            com.soltator.databasemanager.vivinomodels.Review stored = AppDatabaseHelper.getUserVintageDao2().load(wines.get(0).getLocal_id()).getLocal_review();
            return stored != null && "Unknown, but lovely.".equals(stored.getNote());
        });
        AppRun.await(() -> {
            synchronized (AppRun.backend.store) {
                JsonObject uploaded = AppRun.backend.store.find("reviews", "user_vintage_id", herWineOf(label).get("id").getAsLong());
                return uploaded != null && "Unknown, but lovely.".equals(uploaded.get("note").getAsString());
            }
        });
    }

    /** Add your rating, left with Back unsaved: the page then still offers her rating and the Wishlist toggle. */
    private static void ratingCancelled(NonVintageLabelActivity page, String screen) throws IOException {
        AppRun.click(page.findViewById(R.id.add_your_rating));
        DecimalReviewActivity cancelled = WineJobsTest.editor(page);
        cancelled.onBackPressed();
        AppRun.finished(cancelled);
        AppRun.screenshot(page, screen);
        assertTrue(page.findViewById(R.id.wishlist).isShown());
        assertEquals(page.getString(R.string.add_your_rating), ((android.widget.TextView) page.findViewById(R.id.add_your_rating)).getText().toString());
    }

    /** Her stars and note for the page's wine, given from its Add your rating and saved, once the backend has her rating of the vintage; returns the rating screen. */
    static DecimalReviewActivity rated(Activity page, String note, long vintageId) {
        AppRun.click(page.findViewById(R.id.add_your_rating));
        DecimalReviewActivity review = WineJobsTest.editor(page);
        WineJobsTest.touch(review.findViewById(R.id.decimal_rating), 0.85f);
        review.reviewFragment.binding.tag.reviewNote.setText(note);
        AppRun.click(review.findViewById(R.id.save_review));
        AppRun.await(() -> {
            synchronized (AppRun.backend.store) {
                return !AppRun.backend.store.where("reviews", r -> r.get("user_id").getAsLong() == 1L && r.get("vintage_id").getAsLong() == vintageId).isEmpty();
            }
        });
        return review;
    }

    /** Her wine at the backend that the label scan of the given id is linked to, else null. */
    private static JsonObject herWineOf(long label) {
        synchronized (AppRun.backend.store) {
            JsonObject scan = AppRun.backend.store.find("labels", label);
            return scan == null || !scan.has("user_vintage_id") ? null : AppRun.backend.store.find("user_vintages", scan.get("user_vintage_id").getAsLong());
        }
    }

    @Test
    public void aLabelWithoutAMatchSentToTheExpertsOpensItsLabelPage() throws Exception {
        NonVintageLabelActivity page = sentToTheExperts();
        AppRun.screenshot(page, "scan-label-unmatched-page");
        assertEquals(page.getString(R.string.unidentifiable_wine), page.binding.toolbar.getTitle().toString());
        // the scan's own row, on top of its list, says what My wines says of it: the wine was not found
        assertEquals(page.getString(R.string.scan_status_not_found), ((android.widget.TextView) page.findViewById(R.id.status_text)).getText().toString());
    }

    @Test
    public void aLabelPhotographedOfflineIsPausedAndMatchedOnceTheNetworkIsBack() throws Exception {
        CaptureCameraActivity camera = cameraFromStart(R.id.fab_label);
        photograph("images/reserva-label.jpg");
        // the network goes: the photo's upload fails, and the scan waits for the network
        AppRun.offline();
        AppRun.click(camera.findViewById(R.id.take_photo));
        AppRun.await(() -> Shadows.shadowOf(camera).peekNextStartedActivity() != null);
        NonVintageLabelActivity page = (NonVintageLabelActivity) AppRun.follow(camera);
        AppRun.awaitOverTime(() -> photoShown(page.findViewById(R.id.wineImage)));
        AppRun.screenshot(page, "scan-label-offline");
        assertEquals(page.getString(R.string.automatchingPaused), page.binding.toolbar.getTitle().toString());
        assertEquals(0, AppRun.backend.store.all("labels").size());
        // once it is back, the label is sent again and matched: Reserva 2015 is her wine
        AppRun.online();
        AppRun.await(() -> AppDatabaseHelper.getLabelScanDao2().loadAll().get(0).getMatch_status() == MatchStatus.Matched);
        JsonObject label = AppRun.backend.store.all("labels").get(0);
        assertEquals(41L, AppRun.backend.store.find("user_vintages", label.get("user_vintage_id").getAsLong()).get("vintage_id").getAsLong());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aWineListPhotoIsUploadedAndWithoutMatchesOpensItsPreview() throws Exception {
        ScanningWineListImageActivity scanning = wineListScanned();

        // the upload's answer has reached the screen: a tap before it would have the screen press Use itself once it comes
        AppRun.await(() -> scanning.menuScan != null && scanning.menuScan.getScanTime() > 0);
        assertEquals(1, AppRun.backend.store.all("menu_scans").size());
        // a tap on the photo, once it shows, reads it as Use does: no wine was read from it
        AppRun.awaitOverTime(() -> photoShown(scanning.scanFrameImage));
        AppRun.click(scanning.scanFrameImage);
        assertTrue(scanning.noConnectionIndicatorText.isShown());
        assertEquals(scanning.getString(R.string.complete), scanning.noConnectionIndicatorText.getText().toString());
        AppRun.screenshot(scanning, "scan-list-photo-tapped");
        // Use goes on to the photo's unmatched preview
        AppRun.click(scanning.findViewById(R.id.cameraUseButton));
        AppRun.await(() -> Shadows.shadowOf(scanning).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(scanning).peekNextStartedActivity();
        assertEquals(UnmatchedMenuPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(scanning.getIntent().getSerializableExtra("high_res_image"), next.getSerializableExtra("image"));
        // a retake discards the scan at the backend and opens the camera for the next photo
        UnmatchedMenuPreviewActivity preview = (UnmatchedMenuPreviewActivity) AppRun.follow(scanning);
        AppRun.awaitOverTime(() -> photoShown(preview.userImageView));
        AppRun.screenshot(preview, "scan-list-unmatched");
        assertEquals(preview.getString(R.string.camera_winelist), preview.getTitle().toString());
        AppRun.click(preview.findViewById(R.id.cameraRetakeImg));
        AppRun.await(() -> AppRun.backend.store.all("menu_scans").isEmpty());
        assertEquals(0, AppRun.backend.store.all("menu_scans").size());
        assertEquals(CameraMode.WINE_LIST, Shadows.shadowOf(preview).getNextStartedActivity().getSerializableExtra("arg_mode"));
    }
}
