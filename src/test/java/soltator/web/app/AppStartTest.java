package soltator.web.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.HomeFeedAdapter;
import app.analytics.AnalyticsSource;
import app.market.bands.ReferralBand;
import com.soltator.activities.OverrideTweaksActivity;
import com.soltator.activities.ProductShowcaseActivity;
import com.soltator.elbevik.activities.ReferralCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.FileOutputStream;
import java.time.Duration;
import java.io.IOException;


/**
 * The app starts as Android starts it, from the manifest's application and launcher; under smart
 * ordering (a tester's setting) its market shows the referral band, which opens the referral screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void setUp() throws IOException {
        AppRun.startBackend();
        AppRun.online();
    }

    @After
    public void tearDown() {
        AppRun.stop();
    }

    @Test
    public void aNewUserLandsOnTheProductShowcase() throws IOException {
        Activity screen = AppRun.start();
        assertEquals(ProductShowcaseActivity.class, screen.getClass());
        print(screen);
    }

    @Test
    public void withSmartOrderingTheMarketsReferralBandOpensTheReferralScreenWithTheUsersLink() throws Exception {
        // smart ordering turned on, as the tweaks tool takes a tester's setting from its link, which starts the app again
        AppRun.signInThroughApp("anna@example.com", "secret1");
        Intent tweak = new Intent(RuntimeEnvironment.getApplication(), OverrideTweaksActivity.class).setData(Uri.parse("tweaks://override?smart_order_on_shop=2"));
        Activity main = AppRun.follow(AppRun.open(tweak));
        RecyclerView feed = (RecyclerView) AppRun.find(main.getWindow().getDecorView(), view -> view instanceof RecyclerView && view.isShown());
        HomeFeedAdapter bands = (HomeFeedAdapter) feed.getAdapter();
        // the feed loads its next band as its loading row comes into sight, as the user scrolls down
        // (each band's data comes in the background, so the user scrolls on while time goes on)
        AppRun.await(() -> {
            feed.scrollToPosition(bands.getItemCount() - 1);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return bands.items.contains(AnalyticsSource.REFERRAL_BANNER);
        });
        feed.scrollToPosition(bands.items.indexOf(AnalyticsSource.REFERRAL_BANNER));
        AppRun.frames(main);
        AppRun.screenshot(main, "referral-band");
        RecyclerView.ViewHolder band = feed.findViewHolderForAdapterPosition(bands.items.indexOf(AnalyticsSource.REFERRAL_BANNER));
        AppRun.click(((ReferralBand.ReferralHolder) band).actionButton);

        ReferralCodeActivity referral = (ReferralCodeActivity) AppRun.follow(main);
        AppRun.await(() -> referral.referral != null);
        AppRun.frames(referral);
        AppRun.screenshot(referral, "referral-screen");
        assertEquals(1, AppRun.backend.store.all("referrals").size());
        assertEquals(AppRun.backend.store.all("referrals").get(0).get("short_link_code").getAsString(), referral.referralLinkField.getEditText().getText().toString());
    }

    /** The start command's output: the screen, its texts and a screenshot (-Dstart.screenshot). */
    static void print(Activity screen) throws IOException {
        String png = System.getProperty("start.screenshot");
        if (png == null) {
            return;
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
