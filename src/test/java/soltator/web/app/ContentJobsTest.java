package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soltator.activities.EditorialArticleActivity;
import com.soltator.activities.TakeoverActivity;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerBase;
import com.soltator.models.BannerType;
import com.soltator.models.TakeoverBanner;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

/**
 * The app's content from its screens: a takeover banner's sign-up reaches the backend, and a
 * malformed address is refused; an editorial article shows its campaign (J40).
 */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {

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
    public void aDealSubscribeTakeoverSendsTheSignUp() {
        TakeoverActivity screen = openDealSubscribe();

        ((EditText) screen.findViewById(R.id.email)).setText("deals@example.com");
        screen.findViewById(R.id.signup).performClick();

        AppRun.await(() -> !AppRun.backend.store.all("banners").isEmpty());
        JsonObject sent = AppRun.backend.store.all("banners").get(0).getAsJsonObject("body");
        assertEquals("click", sent.get("action").getAsString());
        assertEquals("deals@example.com", sent.getAsJsonObject("payload").get("email").getAsString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.close).getVisibility());
    }

    @Test
    public void aMalformedEmailIsRefusedAndNothingIsSent() {
        TakeoverActivity screen = openDealSubscribe();

        ((EditText) screen.findViewById(R.id.email)).setText("deals@");
        screen.findViewById(R.id.signup).performClick();

        assertEquals(screen.getString(R.string.error_email), ((TextView) screen.findViewById(R.id.error_message)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.signup).getVisibility());
        AppRun.await(() -> false);
        assertTrue(AppRun.backend.store.all("banners").isEmpty());
    }

    @Test
    public void anEditorialArticleShowsItsCampaign() throws Exception {
        MerchandizingCampaign campaign = new MerchandizingCampaign();
        campaign.headline = "Rioja at its best";
        campaign.subheader = "Three wines to start with";
        campaign.content = "Rioja ages its reds in **oak**.";
        // as EditorialArticleCard.openArticle builds it
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.soltator.activities.EditorialArticleActivity")
                .putExtra("merchandizing campaign", campaign);
        EditorialArticleActivity screen = AppRun.open(EditorialArticleActivity.class, intent);

        // scrolled up, the header collapses into the toolbar, whose title fades in with the headline
        // (the collapsing layout would draw a title of its own instead)
        screen.binding.appBar.setExpanded(false, false);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AppRun.screenshot(screen, "content_article");
        boolean headlineShown = false;
        for (int i = 0; i < screen.binding.toolbar.getChildCount(); i++) {
            View child = screen.binding.toolbar.getChildAt(i);
            headlineShown |= child instanceof TextView && child.isShown() && "Rioja at its best".contentEquals(((TextView) child).getText())
                    && Color.alpha(((TextView) child).getCurrentTextColor()) > 0;
        }
        assertTrue(headlineShown);
        assertEquals("Three wines to start with", screen.binding.toolbar.getSubtitle().toString());
        assertTrue(screen.adapter.getItemCount() > 0);
        assertEquals("Rioja ages its reds in oak.", ((TextView) screen.binding.recyclerView.findViewById(android.R.id.text1)).getText().toString());
    }

    /** The takeover screen as MainActivity2.startTakeoverActivity opens it. */
    private static TakeoverActivity openDealSubscribe() {
        TakeoverBanner takeover = new TakeoverBanner();
        takeover.type = BannerType.DEAL_SUBSCRIBE;
        takeover.action_button_text = "Sign up";
        takeover.skip_button_text = "Not now";
        takeover.messages = new ArrayList<>();
        BannerBase served = new BannerBase();
        served.id = 7L;
        served.type = BannerType.DEAL_SUBSCRIBE;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeoverActivity.class);
        intent.putExtra("takeover_banner", takeover);
        intent.putExtra("server_banner", new Banner(served));
        return AppRun.open(TakeoverActivity.class, intent);
    }
}
