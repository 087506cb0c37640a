package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.activities.EditorialTakeOverActivity;
import com.soltator.activities.MainActivity2;
import com.soltator.models.CensusConfig;
import com.soltator.models.CensusSegment;
import com.soltator.models.CensusSegmentConfig;
import com.soltator.activities.MainActivity;
import com.soltator.activities.WineAdventureLibraryActivity;
import com.soltator.wine_adventure.activities.WineAdventureActivity;
import com.soltator.activities.EditorialArticleActivity;
import com.soltator.activities.TakeoverActivity;
import com.soltator.activities.VideoPlayActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerBase;
import com.soltator.models.BannerType;
import com.soltator.models.TakeoverBanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import app.analytics.AnalyticsSource;
import app.elbevik.fragments.MarketListFragment;
import app.misc.FirebaseHelper;

/**
 * The app's content: from the start, the wine adventure library to a chapter and its video, the
 * launch take-over, the census survey after leaving the wine club; the market feed's editorial article shows its
 * headline; a deal takeover's sign-up reaches the backend, and a malformed address is refused (no
 * screen of the app fetches a served takeover banner, so those open as MainActivity2 would).
 */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    /** Lea signed in, for the screens a test opens itself. */
    private static void signedIn() {
        AppRun.signIn("lea@example.com", "secret3");
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void aDealSubscribeTakeoverSendsTheSignUp() throws Exception {
        TakeoverActivity screen = openDealSubscribe();
        AppRun.frames(screen);
        AppRun.screenshot(screen, "content_deal_takeover");
        // a takeover over the app, with no bar
        assertEquals(null, screen.getSupportActionBar());

        AppRun.type(screen.findViewById(R.id.email), "deals@example.com");
        AppRun.click(screen.findViewById(R.id.signup));

        AppRun.await(() -> !AppRun.backend.store.all("banners").isEmpty());
        JsonObject sent = AppRun.backend.store.all("banners").get(0).getAsJsonObject("body");
        assertEquals("click", sent.get("action").getAsString());
        assertEquals("deals@example.com", sent.getAsJsonObject("payload").get("email").getAsString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.close).getVisibility());
    }

    @Test
    public void aMalformedEmailIsRefusedAndNothingIsSent() {
        TakeoverActivity screen = openDealSubscribe();

        AppRun.type(screen.findViewById(R.id.email), "deals@");
        AppRun.click(screen.findViewById(R.id.signup));

        assertEquals(screen.getString(R.string.error_email), ((TextView) screen.findViewById(R.id.error_message)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.signup).getVisibility());
        // nothing reaches the backend, however long she waits
        assertThrows(AssertionError.class, () -> AppRun.await(() -> !AppRun.backend.store.all("banners").isEmpty()));
    }

    /** The market feed's card at the position, scrolled into sight as a user scrolls to it. */
    private static View feedCard(MainActivity home, MarketListFragment market, int position) {
        market.recyclerView.scrollToPosition(position);
        AppRun.frames(home);
        View card = market.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        AppRun.scrollTo(card);
        AppRun.frames(home);
        return card;
    }

    @Test
    public void theMarketFeedsCmsCardsShowWhereTheirLocationsPutThemAndEachOpensAnArticleWithItsTextAsTheCmsHoldsIt() throws Exception {
        // the cards the backend serves for the market feed, each with its place: an article below the super cards, a
        // bazooka at the top and an article in the super cards
        AppRun.backend.store.add("widgets", JsonParser.parseString("{\"type\": \"article\", \"page_context\": \"for_you\","
                + " \"title\": \"Rioja\", \"items\": [{\"name\": \"headline\", \"value\": \"Rioja at its best\"},"
                + " {\"name\": \"body\", \"value\": \"Rioja ages its reds in **oak**.\"}, {\"name\": \"cta_copy\", \"value\": \"Read\"}],"
                + " \"location\": {\"section\": \"BELOW_SUPERCARDS\", \"index\": 0}}").getAsJsonObject());
        AppRun.backend.store.add("widgets", JsonParser.parseString("{\"type\": \"bazooka\", \"page_context\": \"for_you\","
                + " \"title\": \"Grand Vin\", \"items\": [{\"name\": \"headline\", \"value\": \"Grand Vin is back\"},"
                + " {\"name\": \"cta_link\", \"value\": \"https://www.winestore.example/wines/11\"}],"
                + " \"location\": {\"section\": \"TOP\", \"index\": 0}}").getAsJsonObject());
        AppRun.backend.store.add("widgets", JsonParser.parseString("{\"type\": \"article\", \"page_context\": \"for_you\","
                + " \"title\": \"Loire\", \"items\": [{\"name\": \"headline\", \"value\": \"Loire whites\"},"
                + " {\"name\": \"body\", \"value\": \"Chenin at its best.\"}, {\"name\": \"cta_copy\", \"value\": \"Read\"}],"
                + " \"location\": {\"section\": \"IN_SUPERCARDS\", \"index\": 1}}").getAsJsonObject());
        MainActivity home = (MainActivity) AppRun.signInThroughApp("lea@example.com", "secret3");
        MarketListFragment market = (MarketListFragment) home.pagerAdapter.getFragment(0);
        // the articles join the feed as its super cards are in, as she scrolls down to its end
        // (each band's data comes in the background, so the user scrolls on while time goes on)
        AppRun.await(() -> {
            market.recyclerView.scrollBy(0, 400);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return !market.adapter.items.contains(AnalyticsSource.LOADING);
        });
        // the bazooka heads the feed; after the super cards the article placed in them, then the one below them
        int lastSuperCard = market.adapter.highestIndexIn(market.adapter.items);
        assertEquals(0, market.adapter.items.indexOf(AnalyticsSource.BAZOOKA));
        assertEquals(AnalyticsSource.EDITORIAL_ARTICLE, market.adapter.items.get(lastSuperCard + 1));
        View loire = feedCard(home, market, lastSuperCard + 1);
        AppRun.screenshot(home, "content_article_cards");
        assertEquals("Loire whites", ((TextView) loire.findViewById(R.id.header)).getText().toString());
        AppRun.click(loire);
        EditorialArticleActivity loireArticle = (EditorialArticleActivity) AppRun.follow(home);
        AppRun.await(() -> loireArticle.campaign != null);
        assertEquals("Loire whites", ((CollapsingToolbarLayout) loireArticle.binding.toolbar.getParent()).getTitle().toString());
        loireArticle.onBackPressed();
        AppRun.finished(loireArticle);

        View card = feedCard(home, market, lastSuperCard + 2);
        AppRun.screenshot(home, "content_article_card");
        assertEquals("Rioja at its best", ((TextView) card.findViewById(R.id.header)).getText().toString());
        // the article as the CMS holds it when she opens it: its text edited since the feed loaded
        AppRun.backend.store.all("widgets").get(0).getAsJsonArray("items").get(1).getAsJsonObject()
                .addProperty("value", "Rioja ages its reds in **oak** for years.");
        AppRun.click(card);
        EditorialArticleActivity screen = (EditorialArticleActivity) AppRun.follow(home);
        AppRun.await(() -> screen.campaign != null);
        // open, the header shows the headline, which the collapsing layout draws large and, scrolled up, in the toolbar
        AppRun.frames(screen);
        AppRun.screenshot(screen, "content_article_open");
        assertEquals("Rioja at its best", ((CollapsingToolbarLayout) screen.binding.toolbar.getParent()).getTitle().toString());
        screen.binding.appBar.setExpanded(false, false);
        AppRun.frames(screen);
        AppRun.screenshot(screen, "content_article");
        assertEquals("Rioja ages its reds in oak for years.", ((TextView) screen.binding.recyclerView.findViewById(android.R.id.text1)).getText().toString());
        screen.onBackPressed();
        AppRun.finished(screen);

        // the bazooka at the top hands its link on: the wine's page opens
        View bazooka = feedCard(home, market, 0);
        AppRun.screenshot(home, "content_bazooka_card");
        assertEquals("Grand Vin is back", ((TextView) bazooka.findViewById(R.id.message)).getText().toString());
        AppRun.click(bazooka);
        Activity link = DeepLinkJobsTest.handOn(Shadows.shadowOf(home).getNextStartedActivity().getData());
        AppRun.await(link::isFinishing);
        VintageDetailsActivity page = (VintageDetailsActivity) AppRun.follow(link);
        AppRun.await(() -> DeepLinkJobsTest.shows(page, "Grand Vin"));
        AppRun.screenshot(page, "content_bazooka_wine");
    }

    @Test
    public void anAdventureOfTheLibraryStartsAtItsFirstChapter() throws Exception {
        MainActivity home = (MainActivity) AppRun.signInThroughApp("lea@example.com", "secret3");
        AppRun.click(((TabLayout) home.binding.tabLayout).getTabAt(3).view);
        AppRun.await(() -> {
            AppRun.frames(home);
            View row = home.findViewById(R.id.adventure_library_container);
            return row != null && row.isShown() && row.getHeight() > 0;
        });
        View row = home.findViewById(R.id.adventure_library_container);
        AppRun.scrollTo(row);
        AppRun.frames(home);
        AppRun.click(row);
        Activity library = AppRun.follow(home);
        assertEquals(WineAdventureLibraryActivity.class, library.getClass());
        AppRun.await(() -> library.findViewById(R.id.adventure_name) != null);
        AppRun.frames(library);
        AppRun.screenshot(library, "content_adventure_library");
        TextView first = library.findViewById(R.id.adventure_name);
        assertEquals("Rioja in three glasses", first.getText().toString());

        AppRun.click((View) first.getParent());
        WineAdventureActivity adventure = (WineAdventureActivity) AppRun.follow(library);
        AppRun.click(adventure.findViewById(R.id.start_adventure));
        AppRun.await(() -> "STARTED".equals(AppRun.backend.store.all("user_adventures").get(0).getAsJsonObject("progress").get("status").getAsString()));
        AppRun.frames(adventure);
        AppRun.screenshot(adventure, "content_adventure_chapter");
        assertEquals(adventure.getString(R.string.wine_adventures), adventure.getTitle().toString());
        assertEquals("STARTED", AppRun.backend.store.find("user_adventures", "adventure_id", 1L).getAsJsonObject("progress").get("status").getAsString());
        View chapter = AppRun.find(adventure.chapterPage, view -> view instanceof TextView && view.isShown()
                && ((TextView) view).getText().toString().startsWith("Rioja lies along the Ebro"));
        assertTrue(chapter != null);
        // made anew, as when turned sideways, the screen puts the chapter back in its page
        WineAdventureActivity turned = (WineAdventureActivity) AppRun.controllers.get(adventure).recreate().get();
        AppRun.frames(turned);
        AppRun.screenshot(turned, "content_adventure_turned");
        assertTrue(AppRun.find(turned.chapterPage, view -> view instanceof TextView && view.isShown()
                && ((TextView) view).getText().toString().startsWith("Rioja lies along the Ebro")) != null);

        // the chapter's video plays from its picture
        View video = turned.chapterPage.findViewById(R.id.image_view);
        assertEquals(View.VISIBLE, turned.chapterPage.findViewById(R.id.play).getVisibility());
        AppRun.scrollTo(video);
        AppRun.click(video);
        VideoPlayActivity player = (VideoPlayActivity) AppRun.follow(turned);
        AppRun.frames(player);
        AppRun.screenshot(player, "content_video");
        assertEquals(player.getString(R.string.video), player.getTitle().toString());
        assertEquals("https://video.example/rioja-vineyards.mp4", player.videoUrl);
        assertTrue(!player.isFinishing());
        // a tap on the video (which draws nothing into a screenshot) brings up its playback controls
        AppRun.click(player.videoView);
        AppRun.screenshot(player.mediaController.getRootView(), "content_video_controls");
        assertTrue(player.mediaController.isShowing());
    }

    @Test
    public void aTakeOverShowsOverTheHomeScreenAtLaunch() throws Exception {
        // the campaign the backend serves for the app's launch, with no colours of its own and a link no installed app opens
        AppRun.backend.store.add("widgets", JsonParser.parseString("{\"type\": \"editorial_card_take_over\", \"page\": \"app_launch\","
                + " \"page_context\": \"app_launch\", \"title\": \"Autumn reds\", \"priority\": 1, \"displayCount\": 1, \"items\": ["
                + "{\"name\": \"headline\", \"value\": \"Autumn reds are here\"}, {\"name\": \"body\", \"value\": \"Six wines for cooler evenings.\"},"
                + " {\"name\": \"cta_copy\", \"value\": \"Show me\"}, {\"name\": \"cta_link\", \"value\": \"autumnreds://list\"}]}").getAsJsonObject());
        // a launch of its own (an earlier test's home screen in this process has had its launch)
        MainActivity2.launchTakeoverShown = false;
        Activity home = AppRun.signInThroughApp("anna@example.com", "secret1");
        AppRun.await(() -> !(home instanceof MainActivity) || Shadows.shadowOf(home).peekNextStartedActivity() != null);
        Activity takeOver = AppRun.follow(home);
        assertEquals(EditorialTakeOverActivity.class, takeOver.getClass());
        AppRun.frames(takeOver);
        AppRun.screenshot(takeOver, "content_takeover");
        View headline = AppRun.find(takeOver.getWindow().getDecorView(), view -> view instanceof TextView && view.isShown()
                && "Autumn reds are here".contentEquals(((TextView) view).getText()));
        assertTrue(headline != null);
        // the body is written in the default text colour
        TextView body = (TextView) AppRun.find(takeOver.getWindow().getDecorView(), view -> view instanceof TextView && view.isShown()
                && "Six wines for cooler evenings.".contentEquals(((TextView) view).getText()));
        assertEquals(takeOver.getColor(R.color.smoke_247), body.getCurrentTextColor());
        // the button's link goes to the system, where nothing handles it
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AppRun.click(AppRun.find(takeOver.getWindow().getDecorView(), view -> view instanceof TextView && view.isShown()
                && "Show me".contentEquals(((TextView) view).getText())));
        AppRun.frames(takeOver);
        assertTrue(!takeOver.isFinishing());
    }

    @Test
    public void theSurveyShowsOnceTheWineClubIsLeftWithoutJoining() throws Exception {
        // the survey that the realtime database offers visitors of the club in the US who leave it
        CensusSegmentConfig us = new CensusSegmentConfig();
        us.headline = "Tell us about your wine";
        us.message = "Two minutes, five questions.";
        us.action_button = "Take the survey";
        us.url = "https://survey.example/wine?user={user_id}";
        CensusSegment leavers = new CensusSegment();
        leavers.enabled = true;
        leavers.countries = new HashMap<>();
        leavers.countries.put("us", us);
        CensusConfig config = new CensusConfig();
        config.club_preview_abandoned = leavers;
        FirebaseHelper.getInstance().getDatabaseReference("in_app_survey_config/v2/triggers").setValue(config);

        MainActivity home = (MainActivity) AppRun.signInThroughApp("anna@example.com", "secret1");
        AppRun.click(((TabLayout) home.binding.tabLayout).getTabAt(3).view);
        AppRun.await(() -> {
            AppRun.frames(home);
            View club = home.findViewById(R.id.wine_club_container);
            return club != null && club.isShown() && club.getHeight() > 0;
        });
        AppRun.screenshot(home, "content_profile_club");
        AppRun.scrollTo(home.findViewById(R.id.wine_club_container));
        AppRun.click(home.findViewById(R.id.wine_club_container));
        Activity club = AppRun.follow(home);
        AppRun.frames(club);
        AppRun.screenshot(club, "content_club");
        // the device's back key leaves the club without joining
        club.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        club.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppRun.finished(club);
        // the survey comes up over the home screen a moment later
        AppRun.await(() -> home.getSupportFragmentManager().findFragmentByTag("census tag") != null);
        AppRun.frames(home);
        Dialog survey = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("census tag")).getDialog();
        AppRun.screenshot(survey.getWindow().getDecorView(), "content_survey");
        assertTrue(survey.isShowing());
        assertEquals("Tell us about your wine", ((TextView) survey.findViewById(R.id.census_headline)).getText().toString());
        assertEquals("Take the survey", ((TextView) survey.findViewById(R.id.census_positive_button)).getText().toString());
    }

    /** The takeover screen as MainActivity2.startTakeoverActivity opens it. */
    private static TakeoverActivity openDealSubscribe() {
        signedIn();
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
