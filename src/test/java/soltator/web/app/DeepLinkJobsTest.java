package soltator.web.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import app.browse.VintageDeepLinkActivity;
import com.soltator.activities.VintageDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Links into the app: a wine link loads the vintage and opens its page (J43). */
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
}
