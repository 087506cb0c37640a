package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.RankActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.activities.StylePageDetailActivity;
import com.soltator.jsonModels.Rank;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.analytics.AnalyticsSource;
import app.elbevik.fragments.MarketListFragment;
import app.misc.ExploreFilterIntentBuilder;
import app.profile.SearchAllSoltatorFragment2;

/**
 * The discover jobs from their screens, against the backend stand-in: the market feed's bands
 * (J10), explore results for filters (J11), searching wines (J12), rankings (J13) and a style's
 * page (J14).
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {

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
    public void theMarketTabShowsTheWinesRecommendedForTheUser() {
        MainActivity home = AppRun.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MarketListFragment market = (MarketListFragment) home.pagerAdapter.getFragment(0);
        AppRun.await(() -> market.adapter.items.contains(AnalyticsSource.RECOMMENDED_FOR_YOU));
        assertTrue(String.valueOf(market.adapter.items), market.adapter.items.contains(AnalyticsSource.RECOMMENDED_FOR_YOU));
    }

    @Test
    public void exploringAStyleListsItsWinesOnly() {
        ExploreResultsActivity results = exploreStyle(1L);
        for (Object vintage : results.exploreAdapter.vintages) {
            assertEquals("Grand Vin", ((Vintage) vintage).getLocal_wine().getName());
        }
    }

    @Test
    public void typingInTheSearchFindsTheWine() {
        SearchWineActivity search = AppRun.open(SearchWineActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchWineActivity.class));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        search.queryListener.onQueryTextChange("grand");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        SearchAllSoltatorFragment2 all = (SearchAllSoltatorFragment2) search.fragmentAdapter.fragmentsByPosition.get(0);
        AppRun.await(() -> all.resultsAdapter != null && all.resultsAdapter.getItemCount() > 0);
        assertTrue(all.resultsAdapter.getItemCount() > 0);
    }

    @Test
    public void theRankingListsFriendsThenSwitchesToTheCountry() {
        RankActivity ranking = AppRun.open(RankActivity.class, new Intent(RuntimeEnvironment.getApplication(), RankActivity.class).putExtra("userId", 1L));
        AppRun.await(() -> !ranking.friendRanks.isEmpty() && !ranking.topRanks.isEmpty());
        assertTrue(ranking.friendRanks.stream().anyMatch(rank -> rank.user != null && rank.user.getId() == 2L));

        ranking.rankListSwitcher.showRegionalRanks();
        AppRun.await(() -> "us".equals(ranking.viewModel.countryCode) && ranking.topRanks.stream().allMatch(rank -> rank.user.getId() == 1L));
        for (Rank rank : ranking.topRanks) {
            assertEquals(1L, (long) rank.user.getId());
        }
    }

    @Test
    public void aStylesPageShowsTheStyleOfAnExploredWine() {
        exploreStyle(1L);
        Intent page = new Intent(RuntimeEnvironment.getApplication(), StylePageDetailActivity.class).putExtra("object_id", 1L);
        StylePageDetailActivity style = AppRun.open(StylePageDetailActivity.class, page);
        assertEquals("Bordeaux Red", style.titleView.getText().toString());
    }

    /** Explore results for one wine style, as the explore tab's filters launch them. */
    private static ExploreResultsActivity exploreStyle(long styleId) {
        MainActivity home = AppRun.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("show_tab", 2));
        while (Shadows.shadowOf(home).getNextStartedActivity() != null) {
            // screens that the start opened on the way
        }
        ExploreFilterIntentBuilder filters = new ExploreFilterIntentBuilder(home);
        filters.styleIds = new ArrayList<>(Arrays.asList(styleId));
        filters.launchResults();
        Intent launched = Shadows.shadowOf(home).getNextStartedActivity();
        ExploreResultsActivity results = AppRun.open(ExploreResultsActivity.class, launched);
        AppRun.await(() -> !results.exploreAdapter.vintages.isEmpty());
        assertTrue(!results.exploreAdapter.vintages.isEmpty());
        return results;
    }
}
