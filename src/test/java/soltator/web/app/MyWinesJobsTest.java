package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.CellarListActivity;
import com.soltator.activities.MyCellarTransactionsActivity;
import com.soltator.activities.MyLogRelatedWines;
import com.soltator.activities.MyWinesActivity;
import com.soltator.activities.MyWishlistActivity;
import com.soltator.activities.RatedWinesActivity;
import com.soltator.activities.ShareWishlistActivity;
import com.soltator.activities.SortAndFilterActivity;
import com.soltator.activities.details.VintageDetailType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.elbevik.activities.NegativeSignalActivity;
import com.soltator.elbevik.activities.SignalPriceRangeSelectorActivity;
import com.soltator.elbevik.activities.TasteProfileSearchUserWinePreferenceActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.UserPreferenceStyleSearchActivity;
import com.soltator.profile.UserProfileActivity;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.DownloadPriceAvailabilityWorker;
import com.soltator.workers.DownloadUserWineDataWorker;
import androidx.work.ExistingWorkPolicy;
import com.soltator.workers.LoadPriceRangeWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.adapters.UserVintageAdapter;
import app.database.AppDatabaseHelper;
import app.explore.ExplorerPrefs;
import app.profile.ProfileAdapter;
import app.profile.UserProfileFragment;
import app.search.filters.FilterCategory;
import app.search.filters.SortOrder;
import app.search2.FilterItem;
import app.ui.adapters.FilterAdapter2;
import app.ui.adapters.VintageViewHolder;
import taste.TasteCategory;

/**
 * The user's own wines against the backend stand-in: the wine lists and their search (J22), the
 * wishlist and its sharing (J23), the cellar (J24) and the taste profile's likes and "not for me"
 * signals (J25); then the rules they rest on: a private user's wishlist is not shared, and no more
 * bottles are drunk than the cellar holds.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWinesJobsTest {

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
    public void myWinesListsTheDownloadedWinesAndSearchNarrowsThem() {
        logged(11);
        logged(41);
        download();
        MyWinesActivity screen = openList(MyWinesActivity.class, 2);

        screen.searchView.setQuery("Reserva", true);
        AppRun.await(() -> screen.wineListFragment.adapter.getItemCount() == 1);
        assertEquals(1, screen.wineListFragment.adapter.getItemCount());
    }

    @Test
    public void aChosenSortReordersMyWinesAndAPickedCountryNarrowsThem() {
        logged(11);
        logged(41);
        download();
        MyWinesActivity screen = openList(MyWinesActivity.class, 2);
        sortBy(screen, SortOrder.ALPHABETICAL_SORTED_WINES);
        // Bodega Roble's Reserva before Chateau Lune's Grand Vin
        AppRun.await(() -> vintageAt(screen, 0) == 41L);
        assertEquals(41L, vintageAt(screen, 0));

        RecyclerView chips = screen.filterRecyclerView;
        chips.measure(0, 0);
        chips.layout(0, 0, 2000, 200);
        int france = screen.filterAdapter.items.indexOf(new FilterItem(FilterCategory.CATEGORYTYPE_COUNTRY, "fr", true));
        ((FilterAdapter2.FilterViewHolder) chips.findViewHolderForAdapterPosition(france)).titleView.performClick();
        AppRun.await(() -> screen.wineListFragment.adapter.getItemCount() == 1);
        assertEquals(1, screen.wineListFragment.adapter.getItemCount());
        assertEquals(11L, vintageAt(screen, 0));
    }

    @Test
    public void anotherUsersRatingsOpenFromTheirProfileWithTheirTopRatedWinesFromTheBackend() {
        Intent marco = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.soltator.profile.UserProfileActivity").putExtra("arg_user_id", 2L);
        UserProfileActivity profile = AppRun.open(UserProfileActivity.class, marco);
        AppRun.await(() -> "Marco Rossi".equals(String.valueOf(profile.actionBar.getTitle())));
        RecyclerView list = ((UserProfileFragment) profile.getSupportFragmentManager().findFragmentById(android.R.id.content)).recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        ((ProfileAdapter.ProfileHeaderHolder) list.getChildViewHolder(list.getChildAt(0))).ratingsContainer.performClick();
        Intent ratings = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(2L, ratings.getLongExtra("arg_user_id", 0L));

        RatedWinesActivity screen = AppRun.open(RatedWinesActivity.class, ratings.putExtra("TAB", "top"));
        AppRun.await(() -> screen.pagerAdapter.fragments[1] != null && ((UserVintageAdapter) screen.pagerAdapter.fragments[1].adapter).vintages.size() == 2);
        List<UserVintage> rated = ((UserVintageAdapter) screen.pagerAdapter.fragments[1].adapter).vintages;
        assertEquals(2, rated.size());
        // Grand Vin (4.5) above Rosso di Sole (3.5)
        assertEquals(11L, rated.get(0).getVintage_id().longValue());
    }

    @Test
    public void aWineWishlistedFromMyWinesIsOnTheWishlistWhichSharesAndRemovesIt() {
        JsonObject grandVin = logged(11);
        download();
        MyWinesActivity myWines = openList(MyWinesActivity.class, 1);
        row(myWines, 0).checkBox.performClick();
        AppRun.await(() -> grandVin.has("wishlisted_at"));

        MyWishlistActivity wishlist = openList(MyWishlistActivity.class, 1);
        Shadows.shadowOf(wishlist).clickMenuItem(R.id.action_share);
        assertEquals(ShareWishlistActivity.class.getName(), Shadows.shadowOf(wishlist).getNextStartedActivity().getComponent().getClassName());

        row(wishlist, 0).checkBox.performClick();
        AppRun.await(() -> !grandVin.has("wishlisted_at"));
        assertFalse(grandVin.has("wishlisted_at"));
    }

    @Test
    public void bottlesAddedToTheCellarFromMyWinesReachTheBackendAndOneIsDrunkFromTheCellarList() {
        logged(41);
        download();
        MyWinesActivity myWines = openList(MyWinesActivity.class, 1);
        row(myWines, 0).cellarWishlistButton.performClick();
        MyCellarTransactionsActivity cellar = AppRun.open(MyCellarTransactionsActivity.class, Shadows.shadowOf(myWines).getNextStartedActivity());
        cellar.setBottleCount(3);
        Shadows.shadowOf(cellar).clickMenuItem(R.id.action_drink);
        AppRun.await(() -> !AppRun.backend.store.where("cellar", c -> c.get("count").getAsInt() == 3).isEmpty());
        assertEquals("add", AppRun.backend.store.all("cellar").get(0).get("type").getAsString());

        CellarListActivity cellarList = openList(CellarListActivity.class, 1);
        row(cellarList, 0).secondarySelectionButton.performClick();
        AppRun.await(() -> AppRun.backend.store.all("cellar").size() == 2);
        assertEquals("consume", AppRun.backend.store.all("cellar").get(1).get("type").getAsString());
    }

    @Test
    public void aStyleLikedFromTheTasteProfileReachesTheBackend() {
        logged(11);
        download();
        UserPreferenceActivity profile = AppRun.open(UserPreferenceActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserPreferenceActivity.class));
        profile.binding.like.performClick();
        profile.binding.fabAdd.performClick();
        UserPreferenceStyleSearchActivity search = AppRun.open(UserPreferenceStyleSearchActivity.class, Shadows.shadowOf(profile).getNextStartedActivity());
        search.onTasteSelected(TasteCategory.WINE_STYLE, 1L, null, "Bordeaux Red");
        TasteProfileSearchUserWinePreferenceActivity style = AppRun.open(TasteProfileSearchUserWinePreferenceActivity.class, Shadows.shadowOf(search).getNextStartedActivity());
        style.positiveView.performClick();

        AppRun.await(() -> !AppRun.backend.store.all("wine_preferences").isEmpty());
        JsonObject liked = AppRun.backend.store.all("wine_preferences").get(0);
        assertEquals(1L, liked.get("objectId").getAsLong());
        assertEquals("interested", liked.get("group").getAsString());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(style).getResultCode());
    }

    @Test
    public void notMyStyleSendsANegativeSignalAndClosesTheSheet() {
        logged(11);
        download();
        Intent notForMe = new Intent(RuntimeEnvironment.getApplication(), NegativeSignalActivity.class)
                .putExtra("VINTAGE_ID", 11L).putExtra("wine_id", 1L).putExtra("BAND_TYPE", "match");
        NegativeSignalActivity sheet = AppRun.open(NegativeSignalActivity.class, notForMe);
        RecyclerView options = sheet.findViewById(R.id.recycler_view);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 2000);
        options.findViewHolderForAdapterPosition(2).itemView.performClick();

        AppRun.await(() -> !AppRun.backend.store.all("signals").isEmpty());
        JsonObject signal = AppRun.backend.store.all("signals").get(0).getAsJsonObject("body");
        assertEquals("UWP_REGIONAL_STYLE_NEG", signal.get("type_name").getAsString());
        assertEquals(1L, signal.get("value").getAsLong());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(sheet).getResultCode());
    }

    @Test
    public void tooExpensiveAsksForThePriceRangeAndSendsIt() {
        logged(11);
        download();
        LoadPriceRangeWorker.enqueueLoad(false);
        AppRun.await(() -> ExplorerPrefs.getPriceRange(false) != null);
        ConnectedWorker.enqueueWithPolicy("DownloadPriceAvailabilityWorker", DownloadPriceAvailabilityWorker.class, ExistingWorkPolicy.REPLACE);
        AppRun.await(() -> AppDatabaseHelper.getPriceAvailabilityDao().load(11L) != null);
        Intent notForMe = new Intent(RuntimeEnvironment.getApplication(), NegativeSignalActivity.class)
                .putExtra("VINTAGE_ID", 11L).putExtra("wine_id", 1L).putExtra("price_id", 101L);
        NegativeSignalActivity sheet = AppRun.open(NegativeSignalActivity.class, notForMe);
        RecyclerView options = sheet.findViewById(R.id.recycler_view);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 2000);
        int price = 0;
        while (options.findViewHolderForAdapterPosition(price).itemView.findViewById(R.id.option) == null
                || !((TextView) options.findViewHolderForAdapterPosition(price).itemView.findViewById(R.id.option)).getText().toString().contains("$")) {
            price++;
        }
        options.findViewHolderForAdapterPosition(price).itemView.performClick();
        Intent pick = Shadows.shadowOf(sheet).getNextStartedActivityForResult().intent;
        SignalPriceRangeSelectorActivity range = AppRun.open(SignalPriceRangeSelectorActivity.class, pick);
        range.findViewById(R.id.done).performClick();
        Shadows.shadowOf(sheet).receiveResult(pick, Shadows.shadowOf(range).getResultCode(), Shadows.shadowOf(range).getResultIntent());

        AppRun.await(() -> !AppRun.backend.store.all("signals").isEmpty());
        JsonObject signal = AppRun.backend.store.all("signals").get(0).getAsJsonObject("body");
        assertEquals("UWP_WINE_PRICE", signal.get("type_name").getAsString());
        assertEquals("USD", signal.getAsJsonObject("metadata").get("currency_code").getAsString());
    }

    @Test
    public void aWishlistIsNotSharedWhileTheUsersActivityIsPrivate() {
        CoreApplication.instance.getWineListPreferences().edit().putInt("pref_key_activity_visibility", UserVisibility.none.ordinal()).apply();
        MyWishlistActivity wishlist = openList(MyWishlistActivity.class, 0);
        Shadows.shadowOf(wishlist).clickMenuItem(R.id.action_share);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertNull(Shadows.shadowOf(wishlist).getNextStartedActivity());
        assertNotNull(wishlist.getSupportFragmentManager().findFragmentByTag("notificationDialog"));
    }

    @Test
    public void aSortChosenForOneListIsKeptForThatListAlone() {
        logged(11);
        logged(41);
        download();
        sortBy(openList(MyWinesActivity.class, 2), SortOrder.SORT_BY_YEAR);

        MyWinesActivity again = openList(MyWinesActivity.class, 2);
        assertEquals(SortOrder.SORT_BY_YEAR, again.wineListFragment.adapter.sortType);
        // Grand Vin 2016 before Reserva 2015
        assertEquals(11L, vintageAt(again, 0));
        assertEquals(SortOrder.LATEST_WINES, openList(CellarListActivity.class, 0).wineListFragment.adapter.sortType);
    }

    @Test
    public void theSortBarHidesOnAnEmptyListAndOnAListThatOffersNoSort() {
        assertEquals(View.GONE, openList(MyWishlistActivity.class, 0).sortAndFilterContainer.getVisibility());
        logged(11);
        download();
        assertEquals(View.VISIBLE, openList(MyWinesActivity.class, 1).sortAndFilterContainer.getVisibility());

        Intent others = new Intent(RuntimeEnvironment.getApplication(), MyLogRelatedWines.class)
                .putExtra("arg_vintage_detail_type", VintageDetailType.TYPE_LOG_OTHER_USER_VINTAGES).putExtra("VINTAGE_ID", 11L);
        MyLogRelatedWines related = AppRun.open(MyLogRelatedWines.class, others);
        AppRun.await(() -> related.wineListFragment.adapter.getItemCount() == 1);
        assertEquals(View.GONE, related.sortAndFilterContainer.getVisibility());
    }

    @Test
    public void noMoreBottlesThanTheCellarHoldsCanBeDrunk() {
        logged(41).addProperty("cellar_count", 1);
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
        AppRun.await(() -> !AppRun.backend.store.all("cellar").isEmpty());
        assertEquals("consume", AppRun.backend.store.all("cellar").get(0).get("type").getAsString());
        assertEquals(1, AppRun.backend.store.all("cellar").get(0).get("count").getAsInt());
    }

    /** A wine that the signed-in user has logged, as the backend holds it. */
    private static JsonObject logged(long vintageId) {
        JsonObject userVintage = new JsonObject();
        userVintage.addProperty("user_id", 1L);
        userVintage.addProperty("vintage_id", vintageId);
        return AppRun.backend.store.add("user_vintages", userVintage);
    }

    /** Downloads the user's wines as the app does after signing in. */
    private static void download() {
        DownloadUserWineDataWorker.enqueue();
        AppRun.await(() -> AppDatabaseHelper.getUserVintageDao().count() == AppRun.backend.store.all("user_vintages").size());
    }

    /** Opens a wine list as the app starts it, once it shows the given number of wines. */
    private static <T extends BaseWineListActivity> T openList(Class<T> type, int wines) {
        T screen = AppRun.open(type, new Intent(RuntimeEnvironment.getApplication(), type));
        AppRun.await(() -> screen.wineListFragment.adapter.getItemCount() == wines);
        assertEquals(wines, screen.wineListFragment.adapter.getItemCount());
        return screen;
    }

    /** Picks the sort on the list's sort and filter screen, as its bar opens it, and hands the choice back. */
    private static void sortBy(BaseWineListActivity screen, SortOrder order) {
        screen.sortAndFilterText.performClick();
        Intent choose = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        SortAndFilterActivity sort = AppRun.open(SortAndFilterActivity.class, choose);
        for (int i = 0; i < sort.sortGroup.getChildCount(); i++) {
            if (sort.sortGroup.getChildAt(i).getTag() == order) {
                sort.sortGroup.getChildAt(i).performClick();
            }
        }
        sort.findViewById(R.id.apply_button).performClick();
        Shadows.shadowOf(screen).receiveResult(choose, Shadows.shadowOf(sort).getResultCode(), Shadows.shadowOf(sort).getResultIntent());
    }

    /** The vintage of the list's row at the given position. */
    private static long vintageAt(BaseWineListActivity screen, int position) {
        return AppDatabaseHelper.getUserVintageDao().load(screen.wineListFragment.adapter.getItemId(position)).getVintage_id();
    }

    private static VintageViewHolder row(BaseWineListActivity screen, int position) {
        RecyclerView list = screen.wineListFragment.wineList;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return (VintageViewHolder) list.findViewHolderForAdapterPosition(position);
    }
}
