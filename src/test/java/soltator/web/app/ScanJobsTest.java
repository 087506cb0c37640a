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
 * each opens its preview, whose retake discards the scan.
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
        AppRun.stop();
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
