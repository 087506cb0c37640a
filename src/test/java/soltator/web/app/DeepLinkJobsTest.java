package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browse.VintageDeepLinkActivity;
import app.database.AppDatabaseHelper;
import com.soltator.CoreApplication;
import com.soltator.activities.CameraBackdoorActivity;
import com.soltator.activities.CustomerServiceRedirectActivity;
import com.soltator.activities.MagicLinkActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.SignInActivity;
import com.soltator.activities.VintageDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/**
 * Links handed to the system by another app, resolved through the manifest's filters: a wine
 * link opens that wine's page, a link to an unknown wine closes, a camera link saves its picture as
 * a scan that is sent and matched, a customer-service link opens the support page, the sign-in and
 * mailed magic links sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobsTest {

    @Before
    public void online() throws Exception {
        AppRun.startBackend();
        AppRun.online();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    /** Hands the link to the system as an outside app does: the one screen whose filter takes it opens. */
    static Activity handOn(Uri link) {
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0);
        assertEquals(link + " resolves to " + found, 1, found.size());
        view.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        return AppRun.open(view);
    }

    @Test
    public void aWineLinkOpensThatWinesPage() throws Exception {
        AppRun.signInThroughApp("lea@example.com", "secret3");
        Activity link = handOn(Uri.parse("https://www.winestore.example/wines/11"));
        assertEquals(VintageDeepLinkActivity.class, link.getClass());

        AppRun.await(link::isFinishing);
        Activity page = AppRun.follow(link);
        assertEquals(VintageDetailsActivity.class, page.getClass());
        AppRun.await(() -> shows(page, "Grand Vin"));
        AppRun.screenshot(page, "deeplink-wine-page");
        assertTrue(shows(page, "Grand Vin"));
    }

    @Test
    public void aLinkToAnUnknownWineClosesWithoutOpeningAPage() {
        AppRun.signInThroughApp("lea@example.com", "secret3");
        Activity screen = handOn(Uri.parse("https://www.winestore.example/wines/999"));

        AppRun.await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aCameraLinkSavesItsPictureAsALabelScan() throws Exception {
        Activity main = AppRun.signInThroughApp("lea@example.com", "secret3");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(ScanJobsTest.photo("images/reserva-label.jpg")));
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0);
        assertEquals(CameraBackdoorActivity.class.getName(), found.get(0).activityInfo.name);
        Activity screen = AppRun.open(view.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name));

        assertTrue(screen.isFinishing());
        // beside the labels of her own wines, which came down when she signed in, one scan of the picture, copied as a camera photo
        AppRun.await(() -> cameraScans() > 0);
        assertEquals(1, cameraScans());
        // as a shot label, it is sent and matched: Reserva 2015 is her wine at the backend; a second known label too
        AppRun.awaitOverTime(() -> labelMatchedTo(41L));
        AppRun.open(new Intent(Intent.ACTION_VIEW, Uri.fromFile(ScanJobsTest.photo("images/estate-cabernet-label.jpg")))
                .setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name));
        AppRun.await(() -> labelMatchedTo(51L));
        assertEquals(2, AppRun.backend.store.all("labels").size());
        // her My wines rows read the wines, not "Finding your wine…"
        Activity myWines = myWines(main);
        AppRun.await(() -> shows(myWines, "Reserva") && shows(myWines, "Estate Cabernet"));
        AppRun.screenshot(myWines, "deeplink-camera-my-wines");
        assertTrue(!shows(myWines, "Finding your wine"));
    }

    /** Whether the backend holds a label of hers matched to the vintage, as her wine. */
    private static boolean labelMatchedTo(long vintageId) {
        // read between the stand-in's answers: while it answers the upload, the label is stored as Matched before it has its vintage
        synchronized (AppRun.backend.store) {
            return AppRun.backend.store.all("labels").stream().anyMatch(label -> "Matched".equals(label.get("match_status").getAsString())
                    && label.get("vintage_id").getAsLong() == vintageId && label.get("user_id").getAsLong() == 3L);
        }
    }

    private static long cameraScans() {
        return AppDatabaseHelper.getLabelScanDao2().loadAll().stream().filter(scan -> String.valueOf(scan.getImage_id()).contains("/camera_")).count();
    }

    /** Her My wines, opened from the profile tab's row. */
    private static Activity myWines(Activity main) {
        AppRun.click(main.findViewById(R.id.my_profile_tab));
        AppRun.await(() -> main.findViewById(R.id.my_wines_container) != null && main.findViewById(R.id.my_wines_container).getHeight() > 0);
        AppRun.scrollTo(main.findViewById(R.id.my_wines_container));
        // the pager's swipe to the tab ends as the screen draws
        AppRun.frames(main);
        AppRun.click(main.findViewById(R.id.my_wines_container));
        return AppRun.follow(main);
    }

    @Test
    public void aCameraLinksPictureHandedOfflineIsSentAndMatchedOnceTheNetworkIsBack() throws Exception {
        Activity main = AppRun.signInThroughApp("lea@example.com", "secret3");
        AppRun.offline();
        // WorkManager hears of it on the main looper: else the link's check may start as if online, be cut off and wait its backoff
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        AppRun.open(new Intent(Intent.ACTION_VIEW, Uri.fromFile(ScanJobsTest.photo("images/reserva-label.jpg")))
                .setClassName(RuntimeEnvironment.getApplication(), CameraBackdoorActivity.class.getName()));
        // offline, the scan waits: her wine reads "The photo is not uploaded yet", and nothing reaches the backend
        Activity myWines = myWines(main);
        AppRun.await(() -> shows(myWines, myWines.getString(R.string.scan_status_not_uploaded)));
        AppRun.screenshot(myWines, "deeplink-camera-offline");
        assertEquals(0, AppRun.backend.store.all("labels").size());
        // once it is back, the label is sent and matched without a new sign-in: Reserva 2015 is her wine
        AppRun.online();
        AppRun.awaitOverTime(() -> labelMatchedTo(41L));
        AppRun.await(() -> shows(myWines, "Reserva") && !shows(myWines, myWines.getString(R.string.scan_status_not_uploaded)));
        AppRun.screenshot(myWines, "deeplink-camera-offline-sent");
    }

    @Test
    public void aCustomerServiceLinkOpensTheSupportPage() {
        AppRun.signInThroughApp("lea@example.com", "secret3");
        Activity screen = handOn(Uri.parse("vivinocustomerservice://support?section=orders"));
        assertEquals(CustomerServiceRedirectActivity.class, screen.getClass());

        Intent page = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().contains("/support"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSignInLinkSignsInWithTheEmailAndPasswordItCarries() throws Exception {
        Activity screen = handOn(Uri.parse("https://www.winestore.example/sign_in/anna@example.com/secret1"));
        assertEquals(SignInActivity.class, screen.getClass());

        // the screen closes once she is signed in (also when that comes before it shows), and the
        // sign-in's answer then starts the home screen
        AppRun.await(() -> screen.isFinishing() && Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(1L, CoreApplication.getCurrentUserId());
        Activity home = AppRun.follow(screen);
        assertEquals(MainActivity.class, home.getClass());
        // as after a start from the launcher, home's super cards name their wine's region and its country: she
        // swipes down the feed to the card of the Bordeaux wine
        RecyclerView feed = home.findViewById(R.id.market_list);
        TextView[] region = new TextView[1];
        AppRun.awaitOverTime(() -> {
            feed.scrollBy(0, 100);
            region[0] = (TextView) AppRun.find(feed, view -> view.getId() == R.id.region_country && view.isShown()
                    && ((TextView) view).getText().toString().startsWith("Bordeaux"));
            return region[0] != null;
        });
        AppRun.scrollTo(region[0]);
        AppRun.frames(home);
        AppRun.screenshot(home, "signin_link_home");
        assertEquals("Bordeaux, France", region[0].getText().toString());
    }

    @Test
    public void aMailedMagicLinkSignsIn() throws Exception {
        app.http.AccountSession.getInstance().getRestInterface().requestLoginLink("anna@example.com").execute();
        Activity screen = handOn(Uri.parse(AppRun.backend.store.all("mails").get(0).get("link").getAsString()));
        assertEquals(MagicLinkActivity.class, screen.getClass());

        AppRun.await(() -> CoreApplication.getCurrentUserId() == 1L);
        assertEquals(1L, CoreApplication.getCurrentUserId());
        // once her profile is saved in the background, she is welcomed back with an offer to set a password
        TextView welcome = (TextView) AccountJobsTest.shownDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Welcome, Anna! Set a password?", welcome.getText().toString());
    }

    /** Whether a shown text view of the screen holds the text. */
    static boolean shows(Activity screen, String text) {
        return AppRun.find(screen.getWindow().getDecorView(),
                view -> view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) != null;
    }
}
