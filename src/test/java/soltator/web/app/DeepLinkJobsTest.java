package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import app.browse.VintageDeepLinkActivity;
import app.database.AppDatabaseHelper;
import com.soltator.activities.CameraBackdoorActivity;
import com.soltator.activities.VintageDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

/**
 * Links into the app: a wine link loads the vintage and opens its page, a link to an unknown wine
 * closes, a camera link saves its picture as a scan (J43).
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobsTest {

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
    public void aWineLinkOpensTheVintage() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.winestore.example/wines/11"));
        VintageDeepLinkActivity screen = AppRun.open(VintageDeepLinkActivity.class, link);

        AppRun.await(screen::isFinishing);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VintageDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(11L, next.getLongExtra("VINTAGE_ID", 0L));
    }

    @Test
    public void aLinkToAnUnknownWineClosesWithoutOpeningAPage() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.winestore.example/wines/999"));
        VintageDeepLinkActivity screen = AppRun.open(VintageDeepLinkActivity.class, link);

        AppRun.await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aCameraLinkSavesItsPictureAsALabelScan() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "label.jpg");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        CameraBackdoorActivity screen = AppRun.open(CameraBackdoorActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(picture)));

        assertTrue(screen.isFinishing());
        AppRun.await(() -> AppDatabaseHelper.getLabelScanDao2().count() > 0);
        assertEquals(1, AppDatabaseHelper.getLabelScanDao2().count());
    }
}
