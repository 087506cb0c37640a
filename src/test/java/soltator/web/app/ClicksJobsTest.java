package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.ViewPager;

import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.ProductShowcaseActivity;
import com.soltator.activities.ProductShowcaseAdapter;
import com.soltator.activities.QuantityPickerBottomSheetActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.SmartOrderChangeValuesActivity;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.fragments.QuantityPickerBottomSheet;
import com.soltator.settings.SettingsActivity;
import com.soltator.settings.SettingsFragment2;

import app.analytics.AnalyticsSource;
import app.http.AccountSession;
import app.misc.SmartOrderManager;
import app.profile.SearchAllSoltatorFragment2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The clicks that the app's merged click handlers pick by number, each pressed from the app's start
 * as a user would: the showcase's "Try us out" and account buttons, the home's add-friends button,
 * a feed row's comment button, a cart row's quantity, search as the user types and dark mode.
 */
@RunWith(RobolectricTestRunner.class)
public class ClicksJobsTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
        AppRun.online();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void tryUsOutGoesOnWithoutAnAccount() throws Exception {
        ProductShowcaseActivity showcase = (ProductShowcaseActivity) AppRun.start();
        lastSlide(showcase);
        AppRun.click(showcase.findViewById(R.id.txtTryUsOut));
        AppRun.await(() -> CoreApplication.getCurrentUserId() > 0 && Shadows.shadowOf(showcase).peekNextStartedActivity() != null);
        // the guest's start downloads her library too, as a sign-in's does
        AppRun.libraryDownloaded(showcase);
        // an unregistered user of the backend's, and the home screen
        assertEquals("none", AppRun.backend.store.find("users", CoreApplication.getCurrentUserId()).get("visibility").getAsString());
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(showcase).getNextStartedActivity().getComponent().getClassName());
        assertTrue(showcase.isFinishing());
    }

    @Test
    public void showcaseFacebookAndGoogleButtonsStartTheirSignIns() {
        ProductShowcaseActivity showcase = (ProductShowcaseActivity) AppRun.start();
        lastSlide(showcase);
        AppRun.click(showcase.findViewById(R.id.continue_with_facebook));
        // Facebook's own sign-in screen, while the showcase waits
        assertEquals(View.VISIBLE, showcase.bindings.frame.getVisibility());
        assertTrue(Shadows.shadowOf(showcase).getNextStartedActivity().getComponent().getClassName().startsWith("com.facebook."));
        AppRun.click(showcase.findViewById(R.id.continue_with_google));
        assertEquals(9001, Shadows.shadowOf(showcase).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void addFriendsButtonOpensTheFriendsScreen() throws Exception {
        MainActivity home = (MainActivity) AppRun.signInThroughApp("anna@example.com", "secret1");
        AppRun.click(home.findViewById(R.id.feed_tab));
        AppRun.frames(home);
        AppRun.click(home.findViewById(R.id.fab_add_friends));
        Activity friends = AppRun.follow(home);
        assertEquals(FindFriendsActivity.class, friends.getClass());
    }

    @Test
    public void aFeedRowsCommentButtonAndNoteOpenItsComments() throws Exception {
        MainActivity home = (MainActivity) AppRun.signInThroughApp("anna@example.com", "secret1");
        AppRun.click(home.findViewById(R.id.feed_tab));
        AppRun.await(() -> {
            AppRun.frames(home);
            View comment = home.findViewById(R.id.comment);
            return comment != null && comment.isShown() && comment.getGlobalVisibleRect(new android.graphics.Rect());
        });
        AppRun.click(home.findViewById(R.id.comment));
        // the first row's: Marco's newest review (activity 3)
        Activity comments = AppRun.follow(home);
        assertEquals(CommentFeedActivity.class, comments.getClass());
        assertEquals(3L, comments.getIntent().getLongExtra("activity_id", 0));
        // back in the feed, the row's short note opens the same page, where the note shows in full
        comments.onBackPressed();
        AppRun.finished(comments);
        AppRun.frames(home);
        AppRun.click(home.findViewById(R.id.note));
        Activity page = AppRun.follow(home);
        assertEquals(3L, page.getIntent().getLongExtra("activity_id", 0));
    }

    @Test
    public void aCartRowsQuantityIsChanged() throws Exception {
        // two bottles in the user's cart
        AppRun.signIn("anna@example.com", "secret1");
        AccountSession.getInstance().getRestInterface().addItemToCart(new PostCartBody(101, null, 11L, 2), "us", "ca", null, "test").execute();
        AccountSession.logout();
        MainActivity home = (MainActivity) AppRun.signInThroughApp("anna@example.com", "secret1");
        AppRun.click(home.findViewById(R.id.action_menu_shopping_cart));
        Activity cart = AppRun.follow(home);
        // the cart's rows come once the cart, its address format and its merchant have loaded
        AppRun.await(() -> {
            AppRun.frames(cart);
            View quantity = cart.findViewById(R.id.quantity_picker);
            return quantity != null && quantity.isShown() && quantity.getHeight() > 0;
        });
        // below the shop's link and filter tabs, the user scrolls the row into sight
        AppRun.scrollTo(cart.findViewById(R.id.quantity_picker));
        AppRun.click(cart.findViewById(R.id.quantity_picker));
        QuantityPickerBottomSheetActivity picker = (QuantityPickerBottomSheetActivity) AppRun.follow(cart);
        QuantityPickerBottomSheet sheet = (QuantityPickerBottomSheet) picker.getSupportFragmentManager().findFragmentByTag("QuantityPickerBottomSheet");
        AppRun.await(() -> sheet.binding != null && sheet.binding.plus.isEnabled());
        AppRun.click(sheet.binding.plus);
        // the count shows at once, its total once the backend's subtotal for three bottles is in
        AppRun.await(() -> sheet.binding.numBottles.getText().toString().startsWith("3")
                && "Total before tax: $126.00".equals(sheet.binding.subTotalAmount.getText().toString()));
        AppRun.screenshot(sheet.getDialog().getWindow().getDecorView(), "cart_quantity_change");
        AppRun.click(sheet.binding.change);
        // the cart holds three bottles now, and shows them once it is back in front
        AppRun.await(picker::isFinishing);
        assertEquals(3, bottles());
        Activity back = AppRun.finished(picker);
        AppRun.await(() -> {
            AppRun.frames(back);
            return "3".equals(((TextView) back.findViewById(R.id.quantity)).getText().toString());
        });
        assertEquals("3", ((TextView) back.findViewById(R.id.quantity)).getText().toString());
    }

    @Test
    public void searchFindsWinesAsTheUserTypes() throws Exception {
        SearchWineActivity search = searched((MainActivity) AppRun.signInThroughApp("anna@example.com", "secret1"), "Grand");
        SearchAllSoltatorFragment2 wines = (SearchAllSoltatorFragment2) search.fragmentAdapter.fragmentsByPosition.get(0);
        AppRun.await(() -> {
            AppRun.frames(search);
            return wines.resultsList.getAdapter() != null && wines.resultsList.getAdapter().getItemCount() > 0;
        });
        // the typed query is searched: the wines tab lists what matches
        assertTrue(wines.resultsList.getAdapter().getItemCount() > 0);
    }

    /** The explore tab's search, pressed from home, with the query typed into it. */
    static SearchWineActivity searched(MainActivity home, String query) {
        AppRun.click(home.findViewById(R.id.wine_explorer_tab));
        AppRun.frames(home);
        AppRun.click(AppRun.find(home.getWindow().getDecorView(), v -> v.getId() == R.id.search_soltator && v.isShown()));
        SearchWineActivity search = (SearchWineActivity) AppRun.follow(home);
        AppRun.frames(search);
        AppRun.type(search.searchView.findViewById(R.id.editText_input), query);
        return search;
    }

    @Test
    public void darkModeIsApplied() throws Exception {
        MainActivity home = (MainActivity) AppRun.signInThroughApp("anna@example.com", "secret1");
        SettingsActivity settings = (SettingsActivity) SettingsJobsTest.pickFromMenu(home, R.string.settings);
        SettingsFragment2 fragment = (SettingsFragment2) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        try {
            AppRun.click(SettingsJobsTest.preferenceRow(settings, fragment, "pref_key_dark_mode"));
            AppRun.pick(settings, "Dark");
            // the mode applies at once, and the settings redraw in it half a second later
            AppRun.frames(settings);
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            // the screen is made anew in the dark configuration
            Activity shown = AppRun.controllers.get(settings).get();
            AppRun.frames(shown);
            AppRun.screenshot(shown, "dark_settings");
            assertEquals(android.content.res.Configuration.UI_MODE_NIGHT_YES, shown.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK);
            // and its theme follows: a dark background
            android.util.TypedValue background = new android.util.TypedValue();
            shown.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
            assertTrue(android.graphics.Color.luminance(background.data) < 0.5f);
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    @Test
    public void smartOrderValuesAreUpdatedAndReset() throws Exception {
        MainActivity home = (MainActivity) AppRun.signInThroughApp("anna@example.com", "secret1");
        SmartOrderChangeValuesActivity values = (SmartOrderChangeValuesActivity) SettingsJobsTest.pickFromMenu(home, R.string.menu_smart_order_change_values);
        AnalyticsSource band = values.availableTypes.get(0);
        // Update with the weight left empty changes nothing
        AppRun.scrollTo(values.findViewById(R.id.update));
        AppRun.click(values.findViewById(R.id.update));
        assertEquals(0f, SmartOrderManager.getWeight(band), 0f);
        AppRun.scrollTo(values.findViewById(R.id.weight));
        AppRun.type(values.findViewById(R.id.weight), "5");
        AppRun.scrollTo(values.findViewById(R.id.update));
        AppRun.click(values.findViewById(R.id.update));
        AppRun.screenshot(values, "smart_order_values");
        // the chosen band's row holds the typed weight
        assertEquals(5f, SmartOrderManager.getWeight(band), 0f);
        AppRun.scrollTo(values.findViewById(R.id.reset_smart_order));
        AppRun.click(values.findViewById(R.id.reset_smart_order));
        // smart ordering starts over: the band weighs nothing again
        assertEquals(0f, SmartOrderManager.getWeight(band), 0f);
    }

    /** The bottles of the signed-in user's cart's first item at the backend. */
    static int bottles() {
        return AppRun.backend.store.all("carts").get(0).getAsJsonArray("items").get(0).getAsJsonObject().get("bottle_count").getAsInt();
    }

    /** Presses each slide's "next" until the account choice shows. */
    static void lastSlide(ProductShowcaseActivity showcase) {
        ViewPager slides = (ViewPager) showcase.bindings.tabLayout;
        while (slides.getCurrentItem() < slides.getAdapter().getCount() - 1) {
            AppRun.click(((ProductShowcaseAdapter) slides.getAdapter()).getItem(slides.getCurrentItem()).requireView().findViewById(R.id.next));
            AppRun.frames(showcase);
        }
    }
}
