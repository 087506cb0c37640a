package soltator.web.app;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.activities.UnmatchedMenuPreviewActivity;
import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.activities.ScanningWineListImageActivity2;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WineListResultActivity;
import com.soltator.CoreApplication;
import com.google.gson.JsonObject;
import android.widget.ListView;
import android.view.View;
import android.content.Context;
import android.location.LocationManager;
import backend.BackendServer;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import androidx.fragment.app.Fragment;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;
import java.time.Duration;
import android.os.Looper;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;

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

import java.util.List;

/**
 * Scanning: a wine label taken with the camera (the device is a stand-in whose pictures are a plain
 * image) is uploaded to be matched (J15), and so is the photo of a wine list (J16); without a match
 * each opens its preview, whose retake discards the scan; a wine list's stored wines are shown one by
 * one, each opening its page.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {

    @Before
    public void signedIn() throws Exception {
        AppRun.startBackend();
        AppRun.signIn("anna@example.com", "secret1");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void stop() {
        System.clearProperty("camera.subject");
        // the bus lives on in the process: this test's screens, never stopped, would hear the next one's scan
        EventBus bus = EventBus.getDefault();
        Map<Object, ?> subscribers = ReflectionHelpers.getField(bus, "typesBySubscriber");
        new ArrayList<>(subscribers.keySet()).stream().filter(s -> s instanceof Activity || s instanceof Fragment).forEach(bus::unregister);
        AppRun.stop();
    }

    /** Points the camera at one of the backend's stored images. */
    static void pointCameraAt(String image) {
        System.setProperty("camera.subject", new File(BackendServer.seedFile().getParentFile(), image).getPath());
    }

    @Test
    public void aWineListPhotoShowsItsStoredWinesAndOpensThePickedOnesPage() {
        pointCameraAt("images/cellar-door-wine-list.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureCameraActivity.class).putExtra("arg_mode", CameraMode.WINE_LIST);
        CaptureCameraActivity camera = AppRun.open(CaptureCameraActivity.class, intent);
        camera.findViewById(R.id.take_photo).performClick();
        AppRun.await(() -> Shadows.shadowOf(camera).peekNextStartedActivity() != null);
        ScanningWineListImageActivity scanning = (ScanningWineListImageActivity) AppRun.open(Shadows.shadowOf(camera).getNextStartedActivity());
        AppRun.await(() -> scanning.menuScan != null);
        scanning.findViewById(R.id.cameraUseButton).performClick();
        AppRun.await(() -> Shadows.shadowOf(scanning).peekNextStartedActivity() != null);
        WineListResultActivity results = AppRun.open(WineListResultActivity.class, Shadows.shadowOf(scanning).getNextStartedActivity());

        // the list's three lines, two of them stored wines; the first is shown
        assertEquals(3, results.matches.size());
        AppRun.await(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return results.vintageCard.getVisibility() == View.VISIBLE;
        });
        assertEquals(11L, (long) results.selectedMatch.getVintage().getId());
        // the next match passes over the house red to the Rosso di Sole, whose card opens its page
        results.findViewById(R.id.next_match).performClick();
        assertEquals("Rosso di Sole 2017", results.selectedMatch.getText());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        results.vintageCard.performClick();
        Intent page = Shadows.shadowOf(results).getNextStartedActivity();
        assertEquals(VintageDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(31L, page.getLongExtra("VINTAGE_ID", -1));
    }

    @Test
    public void aLabelOfAStoredWineOpensThatWinesPage() {
        pointCameraAt("images/grand-vin-label.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureCameraActivity.class).putExtra("arg_mode", CameraMode.SINGLE);
        CaptureCameraActivity camera = AppRun.open(CaptureCameraActivity.class, intent);
        camera.findViewById(R.id.take_photo).performClick();

        // the label of Grand Vin 2016 becomes the user's wine at the backend, and its page opens
        // once the scan's screen has shown its success for a second (the clock goes on meanwhile)
        AppRun.await(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return Shadows.shadowOf(camera).peekNextStartedActivity() != null;
        });
        Intent page = Shadows.shadowOf(camera).getNextStartedActivity();
        assertEquals(VintageDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(11L, page.getLongExtra("VINTAGE_ID", -1));
        JsonObject label = AppRun.backend.store.all("labels").get(0);
        assertEquals("Matched", label.get("match_status").getAsString());
        JsonObject userVintage = AppRun.backend.store.find("user_vintages", label.get("user_vintage_id").getAsLong());
        assertEquals(11L, userVintage.get("vintage_id").getAsLong());
    }

    @Test
    public void aWineListPhotoOffersTheStoredPlacesNearbyToPickFrom() {
        // the user was last seen by the backend's Cellar Door, in Napa, with location on
        CoreApplication.instance.getWineListPreferences().edit().putString("lat", "38.2985").putString("lng", "-122.2860").commit();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureCameraActivity.class).putExtra("arg_mode", CameraMode.WINE_LIST);
        CaptureCameraActivity camera = AppRun.open(CaptureCameraActivity.class, intent);
        camera.findViewById(R.id.take_photo).performClick();
        AppRun.await(() -> Shadows.shadowOf(camera).peekNextStartedActivity() != null);
        ScanningWineListImageActivity scanning = (ScanningWineListImageActivity) AppRun.open(Shadows.shadowOf(camera).getNextStartedActivity());

        // the places within reach, nearest first (not the one in Paris), listed below the photo
        AppRun.await(() -> scanning.menuScan != null && scanning.nearbyPlaces.size() > 0);
        assertEquals(2, scanning.nearbyPlaces.size());
        assertEquals("Cellar Door", scanning.nearbyPlaces.get(0).getName());
        ScanningWineListImageActivity2.updateNearbyPlacesView(scanning);
        // the first row below the photo and the places' header is picked as where the list is
        ListView list = scanning.resultsListView;
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals(scanning.nearbyPlaces.get(0), scanning.selectedPlace);
        assertEquals(View.VISIBLE, scanning.atTheLocationNameText.getVisibility());
    }

    @Test
    public void aLabelTakenWithTheCameraIsUploadedAndWithoutAMatchOpensItsPreview() {
        // any screen's camera button, here the wine page's
        Intent link = new Intent(RuntimeEnvironment.getApplication(), VintageDeepLinkActivity.class).putExtra("VINTAGE_ID", 21L);
        VintageDeepLinkActivity deepLink = AppRun.open(VintageDeepLinkActivity.class, link);
        // it hands on to the wine page once the backend has answered with the vintage
        AppRun.await(() -> Shadows.shadowOf(deepLink).peekNextStartedActivity() != null);
        BaseFragmentActivity home = (BaseFragmentActivity) AppRun.follow(deepLink);
        home.launchCameraCapture();
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        CaptureCameraActivity camera = AppRun.open(CaptureCameraActivity.class, intent);
        camera.findViewById(R.id.take_photo).performClick();

        AppRun.await(() -> !AppRun.backend.store.all("labels").isEmpty());
        assertEquals(1, AppRun.backend.store.all("labels").size());
        AppRun.await(() -> AppDatabaseHelper.getLabelScanDao2().loadAll().stream().anyMatch(l -> l.getMatch_status() == MatchStatus.NotFound));
        List<LabelScan> scans = AppDatabaseHelper.getLabelScanDao2().loadAll();
        assertEquals(MatchStatus.NotFound, scans.get(scans.size() - 1).getMatch_status());
        // the label the backend could not match opens its preview
        AppRun.await(() -> Shadows.shadowOf(camera).peekNextStartedActivity() != null);
        Intent unmatched = Shadows.shadowOf(camera).getNextStartedActivity();
        assertEquals(UnmatchedPreviewActivity.class.getName(), unmatched.getComponent().getClassName());
        assertEquals(scans.get(scans.size() - 1).getLocal_id(), (Long) unmatched.getLongExtra("local_label_id", -1));
        // whose retake discards the scan and opens the camera again
        Activity preview = AppRun.open(unmatched);
        preview.findViewById(R.id.retake).performClick();
        AppRun.await(() -> AppDatabaseHelper.getLabelScanDao2().loadAll().isEmpty());
        assertEquals(0, AppDatabaseHelper.getLabelScanDao2().loadAll().size());
        assertEquals(0, AppDatabaseHelper.getUserVintageDao2().loadAll().size());
        assertEquals(CaptureCameraActivity.class.getName(), Shadows.shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWineListPhotoIsUploadedAndWithoutMatchesOpensItsPreview() {
        // the camera in wine-list mode, as the app's launcher opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureCameraActivity.class).putExtra("arg_mode", CameraMode.WINE_LIST);
        CaptureCameraActivity camera = AppRun.open(CaptureCameraActivity.class, intent);
        camera.findViewById(R.id.take_photo).performClick();
        AppRun.await(() -> Shadows.shadowOf(camera).peekNextStartedActivity() != null);
        Intent scan = Shadows.shadowOf(camera).getNextStartedActivity();
        ScanningWineListImageActivity scanning = (ScanningWineListImageActivity) AppRun.open(scan);

        AppRun.await(() -> !AppRun.backend.store.all("menu_scans").isEmpty());
        assertEquals(1, AppRun.backend.store.all("menu_scans").size());
        // no wine was read from the photo: Use goes on to the photo's unmatched preview
        scanning.findViewById(R.id.cameraUseButton).performClick();
        AppRun.await(() -> Shadows.shadowOf(scanning).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(scanning).getNextStartedActivity();
        assertEquals(UnmatchedMenuPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(scan.getSerializableExtra("high_res_image"), next.getSerializableExtra("image"));
        // a retake discards the scan at the backend and opens the camera for the next photo
        UnmatchedMenuPreviewActivity preview = AppRun.open(UnmatchedMenuPreviewActivity.class, next);
        preview.findViewById(R.id.cameraRetakeImg).performClick();
        AppRun.await(() -> AppRun.backend.store.all("menu_scans").isEmpty());
        assertEquals(0, AppRun.backend.store.all("menu_scans").size());
        assertEquals(CameraMode.WINE_LIST, Shadows.shadowOf(preview).getNextStartedActivity().getSerializableExtra("arg_mode"));
    }
}
