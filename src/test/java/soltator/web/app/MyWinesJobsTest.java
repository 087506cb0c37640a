package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.CellarListActivity;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.MyCellarTransactionsActivity;
import com.soltator.activities.MyLogRelatedWines;
import com.soltator.activities.MyWinesActivity;
import com.soltator.activities.MyWishlistActivity;
import com.soltator.activities.RatedWinesActivity;
import com.soltator.activities.RatingListActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.ShareWishlistActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WishListedWinesActivity;
import com.soltator.activities.SortAndFilterActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.DecimalReviewActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.elbevik.activities.NegativeSignalActivity;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.elbevik.activities.IxdaTixMainActivity;
import com.soltator.elbevik.activities.IxdaTixPresentationActivity;
import com.soltator.elbevik.activities.IxdaTixPreviewActivity;
import com.soltator.elbevik.activities.SignalsActivity;
import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity;
import com.soltator.elbevik.activities.SignalPriceRangeSelectorActivity;
import com.soltator.elbevik.activities.TasteProfileSearchUserWinePreferenceActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.UserPreferenceStyleSearchActivity;
import com.soltator.elbevik.fragments.TriedFragment;
import com.soltator.profile.UserProfileActivity;
import com.soltator.settings.SettingsActivity;
import com.soltator.settings.SettingsFragment2;
import com.soltator.workers.DownloadUserWineDataWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import app.adapters.UserVintageAdapter;
import app.analytics.AnalyticsSource;
import app.analytics.event.Analytics;
import app.database.AppDatabaseHelper;
import app.elbevik.fragments.MarketListFragment;
import app.faq.FaqQuestion;
import app.market.SignupFlowAdapter;
import app.profile.SearchAllSoltatorFragment2;
import app.search.filters.SortOrder;
import app.ui.adapters.FilterAdapter2;
import app.ui.adapters.VintageViewHolder;
import io.apptik.widget.MultiSlider;
import models.StyleAnswer;

/**
 * The user's own wines, run from the app's start against the backend stand-in: the wine lists and
 * their sort, filter and search, the wishlist and its sharing, the cellar and its
 * history, the taste profile's likes and "not for me" signals, and another user's
 * rated and wishlisted wines; then the rules they rest on: a private user's wishlist is not
 * shared, no more bottles are drunk than the cellar holds, and each list keeps its own sort.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWinesJobsTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void myWinesFromTheProfileAreSortedFilteredAndSearched() throws Exception {
        logged(11);
        // her note of the Reserva mentions Marco
        rated(logged(41), 4.0).addProperty("note", "With @[1|2|Marco Rossi].");
        MyWinesActivity myWines = (MyWinesActivity) press(profile(), R.id.my_wines_container);
        AppRun.await(() -> myWines.wineListFragment.adapter.getItemCount() == 2);
        AppRun.frames(myWines);
        AppRun.screenshot(myWines, "my-wines");

        sortBy(myWines, SortOrder.ALPHABETICAL_SORTED_WINES);
        // Bodega Roble's Reserva before Chateau Lune's Grand Vin
        AppRun.await(() -> vintageAt(myWines, 0) == 41L);
        assertEquals(41L, vintageAt(myWines, 0));

        AppRun.click(chip(myWines, "France"));
        AppRun.await(() -> myWines.wineListFragment.adapter.getItemCount() == 1);
        assertEquals(11L, vintageAt(myWines, 0));
        AppRun.click(chip(myWines, "France"));
        // the grape of her Reserva, as the backend sent the wine's grapes
        AppRun.click(chip(myWines, "Tempranillo"));
        AppRun.await(() -> myWines.wineListFragment.adapter.getItemCount() == 1);
        assertEquals(41L, vintageAt(myWines, 0));
        AppRun.frames(myWines);
        AppRun.screenshot(myWines, "my-wines-grape");
        // the chosen filter's chip looks chosen: its ground isn't the others'
        assertNotEquals(((BitmapDrawable) chip(myWines, "France").getBackground()).getBitmap().getPixel(0, 0),
                ((BitmapDrawable) chip(myWines, "Tempranillo").getBackground()).getBitmap().getPixel(0, 0));
        AppRun.click(chip(myWines, "Tempranillo"));

        myWines.searchView.setQuery("Reserva", true);
        AppRun.await(() -> myWines.wineListFragment.adapter.getItemCount() == 1 && vintageAt(myWines, 0) == 41L);
        assertEquals(41L, vintageAt(myWines, 0));
        AppRun.frames(myWines);
        AppRun.screenshot(myWines, "my-wines-searched");
        // her row's note names him; a tap on its first word, the list bound again, opens her wine
        TextView note = WineJobsTest.row(myWines.wineListFragment.wineList, "Reserva 2015").findViewById(R.id.review_note);
        assertEquals("With @Marco Rossi.", note.getText().toString());
        assertTrue(tap(myWines, note, 4) instanceof VintageDetailsActivity);
    }

    @Test
    public void twoWinesWishlistedFromMyWinesOneRemovedFromTheWishlistWhichIsSharedTheOtherFromItsPage() throws Exception {
        JsonObject grandVin = logged(11);
        JsonObject reserva = logged(41);
        Activity main = profile();
        MyWinesActivity myWines = (MyWinesActivity) press(main, R.id.my_wines_container);
        AppRun.await(() -> myWines.wineListFragment.adapter.getItemCount() == 2);
        AppRun.click(row(myWines, 0).checkBox);
        AppRun.click(row(myWines, 1).checkBox);
        AppRun.await(() -> grandVin.has("wishlisted_at") && reserva.has("wishlisted_at"));

        MyWishlistActivity wishlist = (MyWishlistActivity) press(main, R.id.wishlist_container);
        AppRun.await(() -> wishlist.wineListFragment.adapter.getItemCount() == 2);
        AppRun.click(row(wishlist, 0).checkBox);
        // the removed wine leaves the open list at once, and the backend's wishlist
        AppRun.await(() -> wishlist.wineListFragment.adapter.getItemCount() == 1 && grandVin.has("wishlisted_at") != reserva.has("wishlisted_at"));
        assertEquals(1, wishlist.wineListFragment.adapter.getItemCount());
        assertFalse(grandVin.has("wishlisted_at") && reserva.has("wishlisted_at"));
        AppRun.frames(wishlist);
        AppRun.screenshot(wishlist, "wishlist");

        ShareWishlistActivity share = (ShareWishlistActivity) press(wishlist, AppRun.menuItem(wishlist, R.id.action_share));
        AppRun.await(() -> share.shareLink != null);
        AppRun.frames(share);
        AppRun.screenshot(share, "share-wishlist");
        AppRun.click(share.findViewById(R.id.share));
        Intent chooser = Shadows.shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("users/1/wishlist"));

        // the other wine's page: Remove in her "Wish listed" row drops the row and unchecks the header toggle at once, and the backend agrees
        share.onBackPressed();
        AppRun.finished(share);
        JsonObject other = grandVin.has("wishlisted_at") ? grandVin : reserva;
        VintageDetailsActivity page = (VintageDetailsActivity) tap(wishlist, WineJobsTest.withText(wishlist.wineListFragment.wineList, other == grandVin ? "Grand Vin 2016" : "Reserva 2015"));
        String wishListed = page.getString(R.string.wish_listed);
        AppRun.await(() -> logRow(page, wishListed) != null);
        assertTrue(((CompoundButton) page.findViewById(R.id.wishlist)).isChecked());
        View remove = ((View) logRow(page, wishListed).getParent()).findViewById(R.id.action_button);
        AppRun.scrollTo(remove);
        AppRun.screenshot(page, "page-wishlisted");
        AppRun.click(remove);
        AppRun.frames(page);
        AppRun.screenshot(page, "page-wishlist-removed");
        assertNull(logRow(page, wishListed));
        assertFalse(((CompoundButton) page.findViewById(R.id.wishlist)).isChecked());
        AppRun.await(() -> !other.has("wishlisted_at"));
    }

    @Test
    public void thePagesWishlistToggleDropsAndBringsBackHerWishListedRowWhoseRemoveThenTakesTheWineOffTheWishlist() throws Exception {
        JsonObject grandVin = logged(11);
        grandVin.addProperty("wishlisted_at", "2026-01-05T10:00:00Z");
        MyWishlistActivity wishlist = (MyWishlistActivity) press(profile(), R.id.wishlist_container);
        AppRun.await(() -> wishlist.wineListFragment.adapter.getItemCount() == 1);
        VintageDetailsActivity page = (VintageDetailsActivity) tap(wishlist, WineJobsTest.withText(wishlist.wineListFragment.wineList, "Grand Vin 2016"));
        String wishListed = page.getString(R.string.wish_listed);
        AppRun.await(() -> logRow(page, wishListed) != null);
        CompoundButton toggle = page.findViewById(R.id.wishlist);
        AppRun.click(toggle);
        AppRun.frames(page);
        AppRun.screenshot(page, "page-toggle-unwishlisted");
        assertNull(logRow(page, wishListed));
        assertFalse(toggle.isChecked());
        AppRun.await(() -> !grandVin.has("wishlisted_at"));

        // the toggle takes no second press within half a second
        Thread.sleep(600);
        AppRun.click(toggle);
        AppRun.await(() -> logRow(page, wishListed) != null && grandVin.has("wishlisted_at"));
        Thread.sleep(600);
        AppRun.click(((View) logRow(page, wishListed).getParent()).findViewById(R.id.action_button));
        AppRun.frames(page);
        assertNull(logRow(page, wishListed));
        assertFalse(toggle.isChecked());
        AppRun.await(() -> !grandVin.has("wishlisted_at"));
    }

    @Test
    public void bottlesAddedFromMyWinesOneDrunkFromTheCellarAndTheEntryEditedFromItsHistory() throws Exception {
        logged(41);
        Activity main = profile();
        MyWinesActivity myWines = (MyWinesActivity) press(main, R.id.my_wines_container);
        AppRun.await(() -> myWines.wineListFragment.adapter.getItemCount() == 1);
        MyCellarTransactionsActivity add = (MyCellarTransactionsActivity) press(myWines, row(myWines, 0).cellarWishlistButton);
        pickBottles(add, 3);
        AppRun.frames(add);
        AppRun.screenshot(add, "cellar-add");
        AppRun.click(AppRun.menuItem(add, R.id.action_drink));
        // read under the store's lock, as the backend's thread writes it meanwhile
        AppRun.await(() -> {
            synchronized (AppRun.backend.store) {
                return !AppRun.backend.store.where("cellar", c -> c.get("count").getAsInt() == 3).isEmpty();
            }
        });
        assertEquals("add", AppRun.backend.store.all("cellar").get(0).get("type").getAsString());

        CellarListActivity cellar = (CellarListActivity) press(main, R.id.cellar_container);
        AppRun.await(() -> cellar.wineListFragment.adapter.getItemCount() == 1);
        AppRun.frames(cellar);
        AppRun.screenshot(cellar, "cellar");
        assertEquals(cellar.getString(R.string.my_cellar), cellar.getTitle().toString());
        AppRun.click(row(cellar, 0).secondarySelectionButton);
        AppRun.await(() -> AppRun.backend.store.all("cellar").size() == 2);
        assertEquals("consume", AppRun.backend.store.all("cellar").get(1).get("type").getAsString());
        // the 2 bottles left after a drink stay as her wine's page, opened from its row, takes them from the backend
        MyCellarTransactionsActivity fromPage = cellarFromPage(cellar, "2 bottles in my cellar", 2);
        AppRun.screenshot(fromPage, "cellar-from-page");
        fromPage.onBackPressed();
        Activity page = AppRun.finished(fromPage);
        page.onBackPressed();
        AppRun.finished(page);
        AppRun.frames(cellar);
        AppRun.screenshot(cellar, "cellar-after-page");
        assertEquals("2", row(cellar, 0).cellarCountText.getText().toString());

        MyCellarTransactionsActivity history = (MyCellarTransactionsActivity) press(cellar, row(cellar, 0).cellarWishlistButton);
        ListView entries = history.findViewById(R.id.cellar_history_list);
        AppRun.await(() -> entries.getCount() == 2 && AppDatabaseHelper.getUserCellarDao().count() == 2);
        AppRun.frames(history);
        AppRun.screenshot(history, "cellar-history");
        // the older entry, the three bottles added
        MyCellarTransactionsActivity edit = (MyCellarTransactionsActivity) tap(history, entries.getChildAt(1));
        assertEquals(View.VISIBLE, edit.deleteButton.getVisibility());
        // deleting it asks first, in words; she keeps it
        AppRun.scrollTo(edit.deleteButton);
        AppRun.click(edit.deleteButton);
        Dialog delete = ShadowDialog.getLatestDialog();
        AppRun.screenshot(delete.getWindow().getDecorView(), "cellar-delete-question");
        assertEquals("Remove this entry from your cellar?", ((TextView) delete.findViewById(android.R.id.message)).getText().toString());
        AppRun.click(delete.findViewById(android.R.id.button2));
        pickBottles(edit, 4);
        AppRun.click(AppRun.menuItem(edit, R.id.action_drink));
        AppRun.await(() -> AppRun.backend.store.all("cellar").get(0).get("count").getAsInt() == 4);
        assertEquals(4, AppRun.backend.store.all("cellar").get(0).get("count").getAsInt());
        // the history shows the edit
        AppRun.finished(edit);
        AppRun.frames(history);
        assertTrue(((TextView) entries.getChildAt(1).findViewById(R.id.added_bottle_textview)).getText().toString().startsWith("4 bottles added"));
        AppRun.screenshot(history, "cellar-history-edited");
        // the bottle drunk opens as a drink, and nine drunk of the four she has are refused
        MyCellarTransactionsActivity drunk = (MyCellarTransactionsActivity) tap(history, entries.getChildAt(0));
        assertEquals(drunk.getString(R.string.done), ((TextView) AppRun.menuItem(drunk, R.id.action_drink)).getText().toString());
        pickBottles(drunk, 9);
        AppRun.screenshot(drunk, "cellar-drink-edit");
        AppRun.click(AppRun.menuItem(drunk, R.id.action_drink));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(drunk.getString(R.string.you_cant_drink_more_bottles_than_in_cellar), ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        AppRun.screenshot(refused.getWindow().getDecorView(), "cellar-drink-refused");
        AppRun.click(refused.findViewById(android.R.id.button1));
        drunk.onBackPressed();
        AppRun.finished(drunk);
        assertEquals(1, AppRun.backend.store.all("cellar").get(1).get("count").getAsInt());

        // she drinks one more: 2 left of the 4 Rioja Red added, and the market says she is almost out of it
        history.onBackPressed();
        AppRun.finished(history);
        AppRun.click(row(cellar, 0).secondarySelectionButton);
        AppRun.await(() -> AppRun.backend.store.all("cellar").size() == 3);
        cellar.onBackPressed();
        AppRun.finished(cellar);
        AppRun.click(main.findViewById(R.id.top_list_tab));
        String almostOut = main.getString(R.string.you_are_almost_out, "Rioja Red");
        RecyclerView market = main.findViewById(R.id.market_list);
        AppRun.await(() -> {
            market.scrollBy(0, 300);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return DiscoverJobsTest.shown(main.getWindow().getDecorView(), almostOut) != null;
        });
        // she swipes the band up to the top
        market.scrollBy(0, market.findContainingItemView(DiscoverJobsTest.shown(main.getWindow().getDecorView(), almostOut)).getTop());
        AppRun.frames(main);
        AppRun.screenshot(main, "market-cellar");
        assertNotNull(onScreen(main, almostOut));
        // the app started again has her 2 bottles
        CellarListActivity restarted = (CellarListActivity) restartedList(R.id.cellar_container);
        AppRun.await(() -> restarted.wineListFragment.adapter.getItemCount() == 1);
        AppRun.frames(restarted);
        AppRun.screenshot(restarted, "cellar-restarted");
        assertEquals("2", row(restarted, 0).cellarCountText.getText().toString());

        // Add on her entries opened from the page's cellar row adds the bottles there too: at the backend, and on the page's row
        MyCellarTransactionsActivity more = cellarFromPage(restarted, "2 bottles in my cellar", 3);
        pickBottles(more, 3);
        AppRun.click(AppRun.menuItem(more, R.id.action_drink));
        Activity restartedPage = AppRun.finished(more);
        AppRun.await(() -> {
            synchronized (AppRun.backend.store) {
                return AppRun.backend.store.all("cellar").size() == 4;
            }
        });
        assertEquals("add", AppRun.backend.store.all("cellar").get(3).get("type").getAsString());
        assertEquals(3, AppRun.backend.store.all("cellar").get(3).get("count").getAsInt());
        AppRun.await(() -> logRow(restartedPage, "5 bottles in my cellar") != null);
        AppRun.frames(restartedPage);
        AppRun.screenshot(restartedPage, "cellar-added-from-page");
    }

    /** Her wine's page opened from the cellar list's row, then its cellar row (in her My wines block), once that reads so: her entries of the wine, once it lists so many. */
    private static MyCellarTransactionsActivity cellarFromPage(CellarListActivity cellar, String bottles, int entries) {
        VintageDetailsActivity page = (VintageDetailsActivity) press(cellar, row(cellar, 0).itemView);
        AppRun.await(() -> page.highlights.visible && logRow(page, bottles) != null);
        MyCellarTransactionsActivity fromPage = (MyCellarTransactionsActivity) press(page, (View) logRow(page, bottles).getParent());
        AppRun.await(() -> ((ListView) fromPage.findViewById(R.id.cellar_history_list)).getCount() == entries);
        return fromPage;
    }

    /** The text of the page's row, in her My wines block, that reads so, or null. */
    private static View logRow(Activity page, String text) {
        return AppRun.find(page.getWindow().getDecorView(), v -> v.getId() == R.id.log_entry_text && ((TextView) v).getText().toString().startsWith(text));
    }

    @Test
    public void anotherUsersTopRatedAndWishlistedWinesOpenFromTheirProfileFromTheBackend() throws Exception {
        JsonObject wished = logged(41);
        wished.addProperty("user_id", 2L);
        wished.addProperty("wishlisted_at", "2026-01-05T10:00:00Z");
        // the friends feed's newest review is Marco's: his picture opens his profile
        MainActivity home = SocialJobsTest.openFeed();
        UserProfileActivity profile = (UserProfileActivity) press(home, ((View) home.findViewById(R.id.like).getParent().getParent()).findViewById(R.id.user_image));
        AppRun.await(() -> "Marco Rossi".equals(String.valueOf(profile.actionBar.getTitle())));
        AppRun.await(() -> profile.findViewById(R.id.ratings_container) != null && profile.findViewById(R.id.ratings_container).getHeight() > 0);
        RatedWinesActivity screen = (RatedWinesActivity) press(profile, R.id.ratings_container);
        assertEquals(2L, screen.getIntent().getLongExtra("arg_user_id", 0L));

        AppRun.click(((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).view);
        AppRun.await(() -> screen.pagerAdapter.fragments[1] != null && ((UserVintageAdapter) screen.pagerAdapter.fragments[1].adapter).vintages.size() == 2);
        AppRun.frames(screen);
        AppRun.screenshot(screen, "other-user-top-rated");
        assertEquals(screen.getString(R.string.profile_ratings), screen.getTitle().toString());
        List<UserVintage> rated = ((UserVintageAdapter) screen.pagerAdapter.fragments[1].adapter).vintages;
        assertEquals(2, rated.size());
        // Grand Vin (4.5) above Rosso di Sole (3.5)
        assertEquals(11L, rated.get(0).getVintage_id().longValue());

        screen.onBackPressed();
        AppRun.finished(screen);
        WishListedWinesActivity wishlist = (WishListedWinesActivity) press(profile, R.id.wishlist_container);
        AppRun.await(() -> wishlist.pagerAdapter.fragment != null && wishlist.pagerAdapter.fragment.adapter.getItemCount() == 1);
        AppRun.frames(wishlist);
        AppRun.screenshot(wishlist, "other-user-wishlist");
        assertEquals(wishlist.getString(R.string.wishlist), wishlist.getTitle().toString());
        assertEquals(41L, ((UserVintageAdapter) wishlist.pagerAdapter.fragment.adapter).vintages.get(0).getVintage_id().longValue());
    }

    @Test
    public void anotherUsersRatedAndWishlistedTilesOpenHisWinesWithoutMakingThemHers() throws Exception {
        // she wishlisted Rosso di Sole, which Marco rated 3.5; he wishlisted Reserva
        logged(31).addProperty("wishlisted_at", "2026-01-04T10:00:00Z");
        JsonObject his = logged(41);
        his.addProperty("user_id", 2L);
        his.addProperty("wishlisted_at", "2026-01-05T10:00:00Z");
        MainActivity home = SocialJobsTest.openFeed();
        UserProfileActivity profile = (UserProfileActivity) press(home, ((View) home.findViewById(R.id.like).getParent().getParent()).findViewById(R.id.user_image));
        AppRun.await(() -> profile.findViewById(R.id.ratings_container) != null && profile.findViewById(R.id.ratings_container).getHeight() > 0);
        RatedWinesActivity ratings = (RatedWinesActivity) press(profile, R.id.ratings_container);
        AppRun.await(() -> ratings.pagerAdapter.fragments[0] != null && ratings.pagerAdapter.fragments[0].adapter.getItemCount() == 2);
        AppRun.frames(ratings);
        RecyclerView tiles = ratings.pagerAdapter.fragments[0].recyclerView;
        // his latest rating, Rosso di Sole: its page is not hers
        VintageDetailsActivity rosso = (VintageDetailsActivity) tap(ratings, tiles.getChildAt(0));
        AppRun.await(() -> rosso.findViewById(R.id.add_your_rating) != null && rosso.findViewById(R.id.add_your_rating).isShown());
        AppRun.frames(rosso);
        AppRun.screenshot(rosso, "other-user-rated-tile-page");
        assertFalse(((TextView) rosso.findViewById(R.id.add_your_rating)).getText().toString().startsWith("You rated it"));
        rosso.onBackPressed();
        AppRun.finished(rosso);
        ratings.onBackPressed();
        AppRun.finished(ratings);

        WishListedWinesActivity wishlist = (WishListedWinesActivity) press(profile, R.id.wishlist_container);
        AppRun.await(() -> wishlist.pagerAdapter.fragment != null && wishlist.pagerAdapter.fragment.adapter.getItemCount() > 0);
        AppRun.frames(wishlist);
        AppRun.screenshot(wishlist, "other-user-wishlist-backend");
        List<UserVintage> wished = ((UserVintageAdapter) wishlist.pagerAdapter.fragment.adapter).vintages;
        assertEquals(1, wished.size());
        assertEquals(41L, wished.get(0).getVintage_id().longValue());
        Activity reserva = tap(wishlist, wishlist.pagerAdapter.fragment.recyclerView.getChildAt(0));
        AppRun.await(() -> reserva.findViewById(R.id.add_your_rating) != null && reserva.findViewById(R.id.add_your_rating).isShown());
        AppRun.frames(reserva);
        reserva.onBackPressed();
        AppRun.finished(reserva);
        wishlist.onBackPressed();
        AppRun.finished(wishlist);
        profile.onBackPressed();
        AppRun.finished(profile);

        // her wines are as the backend has them: Rosso wishlisted, and nothing of his
        AppRun.click(home.findViewById(R.id.my_profile_tab));
        MyWishlistActivity hers = (MyWishlistActivity) press(home, R.id.wishlist_container);
        AppRun.await(() -> hers.wineListFragment.adapter.getItemCount() == 1);
        AppRun.frames(hers);
        AppRun.screenshot(hers, "her-wishlist-after-his-tiles");
        assertEquals(31L, vintageAt(hers, 0));
        assertEquals(1, AppDatabaseHelper.getUserVintageDao().queryRaw("WHERE T.USER_ID = ?", "1").size());
    }

    @Test
    public void stylesLikedAndNotForHerFromTheTasteProfilesSearchShowOnItsTabsAndReachTheBackend() throws Exception {
        // six ratings of a Bordeaux Red, one of a Tuscan Red
        for (int i = 0; i < 6; i++) {
            rated(logged(11), 4.5);
        }
        rated(logged(31), 3.5);
        // the style's picture is a label's: the 2016 Grand Vin's, which the app keeps as her wine's picture
        AppRun.backend.store.find("styles", 1).add("background_image_id",
                AppRun.backend.store.vintage(AppRun.backend.store.find("vintages", 11), null).getAsJsonObject("image").get("location"));
        // the profile's taste profile row: its picture opens the taste profile, whose tried tab lists the styles Anna rated;
        // once her taste data has loaded, the screen is set up on its tried tab: the loading stardust and message leave it,
        // and the header counts the styles she rated of the app's five, each under its level's header
        UserPreferenceActivity taste = tasteProfile(profile());
        assertEquals(View.GONE, taste.binding.loadingMessage.getVisibility());
        assertTrue(taste.binding.tried.isChecked());
        AppRun.await(() -> onScreen(taste, "Tuscan Red") != null);
        assertEquals(taste.getString(R.string.styles_you_tried_sub, 2L, 5L), taste.binding.subHeader.getText().toString());
        AppRun.frames(taste);
        AppRun.screenshot(taste, "taste-profile");
        assertNotNull(onScreen(taste, "Bordeaux Red"));
        // with six ratings in a style, the list stands under its level's headers: both styles under the first, Explorer
        TriedFragment tried = (TriedFragment) taste.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TriedFragment && f.getView() != null && f.getView().isShown()).findFirst().get();
        assertEquals(tried.sectionHeaderDecoration, tried.recyclerView.getItemDecorationAt(tried.recyclerView.getItemDecorationCount() - 1));
        assertTrue(tried.sectionHeaderDecoration.indexer.getSectionLabel(0).toString().contains("Explorer"));
        assertNull(onScreen(taste, taste.getString(R.string.you_havent_rated_any_wine_yet)));
        // a style she rated lists her wines of it: its page's "See all 6 ratings" opens her ratings filtered by the style
        View bordeaux = onScreen(taste, "Bordeaux Red");
        while (!bordeaux.hasOnClickListeners()) {
            bordeaux = (View) bordeaux.getParent();
        }
        Activity stylePage = press(taste, bordeaux);
        View seeAll = stylePage.findViewById(R.id.see_all_ratings);
        AppRun.await(seeAll::isShown);
        RatingListActivity ofTheStyle = (RatingListActivity) press(stylePage, seeAll);
        AppRun.await(() -> ofTheStyle.wineListFragment.adapter.getItemCount() == 6);
        AppRun.frames(ofTheStyle);
        AppRun.screenshot(ofTheStyle, "ratings-of-a-style");
        assertEquals(ofTheStyle.getString(R.string.profile_ratings), ofTheStyle.getTitle().toString());
        assertEquals(6, ofTheStyle.wineListFragment.adapter.getItemCount());
        ofTheStyle.onBackPressed();
        AppRun.finished(ofTheStyle);
        // a tile of her wines there opens that wine's page; "Explore this style" and its picture open explore results of the style
        AppRun.screenshot(stylePage, "style-page");
        RecyclerView tiles = stylePage.findViewById(R.id.ratings_recycler_view);
        Activity wine = press(stylePage, tiles.getChildAt(0).findViewById(R.id.selectable_view));
        AppRun.screenshot(wine, "wine-of-a-style");
        assertEquals(11L, wine.getIntent().getLongExtra("VINTAGE_ID", 0));
        wine.onBackPressed();
        AppRun.finished(wine);
        // her wines stay listed, though the page stored her reviews of it anew
        AppRun.await(() -> tiles.getAdapter().getItemCount() == 3);
        for (int id : new int[] {R.id.explore_title, R.id.explore_image}) {
            ExploreResultsActivity explore = (ExploreResultsActivity) press(stylePage, stylePage.findViewById(id));
            AppRun.await(() -> !explore.exploreAdapter.vintages.isEmpty());
            AppRun.screenshot(explore, "explore-a-style");
            assertEquals(explore.getString(R.string.explore_results_title), explore.getTitle().toString());
            assertEquals(List.of(1L), explore.getIntent().getSerializableExtra("styles"));
            explore.onBackPressed();
            AppRun.finished(explore);
        }
        AppRun.frames(stylePage);
        AppRun.screenshot(stylePage, "style-page-explore");
        stylePage.onBackPressed();
        AppRun.finished(stylePage);

        AppRun.click(taste.binding.like);
        TasteProfileSearchUserWinePreferenceActivity style = styleFound(taste, "Bordeaux");
        // the first style opened explains the choice over it
        AppRun.frames(style);
        Activity explainer = AppRun.follow(style);
        AppRun.frames(explainer);
        AppRun.screenshot(explainer, "taste-signal-explainer");
        assertNull(((AppCompatActivity) explainer).getSupportActionBar());
        AppRun.click(explainer.findViewById(R.id.button));
        AppRun.finished(explainer);
        AppRun.frames(style);
        AppRun.screenshot(style, "taste-style");
        assertEquals(style.getString(R.string.taste_profile), style.getTitle().toString());
        AppRun.click(style.positiveView);
        chosen(style);
        // the liked tab shows the style once the backend has her liking
        AppRun.await(() -> !AppRun.backend.store.all("wine_preferences").isEmpty());
        AppRun.await(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return onScreen(taste, "Bordeaux Red") != null;
        });
        AppRun.frames(taste);
        AppRun.screenshot(taste, "taste-profile-liked");
        assertNotNull(onScreen(taste, "Bordeaux Red"));
        // its row reads no word of the liking's type
        for (TypeOf type : TypeOf.values()) assertNull(onScreen(taste, type.name()));
        // opened again, the style shows her liking
        TasteProfileSearchUserWinePreferenceActivity liked = styleFound(taste, "Bordeaux");
        AppRun.frames(liked);
        AppRun.screenshot(liked, "taste-style-liked");
        assertTrue(liked.positiveView.isSelected());
        liked.onBackPressed();
        chosen(liked);

        AppRun.click(taste.binding.dislike);
        TasteProfileSearchUserWinePreferenceActivity notForHer = styleFound(taste, "Tuscan");
        AppRun.click(notForHer.negativeView);
        chosen(notForHer);
        AppRun.await(() -> onScreen(taste, "Tuscan Red") != null);
        AppRun.frames(taste);
        AppRun.screenshot(taste, "taste-profile-not-for-you");
        assertNotNull(onScreen(taste, "Tuscan Red"));
        AppRun.await(() -> AppRun.backend.store.all("wine_preferences").size() == 2);
        assertEquals("interested", AppRun.backend.store.find("wine_preferences", "objectId", 1L).get("group").getAsString());
        assertEquals("uninterested", AppRun.backend.store.find("wine_preferences", "objectId", 3L).get("group").getAsString());

        // a second style liked; then the not-for-her one and the first liked are removed from their pages, at once here
        removed(taste, "Tuscan Red");
        AppRun.click(taste.binding.like);
        TasteProfileSearchUserWinePreferenceActivity rioja = styleFound(taste, "Rioja");
        AppRun.click(rioja.positiveView);
        chosen(rioja);
        AppRun.await(() -> onScreen(taste, "Rioja Red") != null);
        removed(taste, "Bordeaux Red");
        AppRun.frames(taste);
        AppRun.screenshot(taste, "taste-profile-removed");
        assertNotNull(onScreen(taste, "Rioja Red"));
        // and at the backend: after she signs out and in, her tabs list only the style left
        AppRun.await(() -> AppRun.backend.store.all("wine_preferences").size() == 1);
        assertEquals(4L, AppRun.backend.store.all("wine_preferences").get(0).get("objectId").getAsLong());
        OnboardingJobsTest.signOut();
        UserPreferenceActivity hers = tasteProfile(profile());
        AppRun.click(hers.binding.like);
        AppRun.await(() -> onScreen(hers, "Rioja Red") != null);
        AppRun.frames(hers);
        AppRun.screenshot(hers, "taste-profile-liked-signed-in-again");
        assertNull(onScreen(hers, "Bordeaux Red"));
        AppRun.click(hers.binding.dislike);
        AppRun.frames(hers);
        AppRun.screenshot(hers, "taste-profile-not-for-you-signed-in-again");
        assertNull(onScreen(hers, "Tuscan Red"));
    }

    /** Her profile's taste profile row: its picture opens the taste profile, once her taste data has loaded. */
    private static UserPreferenceActivity tasteProfile(Activity profile) {
        View row = (View) reveal(profile, R.id.tell_us_what_you_like).getParent();
        UserPreferenceActivity taste = (UserPreferenceActivity) press(profile, row.findViewById(R.id.user_profile_image));
        AppRun.await(() -> taste.binding.mainStardust.getVisibility() == View.GONE);
        return taste;
    }

    /** Opens the style from the taste profile's search, presses its Remove, and sees it leave the shown tab. */
    private static void removed(UserPreferenceActivity taste, String name) throws Exception {
        TasteProfileSearchUserWinePreferenceActivity style = styleFound(taste, name);
        AppRun.frames(style);
        AppRun.screenshot(style, "taste-style-remove");
        AppRun.click(style.findViewById(R.id.remove));
        chosen(style);
        AppRun.await(() -> onScreen(taste, name) == null);
    }

    @Test
    public void theTasteProfilesRegionsAndGrapesSheTriedAreListedByName() throws Exception {
        // a Grand Vin, from Bordeaux, of Merlot and Cabernet Sauvignon; a Rosso di Sole, from Tuscany, of Sangiovese
        rated(logged(11), 4.5);
        rated(logged(31), 3.5);
        UserPreferenceActivity taste = tasteProfile(profile());
        // its tried tab's regions, then its grapes: each row named as the region or grape it stands for
        for (String[] tab : new String[][] {{"regions", "Bordeaux", "Tuscany"}, {"grapes", "Merlot", "Sangiovese"}}) {
            AppRun.click(taste.findViewById(tab[0].equals("regions") ? R.id.regions : R.id.grapes));
            AppRun.await(() -> onScreen(taste, tab[1]) != null && onScreen(taste, tab[2]) != null);
            AppRun.frames(taste);
            AppRun.screenshot(taste, "taste-profile-" + tab[0]);
            assertNotNull(onScreen(taste, tab[1]));
            assertNull(onScreen(taste, "1"));
        }
    }

    @Test
    public void aTasteProfileChipTappedIsTrackedAsTheTabItShows() throws Exception {
        UserPreferenceActivity taste = tasteProfile(profile());
        // the grapes chip shows the grape tabs and offers a grape: its tap is tracked as the Grapes tab, the regions chip's as Regions
        for (Object[] chip : new Object[][] {{R.id.grapes, "Grapes", R.string.add_a_grape}, {R.id.regions, "Regions", R.string.add_a_region}}) {
            AppRun.click(taste.findViewById((int) chip[0]));
            assertEquals(taste.getString((int) chip[2]), taste.binding.fabAdd.getText().toString());
            assertEquals(chip[1], Analytics.getInstance().recordedEvents.stream().filter(e -> e.properties.containsKey("Tapped tab"))
                    .reduce((first, last) -> last).get().properties.get("Tapped tab"));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's height, whose sheet shows its price below the wine's grape
    public void tooExpensiveFromASuperCardsNotForMeAsksForThePriceRangeAndSendsIt() throws Exception {
        SignalsActivity signals = recommendationAsked((MainActivity) AppRun.signInThroughApp("anna@example.com", "secret1"));
        AppRun.frames(signals);
        AppRun.screenshot(signals, "signals");
        assertEquals(signals.getString(R.string.taste_profile), signals.getTitle().toString());
        NegativeSignalActivity sheet = (NegativeSignalActivity) press(signals, signals.findViewById(R.id.negative));
        AppRun.frames(sheet);
        AppRun.screenshot(sheet, "not-for-me");
        // sheets over the popup, with no bar of their own
        assertNull(sheet.getSupportActionBar());
        // the card's price: "I won't spend $…"
        View option = AppRun.find(sheet.getWindow().getDecorView(), view -> view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains("$"));
        while (!option.hasOnClickListeners()) {
            option = (View) option.getParent();
        }
        SignalPriceRangeSelectorActivity range = (SignalPriceRangeSelectorActivity) press(sheet, option);
        AppRun.frames(range);
        AppRun.screenshot(range, "price-range");
        assertNull(range.getSupportActionBar());
        AppRun.click(range.findViewById(R.id.done));
        AppRun.finished(range);

        AppRun.await(() -> !AppRun.backend.store.all("signals").isEmpty());
        JsonObject signal = AppRun.backend.store.all("signals").get(0).getAsJsonObject("body");
        assertEquals("UWP_WINE_PRICE", signal.get("type_name").getAsString());
        assertEquals("USD", signal.getAsJsonObject("metadata").get("currency_code").getAsString());
        // the sheet and the popup close
        AppRun.finished(sheet);
        assertTrue(signals.isFinishing());
    }

    @Test
    public void aStyleNotForHerFromASuperCardShowsOnTheTasteProfilesNotForYouTab() throws Exception {
        MainActivity home = (MainActivity) AppRun.signInThroughApp("anna@example.com", "secret1");
        SignalsActivity signals = recommendationAsked(home);
        NegativeSignalActivity sheet = (NegativeSignalActivity) press(signals, signals.findViewById(R.id.negative));
        // the card's wine is a Tuscan Red: "I don't drink Tuscan Red"
        View option = AppRun.find(sheet.getWindow().getDecorView(), view -> view instanceof TextView && view.isShown()
                && ((TextView) view).getText().toString().equals(sheet.getString(R.string.i_dont_drink_x, "Tuscan Red")));
        while (!option.hasOnClickListeners()) {
            option = (View) option.getParent();
        }
        AppRun.click(option);
        AppRun.finished(sheet);
        AppRun.finished(signals);
        // the market thanks her where the card was: she swipes up to it
        MarketListFragment market = (MarketListFragment) home.pagerAdapter.getFragment(0);
        AppRun.awaitOverTime(() -> market.adapter.items.contains(AnalyticsSource.THANKS_FOR_YOUR_FEEDBACK));
        String thanks = home.getString(R.string.explain_match_thanks);
        AppRun.await(() -> {
            market.recyclerView.scrollBy(0, -100);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View shown = onScreen(home, thanks);
            return shown != null && ((View) shown.getParent()).getAlpha() == 1;
        });
        AppRun.frames(home);
        AppRun.screenshot(home, "market-thanks");
        assertNotNull(onScreen(home, thanks));
        AppRun.await(() -> !AppRun.backend.store.all("wine_preferences").isEmpty());

        AppRun.click(home.findViewById(R.id.my_profile_tab));
        AppRun.await(() -> home.findViewById(R.id.my_wines_container) != null && home.findViewById(R.id.my_wines_container).getHeight() > 0);
        UserPreferenceActivity taste = tasteProfile(home);
        AppRun.click(taste.binding.dislike);
        AppRun.await(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return onScreen(taste, "Tuscan Red") != null;
        });
        AppRun.frames(taste);
        AppRun.screenshot(taste, "taste-profile-signal-not-for-you");
        assertEquals(taste.getString(R.string.not_for_you), taste.binding.header.getText().toString());
    }

    @Test
    public void aLibraryOfAHundredWinesShowsItsDownloadNotificationAndTheProfilesLoadingBarOnlyUntilItIsIn() throws Exception {
        for (int i = 0; i < 100; i++) {
            logged(11);
        }
        Activity main = profile();
        AppRun.await(() -> Shadows.shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).size() == 0
                && main.findViewById(R.id.loading_wines_container).getVisibility() == View.GONE);
    }

    @Test
    public void aWishlistIsNotSharedWhileTheUsersActivityIsPrivate() throws Exception {
        Activity main = profile();
        // in the settings she lets no one see her activity
        SettingsActivity settings = (SettingsActivity) SettingsJobsTest.pickFromMenu(main, R.string.settings);
        SettingsFragment2 fragment = (SettingsFragment2) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        AppRun.click(SettingsJobsTest.preferenceRow(settings, fragment, "pref_key_activity_visibility_screen"));
        AppRun.click(SettingsJobsTest.preferenceRow(settings, fragment, "pref_key_activity_visibility_none"));
        settings.onBackPressed();
        settings.onBackPressed();
        AppRun.finished(settings);
        MyWishlistActivity wishlist = (MyWishlistActivity) press(main, R.id.wishlist_container);
        AppRun.click(AppRun.menuItem(wishlist, R.id.action_share));

        assertNull(Shadows.shadowOf(wishlist).getNextStartedActivity());
        Dialog asked = ShadowDialog.getLatestDialog();
        AppRun.screenshot(asked.getWindow().getDecorView(), "wishlist-private-share");
        assertEquals("To share your wishlist, change your privacy settings to Anyone.", ((TextView) asked.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aSortChosenForOneListIsKeptForThatListAlone() throws Exception {
        logged(11);
        logged(41);
        Activity main = profile();
        MyWinesActivity myWines = (MyWinesActivity) press(main, R.id.my_wines_container);
        long opened = System.currentTimeMillis();
        AppRun.await(() -> myWines.wineListFragment.adapter.getItemCount() == 2);
        sortBy(myWines, SortOrder.SORT_BY_YEAR);
        myWines.onBackPressed();
        AppRun.finished(myWines);

        // the row takes a second tap within a second for a double tap, and ignores it
        AppRun.await(() -> System.currentTimeMillis() - opened > 1000);
        MyWinesActivity again = (MyWinesActivity) press(main, R.id.my_wines_container);
        AppRun.await(() -> again.wineListFragment.adapter.getItemCount() == 2);
        assertEquals(SortOrder.SORT_BY_YEAR, again.wineListFragment.adapter.sortType);
        // Grand Vin 2016 before Reserva 2015
        assertEquals(11L, vintageAt(again, 0));
        again.onBackPressed();
        AppRun.finished(again);
        CellarListActivity cellar = (CellarListActivity) press(main, R.id.cellar_container);
        AppRun.await(() -> cellar.wineListFragment.emptyView.isShown());
        AppRun.frames(cellar);
        AppRun.screenshot(cellar, "cellar-empty");
        assertEquals(SortOrder.LATEST_WINES, cellar.wineListFragment.adapter.sortType);
    }

    @Test
    public void theSortBarHidesOnAnEmptyList() {
        AppRun.signIn("anna@example.com", "secret1");
        assertEquals(View.GONE, openList(MyWishlistActivity.class, 0).sortAndFilterContainer.getVisibility());
        logged(11);
        download();
        assertEquals(View.VISIBLE, openList(MyWinesActivity.class, 1).sortAndFilterContainer.getVisibility());
    }

    @Test
    public void noMoreBottlesThanTheCellarHoldsCanBeDrunk() {
        AppRun.signIn("anna@example.com", "secret1");
        logged(41);
        // the one bottle in her cellar, as the backend counts it: the record that added it
        JsonObject added = new JsonObject();
        added.addProperty("user_id", 1L);
        added.addProperty("vintage_id", 41L);
        added.addProperty("type", "add");
        added.addProperty("count", 1);
        AppRun.backend.store.add("cellar", added);
        download();
        Intent drink = new Intent(RuntimeEnvironment.getApplication(), MyCellarTransactionsActivity.class)
                .putExtra("VINTAGE_ID", 41L).putExtra("LOCAL_USER_VINTAGE_ID", AppDatabaseHelper.getUserVintageDao().loadAll().get(0).getLocal_id())
                .putExtra("from", "drink_wine");
        MyCellarTransactionsActivity cellar = AppRun.open(MyCellarTransactionsActivity.class, drink);
        cellar.setBottleCount(2);
        Shadows.shadowOf(cellar).clickMenuItem(R.id.action_drink);
        assertEquals(cellar.getString(R.string.you_cant_drink_more_bottles_than_in_cellar),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        cellar.setBottleCount(1);
        Shadows.shadowOf(cellar).clickMenuItem(R.id.action_drink);
        AppRun.await(() -> AppRun.backend.store.all("cellar").size() == 2);
        assertEquals("consume", AppRun.backend.store.all("cellar").get(1).get("type").getAsString());
        assertEquals(1, AppRun.backend.store.all("cellar").get(1).get("count").getAsInt());
    }



    @Test
    public void herRatedWinesOpenFromTheProfilesRatings() throws Exception {
        rated(logged(11), 4.5);
        rated(logged(31), 3.5);
        RatingListActivity ratings = (RatingListActivity) press(profile(), R.id.ratings_container);
        AppRun.await(() -> ratings.wineListFragment.adapter.getItemCount() == 2);
        AppRun.frames(ratings);
        AppRun.screenshot(ratings, "ratings");
        assertEquals(2, ratings.wineListFragment.adapter.getItemCount());
    }

    @Test
    public void herOtherVintagesOfAWineOpenFromItsPageOpenedFromMyWines() throws Exception {
        JsonObject vintage = new JsonObject();
        vintage.addProperty("wine_id", 1L);
        vintage.addProperty("year", 2019);
        long third = AppRun.backend.store.add("vintages", vintage).get("id").getAsLong();
        logged(11);
        logged(12);
        logged(third);
        MyWinesActivity myWines = (MyWinesActivity) press(profile(), R.id.my_wines_container);
        AppRun.await(() -> myWines.wineListFragment.wineList.getChildCount() == 3);
        // a tap on the wine's name opens its page
        Activity page = tap(myWines, AppRun.find(myWines.getWindow().getDecorView(), view -> view instanceof TextView && view.isShown()
                && ((TextView) view).getText().toString().equals("Grand Vin 2016")));
        String others = page.getResources().getQuantityString(R.plurals.x_other_vintage_in_my_wines, 2, 2);
        AppRun.await(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return logRow(page, others) != null;
        });
        // below the page's food pairings: press scrolls down to it
        View entry = logRow(page, others);
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        MyLogRelatedWines related = (MyLogRelatedWines) press(page, entry);
        AppRun.await(() -> related.wineListFragment.adapter.getItemCount() == 2);
        AppRun.frames(related);
        AppRun.screenshot(related, "my-other-vintages");
        assertEquals(View.GONE, related.sortAndFilterContainer.getVisibility());
    }

    @Test
    public void editUnderHerRatingOnAPageFromMyWinesAfterItsSyncKeepsHerNoteAndOneWine() throws Exception {
        JsonObject review = rated(logged(41), 4.0);
        review.addProperty("note", "Leather and dill, long.");
        // a review of another wine, stored after hers: the page's sync can't store hers again under its old local id
        rated(logged(11), 4.5);
        logged(31);
        MyWinesActivity myWines = (MyWinesActivity) press(profile(), R.id.my_wines_container);
        AppRun.await(() -> myWines.wineListFragment.adapter.getItemCount() == 3);
        myWines.searchView.setQuery("Reserva", true);
        AppRun.await(() -> myWines.wineListFragment.wineList.getChildCount() == 1);
        VintageDetailsActivity page;
        // the page shows before the backend answers, as over a phone's network
        synchronized (AppRun.backend.store) {
            page = (VintageDetailsActivity) tap(myWines, WineJobsTest.withText(myWines.wineListFragment.wineList, "Reserva 2015"));
        }
        // then it loads (its syncs store her review again) and shows its reviews
        ThreadPoolExecutor loads = (ThreadPoolExecutor) page.viewModel.executor;
        AppRun.await(() -> page.reviewTabs.visible && loads.getActiveCount() == 0 && loads.getQueue().isEmpty());
        TextView own = WineJobsTest.shown(page, "own review", "Leather and dill, long.");
        View edit = ((View) own.getParent()).findViewById(R.id.edit_comment_txt);
        AppRun.scrollTo(edit);
        AppRun.click(edit);
        DecimalReviewActivity again = WineJobsTest.editor(page);
        AppRun.screenshot(again, "my-wines-page-review-edit");
        assertEquals("Leather and dill, long.", again.reviewFragment.binding.tag.reviewNote.getText().toString());
        WineJobsTest.touch(again.findViewById(R.id.decimal_rating), 0.65f);
        AppRun.click(again.findViewById(R.id.save_review));
        AppRun.await(() -> review.get("rating").getAsDouble() == 3.5);
        assertEquals("Leather and dill, long.", review.get("note").getAsString());
        AppRun.finished(again);
        AppRun.await(() -> page.vintageLog.reviewSection.getItemCount() == 1 && "You rated it 3.5".contentEquals(((TextView) page.findViewById(R.id.add_your_rating)).getText()));
        WineJobsTest.shown(page, "own review", "Leather and dill, long.");
        AppRun.screenshot(page, "my-wines-page-edited");

        // My wines lists it once, and a new rating of another of her wines afterwards reaches the backend
        page.onBackPressed();
        AppRun.finished(page);
        AppRun.await(() -> myWines.wineListFragment.adapter.getItemCount() == 1);
        ratedFromItsPage(myWines, "Rosso", "Rosso di Sole 2017", 31L);

        // My wines lists each wine once (a copy of hers would be a fourth row), also when the app starts again
        MyWinesActivity restarted = (MyWinesActivity) restartedList(R.id.my_wines_container);
        AppRun.await(() -> restarted.wineListFragment.adapter.getItemCount() == 3);
        AppRun.frames(restarted);
        AppRun.screenshot(restarted, "my-wines-after-edit-restarted");
    }

    @Test
    public void herRatingRemovedFromRatingsIsGoneAtTheBackendAndOnThePhoneAndARatingAfterItReachesTheBackendAsDoesAWishlistPressedAtOnce() throws Exception {
        JsonObject review = rated(logged(11), 4.5);
        rated(logged(31), 3.5);
        logged(41);
        Activity main = profile();
        RatingListActivity ratings = (RatingListActivity) press(main, R.id.ratings_container);
        AppRun.await(() -> ratings.wineListFragment.adapter.getItemCount() == 2);
        long removed = pickAction(ratings, 11L, "Remove my rating").getLocal_id();
        // gone from Ratings, from the backend and, once its upload has run, from the phone
        AppRun.await(() -> ratings.wineListFragment.adapter.getItemCount() == 1 && AppDatabaseHelper.getReviewDao().load(removed) == null);
        AppRun.frames(ratings);
        AppRun.screenshot(ratings, "ratings-one-removed");
        synchronized (AppRun.backend.store) {
            assertFalse(AppRun.backend.store.all("reviews").contains(review));
        }
        ratings.onBackPressed();
        AppRun.finished(ratings);
        wishlistedAtOnce(ratedFromItsPage((MyWinesActivity) press(main, R.id.my_wines_container), "Reserva", "Reserva 2015", 41L), main, "Reserva 2015", 41L);
    }

    @Test
    public void aWineNotYetHersRatedFromSearchKeepsAWishlistPressedAtOnce() throws Exception {
        MainActivity main = (MainActivity) AppRun.signInThroughApp("anna@example.com", "secret1");
        SearchWineActivity search = ClicksJobsTest.searched(main, "Reserva 2015");
        SearchAllSoltatorFragment2 all = (SearchAllSoltatorFragment2) search.fragmentAdapter.fragmentsByPosition.get(0);
        AppRun.await(() -> all.resultsList.findViewHolderForAdapterPosition(0) != null);
        VintageDetailsActivity page = DiscoverJobsTest.openRow(search, all.resultsList, 0, "Reserva");
        AppRun.click(page.findViewById(R.id.add_your_rating));
        DecimalReviewActivity rating = WineJobsTest.editor(page);
        WineJobsTest.touch(rating.findViewById(R.id.decimal_rating), 0.85f);
        AppRun.click(rating.findViewById(R.id.save_review));
        // Wishlist at once, as her new wine's add is posted: its upload waits for that add, and posts no second one
        wishlistedAtOnce((VintageDetailsActivity) AppRun.finished(rating), main, "Reserva 2015", 41L);
    }

    @Test
    public void twoWinesRemovedFromMyWinesOneRatedAreGoneAtTheBackendAndARatingAfterThemReachesTheBackend() throws Exception {
        JsonObject grandVin = logged(11);
        rated(grandVin, 4.5);
        JsonObject reserva = logged(41);
        logged(31);
        MyWinesActivity myWines = (MyWinesActivity) press(profile(), R.id.my_wines_container);
        AppRun.await(() -> myWines.wineListFragment.adapter.getItemCount() == 3);
        pickAction(myWines, 11L, "Remove from My wines");
        AppRun.await(() -> myWines.wineListFragment.adapter.getItemCount() == 2);
        pickAction(myWines, 41L, "Remove from My wines");
        // each removal reaches the backend in turn (a failed one would fail those queued after it)
        AppRun.await(() -> {
            synchronized (AppRun.backend.store) {
                return !AppRun.backend.store.all("user_vintages").contains(reserva) && myWines.wineListFragment.adapter.getItemCount() == 1;
            }
        });
        AppRun.frames(myWines);
        AppRun.screenshot(myWines, "my-wines-two-removed");
        synchronized (AppRun.backend.store) {
            assertFalse(AppRun.backend.store.all("user_vintages").contains(grandVin));
            assertTrue(AppRun.backend.store.where("reviews", r -> r.get("user_id").getAsLong() == 1L).isEmpty());
        }
        assertEquals(1, AppDatabaseHelper.getUserVintageDao().count());
        ratedFromItsPage(myWines, "Rosso", "Rosso di Sole 2017", 31L);
    }

    @Test
    public void theQuestionnaireFromTheClubsTasteProfileAnswerSendsTheWineTypesSheDrinks() throws Exception {
        // the club's order summary, as its join begins from the profile's club band
        AppRun.signIn("anna@example.com", "secret1");
        IxdaTixPreviewActivity preview = ClubJobsTest.previewFromStart();
        AppRun.click(preview.binding.nextButton);
        IxdaTixOrderSummaryActivity summary = (IxdaTixOrderSummaryActivity) AppRun.follow(preview);
        AppRun.await(() -> summary.selectedOption != null);

        // its question "What's my taste profile" opens the answer, whose card asks a user without preferences for her taste
        View question = AppRun.find(summary.getWindow().getDecorView(), view -> view instanceof TextView && view.isShown()
                && FaqQuestion.WHAT_IS_MY_TASTE_PROFILE.text.equals(((TextView) view).getText().toString()));
        while (!question.hasOnClickListeners()) {
            question = (View) question.getParent();
        }
        Activity answer = press(summary, question);
        AppRun.await(() -> answer.findViewById(R.id.set_preferences) != null && answer.findViewById(R.id.set_preferences).isShown());
        AppRun.frames(answer);
        AppRun.screenshot(answer, "club-taste-profile-answer");
        TasteProfileQuestionnaireActivity questionnaire = (TasteProfileQuestionnaireActivity) press(answer, answer.findViewById(R.id.set_preferences));

        // red mostly, white never, the price range as it stands
        AppRun.frames(questionnaire);
        AppRun.screenshot(questionnaire, "questionnaire");
        assertEquals(questionnaire.getString(R.string.your_taste_profile), questionnaire.getTitle().toString());
        AppRun.click(questionnaire.findViewById(R.id.red));
        // other types, ticked while red shows picked, add no second answer
        AppRun.click(questionnaire.findViewById(R.id.other_types));
        String never = questionnaire.getString(R.string.never);
        AppRun.awaitOverTime(() -> onScreen(questionnaire, never) != null);
        AppRun.frames(questionnaire);
        AppRun.screenshot(questionnaire, "questionnaire-how-often");
        AppRun.click(onScreen(questionnaire, never));
        AppRun.awaitOverTime(() -> questionnaire.findViewById(R.id.confirm) != null && questionnaire.findViewById(R.id.confirm).isShown());
        AppRun.frames(questionnaire);
        // the price step shows the price range from the backend, whose top she lowers
        MultiSlider prices = questionnaire.findViewById(R.id.price_range_seek_bar);
        assertEquals("$19", ((TextView) questionnaire.findViewById(R.id.price_range_min_value)).getText().toString());
        assertEquals("$65+", ((TextView) questionnaire.findViewById(R.id.price_range_max_value)).getText().toString());
        WineJobsTest.touch(prices, 0.75f);
        int top = prices.getThumb(1).c;
        assertEquals("$" + top, ((TextView) questionnaire.findViewById(R.id.price_range_max_value)).getText().toString());
        AppRun.frames(questionnaire);
        AppRun.screenshot(questionnaire, "questionnaire-price-range");
        AppRun.click(questionnaire.findViewById(R.id.confirm));
        // it is kept as her price range, as the price card keeps it
        AppRun.await(() -> !AppRun.backend.store.all("signals").isEmpty());
        JsonObject range = AppRun.backend.store.all("signals").get(0).getAsJsonObject("body");
        assertEquals("UWP_WINE_PRICE", range.get("type_name").getAsString());
        assertEquals(19, range.getAsJsonObject("metadata").get("lower_limit").getAsInt());
        assertEquals(top, range.getAsJsonObject("metadata").get("upper_limit").getAsInt());
        AppRun.await(() -> AppRun.backend.store.all("wine_type_preferences").size() == 2);
        AppRun.frames(questionnaire);
        AppRun.screenshot(questionnaire, "questionnaire-complete");
        assertEquals(1.0, AppRun.backend.store.all("wine_type_preferences").get(0).get("weight").getAsDouble(), 0);
        // white, answered "Never", is sent with never's weight
        assertEquals(StyleAnswer.NEVER.weight, AppRun.backend.store.all("wine_type_preferences").get(1).get("weight").getAsDouble(), 0);
    }

    /** The popup that the market's super card opens when asked whether its recommendation suits. */
    private static SignalsActivity recommendationAsked(MainActivity home) {
        String question = home.getString(R.string.do_you_like_this_recommendation);
        AppRun.await(() -> DiscoverJobsTest.shown(home.getWindow().getDecorView(), question) != null);
        return (SignalsActivity) press(home, DiscoverJobsTest.shown(home.getWindow().getDecorView(), question));
    }

    /** A wine that the signed-in user has logged, as the backend holds it. */
    static JsonObject logged(long vintageId) {
        JsonObject userVintage = new JsonObject();
        userVintage.addProperty("user_id", 1L);
        userVintage.addProperty("vintage_id", vintageId);
        return AppRun.backend.store.add("user_vintages", userVintage);
    }

    /** The shown text view with this text that lies in sight on the screen (not on a pager's page aside), or null. */
    private static View onScreen(Activity screen, String text) {
        return AppRun.find(screen.getWindow().getDecorView(), view -> view instanceof TextView && ((TextView) view).getText().toString().equals(text)
                && view.isShown() && view.getGlobalVisibleRect(new Rect()));
    }

    /** The user's review of a wine she logged, with the given rating, as the backend holds it. */
    private static JsonObject rated(JsonObject userVintage, double rating) {
        JsonObject review = new JsonObject();
        review.addProperty("user_id", 1L);
        review.addProperty("user_vintage_id", userVintage.get("id").getAsLong());
        review.addProperty("vintage_id", userVintage.get("vintage_id").getAsLong());
        review.addProperty("rating", rating);
        return AppRun.backend.store.add("reviews", review);
    }

    /** Downloads the user's wines as the app does after signing in. */
    static void download() {
        DownloadUserWineDataWorker.enqueue();
        AppRun.await(() -> AppDatabaseHelper.getUserVintageDao().count() == AppRun.backend.store.where("user_vintages", u -> u.get("user_id").getAsLong() == 1L).size());
    }

    /** Rates one of her wines from its page, found through My wines' search, and waits until the backend has the rating; returns the page, which she is back on. */
    private static VintageDetailsActivity ratedFromItsPage(MyWinesActivity myWines, String search, String name, long vintageId) throws Exception {
        myWines.searchView.setQuery(search, true);
        AppRun.await(() -> myWines.wineListFragment.wineList.getChildCount() == 1 && vintageAt(myWines, 0) == vintageId);
        AppRun.frames(myWines);
        AppRun.screenshot(myWines, "my-wines-" + search.toLowerCase());
        Activity page = tap(myWines, WineJobsTest.withText(myWines.wineListFragment.wineList, name));
        AppRun.click(page.findViewById(R.id.add_your_rating));
        DecimalReviewActivity rating = WineJobsTest.editor(page);
        WineJobsTest.touch(rating.findViewById(R.id.decimal_rating), 0.85f);
        AppRun.click(rating.findViewById(R.id.save_review));
        AppRun.await(() -> {
            synchronized (AppRun.backend.store) {
                return AppRun.backend.store.where("reviews", r -> r.get("vintage_id").getAsLong() == vintageId && r.get("user_id").getAsLong() == 1L).size() == 1;
            }
        });
        return (VintageDetailsActivity) AppRun.finished(rating);
    }

    /**
     * Wishlist pressed on the page of the wine just after her rating of it: the toggle, her profile's Wishlist tile, her
     * Wishlist and the backend have it, once her uploads are over; off again from her Wishlist's row, none of them.
     */
    static void wishlistedAtOnce(VintageDetailsActivity page, Activity main, String name, long vintageId) throws Exception {
        AppRun.click(page.findViewById(R.id.wishlist));
        MyWishlistActivity wishlist = wishlistShown(page, main, vintageId, true);
        VintageDetailsActivity again = (VintageDetailsActivity) tap(wishlist, WineJobsTest.withText(wishlist.wineListFragment.wineList, name));
        AppRun.click(again.findViewById(R.id.wishlist));
        wishlist = wishlistShown(again, main, vintageId, false);
        wishlist.onBackPressed();
        AppRun.finished(wishlist);
    }

    /** Once her uploads are over: the page's toggle and the backend, then her profile's Wishlist tile and her Wishlist, which is returned. */
    private static MyWishlistActivity wishlistShown(VintageDetailsActivity page, Activity main, long vintageId, boolean on) throws Exception {
        AppRun.await(() -> {
            try {
                return WorkManager.getInstance(page).getWorkInfos(WorkQuery.Builder.fromStates(List.of(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING)).build()).get().isEmpty();
            } catch (Exception e) {
                return false;
            }
        });
        AppRun.frames(page);
        AppRun.screenshot(page, "wishlisted-at-once-" + vintageId + "-" + on);
        assertEquals(on, ((CompoundButton) page.findViewById(R.id.wishlist)).isChecked());
        synchronized (AppRun.backend.store) {
            assertEquals(on ? 1 : 0, AppRun.backend.store.where("user_vintages", u -> u.get("user_id").getAsLong() == 1L
                    && u.get("vintage_id").getAsLong() == vintageId && u.has("wishlisted_at")).size());
        }
        for (Activity screen = page; screen != main; screen = AppRun.finished(screen)) {
            screen.onBackPressed();
        }
        AppRun.click(main.findViewById(R.id.my_profile_tab));
        AppRun.awaitOverTime(() -> reveal(main, R.id.wishlist_count) != null && (on ? "1" : "0").contentEquals(((TextView) main.findViewById(R.id.wishlist_count)).getText()));
        AppRun.screenshot(main, "wishlisted-at-once-profile-" + vintageId + "-" + on);
        MyWishlistActivity wishlist = (MyWishlistActivity) press(main, R.id.wishlist_container);
        AppRun.await(() -> wishlist.wineListFragment.adapter.getItemCount() == (on ? 1 : 0));
        AppRun.frames(wishlist);
        AppRun.screenshot(wishlist, "wishlisted-at-once-list-" + vintageId + "-" + on);
        return wishlist;
    }

    /** Picks an action from the More menu of the list's row of the given vintage, as a user does; returns the row's rating as it was. */
    private static Review pickAction(BaseWineListActivity screen, long vintageId, String action) {
        // the list settles first (a removal before animates its rows and scrolls it to its top)
        AppRun.frames(screen);
        int position = 0;
        while (vintageAt(screen, position) != vintageId) {
            position++;
        }
        Review rating = AppDatabaseHelper.getUserVintageDao().load(screen.wineListFragment.adapter.getItemId(position)).getLocal_review();
        AppRun.scrollTo(row(screen, position).actionView);
        AppRun.click(row(screen, position).actionView);
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        ListView options = (ListView) AppRun.find(windows.get(windows.size() - 1), view -> view instanceof ListView);
        AppRun.frames(screen);
        DiscoverJobsTest.tap(options, WineJobsTest.withText(options, action));
        return rating;
    }

    /** Opens a wine list as the app starts it, once it shows the given number of wines. */
    private static <T extends BaseWineListActivity> T openList(Class<T> type, int wines) {
        T screen = AppRun.open(type, new Intent(RuntimeEnvironment.getApplication(), type));
        AppRun.await(() -> screen.wineListFragment.adapter.getItemCount() == wines);
        assertEquals(wines, screen.wineListFragment.adapter.getItemCount());
        return screen;
    }

    /** Picks the sort on the screen that the list's sort bar opens, and applies it. */
    private static void sortBy(BaseWineListActivity screen, SortOrder order) throws Exception {
        AppRun.click(screen.sortAndFilterText);
        SortAndFilterActivity sort = (SortAndFilterActivity) AppRun.follow(screen);
        for (int i = 0; i < sort.sortGroup.getChildCount(); i++) {
            if (sort.sortGroup.getChildAt(i).getTag() == order) {
                AppRun.click(sort.sortGroup.getChildAt(i));
            }
        }
        AppRun.frames(sort);
        AppRun.screenshot(sort, "sort-and-filter");
        AppRun.click(sort.findViewById(R.id.apply_button));
        AppRun.finished(sort);
    }

    /** The vintage of the list's row at the given position. */
    private static long vintageAt(BaseWineListActivity screen, int position) {
        return AppDatabaseHelper.getUserVintageDao().load(screen.wineListFragment.adapter.getItemId(position)).getVintage_id();
    }

    private static VintageViewHolder row(BaseWineListActivity screen, int position) {
        return (VintageViewHolder) screen.wineListFragment.wineList.findViewHolderForAdapterPosition(position);
    }

    /** Signs in through the app with wines on the backend, and opens the profile tab of the main screen. */
    private static Activity profile() throws Exception {
        Activity main = AppRun.signInThroughApp("anna@example.com", "secret1");
        AppRun.await(() -> AppDatabaseHelper.getUserVintageDao().count() == AppRun.backend.store.where("user_vintages", u -> u.get("user_id").getAsLong() == 1L).size());
        AppRun.click(main.findViewById(R.id.my_profile_tab));
        AppRun.await(() -> main.findViewById(R.id.my_wines_container) != null && main.findViewById(R.id.my_wines_container).getHeight() > 0);
        AppRun.screenshot(main, "profile");
        return main;
    }

    /** Starts the app again, and opens the list of the given id from its profile tab. */
    static Activity restartedList(int id) {
        Activity main = AppRun.start();
        AppRun.click(main.findViewById(R.id.my_profile_tab));
        AppRun.await(() -> reveal(main, id) != null);
        return press(main, id);
    }

    /** Presses the view of the given id, scrolling the screen's list down to it, and follows to the screen it opens. */
    private static Activity press(Activity screen, int id) {
        return press(screen, reveal(screen, id));
    }

    /** The view of the given id, once the screen's list is scrolled down to it, as a user scrolls. */
    static View reveal(Activity screen, int id) {
        for (int i = 0; i < 30 && (screen.findViewById(id) == null || !screen.findViewById(id).isShown()); i++) {
            RecyclerView list = (RecyclerView) AppRun.find(screen.getWindow().getDecorView(), view -> view instanceof RecyclerView && view.isShown() && view.canScrollVertically(1));
            list.scrollBy(0, list.getHeight() / 2);
            AppRun.frames(screen);
        }
        return screen.findViewById(id);
    }

    private static Activity press(Activity screen, View view) {
        // scrolled into sight first, as a user scrolls to it
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        AppRun.frames(screen);
        AppRun.click(view);
        return AppRun.follow(screen);
    }

    /** Taps the middle of a shown view, as a finger does (a list's row answers a touch, not a click). */
    private static Activity tap(Activity screen, View view) {
        return tap(screen, view, view.getWidth() / 2f);
    }

    /** Taps a shown view at x from its left, halfway down. */
    static Activity tap(Activity screen, View view, float left) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + left;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = screen.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.frames(screen);
        return AppRun.follow(screen);
    }

    /** Searches the styles from the taste profile's add button, and opens the one found. */
    private static TasteProfileSearchUserWinePreferenceActivity styleFound(UserPreferenceActivity taste, String name) throws Exception {
        UserPreferenceStyleSearchActivity search = (UserPreferenceStyleSearchActivity) press(taste, taste.binding.fabAdd);
        AppRun.click(search.searchView);
        search.searchView.setQuery(name, false);
        AppRun.await(() -> search.adapter.getItemCount() == 1);
        AppRun.frames(search);
        AppRun.screenshot(search, "taste-search");
        return (TasteProfileSearchUserWinePreferenceActivity) press(search, search.recyclerView.getChildAt(0));
    }

    /** Back from a chosen style to the taste profile, through the search's Done. */
    private static void chosen(Activity style) {
        Activity search = AppRun.finished(style);
        AppRun.click(AppRun.menuItem(search, R.id.action_done));
        AppRun.finished(search);
    }

    /** The filter chip that shows the given text. */
    private static View chip(BaseWineListActivity screen, String text) {
        for (int i = 0; i < screen.filterAdapter.getItemCount(); i++) {
            FilterAdapter2.FilterViewHolder chip = (FilterAdapter2.FilterViewHolder) screen.filterRecyclerView.findViewHolderForAdapterPosition(i);
            if (chip != null && text.contentEquals(chip.titleView.getText())) {
                return chip.titleView;
            }
        }
        throw new AssertionError("no filter " + text);
    }

    /** Picks a number of bottles in the dialog that the bottles field opens. */
    private static void pickBottles(MyCellarTransactionsActivity screen, int bottles) {
        AppRun.click(screen.bottlesTextView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) AppRun.find(dialog.getWindow().getDecorView(), view -> view instanceof NumberPicker)).setValue(bottles);
        AppRun.click(dialog.findViewById(android.R.id.button1));
        assertEquals(String.valueOf(bottles), screen.bottlesTextView.getText().toString());
    }

    @Test
    public void aStyleTheBackendFoundHerToLikeFromHerRatingsShowsHerRatingsOnTheLikedTab() throws Exception {
        rated(logged(11), 4.5);
        // the backend drew her liking of the Bordeaux Red from her ratings, not from her input
        JsonObject inferred = new JsonObject();
        inferred.addProperty("user_id", 1L);
        inferred.addProperty("group", "interested");
        inferred.addProperty("objectTypeId", "STYLE");
        inferred.addProperty("objectId", 1L);
        inferred.addProperty("typeOf", "INFERRED");
        inferred.addProperty("source", "RATINGS");
        AppRun.backend.store.add("wine_preferences", inferred);
        UserPreferenceActivity taste = tasteProfile(profile());
        AppRun.click(taste.binding.like);
        AppRun.await(() -> onScreen(taste, "Bordeaux Red") != null);
        AppRun.frames(taste);
        AppRun.screenshot(taste, "taste-profile-liked-from-ratings");
        // its row counts her rating, and doesn't say it stands on her input
        assertNotNull(onScreen(taste, taste.getResources().getQuantityString(R.plurals.x_ratings, 1, 1)));
        assertNull(onScreen(taste, taste.getString(R.string.based_on_your_input)));
    }
}
