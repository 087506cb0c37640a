package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.soltator.garvodex.activities.RecentSearchesActivity;
import com.soltator.garvodex.fragments.GarvoDexFragment;

import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.NotificationsActivity;
import com.soltator.activities.RankActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WineStyleRankActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.TopListsFragment;
import com.soltator.elbevik.activities.GrapeBrowserActivity;
import com.soltator.elbevik.activities.GrapeDetailActivity;
import com.soltator.elbevik.activities.GrapePageDetailActivity;
import com.soltator.elbevik.activities.PageDetailBaseActivity;
import com.soltator.elbevik.activities.RegionDetailActivity;
import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.elbevik.activities.StyleBrowserActivity;
import com.soltator.elbevik.activities.StyleDetailActivity;
import com.soltator.elbevik.activities.StylePageDetailActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapters.UserVintageAdapter;
import app.analytics.AnalyticsSource;
import app.database.AppDatabaseHelper;
import app.elbevik.fragments.MarketListFragment;
import app.profile.SearchAllSoltatorFragment2;

/**
 * The discover jobs from their screens, against the backend stand-in: the market feed's bands,
 * explore results for filters, searching wines, rankings and a style's page.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void theMarketFeedShowsTheSuperCardsThenTheBandsAsItScrolls() throws Exception {
        // what Anna did before, on another phone: she follows Lea back, who rated three more priced wines 4 or more; she
        // wish-listed two wines, rated the Estate Cabernet and the 2016 Grand Vin 4 or more, and likes Bordeaux Red and Merlot; the
        // backend guessed from her scans that she likes Bordeaux
        add("follows", "follower_id", 1, "user_id", 3);
        for (long vintage : new long[] {31, 41, 51}) {
            add("reviews", "user_id", 3, "vintage_id", vintage, "rating", 4.3);
        }
        for (long vintage : new long[] {31, 41}) {
            add("user_vintages", "user_id", 1, "vintage_id", vintage).addProperty("wishlisted_at", java.time.Instant.now().toString());
        }
        for (long vintage : new long[] {51, 11}) {
            add("reviews", "user_id", 1, "vintage_id", vintage, "rating", 4.5, "user_vintage_id", add("user_vintages", "user_id", 1, "vintage_id", vintage).get("id").getAsLong());
        }
        // she scanned the 2018 Grand Vin, not rated yet; the backend has the 2020 Grand Vin and Clos Marin, another Bordeaux Red, rated by Lea
        add("user_vintages", "user_id", 1, "vintage_id", 12, "label_id", 1);
        newGrandVin();
        bordeauxRed("Clos Marin", 1, 1, 4.8, "2019", "2020");
        // Lea rated the non-vintage Blanc de Clair too, which Cellar Door sells: each top list has two priced wines, whichever the feed shows
        add("prices", "vintage_id", 20, "merchant_id", 1, "amount", 30, "bottle_count", 1).addProperty("currency", "USD");
        add("reviews", "user_id", 3, "vintage_id", 20, "rating", 4.0);
        for (String type : new String[] {"STYLE", "GRAPE", "REGION"}) {
            JsonObject preference = add("wine_preferences", "user_id", 1, "objectId", 1);
            preference.addProperty("objectTypeId", type);
            preference.addProperty("group", "interested");
            preference.addProperty("typeOf", type.equals("REGION") ? "INFERRED" : "DECLARED");
            preference.addProperty("source", type.equals("REGION") ? "SCANS" : "NOT_APPLICABLE");
        }
        MainActivity home = (MainActivity) AppRun.signInThroughApp("anna@example.com", "secret1");
        MarketListFragment market = (MarketListFragment) home.pagerAdapter.getFragment(0);
        // her five wines are downloaded (the bands of her library read them), the price range that similar wines are looked
        // for in is known (the app loads it in the background) and the feed's first bands show
        AppRun.await(() -> AppDatabaseHelper.getUserVintageDao().count() == 5 && app.explore.ExplorerPrefs.getPriceRange(false) != null
                && market.adapter.items.contains(AnalyticsSource.SUPER_CARD_BEST_FROM_YOUR_WISH_LIST));
        AppRun.frames(home);
        AppRun.screenshot(home, "market_top");
        // each band loads in the background as the row under the last one shows, until none is left to load
        // (the user keeps swiping while time goes on)
        AppRun.await(() -> {
            market.recyclerView.scrollBy(0, 400);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return !market.adapter.items.contains(AnalyticsSource.LOADING);
        });
        AppRun.frames(home);
        AppRun.screenshot(home, "market_bands");
        // the best rated priced wine and the best rating for its price, from the stand-in's prices and ratings
        assertTrue(String.valueOf(market.adapter.items), market.adapter.items.containsAll(Arrays.asList(AnalyticsSource.SUPER_CARD_BEST_SOLTATOR_DEAL,
                AnalyticsSource.SUPER_CARD_NUMBER_ONE_WINE, AnalyticsSource.SUPER_CARD_WORTH_TASTING_AGAIN, AnalyticsSource.SUPER_CARD_ML_RECOMMENDATION,
                AnalyticsSource.SUPER_CARD_FAVORITE_REGIONAL_STYLE, AnalyticsSource.SUPER_CARD_TOPLIST)));
        assertTrue(String.valueOf(market.adapter.items), market.adapter.items.contains(AnalyticsSource.RECOMMENDED_FOR_YOU));
        assertTrue(String.valueOf(market.adapter.items), market.adapter.items.contains(AnalyticsSource.BESTSELLERS));
        // the wines of a style she hasn't rated yet
        assertTrue(String.valueOf(market.adapter.items), market.adapter.items.contains(AnalyticsSource.EXPLORE_SOMETHING_NEW));
        assertEquals(AnalyticsSource.LAST_CARD, market.adapter.items.get(market.adapter.items.size() - 1));

        // she swipes back up, then down through the feed: each band of her data shows its title over its wines
        AppRun.await(() -> {
            market.recyclerView.scrollBy(0, -2000);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return !market.recyclerView.canScrollVertically(-1);
        });
        List<List<String>> rows = new ArrayList<>();
        boolean answered = false;
        for (int step = 0; step == 0 || market.recyclerView.canScrollVertically(1); step++) {
            market.recyclerView.scrollBy(0, step == 0 ? 0 : 300);
            AppRun.frames(home);
            AppRun.screenshot(home, "market_feed_" + step);
            for (int i = 0; i < market.recyclerView.getChildCount(); i++) {
                rows.add(texts(market.recyclerView.getChildAt(i), new ArrayList<>()));
            }
            // she answers the question on her taste: yes
            View yes = market.recyclerView.findViewById(R.id.positive);
            if (!answered && yes != null && yes.isShown() && yes.getGlobalVisibleRect(new android.graphics.Rect())) {
                AppRun.click(yes);
                answered = true;
                AppRun.frames(home);
                AppRun.screenshot(home, "market_feed_answered");
                rows.add(texts(market.recyclerView, new ArrayList<>()));
            }
        }
        // the best rated wine of the user's state
        assertTrue(String.valueOf(rows), rows.stream().anyMatch(row -> row.contains("California")));
        // the best she hasn't rated, of the style she rates highest and of any, the best priced of a top list, and the best she rated
        for (String text : Arrays.asList(home.getString(R.string.supercard_title_ml_recommendation), home.getString(R.string.ranked_x_in_y, 1, "Top rated reds"),
                home.getString(R.string.supercard_title_worth_tasting_again),
                home.getString(R.string.supercard_headline_favourite_regional_style, "Bordeaux Red"))) {
            assertTrue(text + " in " + rows, rows.stream().anyMatch(row -> row.contains(text)));
        }
        // the best deal, with the country's manager who picks the deals
        assertTrue(String.valueOf(rows), rows.stream().anyMatch(row -> row.containsAll(Arrays.asList(home.getString(R.string.supercard_title_best_soltator_deal), "Sam Reed"))));
        // one of the top lists with its priced wines
        assertTrue(String.valueOf(rows), rows.stream().anyMatch(row -> (row.contains("Top rated reds") || row.contains("Top rated whites"))
                && row.stream().anyMatch(text -> text.matches("(Clos Marin|Blanc de Clair).*"))));
        // her preferences, and a question on the one the backend guessed
        assertTrue(String.valueOf(rows), rows.stream().anyMatch(row -> row.contains(home.getString(R.string.find_your_new_favorite_wine))
                && row.contains(home.getString(R.string.based_on_your_input)) && row.contains(home.getString(R.string.from_your_scans))));
        assertTrue(String.valueOf(rows), rows.stream().anyMatch(row -> row.containsAll(Arrays.asList(home.getString(R.string.x_do_you_like_y, "Anna", "Bordeaux"),
                home.getString(R.string.no), home.getString(R.string.yes)))));
        assertTrue(String.valueOf(rows), rows.stream().anyMatch(row -> row.contains(home.getString(R.string.explain_match_thanks))));
        for (String title : Arrays.asList(home.getString(R.string.similar_to_the_last_wine_you_scanned),
                home.getString(R.string.similar_to_the_last_wine_you_rated), home.getString(R.string.your_friends_favorites), home.getString(R.string.from_your_wish_list),
                home.getString(R.string.restock_your_favorites), home.getString(R.string.handpicked_soltator_offers),
                home.getString(R.string.because_you_like_wine, "Bordeaux Red"), home.getString(R.string.because_you_like_wine, "Merlot"),
                home.getString(R.string.taste_preference_interested, "Bordeaux"))) {
            assertTrue(title + " in " + rows, rows.stream().anyMatch(row -> row.contains(title)
                    && row.stream().anyMatch(text -> text.matches("(Grand Vin|Blanc de Clair|Rosso di Sole|Reserva|Estate Cabernet|Clos Marin).*")
                            // her favourites show her rating, not their names
                            || title.equals(home.getString(R.string.restock_your_favorites)) && text.equals(home.getString(R.string.you_rated_it)))));
        }
        // the preference from her scans, the region, opens its page
        AppRun.await(() -> {
            market.recyclerView.scrollBy(0, -200);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shown(market.recyclerView, home.getString(R.string.from_your_scans)) != null;
        });
        View preference = shown(market.recyclerView, home.getString(R.string.from_your_scans));
        while (!preference.hasOnClickListeners()) {
            preference = (View) preference.getParent();
        }
        AppRun.scrollTo(preference);
        AppRun.click(preference);
        Activity region = AppRun.follow(home);
        assertEquals(RegionPageDetailActivity.class, region.getClass());
        assertEquals(1L, region.getIntent().getLongExtra("object_id", 0));
        AppRun.frames(region);
        AppRun.screenshot(region, "market_preference_region");
    }

    /** Her restock band shows her rating on the card of a wine she rated whose vintage has no year, as on the others. */
    @Test
    public void herRestockBandShowsHerRatingOnAWineWithoutAYear() throws Exception {
        // she rated the Estate Cabernet and a priced Rosso di Sole of no known year 4 or more, on another phone
        long noYear = add("vintages", "wine_id", 3).get("id").getAsLong();
        add("prices", "vintage_id", noYear, "merchant_id", 1, "amount", 22, "bottle_count", 1).addProperty("currency", "USD");
        for (long vintage : new long[] {51, noYear}) {
            add("reviews", "user_id", 1, "vintage_id", vintage, "rating", 4.5, "user_vintage_id", add("user_vintages", "user_id", 1, "vintage_id", vintage).get("id").getAsLong());
        }
        MainActivity home = (MainActivity) AppRun.signInThroughApp("anna@example.com", "secret1");
        RecyclerView band = ShopJobsTest.band(home, ShopJobsTest.market(home), home.getString(R.string.restock_your_favorites));
        assertEquals(2, band.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            band.smoothScrollToPosition(i);
            AppRun.frames(home);
            TextView rated = band.getLayoutManager().findViewByPosition(i).findViewById(R.id.rated_text);
            assertTrue(rated.isShown());
            assertEquals(home.getString(R.string.you_rated_it_normal), rated.getText().toString());
        }
        AppRun.screenshot(home, "market_restock_no_year");
    }

    @Test
    public void aHandpickedOffersPriceOpensThePickerOfItsWine() throws Exception {
        MainActivity home = (MainActivity) AppRun.signInThroughApp("anna@example.com", "secret1");
        // the band recommended for her shows her picture, which opens her own profile
        MarketListFragment market = (MarketListFragment) home.pagerAdapter.getFragment(0);
        String recommended = home.getString(R.string.recommended_for_you_user_title, "Anna");
        AppRun.await(() -> swipedTo(market.recyclerView, recommended));
        View picture = market.recyclerView.findContainingItemView(shown(market.recyclerView, recommended)).findViewById(R.id.user_profile_image);
        AppRun.scrollTo(picture);
        AppRun.click(picture);
        Activity profile = AppRun.follow(home);
        assertEquals(com.soltator.profile.UserProfileActivity.class, profile.getClass());
        assertEquals(1L, profile.getIntent().getLongExtra("arg_user_id", 0));
        back(profile);
        RecyclerView offers = handpickedOffers(home);
        // the first card, the best rated of the offers: the 2016 Grand Vin; its price opens the picker of that wine
        View card = offers.getChildAt(0);
        assertEquals("Grand Vin 2016", ((TextView) card.findViewById(R.id.wine_name)).getText().toString());
        AppRun.click(card.findViewById(R.id.price_view));
        assertEquals(11L, picker(home, "$42.00", "market_offer_picker").getIntent().getLongExtra("vintage_id", 0));
    }

    @Test
    public void aSuperCardsPriceOpensThePickerOfItsWineAndShowAllListsTheHandpickedOffers() throws Exception {
        MainActivity home = (MainActivity) AppRun.signInThroughApp("anna@example.com", "secret1");
        MarketListFragment market = (MarketListFragment) home.pagerAdapter.getFragment(0);
        // she swipes down to the first super card's price: the best deal, Rosso di Sole
        View[] price = new View[1];
        List<String> card = new ArrayList<>();
        AppRun.await(() -> {
            market.recyclerView.scrollBy(0, 100);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (int i = 0; i < market.recyclerView.getChildCount(); i++) {
                int position = market.recyclerView.getChildAdapterPosition(market.recyclerView.getChildAt(i));
                price[0] = position < 0 || !String.valueOf(market.adapter.items.get(position)).startsWith("SUPER_CARD") ? null : AppRun.find(market.recyclerView.getChildAt(i),
                        view -> view.getId() == R.id.price_view && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect()));
                if (price[0] != null) {
                    texts(market.recyclerView.getChildAt(i), card);
                    return true;
                }
            }
            return false;
        });
        AppRun.frames(home);
        AppRun.screenshot(home, "market_super_card");
        assertTrue(String.valueOf(card), card.containsAll(Arrays.asList(home.getString(R.string.supercard_title_best_soltator_deal), "Rosso di Sole", "$19.90")));
        AppRun.click(price[0]);
        Activity picker = picker(home, "$19.90", "market_super_card_picker");
        assertEquals(31L, picker.getIntent().getLongExtra("vintage_id", 0));
        back(picker);

        // Show all under the handpicked offers lists them in explore results
        RecyclerView offers = handpickedOffers(home);
        List<Long> offered = new ArrayList<>();
        for (Object vintage : ((app.adapters.ExploreResultsAdapter) offers.getAdapter()).vintages) {
            offered.add(((Vintage) vintage).getId());
        }
        View showAll = shown((View) offers.getParent(), home.getString(R.string.show_all));
        AppRun.scrollTo(showAll);
        AppRun.click(showAll);
        ExploreResultsActivity results = (ExploreResultsActivity) AppRun.follow(home);
        AppRun.await(() -> !results.loading && !results.exploreAdapter.vintages.isEmpty());
        AppRun.frames(results);
        AppRun.screenshot(results, "market_handpicked_offers_all");
        assertEquals(offered, vintageIds(results));
    }

    /** The quantity picker that a price opened: its sheet shows the total of one bottle; returns its screen. */
    private static Activity picker(Activity from, String total, String screenshot) throws Exception {
        com.soltator.activities.QuantityPickerBottomSheetActivity picker = (com.soltator.activities.QuantityPickerBottomSheetActivity) AppRun.follow(from);
        com.soltator.fragments.QuantityPickerBottomSheet sheet = (com.soltator.fragments.QuantityPickerBottomSheet) picker.getSupportFragmentManager().findFragmentByTag("QuantityPickerBottomSheet");
        AppRun.await(() -> sheet.binding != null && sheet.binding.plus.isEnabled());
        AppRun.frames(picker);
        AppRun.screenshot(sheet.getDialog().getWindow().getDecorView(), screenshot);
        assertEquals("Total before tax: " + total, sheet.binding.subTotalAmount.getText().toString());
        return picker;
    }

    /** Swipes the market down to its handpicked offers, until their first card shows; returns their list. */
    private static RecyclerView handpickedOffers(MainActivity home) throws Exception {
        MarketListFragment market = (MarketListFragment) home.pagerAdapter.getFragment(0);
        AppRun.await(() -> swipedTo(market.recyclerView, home.getString(R.string.handpicked_soltator_offers)));
        RecyclerView offers = (RecyclerView) ((View) shown(market.recyclerView, home.getString(R.string.handpicked_soltator_offers)).getParent()).findViewById(R.id.wines);
        AppRun.await(() -> {
            AppRun.frames(home);
            if (offers.getChildCount() == 0) {
                return false;
            }
            AppRun.scrollTo(offers);
            return offers.getChildAt(0).findViewById(R.id.price_view).getGlobalVisibleRect(new android.graphics.Rect());
        });
        AppRun.screenshot(home, "market_handpicked_offers");
        return offers;
    }

    /** The shown texts of a view and its children, added to the list. */
    static List<String> texts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }

    /** A Bordeaux Red of Chateau Lune's, from the region, of the grape, that the backend has: a vintage of each year at $40, rated by Lea if the rating is more than 0. */
    private static void bordeauxRed(String name, long region, long grape, double rating, String... years) {
        JsonObject wine = add("wines", "winery_id", 1, "region_id", region, "style_id", 1, "type_id", 1);
        wine.addProperty("name", name);
        wine.add("grape_ids", new com.google.gson.JsonArray());
        wine.getAsJsonArray("grape_ids").add(grape);
        for (String year : years) {
            JsonObject vintage = add("vintages", "wine_id", wine.get("id").getAsLong());
            vintage.addProperty("year", year);
            add("prices", "vintage_id", vintage.get("id").getAsLong(), "merchant_id", 1, "amount", 40, "bottle_count", 1).addProperty("currency", "USD");
            if (rating > 0) {
                add("reviews", "user_id", 3, "vintage_id", vintage.get("id").getAsLong(), "rating", rating);
            }
        }
    }

    /** Adds an item of the fields' names and numbers to the backend's collection, as if the app had sent it before. */
    private static JsonObject add(String collection, Object... fields) {
        JsonObject item = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            item.addProperty((String) fields[i], (Number) fields[i + 1]);
        }
        return AppRun.backend.store.add(collection, item);
    }

    @Test
    public void exploreFindsTheRedWinesOfARatingPriceAndCountry() throws Exception {
        MainActivity home = (MainActivity) AppRun.signInThroughApp("anna@example.com", "secret1");
        // a vintage the backend got after she signed in
        long newest = newGrandVin();
        GarvoDexFragment explore = exploreTab(home);
        AppRun.click(explore.recyclerView.findViewHolderForAdapterPosition(1).itemView);
        View popup = explore.filterPopup.window.getContentView();
        AppRun.click(shown(popup, "Red wine"));
        AppRun.click(popup.findViewById(R.id.tab_price));
        View slider = popup.findViewById(R.id.price_range_slider);
        drag(slider, 0.02f, 0.3f);
        // each tab shows its values above its control: the price range, then the least rating over five stars
        TextView values = (TextView) ((ViewGroup) slider.getParent()).getChildAt(0);
        AppRun.screenshot(popup.getRootView(), "explore_popup_price");
        assertTrue(values.isShown() && values.getText().toString().contains(" - "));
        AppRun.click(popup.findViewById(R.id.tab_rating));
        android.widget.RatingBar stars = (android.widget.RatingBar) AppRun.find(popup, view -> view instanceof android.widget.RatingBar);
        drag(stars, 0.78f, 0.78f);
        AppRun.frames(home);
        AppRun.screenshot(popup.getRootView(), "explore_popup_rating");
        assertEquals("4.0+", ((TextView) ((ViewGroup) stars.getParent()).getChildAt(0)).getText().toString());
        assertTrue(stars.getNumStars() == 5 && stars.getWidth() < ((View) stars.getParent()).getWidth());
        AppRun.click(popup.findViewById(R.id.find_wines));
        ExploreResultsActivity results = (ExploreResultsActivity) AppRun.follow(home);
        // the matches, under the header of the filters that the results screen shows
        AppRun.await(() -> !results.exploreAdapter.vintages.isEmpty() && shown(results.getWindow().getDecorView(), results.getString(R.string.country)) != null);
        AppRun.frames(results);
        AppRun.screenshot(results, "explore_results");
        // red, rated 4 or more, priced inside the range, best rated first: the new 2020 and the 2016 Grand Vin (the 2018 has
        // no rating)
        assertEquals(Arrays.asList(newest, 11L), vintageIds(results));

        // the country filter's list, stored the first time it opens; France keeps the Grand Vin. The results scrolled
        // to their first match: the user swipes back up to the filters
        View countryTab = (View) shown(results.getWindow().getDecorView(), results.getString(R.string.country)).getParent().getParent();
        swipeUpTo(results, countryTab);
        AppRun.frames(results);
        AppRun.screenshot(results, "explore_results_header");
        // the header's sort offers the orders the results come in; the one picked is sent, and the rows come back in it
        AppRun.click(results.exploreAdapter.filterHeader.sortContainer);
        AppRun.screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "explore_sort");
        AppRun.pick(results, results.getString(R.string.sort_highest_rated));
        AppRun.await(() -> !results.loading && !results.exploreAdapter.vintages.isEmpty());
        AppRun.frames(results);
        AppRun.screenshot(results, "explore_results_sorted");
        assertTrue(results.buildQuery(1).contains("order_by=ratings_average&order=desc"));
        assertEquals(Arrays.asList(newest, 11L), vintageIds(results));
        assertEquals(results.getString(R.string.sort_highest_rated), results.exploreAdapter.filterHeader.sortLabel.getText().toString());
        swipeUpTo(results, countryTab);
        AppRun.click(countryTab);
        Activity countries = AppRun.follow(results);
        // each country with its count of the wines that the other filters keep, from the backend's wines
        AppRun.await(() -> shown(countries.getWindow().getDecorView(), "France (2)") != null);
        AppRun.screenshot(countries, "explore_countries");
        assertEquals(countries.getString(R.string.country), countries.getTitle().toString());
        AppRun.click((View) shown(countries.getWindow().getDecorView(), "Italy (0)").getParent());
        // Italy has no wine of them: the screen asks, naming the country, whether to pick it all the same
        AlertDialog noWines = (AlertDialog) ShadowDialog.getLatestDialog();
        AppRun.screenshot(noWines.getWindow().getDecorView(), "explore_no_wines_for_a_choice");
        assertTrue(shown(noWines.getWindow().getDecorView(), countries.getString(R.string.facet_no_results_subtitle, "Italy")) != null);
        AppRun.click(noWines.getButton(DialogInterface.BUTTON_POSITIVE));
        countries.finish();
        Shadows.shadowOf(results).receiveResult(countries.getIntent(), Shadows.shadowOf(countries).getResultCode(), Shadows.shadowOf(countries).getResultIntent());
        AppRun.await(() -> results.exploreAdapter.vintages.isEmpty() && !results.loading);
        assertTrue(results.exploreAdapter.vintages.isEmpty());
        // "clear all filters" clears the header too: no tab counts a choice, no chip stays, and every wine comes back
        AppRun.await(() -> results.findViewById(R.id.clear_all_filters) != null && results.findViewById(R.id.clear_all_filters).isShown());
        AppRun.click(results.findViewById(R.id.clear_all_filters));
        AppRun.await(() -> !results.loading && results.exploreAdapter.vintages.size() > 2);
        swipeUpTo(results, countryTab);
        AppRun.frames(results);
        AppRun.screenshot(results, "explore_filters_cleared");
        TabLayout tabs = results.exploreAdapter.filterHeader.filterTabs;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            assertEquals(View.GONE, tabs.getTabAt(i).getCustomView().findViewById(R.id.badge).getVisibility());
        }
        assertEquals(View.GONE, results.exploreAdapter.filterHeader.filterRecycler.getVisibility());
        // Cabernet Sauvignon has wines: picked without a warning, it lists them; Sangiovese adds Rosso di Sole
        View grapeTab = (View) shown(results.getWindow().getDecorView(), results.getString(R.string.filter_grape)).getParent().getParent();
        AppRun.click(grapeTab);
        Activity grapes = AppRun.follow(results);
        AppRun.await(() -> shown(grapes.getWindow().getDecorView(), "Cabernet Sauvignon (4)") != null);
        AppRun.click((View) shown(grapes.getWindow().getDecorView(), "Cabernet Sauvignon (4)").getParent());
        AppRun.click((View) shown(grapes.getWindow().getDecorView(), "Sangiovese (1)").getParent());
        AppRun.screenshot(grapes, "explore_grapes_picked");
        assertSame(noWines, ShadowDialog.getLatestDialog());
        grapes.onBackPressed();
        AppRun.finished(grapes);
        AppRun.await(() -> !results.loading && results.exploreAdapter.vintages.size() == 5);
        // the Sangiovese chip turned off leaves the Cabernets, and the grape tab counts one; on again, Rosso di Sole is back and it counts two
        swipeUpTo(results, countryTab);
        TextView grapeCount = grapeTab.findViewById(R.id.badge);
        AppRun.click(shown(results.exploreAdapter.filterHeader.filterRecycler, "Sangiovese"));
        AppRun.await(() -> !results.loading && results.exploreAdapter.vintages.size() == 4);
        swipeUpTo(results, countryTab);
        AppRun.frames(results);
        AppRun.screenshot(results, "explore_results_cabernet");
        assertEquals(Arrays.asList(newest, 11L, 12L, 51L), vintageIds(results));
        assertEquals("1", grapeCount.getText().toString());
        AppRun.click(shown(results.exploreAdapter.filterHeader.filterRecycler, "Sangiovese"));
        AppRun.await(() -> !results.loading && results.exploreAdapter.vintages.size() == 5);
        swipeUpTo(results, countryTab);
        AppRun.frames(results);
        AppRun.screenshot(results, "explore_chip_on_again");
        assertTrue(vintageIds(results).contains(31L));
        assertEquals("2", grapeCount.getText().toString());

        // back on the explore tab, her search stands among the recent ones, whose "Show all" lists them
        results.onBackPressed();
        AppRun.finished(results);
        AppRun.await(() -> swipedTo(explore.recyclerView, home.getString(R.string.show_all)));
        AppRun.click((View) shown(explore.recyclerView, home.getString(R.string.show_all)).getParent());
        RecentSearchesActivity recent = (RecentSearchesActivity) AppRun.follow(home);
        AppRun.await(() -> shown(recent.recyclerView, home.getString(R.string.wine_type_red)) != null);
        AppRun.frames(recent);
        AppRun.screenshot(recent, "explore_recent_searches");
        assertTrue(shown(recent.recyclerView, home.getString(R.string.wine_type_red)) != null);
    }

    @Test
    public void exploresShipToListsTheStatesAndShipsToThePickedOne() throws Exception {
        MainActivity home = (MainActivity) AppRun.signInThroughApp("anna@example.com", "secret1");
        GarvoDexFragment explore = exploreTab(home);
        // she lives in California: the prices shown ship there
        AppRun.await(() -> shown(explore.rootView, home.getString(R.string.ship_to_x, "CA")) != null);
        AppRun.click(explore.rootView.findViewById(R.id.ship_to_container));
        Activity states = AppRun.follow(home);
        // the states of the backend's address format for the United States
        RecyclerView list = states.findViewById(R.id.recycler_view);
        AppRun.await(() -> shown(list, "Oregon") != null);
        AppRun.frames(states);
        AppRun.screenshot(states, "explore_ship_to_states");
        assertEquals(3, list.getChildCount());
        AppRun.click((View) shown(list, "Oregon").getParent());
        AppRun.await(states::isFinishing);
        AppRun.finished(states);
        // the explore tab, built again for her new state, ships there
        AppRun.await(() -> shown(((GarvoDexFragment) home.pagerAdapter.getFragment(1)).rootView, home.getString(R.string.ship_to_x, "OR")) != null);
        AppRun.frames(home);
        AppRun.screenshot(home, "explore_ship_to_picked");
        assertTrue(shown(((GarvoDexFragment) home.pagerAdapter.getFragment(1)).rootView, home.getString(R.string.ship_to_x, "OR")).getGlobalVisibleRect(new android.graphics.Rect()));
        // her address at the backend takes the state, and keeps the rest
        JsonObject address = AppRun.backend.store.find("users", 1L).getAsJsonObject("address");
        assertEquals("OR", address.get("state").getAsString().toUpperCase());
        assertEquals("1 Vine St", address.get("street").getAsString());
    }

    @Test
    public void exploreResultsFiltersOfferNoTasteNameTheWineTypesAndTheSpecialSwitchesAndAwardYearsNarrowThem() throws Exception {
        ExploreResultsActivity results = exploreResultsFromStart(R.string.filter_type);
        // no Taste tab: the search lists no taste values to pick from
        assertTrue(shown(results.getWindow().getDecorView(), results.getString(R.string.filter_taste)) == null);
        // the wine types by their names, with the count of each
        Activity types = filterScreen(results, R.string.filter_type);
        AppRun.await(() -> shown(types.getWindow().getDecorView(), "Red (5)") != null);
        AppRun.frames(types);
        AppRun.screenshot(types, "explore_wine_types");
        // only the wine types: no "Unknown" row
        assertTrue(AppRun.find(types.getWindow().getDecorView(), view -> view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith("Unknown")) == null);
        // a type without wines warns by its name
        AppRun.click((View) shown(types.getWindow().getDecorView(), "Rosé (0)").getParent());
        AlertDialog noWines = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shown(noWines.getWindow().getDecorView(), types.getString(R.string.facet_no_results_subtitle, "Rosé")) != null);
        AppRun.click(noWines.getButton(DialogInterface.BUTTON_NEGATIVE));
        back(types);
        // Special: the natural wines' switch over the award winners', each with its text; each narrows the results
        Activity special = filterScreen(results, R.string.filter_special);
        View natural = special.findViewById(R.id.natural_switch);
        View awards = special.findViewById(R.id.wsa_switch);
        AppRun.frames(special);
        AppRun.screenshot(special, "explore_special");
        assertTrue(shown(special.getWindow().getDecorView(), special.getString(R.string.filter_natural)) != null);
        assertTrue(shown(special.getWindow().getDecorView(), special.getString(R.string.filter_wsa)) != null);
        assertTrue(natural.isShown() && awards.isShown() && natural.getBottom() <= awards.getTop());
        AppRun.click(natural);
        back(special);
        AppRun.await(() -> !results.loading && vintageIds(results).equals(Arrays.asList(31L)));
        Activity again = filterScreen(results, R.string.filter_special);
        AppRun.click(again.findViewById(R.id.natural_switch));
        AppRun.click(again.findViewById(R.id.wsa_switch));
        back(again);
        AppRun.await(() -> !results.loading && vintageIds(results).equals(Arrays.asList(11L, 12L, 51L)));
        AppRun.frames(results);
        AppRun.screenshot(results, "explore_results_award_winners");
        // the award years: "All winners" chosen, then each year, readable chips in one row; a year keeps that year's winners
        Activity years = filterScreen(results, R.string.filter_special);
        RecyclerView chips = years.findViewById(R.id.wsa_recycler_view);
        AppRun.frames(years);
        AppRun.screenshot(years, "explore_award_years");
        View all = shown(chips, years.getString(R.string.all_winners));
        View year = shown(chips, "2019");
        android.graphics.Rect allShown = new android.graphics.Rect();
        android.graphics.Rect yearShown = new android.graphics.Rect();
        assertTrue(all.getGlobalVisibleRect(allShown) && year.getGlobalVisibleRect(yearShown));
        assertTrue(allShown.top == yearShown.top && allShown.right < yearShown.left);
        AppRun.click((View) year.getParent());
        back(years);
        AppRun.await(() -> !results.loading && vintageIds(results).equals(Arrays.asList(11L, 12L)));
        // reopened, the year in effect shows picked; "All winners" brings every winner back
        Activity reopened = filterScreen(results, R.string.filter_special);
        RecyclerView reopenedChips = reopened.findViewById(R.id.wsa_recycler_view);
        AppRun.frames(reopened);
        AppRun.screenshot(reopened, "explore_award_year_reopened");
        assertEquals(reopened.getColor(R.color.glass_bright), ((TextView) shown(reopenedChips, "2019")).getCurrentTextColor());
        AppRun.click((View) shown(reopenedChips, reopened.getString(R.string.all_winners)).getParent());
        back(reopened);
        AppRun.await(() -> !results.loading && vintageIds(results).equals(Arrays.asList(11L, 12L, 51L)));
        // turned sideways, the screen is made anew and still takes a year and the natural switch
        Activity turned = AppRun.controllers.get(filterScreen(results, R.string.filter_special)).recreate().get();
        AppRun.frames(turned);
        AppRun.click((View) shown(turned.findViewById(R.id.wsa_recycler_view), "2019").getParent());
        AppRun.click(turned.findViewById(R.id.natural_switch));
        assertEquals(turned.getColor(R.color.glass_bright), ((TextView) shown(turned.findViewById(R.id.wsa_recycler_view), "2019")).getCurrentTextColor());
    }

    @Test
    public void exploreResultsMerchantFilterListsTheShopsOfTheWinesWithTheirCountsAndOnePickedNarrowsThemToItsWines() throws Exception {
        // a second US shop, that sells the Reserva beside Cellar Door
        JsonObject shop = add("merchants", "status", 3);
        shop.addProperty("name", "Napa Bottle Shop");
        shop.addProperty("country", "us");
        add("prices", "vintage_id", 41, "merchant_id", shop.get("id").getAsLong(), "amount", 22, "bottle_count", 1).addProperty("currency", "USD");
        ExploreResultsActivity results = exploreResultsFromStart(R.string.merchant);
        Activity merchants = filterScreen(results, R.string.merchant);
        RecyclerView list = merchants.findViewById(R.id.recycler_view);
        // each shop with the count of the results' wines it sells: Cellar Door all six
        AppRun.await(() -> shown(list, "Cellar Door") != null && shown(list, "Napa Bottle Shop") != null);
        AppRun.frames(merchants);
        AppRun.screenshot(merchants, "explore_merchants");
        assertTrue(shown(list, "6 wines") != null && shown(list, "1 wine") != null);
        AppRun.click((View) shown(list, "Napa Bottle Shop").getParent());
        back(merchants);
        AppRun.await(() -> !results.loading && vintageIds(results).equals(Arrays.asList(41L)));
        AppRun.frames(results);
        AppRun.screenshot(results, "explore_results_of_a_merchant");
        // the award winners leave none of its wines; "clear all filters" drops the shop too: all six come back, the Merchant tab counts none
        Activity special = filterScreen(results, R.string.filter_special);
        AppRun.click(special.findViewById(R.id.wsa_switch));
        back(special);
        AppRun.await(() -> !results.loading && results.findViewById(R.id.clear_all_filters) != null && results.findViewById(R.id.clear_all_filters).isShown());
        AppRun.click(results.findViewById(R.id.clear_all_filters));
        AppRun.await(() -> !results.loading && vintageIds(results).size() == 6);
        View merchantTab = (View) shown(results.getWindow().getDecorView(), results.getString(R.string.merchant)).getParent().getParent();
        swipeUpTo(results, merchantTab);
        AppRun.frames(results);
        AppRun.screenshot(results, "explore_merchant_cleared");
        assertEquals(View.GONE, merchantTab.findViewById(R.id.badge).getVisibility());
    }

    @Test
    public void exploreResultsFoodPairingListsTheirWinesFoodsOnePickedNarrowsThemAndTheirWinesPageShowsItsFoods() throws Exception {
        ExploreResultsActivity results = exploreResultsFromStart(R.string.filter_pairing);
        // the foods that the results' wines came with, each with the count of its wines
        Activity foods = filterScreen(results, R.string.filter_pairing);
        AppRun.await(() -> shown(foods.getWindow().getDecorView(), "Lamb (3)") != null);
        AppRun.frames(foods);
        AppRun.screenshot(foods, "explore_food_pairing");
        assertTrue(shown(foods.getWindow().getDecorView(), "Beef (4)") != null && shown(foods.getWindow().getDecorView(), "Pasta (1)") != null);
        AppRun.click((View) shown(foods.getWindow().getDecorView(), "Lamb (3)").getParent());
        back(foods);
        AppRun.await(() -> !results.loading && vintageIds(results).equals(Arrays.asList(11L, 12L, 41L)));
        AppRun.frames(results);
        AppRun.screenshot(results, "explore_results_lamb");
        // the Grand Vin's page pairs it with its foods
        View grandVin = WineJobsTest.row(results.recyclerView, "Grand Vin");
        AppRun.scrollTo(grandVin);
        AppRun.click(grandVin);
        VintageDetailsActivity page = (VintageDetailsActivity) AppRun.follow(results);
        WineJobsTest.shown(page, "food pairing", "Beef");
        WineJobsTest.shown(page, "food pairing", "Lamb");
        AppRun.screenshot(page, "wine_page_food_pairing");
    }

    /** Anna signed in through the app, the explore tab's search found: its results, once their header shows the filter's tab. */
    private static ExploreResultsActivity exploreResultsFromStart(int filter) throws Exception {
        MainActivity home = (MainActivity) AppRun.signInThroughApp("anna@example.com", "secret1");
        GarvoDexFragment explore = exploreTab(home);
        AppRun.click(explore.recyclerView.findViewHolderForAdapterPosition(1).itemView);
        AppRun.click(explore.filterPopup.window.getContentView().findViewById(R.id.find_wines));
        ExploreResultsActivity results = (ExploreResultsActivity) AppRun.follow(home);
        AppRun.await(() -> !results.loading && shown(results.getWindow().getDecorView(), results.getString(filter)) != null);
        return results;
    }

    /** Presses the results header's tab of the filter, swiped back up to it; returns the filter's screen. */
    private static Activity filterScreen(ExploreResultsActivity results, int title) {
        View tab = (View) shown(results.getWindow().getDecorView(), results.getString(title)).getParent().getParent();
        // the header's tabs scroll sideways to it
        AppRun.scrollTo(tab);
        swipeUpTo(results, tab);
        AppRun.click(tab);
        return AppRun.follow(results);
    }

    @Test
    public void aReadNotificationShowsItsTimeAndIconInGrey() throws Exception {
        JsonObject notification = JsonParser.parseString("{\"user_id\": 1, \"category\": \"FRIEND_JOINED\", \"message\": \"Marco Rossi is now following you\","
                + " \"read\": true, \"parameters\": {\"activity\": \"NONE\", \"activity_id\": 0}}").getAsJsonObject();
        notification.add("related_user", AppRun.backend.store.user(AppRun.backend.store.find("users", 2)));
        AppRun.backend.store.add("notifications", notification);
        MainActivity home = (MainActivity) AppRun.signInThroughApp("anna@example.com", "secret1");
        AppRun.click(home.findViewById(R.id.action_notifications));
        NotificationsActivity centre = (NotificationsActivity) AppRun.follow(home);
        AppRun.await(() -> centre.notificationList.getChildCount() > 0);
        AppRun.frames(centre);
        AppRun.screenshot(centre, "notifications_read");
        // its time and its icon in the read rows' grey, on the white row
        TextView time = centre.notificationList.getChildAt(0).findViewById(R.id.created);
        assertEquals(centre.getColor(R.color.glass), time.getCurrentTextColor());
        assertTrue(time.isShown() && time.getCurrentTextColor() != android.graphics.Color.WHITE && time.getCompoundDrawables()[0] != null);
    }

    @Test
    public void typingInTheSearchFindsWinesOwnWinesAndPeople() throws Exception {
        MainActivity home = signedInWithAWine();
        GarvoDexFragment explore = exploreTab(home);
        AppRun.click(explore.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        SearchWineActivity search = (SearchWineActivity) AppRun.follow(home);
        AppRun.frames(search);
        AppRun.type(search.findViewById(R.id.editText_input), "grand");
        SearchAllSoltatorFragment2 all = (SearchAllSoltatorFragment2) search.fragmentAdapter.fragmentsByPosition.get(0);
        AppRun.await(() -> all.resultsAdapter != null && all.resultsAdapter.getItemCount() > 0);
        AppRun.frames(search);
        AppRun.screenshot(search, "search_wines");
        assertTrue(shown(all.resultsList, "Grand Vin") != null);

        AppRun.click(tabs(search).getTabAt(1).view);
        AppRun.await(() -> shown(search.getWindow().getDecorView(), "Grand Vin 2016") != null);
        AppRun.screenshot(search, "search_my_wines");
        assertTrue(shown(search.getWindow().getDecorView(), "Grand Vin 2016") != null);

        AppRun.type(search.findViewById(R.id.editText_input), "marco");
        AppRun.click(tabs(search).getTabAt(2).view);
        AppRun.await(() -> shown(search.getWindow().getDecorView(), "Marco Rossi") != null);
        AppRun.frames(search);
        AppRun.screenshot(search, "search_people");
        assertTrue(shown(search.getWindow().getDecorView(), "Marco Rossi") != null);
        // Anna follows Marco: his row's follow toggle shows it checked
        assertTrue(((android.widget.ToggleButton) ((View) shown(search.getWindow().getDecorView(), "Marco Rossi").getParent().getParent()).findViewById(R.id.follow)).isChecked());

        // without a year in the query a row opens its wine's vintage without a year; back in the list, the next
        // row, now under the opened one (shown in full), opens its own
        AppRun.type(search.findViewById(R.id.editText_input), "ate");
        AppRun.click(tabs(search).getTabAt(0).view);
        AppRun.await(() -> all.resultsAdapter.items.size() == 2 && all.resultsList.findViewHolderForAdapterPosition(1) != null);
        VintageDetailsActivity grand = openRow(search, all.resultsList, 0, "Grand Vin");
        AppRun.screenshot(grand, "search_wine_page");
        assertEquals(10, grand.getIntent().getLongExtra("VINTAGE_ID", -1));
        back(grand);
        VintageDetailsActivity estate = openRow(search, all.resultsList, 1, "Estate Cabernet");
        assertEquals(50, estate.getIntent().getLongExtra("VINTAGE_ID", -1));
        back(estate);

        // a wine with its year: its row opens that vintage's page
        AppRun.type(search.findViewById(R.id.editText_input), "grand 2016");
        AppRun.await(() -> all.resultsAdapter.items.size() == 1 && all.resultsAdapter.items.get(0).getId() == 11 && all.resultsList.findViewHolderForAdapterPosition(0) != null);
        assertEquals(11, openRow(search, all.resultsList, 0, "Grand Vin").getIntent().getLongExtra("VINTAGE_ID", -1));
    }

    /** Presses a search result's row; its wine's page opens once the wine's details have come. */
    static VintageDetailsActivity openRow(SearchWineActivity search, RecyclerView results, int position, String wine) {
        AppRun.frames(search);
        AppRun.click(results.findViewHolderForAdapterPosition(position).itemView);
        AppRun.await(() -> Shadows.shadowOf(search).peekNextStartedActivity() != null);
        VintageDetailsActivity page = (VintageDetailsActivity) AppRun.follow(search);
        AppRun.await(() -> page.binding != null && wine.equals(page.binding.headerTitle.getText().toString()));
        AppRun.frames(page);
        assertEquals(wine, page.binding.headerTitle.getText().toString());
        return page;
    }

    @Test
    public void theProfilesRankListsFriendsThenTheCountry() throws Exception {
        MainActivity home = signedInWithAWine();
        AppRun.click(((TabLayout) home.binding.tabLayout).getTabAt(3).view);
        // the rank shows once the profile has its statistics
        AppRun.await(() -> home.findViewById(R.id.rank) != null && home.findViewById(R.id.rank).getHeight() > 0);
        // the profile's rows move as the user's data comes in: the rank is scrolled to until it is in sight
        AppRun.await(() -> {
            AppRun.scrollTo(home.findViewById(R.id.rank));
            AppRun.frames(home);
            return home.findViewById(R.id.rank).isShown() && home.findViewById(R.id.rank).getGlobalVisibleRect(new android.graphics.Rect());
        });
        AppRun.click(home.findViewById(R.id.rank));
        RankActivity ranking = (RankActivity) AppRun.follow(home);
        AppRun.await(() -> ranking.rows.size() == 4);
        AppRun.frames(ranking);
        AppRun.screenshot(ranking, "ranking");
        assertEquals(ranking.getString(R.string.ranking), ranking.getTitle().toString());
        // Anna follows Marco, who has rated more; then the top users of her country
        assertEquals(Arrays.asList("1. Marco Rossi", "2. Anna Berg", "1. Anna Berg"), rankNames(ranking));

        // the last row switches the top users to the whole world's
        View last = ranking.binding.listView.getChildAt(ranking.binding.listView.getChildCount() - 1);
        tap(ranking.binding.listView, last);
        AppRun.await(() -> ranking.rows.size() == 6);
        AppRun.frames(ranking);
        AppRun.screenshot(ranking, "ranking_world");
        assertEquals(Arrays.asList("1. Marco Rossi", "2. Anna Berg", "1. Marco Rossi", "2. Lea Martin", "3. Anna Berg"), rankNames(ranking));
    }

    @Test
    public void theTasteProfileOpensTheStyleBrowserWhoseStyleOpensItsPageThenTheGrapeAndRegionBrowsers() throws Exception {
        // her rating of a Rosso di Sole, a Sangiovese
        JsonObject rosso = AppRun.backend.store.add("user_vintages", JsonParser.parseString("{\"user_id\": 1, \"vintage_id\": 31}").getAsJsonObject());
        AppRun.backend.store.add("reviews", JsonParser.parseString("{\"user_id\": 1, \"vintage_id\": 31, \"rating\": 4.0, \"user_vintage_id\": " + rosso.get("id") + "}").getAsJsonObject());
        MainActivity home = signedInWithAWine();
        // with the backend's 2020 Grand Vin, Bordeaux Red, Merlot and Bordeaux each have three priced wines, which their pages list;
        // the style's also lists Pauillac Reserve, from Bordeaux's subregion, a Cabernet Sauvignon
        newGrandVin();
        bordeauxRed("Pauillac Reserve", 6, 2, 0, "2019", "2020");
        AppRun.click(((TabLayout) home.binding.tabLayout).getTabAt(3).view);
        AppRun.await(() -> home.findViewById(R.id.my_wines_container) != null && home.findViewById(R.id.my_wines_container).getHeight() > 0);
        // the profile is swiped down, while its rows come in, to the taste profile's row
        AppRun.await(() -> {
            if (home.findViewById(R.id.tell_us_what_you_like) != null && home.findViewById(R.id.tell_us_what_you_like).isShown()) {
                return true;
            }
            RecyclerView list = (RecyclerView) AppRun.find(home.getWindow().getDecorView(), view -> view instanceof RecyclerView && view.isShown() && view.canScrollVertically(1));
            if (list != null) {
                list.scrollBy(0, list.getHeight() / 2);
            }
            AppRun.frames(home);
            return false;
        });
        // the taste profile row's picture, then the styles' "the styles you know best"
        View picture = ((View) home.findViewById(R.id.tell_us_what_you_like).getParent()).findViewById(R.id.user_profile_image);
        AppRun.await(() -> {
            AppRun.scrollTo(picture);
            AppRun.frames(home);
            return picture.isShown() && picture.getGlobalVisibleRect(new android.graphics.Rect());
        });
        AppRun.click(picture);
        Activity taste = AppRun.follow(home);
        StyleBrowserActivity browser = (StyleBrowserActivity) browser(taste, "Bordeaux Red", "style_browser");
        // the browser's own toolbar, with its done button, is its only bar
        assertTrue(AppRun.find(browser.getWindow().getDecorView(), view -> view instanceof androidx.appcompat.widget.Toolbar && view.isShown() && view != browser.findViewById(R.id.toolbar)) == null);
        AppRun.click(AppRun.find(browser.recyclerView, view -> view.hasOnClickListeners() && shown(view, "Bordeaux Red") != null));
        AppRun.frames(browser);
        StylePageDetailActivity style = (StylePageDetailActivity) AppRun.follow(browser);
        AppRun.frames(style);
        AppRun.screenshot(style, "style_page");
        assertEquals("Bordeaux Red", style.titleView.getText().toString());
        // the style's region opens its page, with the wines from there (three since the backend got its 2020 Grand Vin)
        AppRun.click(shown(style.recyclerView, "Bordeaux, France"));
        RegionPageDetailActivity bordeaux = (RegionPageDetailActivity) AppRun.follow(style);
        page(bordeaux, "Bordeaux", "region_page_detail");
        back(bordeaux);
        // the style's foods, as her wine of the style came with them
        AppRun.await(() -> swipedTo(style.recyclerView, "Lamb"));
        AppRun.frames(style);
        AppRun.screenshot(style, "style_page_foods");
        assertTrue(shown(style.recyclerView, "Beef") != null);
        // and the style's own page its featured top list and its wines
        AppRun.await(() -> swipedTo(style.recyclerView, "Top rated reds"));
        assertTrue(shown(style.recyclerView, "Top rated reds") != null);
        page(style, "Bordeaux Red", "style_page_wines");

        // back on the taste profile: its grapes' and its regions' browsers
        back(style);
        back(browser);
        AppRun.click(taste.findViewById(R.id.grapes));
        Activity grapes = browser(taste, "Merlot", "grape_browser");
        assertTrue(grapes instanceof GrapeBrowserActivity);
        AppRun.click(AppRun.find(((GrapeBrowserActivity) grapes).recyclerView, view -> view.hasOnClickListeners() && shown(view, "Merlot") != null));
        AppRun.frames(grapes);
        // Merlot's page lists the wines of the grape
        back(page((GrapePageDetailActivity) AppRun.follow(grapes), "Merlot", "grape_page"));
        // Cabernet Sauvignon's page lists the wines mostly of the grape (a varietal filter), as a page's band shows from three wines:
        // the Estate Cabernet and Pauillac Reserve's two, not the Grand Vin, mostly Merlot
        AppRun.click(AppRun.find(((GrapeBrowserActivity) grapes).recyclerView, view -> view.hasOnClickListeners() && shown(view, "Cabernet Sauvignon") != null));
        GrapePageDetailActivity cabernet = (GrapePageDetailActivity) AppRun.follow(grapes);
        AppRun.await(() -> swipedTo(cabernet.recyclerView, "Estate Cabernet 2019"));
        AppRun.frames(cabernet);
        AppRun.screenshot(cabernet, "grape_page_cabernet");
        assertTrue(AppRun.find(cabernet.recyclerView, view -> view instanceof TextView && ((TextView) view).getText().toString().startsWith("Grand Vin")) == null);
        back(cabernet);
        // the grape she rated opens her own page of it, with her rating
        AppRun.click(AppRun.find(((GrapeBrowserActivity) grapes).recyclerView, view -> view.hasOnClickListeners() && shown(view, "Sangiovese") != null));
        GrapeDetailActivity sangiovese = (GrapeDetailActivity) AppRun.follow(grapes);
        AppRun.await(() -> shown(sangiovese.getWindow().getDecorView(), "Sangiovese") != null);
        // and her Rosso di Sole among her wines of it, as its wine's grapes came from the backend
        AppRun.await(() -> sangiovese.ratingsRecyclerView.getChildCount() > 0);
        AppRun.frames(sangiovese);
        AppRun.screenshot(sangiovese, "grape_detail");
        // listed once, though several threads saved its wine
        assertEquals(1, sangiovese.ratingsRecyclerView.getChildCount());
        assertEquals("4.0", sangiovese.ratingChip.getText().toString());
        assertEquals(31L, (long) ((UserVintageAdapter) sangiovese.ratingsRecyclerView.getAdapter()).vintages.get(0).getVintage_id());
        assertEquals("4.0", ((TextView) sangiovese.ratingsRecyclerView.getChildAt(0).findViewById(R.id.rating)).getText().toString());
        back(sangiovese);
        back(grapes);
        AppRun.click(taste.findViewById(R.id.regions));
        Activity regions = browser(taste, "Regions in France", "region_browser");
        // France's header row opens its regions
        AppRun.click(AppRun.find(regions.findViewById(R.id.recycler_view), view -> view.hasOnClickListeners() && shown(view, "Regions in France") != null));
        AppRun.await(() -> shown(regions.getWindow().getDecorView(), "Bordeaux") != null);
        AppRun.frames(regions);
        AppRun.screenshot(regions, "region_browser_open");
        // Bordeaux's subregions open under it, with Bordeaux's name over the list's top
        AppRun.click(AppRun.find(regions.findViewById(R.id.recycler_view), view -> view.getId() == R.id.sub_regions && view.isShown()));
        AppRun.await(() -> shown(regions.getWindow().getDecorView(), "Pauillac") != null);
        AppRun.frames(regions);
        AppRun.screenshot(regions, "region_browser_subregions");
        AppRun.click(AppRun.find(regions.findViewById(R.id.recycler_view), view -> view.hasOnClickListeners() && shown(view, "Bordeaux") != null));
        AppRun.frames(regions);
        // Bordeaux opens its page: the user hasn't rated it yet
        RegionDetailActivity region = (RegionDetailActivity) AppRun.follow(regions);
        AppRun.frames(region);
        AppRun.screenshot(region, "region_page");
        assertTrue(shown(region.getWindow().getDecorView(), "Bordeaux") != null);
        assertTrue(shown(region.getWindow().getDecorView(), region.getString(R.string.you_have_not_rated_this_region)) != null);
    }

    /** Waits for a grape's, region's or style's page to list its wines (the best rated first), swiping down to them; returns the page. */
    private static PageDetailBaseActivity page(PageDetailBaseActivity page, String name, String screenshot) throws Exception {
        assertEquals(name, page.titleView.getText().toString());
        AppRun.await(() -> swipedTo(page.recyclerView, page.getScreenName()) && swipedTo(page.recyclerView, "Grand Vin 2020"));
        // the page's header folds away as its list goes up to the wine's row
        View wine = shown(page.recyclerView, "Grand Vin 2020");
        AppRun.await(() -> {
            AppRun.scrollTo(wine);
            AppRun.frames(page);
            return wine.getGlobalVisibleRect(new android.graphics.Rect());
        });
        AppRun.screenshot(page, screenshot);
        assertTrue(shown(page.recyclerView, page.getScreenName()) != null);
        assertTrue(shown(page.recyclerView, "Grand Vin 2020") != null);
        return page;
    }

    /** Presses the taste profile's "the ... you know best" and waits for its browser to list the name. */
    private static Activity browser(Activity taste, String name, String screenshot) throws Exception {
        AppRun.frames(taste);
        AppRun.click(taste.findViewById(R.id.sub_header));
        Activity browser = AppRun.follow(taste);
        AppRun.await(() -> shown(browser.getWindow().getDecorView(), name) != null);
        AppRun.frames(browser);
        AppRun.screenshot(browser, screenshot);
        assertTrue(shown(browser.getWindow().getDecorView(), name) != null);
        return browser;
    }

    /** Presses back on a screen, which goes back to the one under it. */
    private static void back(Activity screen) {
        screen.onBackPressed();
        AppRun.finished(screen);
    }

    @Test
    public void withNoShopInHisCountryTheHomeShowsTopListsAndHisRatedStyleHisRanks() throws Exception {
        MainActivity home = (MainActivity) AppRun.signInThroughApp("marco@example.com", "secret2");
        // no shop sells in Italy, Marco's country: his home's first tab is the top lists
        AppRun.await(() -> home.pagerAdapter.getFragment(0) instanceof TopListsFragment
                && ((TopListsFragment) home.pagerAdapter.getFragment(0)).listView.getChildCount() > 0);
        AppRun.frames(home);
        AppRun.screenshot(home, "top_lists");
        assertTrue(home.pagerAdapter.getFragment(0) instanceof TopListsFragment);
        assertEquals(home.getString(R.string.top_lists), home.getSupportActionBar().getTitle());
        assertTrue(shown(home.getWindow().getDecorView(), "Top rated reds") != null);
        // its row opens the list's page
        View topList = shown(home.getWindow().getDecorView(), "Top rated reds");
        while (!topList.hasOnClickListeners()) {
            topList = (View) topList.getParent();
        }
        AppRun.click(topList);
        Activity reds = AppRun.follow(home);
        // its ranked wines come from the backend
        AppRun.await(() -> {
            AppRun.frames(reds);
            return shown(reds.getWindow().getDecorView(), "Grand Vin 2016") != null;
        });
        AppRun.screenshot(reds, "top_list_reds");
        assertTrue(shown(reds.getWindow().getDecorView(), "Grand Vin 2016") != null);
        // the wine's reviews each name their author: Lea's is hers, not his
        AppRun.await(() -> WineJobsTest.withText(reds.getWindow().getDecorView(), "Lea Martin rated it") != null);
        assertTrue(WineJobsTest.withText(reds.getWindow().getDecorView(), "Lea Martin rated it") != null);
        assertTrue(reds instanceof TopListsDetailsActivity);
        assertEquals("Top rated reds", reds.getTitle().toString());
        back(reds);

        // he rated the 2016 Grand Vin, a Bordeaux Red, and the 2017 Rosso di Sole: his styles come down after he signs in
        AppRun.await(() -> AppDatabaseHelper.getUserWineStyleDao2().count() == 2);
        assertEquals(2, AppDatabaseHelper.getUserWineStyleDao2().count());
        // and his profile's taste profile lists them; a style opens with his ranks in it
        AppRun.click(((TabLayout) home.binding.tabLayout).getTabAt(3).view);
        AppRun.await(() -> {
            RecyclerView list = (RecyclerView) AppRun.find(home.getWindow().getDecorView(), view -> view instanceof RecyclerView && view.isShown() && view.canScrollVertically(1));
            if (list != null) {
                list.scrollBy(0, list.getHeight() / 3);
            }
            AppRun.frames(home);
            return shown(home.getWindow().getDecorView(), "Bordeaux Red") != null;
        });
        AppRun.screenshot(home, "profile_styles");
        View row = shown(home.getWindow().getDecorView(), "Bordeaux Red");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        AppRun.scrollTo(row);
        AppRun.click(row);
        StyleDetailActivity style = (StyleDetailActivity) AppRun.follow(home);
        AppRun.await(() -> style.rankingGroup.getVisibility() == View.VISIBLE);
        AppRun.frames(style);
        AppRun.screenshot(style, "style_ranks");
        assertEquals("#1", style.localRank.getText().toString());
        // his place among Italy's raters of the style, then among his friends' (he follows no one)
        back(styleRanking(style, R.id.rank_left_box, "ITALY", "style_rank_country"));
        WineStyleRankActivity friends = styleRanking(style, R.id.rank_right_box, "Yours friends rank", "style_rank_friends");
        // the ranking's menu tells how ranking works, on a page of that title
        Activity info = SettingsJobsTest.pickFromMenu(friends, R.string.how_ranking_works);
        AppRun.frames(info);
        AppRun.screenshot(info, "style_rank_info");
        assertEquals(info.getString(R.string.how_ranking_works), info.getTitle().toString());
        assertTrue(shown(info.getWindow().getDecorView(), info.getString(R.string.ranking_info_text)) != null);
    }

    @Test
    public void withNoShopInHisCountryExploreOffersThePricesOfHisCurrency() throws Exception {
        // La Cave sells a second wine in euros, Italy's currency as France's
        add("prices", "vintage_id", 31, "merchant_id", 2, "amount", 24, "bottle_count", 1).addProperty("currency", "EUR");
        MainActivity home = (MainActivity) AppRun.signInThroughApp("marco@example.com", "secret2");
        AppRun.await(() -> {
            try {
                return androidx.work.WorkManager.getInstance(home).getWorkInfosForUniqueWork("LoadPriceRangeWorker").get().stream()
                        .anyMatch(work -> work.getState() == androidx.work.WorkInfo.State.SUCCEEDED);
            } catch (Exception e) {
                return false;
            }
        });
        // the next time he opens the app, explore's filters span the euro prices
        GarvoDexFragment explore = exploreTab((MainActivity) AppRun.start());
        TextView range = explore.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.price_range_and_rating);
        AppRun.screenshot(explore.requireActivity(), "explore_price_range_italy");
        assertEquals("€24 - €38", range.getText().toString());
        assertTrue(range.isShown());
        // and its search finds the wines sold in that range, in euros: the 2016 Grand Vin and the second wine
        AppRun.click(explore.recyclerView.findViewHolderForAdapterPosition(1).itemView);
        AppRun.click(explore.filterPopup.window.getContentView().findViewById(R.id.find_wines));
        ExploreResultsActivity results = (ExploreResultsActivity) AppRun.follow(explore.requireActivity());
        AppRun.await(() -> !results.loading);
        AppRun.frames(results);
        AppRun.screenshot(results, "explore_results_italy");
        assertEquals(Arrays.asList(11L, 31L), vintageIds(results));
    }

    /** Presses one of the style's ranks: its ranking lists the user under the section's title; returns the ranking. */
    private static WineStyleRankActivity styleRanking(StyleDetailActivity style, int rank, String section, String screenshot) throws Exception {
        AppRun.click(style.findViewById(rank));
        WineStyleRankActivity ranking = (WineStyleRankActivity) AppRun.follow(style);
        AppRun.await(() -> shown(ranking.rankingsList, "1. Marco Rossi") != null);
        AppRun.frames(ranking);
        AppRun.screenshot(ranking, screenshot);
        assertEquals(ranking.getString(R.string.ranking), ranking.getTitle().toString());
        assertTrue(shown(ranking.rankingsList, section) != null);
        return ranking;
    }

    /** A vintage that the backend gets while the app runs, which the app hasn't met: the 2020 Grand Vin, priced and rated. */
    private static long newGrandVin() {
        JsonObject vintage = new JsonObject();
        vintage.addProperty("wine_id", 1L);
        vintage.addProperty("year", "2020");
        long id = AppRun.backend.store.add("vintages", vintage).get("id").getAsLong();
        JsonObject price = new JsonObject();
        price.addProperty("vintage_id", id);
        price.addProperty("merchant_id", 1L);
        price.addProperty("amount", 45.0);
        price.addProperty("currency", "USD");
        price.addProperty("bottle_count", 1);
        AppRun.backend.store.add("prices", price);
        JsonObject review = new JsonObject();
        review.addProperty("user_id", 3L);
        review.addProperty("vintage_id", id);
        review.addProperty("rating", 4.6);
        review.addProperty("note", "Ripe plum, soft tannins.");
        AppRun.backend.store.add("reviews", review);
        return id;
    }

    /** Signs in through the app as Anna, with one wine of hers on the backend that the app downloads. */
    private static MainActivity signedInWithAWine() {
        JsonObject userVintage = new JsonObject();
        userVintage.addProperty("user_id", 1L);
        userVintage.addProperty("vintage_id", 11L);
        AppRun.backend.store.add("user_vintages", userVintage);
        MainActivity home = (MainActivity) AppRun.signInThroughApp("anna@example.com", "secret1");
        AppRun.await(() -> AppDatabaseHelper.getUserVintageDao().count() == AppRun.backend.store.where("user_vintages", u -> u.get("user_id").getAsLong() == 1L).size());
        return home;
    }

    private static TabLayout tabs(Activity screen) {
        return screen.findViewById(R.id.tabs);
    }

    /** The shown names of a ranking's rows. */
    private static List<String> rankNames(RankActivity ranking) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ranking.binding.listView.getChildCount(); i++) {
            TextView name = ranking.binding.listView.getChildAt(i).findViewById(R.id.name);
            if (name.isShown()) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The explore tab, pressed in the main screen's tabs. */
    private static GarvoDexFragment exploreTab(MainActivity home) throws Exception {
        View tab = ((TabLayout) home.binding.tabLayout).getTabAt(1).view;
        AppRun.await(() -> tab.isShown() && tab.getWidth() > 0);
        AppRun.click(tab);
        // the pager scrolls to the tab as it is drawn; its search bar and filter row show once laid out
        AppRun.await(() -> {
            AppRun.frames(home);
            return home.pagerAdapter.getFragment(1) instanceof GarvoDexFragment
                    && rowShown((GarvoDexFragment) home.pagerAdapter.getFragment(1), 0) && rowShown((GarvoDexFragment) home.pagerAdapter.getFragment(1), 1);
        });
        AppRun.screenshot(home, "explore_tab");
        return (GarvoDexFragment) home.pagerAdapter.getFragment(1);
    }

    private static boolean rowShown(GarvoDexFragment explore, int position) {
        RecyclerView.ViewHolder row = explore.recyclerView == null ? null : explore.recyclerView.findViewHolderForAdapterPosition(position);
        return row != null && row.itemView.isShown() && row.itemView.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** Swipes the list down a little, as a user does while time goes on; whether the text shows. */
    private static boolean swipedTo(RecyclerView list, String text) {
        if (shown(list, text) != null) {
            return true;
        }
        list.scrollBy(0, 200);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return shown(list, text) != null;
    }

    /** Swipes the results back up until the view of their header is in sight. */
    private static void swipeUpTo(ExploreResultsActivity results, View view) {
        AppRun.await(() -> {
            results.recyclerView.scrollBy(0, -200);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return view.getGlobalVisibleRect(new android.graphics.Rect());
        });
    }

    /** The shown text view of the screen with this text, or null. */
    static View shown(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Drags a finger across a shown view, at its middle height, between two fractions of its width. */
    static void drag(View view, float from, float to) {
        assertTrue(view.isShown() && view.getWidth() > 0);
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() * from, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, view.getWidth() * (from + (to - from) * i / 5), y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, view.getWidth() * to, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a shown row of a list with a finger, as a user does. */
    static void tap(View list, View row) {
        assertTrue(row.isShown() && row.getHeight() > 0 && row.getGlobalVisibleRect(new android.graphics.Rect()));
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static List<Long> vintageIds(ExploreResultsActivity results) {
        List<Long> ids = new ArrayList<>();
        for (Object vintage : results.exploreAdapter.vintages) {
            ids.add(((Vintage) vintage).getId());
        }
        return ids;
    }

    @Test
    public void theCountryListTurnedSidewaysStillListsTheCountries() throws Exception {
        ExploreResultsActivity results = exploreResultsFromStart(R.string.country);
        Activity countries = filterScreen(results, R.string.country);
        AppRun.await(() -> france(countries) != null);
        // turned sideways, the screen made anew keeps the list, which lists the countries still
        Activity turned = AppRun.controllers.get(countries).recreate().get();
        AppRun.frames(turned);
        AppRun.screenshot(turned, "explore_countries_turned");
        assertTrue(france(turned) != null);
    }

    /** The shown row of France, with its count, or null. */
    private static View france(Activity countries) {
        return AppRun.find(countries.getWindow().getDecorView(), view -> view instanceof TextView && view.isShown()
                && ((TextView) view).getText().toString().startsWith("France ("));
    }
}
