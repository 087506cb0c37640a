/*
 * Robolectric tests that sign in against the backend AppRun starts, open the home screen and the
 * notification centre through AppRun, and check views, action bar titles and stored rows. Loads
 * run asynchronously, so each check on loaded content follows an AppRun.await on the same
 * condition. Tests share AppRun.backend.store, the AccountSession singleton and the local database
 * reached through AppDatabaseHelper. Backend data is added or changed before the screens that read
 * it are started, so their first load already sees it.
 */
package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soltator.activities.MainActivity;
import com.soltator.activities.NotificationsActivity;
import com.soltator.fragments.QuantityPickerBottomSheet;
import com.soltator.databasemanager.vivinomodels.NotificationStatus;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.database.AppDatabaseHelper;
import app.http.AccountSession;

/**
 * The home screen: MainActivity2 opens the tab that an intent asks for, its tabs move the
 * pager, and its menu opens the notification centre, which lists what others did and marks it read.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void backend() throws Exception {
        // Runs before every test, so sign-in and the store calls below have a backend to talk to.
        AppRun.startBackend();
    }

    @After
    public void stop() {
        // Ends the backend after each test, so the next test's startBackend begins again.
        AppRun.stop();
    }

    /**
     * From the start: each card of Anna's Recommended, price agent and Bestsellers bands shows its
     * price, those of wines with no ratings yet as the rated ones beside them; an unrated wine's price opens the picker
     * at that price.
     */
    @Test
    public void everyCardOfHerHomeBandsShowsItsPriceRatedOrNot() throws Exception {
        Activity home = AppRun.signInThroughApp("anna@example.com", "secret1");
        RecyclerView market = ShopJobsTest.market(home);
        for (String title : new String[] {home.getString(R.string.recommended_for_you_user_title, "Anna"),
                home.getString(R.string.found_by_soltator_price_agent), home.getString(R.string.bestsellers_title, "California")}) {
            // All three bands expect the same six cards in this order, compared as the list's
            // string form, so a reordered or missing card fails with the band's title as message.
            assertEquals(title, "[Grand Vin 2016 $42.00, Blanc de Clair 2019 $28.50, Rosso di Sole 2017 $19.90, Grand Vin 2018 $35.00,"
                    + " Reserva 2015 $24.00, Estate Cabernet 2019 $65.00]", ShopJobsTest.cards(home, market, title).toString());
        }
        RecyclerView band = ShopJobsTest.band(home, market, home.getString(R.string.bestsellers_title, "California"));
        // Position 4 is the fifth card, Reserva 2015 at $24.00, the price that the subtotal is
        // checked against below.
        band.smoothScrollToPosition(4);
        AppRun.frames(home);
        TextView price = band.getLayoutManager().findViewByPosition(4).findViewById(R.id.price);
        AppRun.scrollTo(price);
        AppRun.screenshot(home, "home_unrated_card_price");
        QuantityPickerBottomSheet picker = ShopJobsTest.openPicker(home, price);
        // The sheet binds its views asynchronously; reading the subtotal before binding exists and
        // plus is enabled would see an unset or stale amount.
        AppRun.await(() -> picker.binding != null && picker.binding.plus.isEnabled());
        // Only the end is matched, since the subtotal text carries words before the amount; one
        // bottle at $24.00 ends in " $24.00".
        assertTrue(picker.binding.subTotalAmount.getText().toString(), picker.binding.subTotalAmount.getText().toString().endsWith(" $24.00"));
    }

    @Test
    public void homeOpensTheAskedTabAndTheNotificationCentreListsAFollowAndMarksItRead() throws Exception {
        AppRun.signIn("marco@example.com", "secret2");
        // The second user follows user 1 with a blocking call, so the follow notification exists
        // before user 1 signs in on the next line.
        AccountSession.getInstance().getRestInterface().followUser(1L).execute();
        AppRun.signIn("anna@example.com", "secret1");

        // as the wine club screens send the user to the own profile
        Intent profile = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.soltator.activities.MainActivity")
                .putExtra("show_tab", 4);
        // The intent asks for tab 4 and the pager lands on item 3: the extra and the pager index
        // differ by one.
        MainActivity home = AppRun.open(MainActivity.class, profile);
        ViewPager pager = (ViewPager) home.binding.pager;
        assertEquals(3, pager.getCurrentItem());
        AppRun.screenshot(home, "home_profile");
        assertEquals(home.getString(R.string.my_profile), home.getSupportActionBar().getTitle());
        // Clicking tab 1 moves the pager to item 1 and switches the action bar title, both checked
        // next.
        AppRun.click(((TabLayout) home.binding.tabLayout).getTabAt(1).view);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(home.getString(R.string.search), home.getSupportActionBar().getTitle());
        AppRun.screenshot(home, "home_search");

        // Drains every activity queued on the activity's and the application's shadows, so the
        // follow after the notifications click returns the centre and not a screen queued during
        // start-up.
        while (Shadows.shadowOf(home).getNextStartedActivity() != null || Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens that the start opened on the way
        }
        AppRun.click(home.findViewById(R.id.action_notifications));
        NotificationsActivity centre = (NotificationsActivity) AppRun.follow(home);
        AppRun.await(() -> centre.notificationAdapter.getItemCount() > 0);
        AppRun.screenshot(centre, "notifications");
        // The single follow yields exactly one group, whose message starts with the follower's
        // name.
        assertEquals(1, centre.notificationAdapter.activityAdapter.groups.size());
        assertTrue(centre.notificationAdapter.activityAdapter.groups.get(0).get(0).getFormattedMessage().startsWith("Marco Rossi"));

        SettingsJobsTest.pickFromMenu(centre, R.string.mark_all_as_read);
        // One status row is stored for the one notification, and the loop requires each row to be
        // read.
        assertEquals(1, AppDatabaseHelper.getNotificationStatusDao2().loadAll().size());
        for (NotificationStatus status : AppDatabaseHelper.getNotificationStatusDao2().loadAll()) {
            assertTrue(status.getRead());
        }
    }

    @Test
    public void scrollingTheNotificationCentreLoadsTheSecondPage() {
        // 53 follows: the centre's pages hold 50
        for (int i = 0; i < 53; i++) {
            JsonObject notification = new JsonObject();
            notification.addProperty("user_id", 1);
            notification.addProperty("category", "FRIEND_JOINED");
            notification.addProperty("message", "Follower " + i + " is now following you");
            // Every notification names user 2 as its related user, built from that user's stored
            // record.
            notification.add("related_user", AppRun.backend.store.user(AppRun.backend.store.find("users", 2)));
            notification.addProperty("read", false);
            JsonObject parameters = new JsonObject();
            parameters.addProperty("activity", "NONE");
            parameters.addProperty("activity_id", 0);
            notification.add("parameters", parameters);
            AppRun.backend.store.add("notifications", notification);
        }
        AppRun.signIn("anna@example.com", "secret1");
        MainActivity home = (MainActivity) AppRun.start();
        AppRun.click(home.findViewById(R.id.action_notifications));
        NotificationsActivity centre = (NotificationsActivity) AppRun.follow(home);
        AppRun.await(() -> centre.notificationAdapter.activityAdapter.groups.size() >= 50);
        // Exactly 50 proves only the first page has loaded; the remaining three wait for the
        // scroll.
        assertEquals(50, centre.notificationAdapter.activityAdapter.groups.size());
        // A 5000-pixel scroll reaches the list's end and triggers the next page: 50 + 3 = 53.
        centre.notificationList.scrollBy(0, 5000);
        AppRun.await(() -> centre.notificationAdapter.activityAdapter.groups.size() > 50);
        assertEquals(53, centre.notificationAdapter.activityAdapter.groups.size());
    }

    @Test
    public void withNothingNewTheCentreSaysSoInsteadOfAList() throws Exception {
        // This user has no notifications in the store, so the centre must show its empty view.
        AppRun.signIn("lea@example.com", "secret3");
        MainActivity home = (MainActivity) AppRun.start();
        AppRun.click(home.findViewById(R.id.action_notifications));
        NotificationsActivity centre = (NotificationsActivity) AppRun.follow(home);
        AppRun.await(() -> centre.noNewNotificationsView.getVisibility() == View.VISIBLE);
        AppRun.screenshot(centre, "notifications-none");
        assertEquals(View.VISIBLE, centre.noNewNotificationsView.getVisibility());
        // The list is hidden rather than shown empty once the empty view is visible.
        assertEquals(View.GONE, centre.notificationList.getVisibility());
    }
}
