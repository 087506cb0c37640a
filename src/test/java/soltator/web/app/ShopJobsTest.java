package soltator.web.app;

import okhttp3.Dispatcher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.elbevik.activities.OrderHistoryDetailsActivity;
import com.soltator.elbevik.OrderHistoryOverviewFragment;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.activities.QuantityPickerBottomSheetActivity;
import com.soltator.fragments.QuantityPickerBottomSheet;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.http.AccountSession;
import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.elbevik.ShoppingCartFragment2;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.misc.TrackingSource;
import app.checkout2.AddressFieldKeys;
import com.stripe.android.Stripe;
import app.payment.PayPalPayment;
import app.payment.IdealPayment;
import com.soltator.checkout.activities.OrderConfirmationActivity;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import app.userui.CheckoutActionClickListener;

/** The shop's jobs, each from the screen the app opens for it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    @Before
    public void setUp() throws IOException {
        AppRun.startBackend();
        AppRun.signIn("anna@example.com", "secret1");
        // the shipping country the user picked (Anna's address is in it)
        CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_country", "us").commit();
    }

    @After
    public void tearDown() {
        // the camera's subject and the screens' event subscriptions go too
        ScanJobsTest.leave();
    }

    /** Puts bottles of a price into the signed-in user's cart, as the quantity picker does. */
    static CartBackend addToCart(long priceId, long vintageId, int bottles) {
        try {
            return AccountSession.getInstance().getRestInterface()
                    .addItemToCart(new PostCartBody(priceId, null, (Long) vintageId, bottles), "us", "ca", null, "test").execute().body();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper's clock run, as time passes for a user (animations end, delayed posts run). */
    static void settle() {
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    /** Presses the view and follows the screen it opens. */
    static <T extends Activity> T press(Activity screen, View view, Class<T> opens) {
        AppRun.click(view);
        // the screen may first wait for the backend
        Activity[] next = {screen};
        AppRun.await(() -> opens.isInstance(next[0] = AppRun.follow(next[0])));
        settle();
        return opens.cast(next[0]);
    }

    /** The screen's view of the given id, once the screen shows it. */
    @SuppressWarnings("unchecked")
    static <V extends View> V shown(Activity screen, int id) {
        AppRun.await(() -> screen.findViewById(id) != null && screen.findViewById(id).isShown());
        return (V) screen.findViewById(id);
    }

    /** The main screen, from the start, with the signed-in user. */
    static Activity start() {
        Activity main = AppRun.start();
        settle();
        return main;
    }

    /** The order history's list, once the orders have come and their fragment shows (the screen places it only then). */
    static RecyclerView orderList(OrderHistoryActivity history) {
        AppRun.await(() -> history.overviewFragment instanceof OrderHistoryOverviewFragment && history.overviewFragment.isAdded()
                && ((OrderHistoryOverviewFragment) history.overviewFragment).recyclerView != null);
        return ((OrderHistoryOverviewFragment) history.overviewFragment).recyclerView;
    }

    /** The main screen's profile tab pressed, once its Orders row counts so many orders: that row, scrolled to. */
    static View profileOrders(Activity main, String count) {
        AppRun.click(main.findViewById(R.id.my_profile_tab));
        AppRun.await(() -> main.findViewById(R.id.orders_count) != null && count.equals(((TextView) main.findViewById(R.id.orders_count)).getText().toString()));
        View orders = main.findViewById(R.id.orders_container);
        AppRun.scrollTo(orders);
        // the pager's swipe to the tab ends as the screen draws
        AppRun.frames(main);
        return orders;
    }

    /** The order history that the view opens, and its first order's details, pressed as a user does. */
    static Activity firstOrdersDetails(Activity screen, View opener) {
        OrderHistoryActivity history = press(screen, opener, OrderHistoryActivity.class);
        RecyclerView list = orderList(history);
        AppRun.await(() -> list.getChildCount() > 0);
        settle();
        return press(history, list.getChildAt(0).findViewById(R.id.show_order_details_container), OrderHistoryDetailsActivity.class);
    }

    /** The shown bottom sheet or dialog. */
    static android.app.Dialog sheet() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Saves what the shown bottom sheet or dialog draws as target/screens/NAME.png. */
    static void screenshotSheet(String name) throws IOException {
        AppRun.screenshot(sheet().getWindow().getDecorView(), name);
    }

    /** A dialog's button, pressed as a user does. */
    static void pressButton(int which) {
        AppRun.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
        settle();
    }

    /**
     * From the start, the empty cart leads to the order history; the order's row
     * shows its bottles, its details list the wine, whose "buy again" opens the buying options
     * with the merchant's price; the row opens the quantity picker, whose two bottles go into
     * the merchant's cart.
     */
    @Test
    public void anEarlierOrderIsBoughtAgainThroughTheBuyingOptions() throws IOException {
        OrderHistoryActivity history = deliveredOrderInTheHistory();
        View row = orderList(history).getChildAt(0);
        assertEquals("Cellar Door", ((TextView) row.findViewById(R.id.merchant_name_text_view)).getText().toString());
        assertEquals("1 bottle", ((TextView) row.findViewById(R.id.bottle_count_text_view)).getText().toString());
        // the order's bottle opens its wine's page
        Activity wine = press(history, row.findViewById(R.id.bottle_image_view), com.soltator.activities.VintageDetailsActivity.class);
        assertEquals(31L, wine.getIntent().getLongExtra("VINTAGE_ID", 0));
        wine.onBackPressed();
        AppRun.finished(wine);
        Activity details = press(history, row.findViewById(R.id.show_order_details_container), OrderHistoryDetailsActivity.class);
        AppRun.await(() -> details.findViewById(R.id.buy_again_button) != null && details.findViewById(R.id.buy_again_button).isShown());
        AppRun.screenshot(details, "shop_order_details");
        BuyingOptionsActivity options = press(details, details.findViewById(R.id.buy_again_button), BuyingOptionsActivity.class);
        AppRun.await(() -> options.recyclerView.getChildCount() > 0);
        settle();
        AppRun.screenshot(options, "shop_buying_options");
        assertEquals(options.getString(R.string.buy_again_label), options.getTitle().toString());
        View option = options.recyclerView.getChildAt(0);
        assertTrue(((TextView) option.findViewById(android.R.id.text1)).getText().toString().contains("Cellar Door: $19.90"));
        press(options, option, QuantityPickerBottomSheetActivity.class);
        AppRun.await(() -> sheet() != null && text(sheet(), R.id.num_bottles).equals("1 bottle"));
        // the picker's plus works once the price has loaded
        AppRun.await(() -> sheet().findViewById(R.id.plus).isEnabled());
        AppRun.click(sheet().findViewById(R.id.plus));
        AppRun.await(() -> text(sheet(), R.id.sub_total_amount).contains("39.80"));
        screenshotSheet("shop_picker");
        AppRun.click(sheet().findViewById(R.id.add_to_cart));
        AppRun.await(() -> !AppRun.backend.store.all("carts").isEmpty());
        JsonObject item = AppRun.backend.store.all("carts").get(0).getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(104, item.get("price_id").getAsLong());
        assertEquals(2, item.get("bottle_count").getAsInt());
    }

    /** A delivered order's Reorder, on its details, opens its wine in a cart titled as the cart icon's. */
    @Test
    public void aDeliveredOrdersReorderOpensTheShoppingCart() throws IOException {
        OrderHistoryActivity history = deliveredOrderInTheHistory();
        Activity details = press(history, orderList(history).getChildAt(0).findViewById(R.id.show_order_details_container), OrderHistoryDetailsActivity.class);
        TextView reorder = details.findViewById(R.id.vc_button);
        AppRun.await(() -> reorder.isShown() && "Reorder".equals(reorder.getText().toString()));
        ShoppingCartActivity cart = press(details, reorder, ShoppingCartActivity.class);
        AppRun.await(() -> !AppRun.backend.store.all("carts").isEmpty() && cart.findViewById(R.id.wine_name) != null);
        settle();
        AppRun.screenshot(cart, "shop_reordered_cart");
        assertEquals(104, AppRun.backend.store.all("carts").get(0).getAsJsonArray("items").get(0).getAsJsonObject().get("price_id").getAsLong());
        assertEquals("Shopping cart", cart.getTitle().toString());
    }

    /** From the start, with an earlier order shipped and delivered: the empty cart's "See your orders", and the order history listing it. */
    static OrderHistoryActivity deliveredOrderInTheHistory() throws IOException {
        orderedBefore();
        // the merchant shipped it, and it was delivered
        JsonObject order = AppRun.backend.store.all("purchase_orders").get(0);
        order.addProperty("status", "shipped");
        order.add("delivered_at", order.get("created_at"));
        Activity main = start();
        ShoppingCartActivity cart = press(main, main.findViewById(R.id.action_menu_shopping_cart), ShoppingCartActivity.class);
        TextView orders = shown(cart, R.id.go_to_text_view);
        AppRun.await(() -> "See your orders".equals(orders.getText().toString()));
        AppRun.screenshot(cart, "shop_empty_cart");
        OrderHistoryActivity history = press(cart, orders, OrderHistoryActivity.class);
        RecyclerView list = orderList(history);
        AppRun.await(() -> list.getChildCount() > 0);
        settle();
        AppRun.screenshot(history, "shop_order_history");
        return history;
    }

    /** A shipped order's Track, on its details, opens the carrier's page of its parcel (its tracking address). */
    @Test
    public void aShippedOrderIsTrackedFromItsDetails() throws IOException {
        orderedBefore();
        JsonObject order = AppRun.backend.store.all("purchase_orders").get(0);
        order.addProperty("status", "shipped");
        Activity main = start();
        ShoppingCartActivity cart = press(main, main.findViewById(R.id.action_menu_shopping_cart), ShoppingCartActivity.class);
        TextView orders = shown(cart, R.id.go_to_text_view);
        AppRun.await(() -> "See your orders".equals(orders.getText().toString()));
        Activity details = firstOrdersDetails(cart, orders);
        TextView track = details.findViewById(R.id.action_button);
        AppRun.await(() -> "Track order".equals(track.getText().toString()) && track.isShown());
        AppRun.screenshot(details, "shop_order_track");
        AppRun.click(track);
        Intent page = Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://tracking.example/parcels/T" + order.get("id").getAsString(), page.getData().toString());
    }

    /**
     * The profile's Orders row counts the user's order and opens the history; from the
     * order's details, the new order is cancelled with its token; the backend keeps it cancelled.
     */
    @Test
    public void aNewOrderIsCancelledFromItsDetails() throws IOException {
        orderedBefore();
        Activity main = start();
        View orders = profileOrders(main, "1");
        AppRun.screenshot(main, "shop_profile_orders");
        Activity details = firstOrdersDetails(main, orders);
        TextView cancel = details.findViewById(R.id.action_button);
        AppRun.await(() -> "Cancel order".equals(cancel.getText().toString()) && cancel.isShown());
        AppRun.click(cancel);
        settle();
        pressButton(DialogInterface.BUTTON_POSITIVE);
        JsonObject order = AppRun.backend.store.all("purchase_orders").get(0);
        AppRun.await(() -> "cancelled".equalsIgnoreCase(order.get("status").getAsString()));
        assertEquals("cancelled", order.get("status").getAsString().toLowerCase());
        // the screen shows the cancelled order and says it is cancelled
        AppRun.await(() -> ((FragmentActivity) details).getSupportFragmentManager().findFragmentByTag("CancelConfirm") != null);
        settle();
        AppRun.screenshot(details, "shop_order_cancelled");
        screenshotSheet("shop_order_cancelled_message");
        // Past the message, the cancelled order's button contacts support, whose case form opens
        pressButton(DialogInterface.BUTTON_POSITIVE);
        AppRun.await(() -> details.getString(R.string.contact_soltator).equals(cancel.getText().toString()));
        assertEquals(details.getString(R.string.contact_soltator), cancel.getText().toString());
        AppRun.screenshot(details, "shop_order_contact");
        assertEquals("Contact us", cancel.getText().toString());
        AppRun.click(cancel);
        screenshotSheet("shop_order_case_form");
        // the case sent from the form links the order
        pressButton(DialogInterface.BUTTON_POSITIVE);
        AppRun.await(() -> !AppRun.backend.store.all("cases").isEmpty());
        assertEquals("https://www.winestore.example/qa-dashboard/orders/" + order.get("id").getAsString(),
                AppRun.backend.store.all("cases").get(0).get("Link_To_Qa_Dashboard__c").getAsString());
    }

    /**
     * From the start: the scanned wine's page buys two bottles through the quantity
     * picker, and a similar wine's price on that page two more; the cart icon's cart lists both,
     * and a wine is removed from it on the backend (a row's quantity through the picker is
     * ClicksJobsTest's).
     */
    @Test
    public void twoWinesArePickedFromAWinesPageAndOneIsRemovedInTheCart() throws IOException {
        ScanJobsTest.deviceWithCamera();
        com.soltator.activities.VintageDetailsActivity page = ScanJobsTest.scanFromStart("images/grand-vin-label.jpg");
        AppRun.await(() -> page.findViewById(R.id.buy_button) != null && page.findViewById(R.id.buy_button).isShown());
        View buy = page.findViewById(R.id.buy_button);
        // the user reads the page until its similar wines are in (a page under the picker hears no news of its loads)
        AppRun.await(() -> !page.similarWines.similarVintages.isEmpty());
        AppRun.scrollTo(buy);
        pickTwo(page, buy, "shop_picker_first");
        // the similar wines further down the page: Rosso di Sole's price buys it
        View row = WineJobsTest.shown(page, "similar wines", "Rosso di Sole 2017");
        while (row.findViewById(R.id.price) == null) {
            row = (View) row.getParent();
        }
        View price = row.findViewById(R.id.price);
        AppRun.scrollTo(price);
        assertEquals("$19.90", ((TextView) price).getText().toString());
        AppRun.screenshot(page, "shop_similar_wines");
        pickTwo(page, price, "shop_picker_second");
        JsonObject held = AppRun.backend.store.all("carts").get(0);
        assertEquals(2, held.getAsJsonArray("items").size());
        assertEquals(104, held.getAsJsonArray("items").get(1).getAsJsonObject().get("price_id").getAsLong());
        assertEquals(2, held.getAsJsonArray("items").get(1).getAsJsonObject().get("bottle_count").getAsInt());
        Activity home = start();
        ShoppingCartActivity cart = press(home, home.findViewById(R.id.action_menu_shopping_cart), ShoppingCartActivity.class);
        RecyclerView rows = shown(cart, R.id.cart_items);
        AppRun.await(() -> rows.getChildCount() == 2);
        AppRun.screenshot(cart, "shop_cart");
        // below the cart's sums, the filter tabs under the shop's link come in sight whole, not cut off by their list
        View tabs = cart.findViewById(R.id.filter_buttons);
        AppRun.scrollTo(tabs);
        Rect inSight = new Rect();
        assertTrue(tabs.getGlobalVisibleRect(inSight) && inSight.height() == tabs.getHeight());
        View second = rows.getChildAt(1);
        // the user scrolls the wine into view
        AppRun.scrollTo(second);
        settle();
        AppRun.click(second.findViewById(R.id.overflow));
        settle();
        pressButton(DialogInterface.BUTTON_POSITIVE);
        AppRun.await(() -> held.getAsJsonArray("items").size() == 1);
        assertEquals(101, held.getAsJsonArray("items").get(0).getAsJsonObject().get("price_id").getAsLong());
        // the screen has the backend's answer: its progress is gone
        AppRun.await(() -> !cart.findViewById(R.id.progressBarContainer).isShown());
        settle();
        AppRun.screenshot(cart, "shop_cart_changed");
        // the last wine removed, the screen shows the empty cart (no sums, no ice pack are left)
        AppRun.scrollTo(rows.getChildAt(0));
        AppRun.click(rows.getChildAt(0).findViewById(R.id.overflow));
        settle();
        pressButton(DialogInterface.BUTTON_POSITIVE);
        TextView empty = shown(cart, R.id.info_text_view);
        settle();
        AppRun.screenshot(cart, "shop_cart_emptied");
        assertEquals("Empty", empty.getText().toString());
        assertEquals(null, cart.findViewById(R.id.summary_total));
    }

    /** A wine she has logged, not wishlisted, leaves the cart by "Move to wishlist" into her wishlist. */
    @Test
    public void aLoggedWineInTheCartMovesToTheWishlist() throws IOException {
        JsonObject logged = MyWinesJobsTest.logged(11);
        MyWinesJobsTest.download();
        addToCart(101, 11, 2);
        Activity main = start();
        ShoppingCartActivity cart = press(main, main.findViewById(R.id.action_menu_shopping_cart), ShoppingCartActivity.class);
        RecyclerView rows = shown(cart, R.id.cart_items);
        AppRun.await(() -> rows.getChildCount() == 1);
        AppRun.click(rows.getChildAt(0).findViewById(R.id.overflow));
        settle();
        pressButton(DialogInterface.BUTTON_NEGATIVE);
        AppRun.await(() -> logged.has("wishlisted_at") && AppRun.backend.store.all("carts").stream().allMatch(c -> c.getAsJsonArray("items").size() == 0));
    }

    /**
     * Further down the cart, its upsell bands offer the shop's other wines; a wine's price opens
     * the quantity picker, whose bottles go into that shop's cart at the backend.
     */
    @Test
    public void anUpsellBandsBuyPutsItsWineInTheCart() throws IOException {
        addToCart(101, 11, 2);
        Activity main = start();
        ShoppingCartActivity cart = press(main, main.findViewById(R.id.action_menu_shopping_cart), ShoppingCartActivity.class);
        View buy = upsellBuy(cart);
        settle();
        AppRun.screenshot(cart, "shop_cart_upsell_buy");
        pickTwo(cart, buy, "shop_cart_upsell_picker");
        JsonObject added = AppRun.backend.store.all("carts").get(0).getAsJsonArray("items").get(1).getAsJsonObject();
        assertEquals(1, AppRun.backend.store.find("prices", added.get("price_id").getAsLong()).get("merchant_id").getAsLong());
        assertEquals(2, added.get("bottle_count").getAsInt());
        // the cart in front shows the wine's row and the new total at once
        RecyclerView rows = cart.findViewById(R.id.cart_items);
        AppRun.await(() -> rows.getChildCount() == 2);
        TextView total = cart.findViewById(R.id.summary_total);
        AppRun.scrollTo(rows);
        AppRun.screenshot(cart, "shop_cart_upsell_added");
        assertEquals("Total: $141.00", total.getText().toString());
    }

    /**
     * With 3 Grand Vin 2016 in her cart: its price in the cart's band, then Buy on its page, starts the picker
     * at the bottles she would have, and the cart (backend and screen) ends with them; her row's own quantity change
     * still sets its count.
     */
    @Test
    public void buyingMoreOfAWineInTheCartAddsToItsBottles() throws IOException {
        addToCart(101, 11, 3);
        Activity main = start();
        ShoppingCartActivity cart = press(main, main.findViewById(R.id.action_menu_shopping_cart), ShoppingCartActivity.class);
        // until Grand Vin 2016 shows in one
        View buy = scrollToBand(cart, () -> DiscoverJobsTest.shown(cart.getWindow().getDecorView(), "Grand Vin 2016"));
        while (buy.findViewById(R.id.buy_button) == null) {
            buy = (View) buy.getParent();
        }
        AppRun.scrollTo(buy.findViewById(R.id.price));
        pickOneMore(cart, buy.findViewById(R.id.price), 4, "shop_cart_band_picker_more");
        JsonObject held = AppRun.backend.store.all("carts").get(0).getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(5, held.get("bottle_count").getAsInt());
        AppRun.await(() -> {
            AppRun.frames(cart);
            return "5".equals(((TextView) cart.findViewById(R.id.quantity)).getText().toString());
        });
        View row = shown(cart, R.id.cart_items);
        AppRun.scrollTo(row);
        AppRun.screenshot(cart, "shop_cart_more");
        // her row opens the wine's page, whose Buy adds one more
        AppRun.click(((RecyclerView) row).getChildAt(0));
        com.soltator.activities.VintageDetailsActivity wine = (com.soltator.activities.VintageDetailsActivity) AppRun.follow(cart);
        AppRun.await(() -> wine.findViewById(R.id.buy_button) != null && wine.findViewById(R.id.buy_button).isShown());
        AppRun.await(() -> !wine.similarWines.similarVintages.isEmpty());
        AppRun.scrollTo(wine.findViewById(R.id.buy_button));
        pickOneMore(wine, wine.findViewById(R.id.buy_button), 6, "shop_page_picker_more");
        assertEquals(7, held.get("bottle_count").getAsInt());
        // back in her cart, her row's own quantity sets its count: one fewer
        wine.onBackPressed();
        AppRun.finished(wine);
        AppRun.await(() -> {
            AppRun.frames(cart);
            return "7".equals(((TextView) cart.findViewById(R.id.quantity)).getText().toString());
        });
        AppRun.scrollTo(cart.findViewById(R.id.quantity_picker));
        AppRun.click(cart.findViewById(R.id.quantity_picker));
        QuantityPickerBottomSheetActivity picker = (QuantityPickerBottomSheetActivity) AppRun.follow(cart);
        QuantityPickerBottomSheet sheet = (QuantityPickerBottomSheet) picker.getSupportFragmentManager().findFragmentByTag("QuantityPickerBottomSheet");
        AppRun.await(() -> sheet.binding != null && sheet.binding.minus.isEnabled());
        AppRun.click(sheet.binding.minus);
        AppRun.await(() -> text(sheet(), R.id.num_bottles).equals("6 bottles") && text(sheet(), R.id.sub_total_amount).endsWith("$252.00"));
        AppRun.click(sheet.binding.change);
        AppRun.await(picker::isFinishing);
        assertEquals(6, held.get("bottle_count").getAsInt());
        AppRun.finished(picker);
        AppRun.await(() -> {
            AppRun.frames(cart);
            return "6".equals(((TextView) cart.findViewById(R.id.quantity)).getText().toString());
        });
    }

    /**
     * Quick plus and minus presses on the upsell band's picker, whose subtotals the
     * stand-in answers late, settle on the count last picked, and Add puts that count in the cart.
     */
    @Test
    public void quickPressesOnThePickerSettleOnTheCountLastPicked() throws Exception {
        addToCart(101, 11, 2);
        Activity main = start();
        ShoppingCartActivity cart = press(main, main.findViewById(R.id.action_menu_shopping_cart), ShoppingCartActivity.class);
        QuantityPickerBottomSheet sheet = openPicker(cart, upsellBuy(cart));
        AppRun.await(() -> sheet.binding != null && sheet.binding.plus.isEnabled());
        AppRun.click(sheet.binding.plus);
        AppRun.await(() -> sheet.binding.minus.isEnabled());
        String two = text(sheet(), R.id.sub_total_amount);
        Dispatcher calls = AccountSession.getInstance().restClient.dispatcher();
        java.util.concurrent.ThreadPoolExecutor runs = (java.util.concurrent.ThreadPoolExecutor) calls.executorService();
        AppRun.await(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        long ran = runs.getCompletedTaskCount();
        // the stand-in's answers wait, and the presses come before the picker's threads reach the session for their calls
        synchronized (AppRun.backend.store) {
            synchronized (AccountSession.class) {
                AppRun.click(sheet.binding.plus);
                AppRun.click(sheet.binding.plus);
                AppRun.click(sheet.binding.minus);
                AppRun.click(sheet.binding.minus);
            }
        }
        // the calls for 3, 4 and 3 bottles have ended (answered or cancelled)
        AppRun.await(() -> runs.getCompletedTaskCount() >= ran + 3);
        settle();
        screenshotSheet("shop_picker_quick_presses");
        assertEquals("2 bottles", text(sheet(), R.id.num_bottles));
        assertEquals(two, text(sheet(), R.id.sub_total_amount));
        // a slower pair: the answer for 3 bottles has come but still waits for the main thread when minus is pressed
        long answered = runs.getCompletedTaskCount() + 1;
        synchronized (AppRun.backend.store) {
            AppRun.click(sheet.binding.plus);
        }
        for (int i = 0; i < 1200 && runs.getCompletedTaskCount() < answered; i++) {
            Thread.sleep(25);
        }
        AppRun.click(sheet.binding.minus);
        settle();
        assertEquals("2 bottles", text(sheet(), R.id.num_bottles));
        assertEquals(two, text(sheet(), R.id.sub_total_amount));
        Activity picker = sheet.requireActivity();
        AppRun.click(sheet.binding.addToCart);
        AppRun.await(picker::isFinishing);
        assertEquals(2, AppRun.backend.store.all("carts").get(0).getAsJsonArray("items").get(1).getAsJsonObject().get("bottle_count").getAsInt());
    }

    /**
     * Quick minus presses on her cart row's picker, whose subtotals the stand-in
     * answers late, stop at the shop's minimum of one bottle.
     */
    @Test
    public void quickMinusPressesOnThePickerStopAtTheMinimum() throws Exception {
        addToCart(101, 11, 3);
        Activity main = start();
        ShoppingCartActivity cart = press(main, main.findViewById(R.id.action_menu_shopping_cart), ShoppingCartActivity.class);
        AppRun.await(() -> {
            AppRun.frames(cart);
            View quantity = cart.findViewById(R.id.quantity_picker);
            return quantity != null && quantity.isShown() && quantity.getHeight() > 0;
        });
        AppRun.scrollTo(cart.findViewById(R.id.quantity_picker));
        QuantityPickerBottomSheet sheet = openPicker(cart, cart.findViewById(R.id.quantity_picker));
        AppRun.await(() -> sheet.binding != null && sheet.binding.minus.isEnabled());
        assertEquals("3 bottles", text(sheet(), R.id.num_bottles));
        Dispatcher calls = AccountSession.getInstance().restClient.dispatcher();
        java.util.concurrent.ThreadPoolExecutor runs = (java.util.concurrent.ThreadPoolExecutor) calls.executorService();
        AppRun.await(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        long ran = runs.getCompletedTaskCount();
        // the stand-in's answers wait, so minus stays enabled for all three presses
        synchronized (AppRun.backend.store) {
            synchronized (AccountSession.class) {
                AppRun.click(sheet.binding.minus);
                AppRun.click(sheet.binding.minus);
                AppRun.click(sheet.binding.minus);
            }
        }
        // the calls for 2 and 1 bottles have ended (answered or cancelled)
        AppRun.await(() -> runs.getCompletedTaskCount() >= ran + 2);
        settle();
        assertEquals("1 bottle", text(sheet(), R.id.num_bottles));
        assertFalse(sheet.binding.minus.isEnabled());
    }

    /** The user scrolls the cart down as its upsell bands come in, until the view looked for shows; returns it. */
    static View scrollToBand(ShoppingCartActivity cart, java.util.function.Supplier<View> lookedFor) {
        return scrollToBand(cart, (View) shown(cart, R.id.cart_items).getParent().getParent(), lookedFor);
    }

    /** The user scrolls the screen's list down as its bands come in, until the view looked for shows; returns it. */
    static View scrollToBand(Activity screen, View page, java.util.function.Supplier<View> lookedFor) {
        View[] found = {null};
        AppRun.await(() -> {
            AppRun.frames(screen);
            found[0] = lookedFor.get();
            page.scrollBy(0, found[0] == null ? 300 : 0);
            return found[0] != null;
        });
        return found[0];
    }

    /** The cart's first upsell wine's price (a card's price, beside its hidden Buy, buys it), once the user has scrolled down to it. */
    static View upsellBuy(ShoppingCartActivity cart) {
        View buy = scrollToBand(cart, () -> AppRun.find(cart.getWindow().getDecorView(), v -> v.getId() == R.id.price && v.isShown()
                && ((View) v.getParent()).findViewById(R.id.buy_button) != null));
        AppRun.scrollTo(buy);
        return buy;
    }

    /** Presses the page's view that opens the quantity picker: two bottles go into the cart, and the sheet closes by itself. */
    static void pickTwo(Activity page, View opener, String screenshot) throws IOException {
        pickOneMore(page, opener, 1, screenshot);
    }

    /** Presses the view that opens the quantity picker; returns the picker's sheet. */
    static QuantityPickerBottomSheet openPicker(Activity page, View opener) {
        AppRun.click(opener);
        QuantityPickerBottomSheetActivity picker = (QuantityPickerBottomSheetActivity) AppRun.follow(page);
        return (QuantityPickerBottomSheet) picker.getSupportFragmentManager().findFragmentByTag("QuantityPickerBottomSheet");
    }

    /** Presses the view that opens the quantity picker, which starts at the bottles she would have; one more of them is added to the cart, and the sheet closes by itself. */
    static void pickOneMore(Activity page, View opener, int from, String screenshot) throws IOException {
        QuantityPickerBottomSheet sheet = openPicker(page, opener);
        QuantityPickerBottomSheetActivity picker = (QuantityPickerBottomSheetActivity) sheet.requireActivity();
        assertEquals(null, picker.getSupportActionBar());
        AppRun.await(() -> sheet.binding != null && sheet.binding.plus.isEnabled());
        assertEquals(from, Integer.parseInt(text(sheet(), R.id.num_bottles).split(" ")[0]));
        String one = text(sheet(), R.id.sub_total_amount);
        AppRun.click(sheet.binding.plus);
        // the count shows at once, its total once the backend has priced it
        AppRun.await(() -> text(sheet(), R.id.num_bottles).equals((from + 1) + " bottles") && !text(sheet(), R.id.sub_total_amount).equals(one));
        screenshotSheet(screenshot);
        AppRun.click(sheet.binding.addToCart);
        // once added, the picker closes by itself
        AppRun.await(picker::isFinishing);
        AppRun.finished(picker);
    }

    /**
     * From the start: a user who gets no deals mails (the deals' notification, type 8, has
     * its mail off) finds the offers band in the market feed, whose Subscribe subscribes the
     * account's email address to them; the feed's campaign for the deals links to their landing
     * page, which subscribes another address and goes back to the market with Done.
     */
    @Test
    public void theMarketsOffersBandSubscribesTheEmail() throws IOException {
        JsonObject deals = new JsonObject();
        deals.addProperty("typeId", 8);
        deals.addProperty("deliverEmail", false);
        com.google.gson.JsonArray settings = new com.google.gson.JsonArray();
        settings.add(deals);
        AppRun.backend.store.find("users", 1).add("notification_settings", settings);
        AppRun.backend.store.add("widgets", com.google.gson.JsonParser.parseString("{\"type\": \"bazooka\", \"page_context\": \"for_you\", \"title\": \"Deals\", \"items\": ["
                + "{\"name\": \"headline\", \"value\": \"Never miss a deal\"}, {\"name\": \"cta_link\", \"value\": \"https://www.winestore.example/deals/subscribe\"}]}").getAsJsonObject());
        // the shop runs a deal on its wines: the market's best deal card shows the offer's title
        for (JsonObject price : AppRun.backend.store.all("prices")) {
            price.add("deal", com.google.gson.JsonParser.parseString("{\"promo_page_information\": {\"offer_title\": \"Spring sale\"}}"));
        }
        com.soltator.activities.MainActivity home = (com.soltator.activities.MainActivity) start();
        RecyclerView feed = ((app.elbevik.fragments.MarketListFragment) home.pagerAdapter.getFragment(0)).recyclerView;
        // the user swipes down the feed past the deal card and its offer, until the band shows
        AppRun.await(() -> {
            if (AppRun.find(feed, v -> v.isShown() && v instanceof TextView && "Spring sale".contentEquals(((TextView) v).getText())) != null) {
                return true;
            }
            feed.scrollBy(0, 400);
            return false;
        });
        View offer = AppRun.find(feed, v -> v.isShown() && v instanceof TextView && "Spring sale".contentEquals(((TextView) v).getText()));
        AppRun.scrollTo(offer);
        settle();
        AppRun.screenshot(home, "shop_deal_card");
        assertTrue(offer.getHeight() > 0 && offer.getGlobalVisibleRect(new android.graphics.Rect()));
        AppRun.await(() -> {
            View band = home.findViewById(R.id.subscribe_button);
            if (band == null || !band.isShown()) {
                feed.scrollBy(0, 400);
                return false;
            }
            return true;
        });
        View subscribe = home.findViewById(R.id.subscribe_button);
        AppRun.scrollTo(subscribe);
        settle();
        AppRun.screenshot(home, "shop_deals_band");
        // the band's envelope shows
        assertTrue(((View) subscribe.getParent()).findViewById(R.id.offer_icon).getHeight() > 0);
        AppRun.click(subscribe);
        // the subscription goes through a background worker, which may take a while to be run
        AppRun.await(() -> !AppRun.backend.store.all("deal_subscriptions").isEmpty());
        assertEquals("anna@example.com", AppRun.backend.store.all("deal_subscriptions").get(0).get("email").getAsString());
        // the band says so
        View said = ((View) subscribe.getParent()).findViewById(R.id.confirmation);
        AppRun.await(said::isShown);
        AppRun.scrollTo(said);
        // the user scrolls on, out from under the camera button
        feed.scrollBy(0, 200);
        settle();
        AppRun.screenshot(home, "shop_deals_subscribed");

        // further down, the campaign's link is handed to the system, which opens the landing page
        AppRun.await(() -> {
            feed.scrollBy(0, 400);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return AppRun.find(feed, v -> v.isShown() && v instanceof TextView && "Never miss a deal".contentEquals(((TextView) v).getText())) != null;
        });
        View campaign = AppRun.find(feed, v -> v.isShown() && v instanceof TextView && "Never miss a deal".contentEquals(((TextView) v).getText()));
        while (!campaign.hasOnClickListeners()) {
            campaign = (View) campaign.getParent();
        }
        AppRun.scrollTo(campaign);
        AppRun.click(campaign);
        Intent link = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        com.soltator.activities.DealsSubscribeLandingActivity landing = (com.soltator.activities.DealsSubscribeLandingActivity)
                DeepLinkJobsTest.handOn((link != null ? link : Shadows.shadowOf(home).getNextStartedActivity()).getData());
        TextInputLayoutWithEditText email = landing.findViewById(R.id.user_email);
        assertEquals("anna@example.com", email.getText());
        AppRun.type(email, "anna.deals@example.com");
        settle();
        AppRun.screenshot(landing, "shop_deals_landing");
        assertEquals(landing.getString(R.string.notification_type_8), landing.getTitle().toString());
        TextView button = landing.findViewById(R.id.subscribe_button);
        AppRun.click(button);
        AppRun.await(() -> AppRun.backend.store.all("deal_subscriptions").size() == 2);
        assertEquals("anna.deals@example.com", AppRun.backend.store.all("deal_subscriptions").get(1).get("email").getAsString());
        AppRun.await(() -> landing.findViewById(R.id.confirmation).isShown() && "Done".contentEquals(button.getText()));
        settle();
        AppRun.screenshot(landing, "shop_deals_landing_subscribed");
        AppRun.click(button);
        Activity market = AppRun.follow(landing);
        assertEquals(com.soltator.activities.MainActivity.class, market.getClass());
        assertEquals(1, market.getIntent().getIntExtra("show_tab", 0));
    }

    /**
     * The referral screen (the home feed's referral band opens it, with smart ordering on, as
     * the tweaks link sets it) is titled; its Edit takes another e-mail, for which a new link is made.
     */
    @Test
    public void theReferralScreensEditChangesTheEmail() throws IOException {
        Intent tweak = new Intent(RuntimeEnvironment.getApplication(), com.soltator.activities.OverrideTweaksActivity.class)
                .setData(android.net.Uri.parse("tweaks://override?smart_order_on_shop=2"));
        Activity main = AppRun.follow(AppRun.open(tweak));
        RecyclerView feed = (RecyclerView) AppRun.find(main.getWindow().getDecorView(), view -> view instanceof RecyclerView && view.isShown());
        app.adapters.HomeFeedAdapter bands = (app.adapters.HomeFeedAdapter) feed.getAdapter();
        AppRun.await(() -> {
            feed.scrollToPosition(bands.getItemCount() - 1);
            settle();
            return bands.items.contains(app.analytics.AnalyticsSource.REFERRAL_BANNER);
        });
        feed.scrollToPosition(bands.items.indexOf(app.analytics.AnalyticsSource.REFERRAL_BANNER));
        AppRun.frames(main);
        RecyclerView.ViewHolder band = feed.findViewHolderForAdapterPosition(bands.items.indexOf(app.analytics.AnalyticsSource.REFERRAL_BANNER));
        AppRun.click(((app.market.bands.ReferralBand.ReferralHolder) band).actionButton);
        com.soltator.elbevik.activities.ReferralCodeActivity referral = (com.soltator.elbevik.activities.ReferralCodeActivity) AppRun.follow(main);
        AppRun.await(() -> referral.referral != null);
        AppRun.frames(referral);
        AppRun.screenshot(referral, "shop_referral");
        assertTrue(AppRun.find(referral.findViewById(R.id.toolbar), v -> v instanceof TextView && "Refer a friend".contentEquals(((TextView) v).getText())).isShown());
        View edit = referral.findViewById(R.id.change_email);
        AppRun.scrollTo(edit);
        AppRun.frames(referral);
        AppRun.screenshot(referral, "shop_referral_edit");
        AppRun.click(edit);
        AppRun.type(referral.emailField, "anna.friends@example.com");
        AppRun.frames(referral);
        AppRun.screenshot(referral, "shop_referral_email");
        AppRun.click(referral.actionButton);
        AppRun.await(() -> "anna.friends@example.com".contentEquals(referral.couponEmailView.getText()) && referral.couponEmailView.isShown());
        AppRun.frames(referral);
        AppRun.screenshot(referral, "shop_referral_changed");
        assertEquals("anna.friends@example.com", AppRun.backend.store.all("referrals").get(1).get("email").getAsString());
    }

    /** The checkout's screens, as {@link #checkoutToTheCard} leaves them. */
    OrderSummaryActivity summary;
    DeliveryAddressActivity address;

    /**
     * The checkout's way from a cart to the delivery address: the cart's checkout opens the order summary,
     * whose "Continue with Credit card" asks for the delivery address (then for the card).
     */
    void checkoutToTheAddress() {
        checkoutToTheSummary();
        AppRun.await(() -> "Continue with Credit card".equals(summary.continueButton.getText().toString()));
        address = press(summary, summary.continueButton, DeliveryAddressActivity.class);
        AppRun.await(() -> address.checkoutHelper != null && !address.checkoutHelper.fields.isEmpty());
    }

    /** The checkout's start: the cart's checkout opens the order summary of that cart. */
    void checkoutToTheSummary() {
        addToCart(101, 11, 2);
        checkoutTheCart();
    }

    /** From the start, the cart icon's cart and its Checkout; the summary asks the buyer's age first, and they are of age. */
    void checkoutTheCart() {
        openTheSummary();
        pressButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** From the start, the cart icon's cart and its Checkout, which opens the order summary of that cart and asks the buyer's age. */
    void openTheSummary() {
        Activity main = start();
        Activity cartScreen = press(main, main.findViewById(R.id.action_menu_shopping_cart), ShoppingCartActivity.class);
        View checkout = shown(cartScreen, R.id.checkout);
        summary = press(cartScreen, checkout, OrderSummaryActivity.class);
        AppRun.await(() -> summary.addressLoaded && sheet() != null && sheet().isShowing());
    }

    /** The checkout up to the card: the delivery address typed in and accepted, the card typed in. */
    BillingAddressActivity checkoutToTheCard() throws IOException {
        checkoutToTheAddress();
        type(address.checkoutHelper, "name", "Anna Berg");
        type(address.checkoutHelper, "street", "1 Vine St");
        type(address.checkoutHelper, "city", "Napa");
        pickState(address, address.checkoutHelper, "California");
        type(address.checkoutHelper, "zip", "94558");
        AppRun.screenshot(address, "shop_delivery_address");
        BillingAddressActivity billing = press(address, address.findViewById(R.id.continue_view), BillingAddressActivity.class);
        AppRun.await(() -> billing.addressHelper != null);
        AppRun.type(billing.binding.cardNumber, "4242424242424242");
        AppRun.type(billing.binding.cardMonthYear, "12/30");
        AppRun.type(billing.binding.cardCvc, "123");
        AppRun.screenshot(billing, "shop_card");
        assertEquals(billing.getString(R.string.billing_address), billing.getTitle().toString());
        AppRun.scrollTo(billing.binding.sameAsDeliveryAddressSwitch);
        if (!billing.binding.sameAsDeliveryAddressSwitch.isChecked()) {
            AppRun.click(billing.binding.sameAsDeliveryAddressSwitch);
        }
        AppRun.screenshot(billing, "shop_card_address");
        return billing;
    }

    /** The card screen's Continue: the card goes back to the delivery address, which goes back to the summary; the screen in front. */
    Activity continueWithTheCard(BillingAddressActivity billing) {
        // once its billing fields have loaded
        AppRun.await(() -> billing.addressHelper != null);
        AppRun.scrollTo(billing.binding.continueView);
        AppRun.click(billing.binding.continueView);
        AppRun.await(billing::isFinishing);
        AppRun.finished(billing);
        AppRun.await(address::isFinishing);
        Activity front = AppRun.finished(address);
        AppRun.await(() -> "Place order".equals(summary.continueButton.getText().toString()));
        return AppRun.follow(front);
    }

    /** While the payment stand-in answers unpaid, the card's charge is declined: the summary says so, no order is placed. */
    @Test
    public void checkoutRefusesTheUnpaidCard() throws IOException {
        // the shop asks to confirm the delivery address once the order can be placed (its experiment's treatment)
        java.util.Map<String, String> speedBump = new HashMap<>();
        speedBump.put("address_speed_bump", "on");
        speedBump.put("address_speed_bump_cooldown", "30");
        app.misc.ExperimentAnalytics.instance.overrides.saveOverrides(speedBump);
        Activity confirm = continueWithTheCard(checkoutToTheCard());
        assertEquals(com.soltator.checkout.activities.FinalDeliveryAddressConfirmationActivity.class, confirm.getClass());
        settle();
        AppRun.screenshot(confirm, "shop_confirm_delivery_address");
        assertEquals(confirm.getString(R.string.delivery_address), confirm.getTitle().toString());
        AppRun.click(confirm.findViewById(R.id.continue_with_this_address));
        AppRun.finished(confirm);
        AppRun.click(summary.continueButton);
        AppRun.await(() -> summary.errorDialog.isShowing());
        AppRun.screenshot(summary, "shop_summary_declined");
        AppRun.screenshot(summary.errorDialog.getWindow().getDecorView(), "shop_summary_declined_message");
        assertEquals("Your card was declined", ((TextView) summary.errorDialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(AppRun.backend.store.all("purchase_orders").isEmpty());
        assertEquals(1, AppRun.backend.store.all("carts").size());
    }

    /** Once the test's own call sets the payment stand-in paid, the order is placed and confirmed. */
    @Test
    public void checkoutPlacesThePaidOrder() throws IOException {
        addToCart(105, 41, 3);
        payWithTheCard(checkoutToTheCard());
        Activity confirmation = placeAndConfirm();
        JsonObject order = AppRun.backend.store.all("purchase_orders").get(0);
        assertEquals("src_card_1", order.getAsJsonObject("payment").getAsJsonObject("payment").get("stripe_token").getAsString());
        assertEquals(5, order.get("items_units_sum").getAsInt());
        AppRun.screenshot(confirmation, "shop_order_confirmation");
        assertEquals(confirmation.getString(R.string.confirmation), confirmation.getTitle().toString());
        // its Order details list each wine with its bottles and amount, above the sums
        RecyclerView lines = confirmation.findViewById(R.id.cart_items);
        AppRun.scrollTo(confirmation.findViewById(R.id.summary_total));
        AppRun.screenshot(confirmation, "shop_order_confirmation_details");
        List<String> wines = new ArrayList<>();
        for (int i = 0; i < lines.getChildCount(); i++) {
            View line = lines.getChildAt(i);
            assertTrue(line.isShown());
            wines.add(((TextView) line.findViewById(R.id.wine_name)).getText() + " " + ((TextView) line.findViewById(R.id.bottle_count)).getText()
                    + " " + ((TextView) line.findViewById(R.id.price)).getText());
        }
        assertEquals(Arrays.asList("Reserva 3 $72.00", "Grand Vin 2 $84.00"), wines);
        assertTrue(lines.getBottom() <= confirmation.findViewById(R.id.summary_subtotal).getTop());
        assertEquals("Subtotal: $156.00", ((TextView) confirmation.findViewById(R.id.summary_subtotal)).getText().toString());
        // her two bottles go into her cellar, and the screen says so
        AppRun.scrollTo(confirmation.findViewById(R.id.add_cellar));
        AppRun.click(confirmation.findViewById(R.id.add_cellar));
        AppRun.await(() -> !AppRun.backend.store.where("cellar", c -> c.get("vintage_id").getAsLong() == 11 && c.get("count").getAsInt() == 2).isEmpty());
        assertTrue(confirmation.findViewById(R.id.added_cellar).isShown() && !confirmation.findViewById(R.id.add_cellar).isShown());
        AppRun.screenshot(confirmation, "shop_order_added_to_cellar");
        AppRun.scrollTo(confirmation.findViewById(R.id.return_profile));
        AppRun.screenshot(confirmation, "shop_order_confirmation_end");
    }

    /** The card screen's Continue while the payment stand-in answers paid (as only a test's own call sets it). */
    void payWithTheCard(BillingAddressActivity billing) {
        Stripe.setPaidForTest(true);
        try {
            continueWithTheCard(billing);
        } finally {
            Stripe.setPaidForTest(false);
        }
    }

    /** The summary's Place order, and the confirmation that follows. */
    OrderConfirmationActivity placeAndConfirm() throws IOException {
        AppRun.click(summary.continueButton);
        return confirmation();
    }

    /** The confirmation the app opens in front of its home (the last screen started) once the summary closes. */
    OrderConfirmationActivity confirmation() throws IOException {
        AppRun.await(summary::isFinishing);
        // frames come as time goes on, so the confetti fly as a user sees them (not all at once)
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Activity confirmation = AppRun.open(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(OrderConfirmationActivity.class, confirmation.getClass());
        // confetti celebrate the order
        android.view.ViewGroup confetti = confirmation.findViewById(R.id.confetti_container);
        AppRun.awaitOverTime(() -> confetti.getChildCount() > 0);
        AppRun.frames(confirmation);
        AppRun.screenshot(confirmation, "shop_order_confetti");
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        settle();
        return (OrderConfirmationActivity) confirmation;
    }

    /** The amount of a shown summary line such as "Shipping: $15.00". */
    static double amount(Activity screen, int line) {
        TextView text = screen.findViewById(line);
        assertTrue(text.isShown());
        return Double.parseDouble(text.getText().toString().replaceAll("^.*\\$", "").replace(",", ""));
    }

    /**
     * An order with Express shipping and the promo code: its confirmation's Order details show
     * the shipping and the discount as the summary did at checkout, and its lines add up to the total.
     */
    @Test
    public void thePaidOrdersConfirmationShowsItsShippingAndDiscount() throws IOException {
        addToCart(105, 41, 3);
        payWithTheCard(checkoutToTheCard());
        awaitTheSummary();
        pressOnTheSummary(shippingRow("Express"));
        AppRun.await(() -> "express".equals(summary.cart.carrier_service_system_id));
        pressOnTheSummary(summary.findViewById(R.id.add_promo_code));
        AppRun.type(summary.findViewById(R.id.promo_code), "WELCOME10");
        pressOnTheSummary(summary.findViewById(R.id.apply_promo_code));
        TextView discount = summary.findViewById(R.id.summary_discount);
        AppRun.await(discount::isShown);
        settle();
        AppRun.scrollTo(summary.findViewById(R.id.order_summary));
        AppRun.screenshot(summary, "shop_summary_shipping_discount");
        int[] lines = {R.id.summary_subtotal, R.id.summary_shipping, R.id.summary_discount, R.id.summary_total};
        List<String> atCheckout = new ArrayList<>();
        for (int line : lines) {
            atCheckout.add(((TextView) summary.findViewById(line)).getText().toString());
        }
        assertEquals(Arrays.asList("Subtotal: $156.00", "Shipping: $15.00", "Discount: $15.60", "Total: $155.40"), atCheckout);
        Activity confirmation = placeAndConfirm();
        AppRun.scrollTo(confirmation.findViewById(R.id.summary_total));
        AppRun.screenshot(confirmation, "shop_order_confirmation_shipping_discount");
        for (int i = 0; i < lines.length; i++) {
            assertEquals(atCheckout.get(i), ((TextView) confirmation.findViewById(lines[i])).getText().toString());
        }
        assertEquals(amount(confirmation, R.id.summary_total), amount(confirmation, R.id.summary_subtotal) + amount(confirmation, R.id.summary_shipping)
                + amount(confirmation, R.id.summary_taxes) - amount(confirmation, R.id.summary_discount), 0.001);
    }

    /** A delivery address with a required field left empty is refused; the card is not asked for. */
    @Test
    public void checkoutRefusesAnIncompleteAddress() throws IOException {
        checkoutToTheAddress();
        type(address.checkoutHelper, "name", "Anna Berg");
        type(address.checkoutHelper, "city", "Napa");
        // the state is picked from the country's list, not typed
        TextInputLayoutWithEditText state = address.checkoutHelper.fieldViews.get(address.checkoutHelper.fields.get("state"));
        AppRun.scrollTo(state);
        Activity states = press(address, state.getEditText(), com.soltator.checkout.activities.FieldTypeListActivityWithBottomSheetBehaviour.class);
        RecyclerView list = shown(states, R.id.recycler_view);
        AppRun.await(() -> list.getChildCount() == 4);
        AppRun.screenshot(states, "shop_address_state_list");
        assertEquals(null, ((AppCompatActivity) states).getSupportActionBar());
        AppRun.click(list.getChildAt(1));
        AppRun.finished(states);
        assertEquals("California", state.getEditText().getText().toString());
        AppRun.click(address.findViewById(R.id.continue_view));
        TextInputLayoutWithEditText street = address.checkoutHelper.fieldViews.get(address.checkoutHelper.fields.get("street"));
        AppRun.await(() -> street.getEditText().getError() != null);
        assertEquals("This field is required", String.valueOf(street.getEditText().getError()));
        assertEquals(address, AppRun.follow(address));
    }

    /** The checkout's summary, from the start, with its "Add promo code" pressed and the code typed in. */
    void typePromoCode(String code) {
        checkoutToTheSummary();
        View add = summary.findViewById(R.id.add_promo_code);
        AppRun.scrollTo(add);
        AppRun.click(add);
        AppRun.type(summary.findViewById(R.id.promo_code), code);
    }

    /** A promo code the backend doesn't know is refused with its message; the cart keeps no coupon. */
    @Test
    public void checkoutRefusesAnUnknownPromoCode() throws IOException {
        typePromoCode("NOPE10");
        AppRun.screenshot(summary, "shop_summary_promo_code");
        AppRun.click(summary.findViewById(R.id.apply_promo_code));
        AppRun.await(() -> summary.errorDialog.isShowing());
        assertEquals("This coupon code is not valid", ((TextView) summary.errorDialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(AppRun.backend.store.all("carts").get(0).has("coupon_code"));
    }

    /** A known promo code takes its discount off the order: the summary shows its discount, shipping and the new total. */
    @Test
    public void aPromoCodeShowsItsDiscountOnTheSummary() throws IOException {
        typePromoCode("WELCOME10");
        AppRun.click(summary.findViewById(R.id.apply_promo_code));
        TextView discount = summary.findViewById(R.id.summary_discount);
        AppRun.await(discount::isShown);
        AppRun.scrollTo(summary.findViewById(R.id.order_summary));
        settle();
        AppRun.screenshot(summary, "shop_summary_discount");
        assertEquals("Discount: $8.40", discount.getText().toString());
        assertEquals("Shipping: $0.00", ((TextView) summary.findViewById(R.id.summary_shipping)).getText().toString());
        assertEquals("Total: $75.60", ((TextView) summary.findViewById(R.id.summary_total)).getText().toString());
    }

    /** A card source that the payment service charges (made while it answers paid, as only a test may set). */
    static String paidCard() {
        String[] id = new String[1];
        Stripe.setPaidForTest(true);
        new Stripe(RuntimeEnvironment.getApplication(), "pk_test").createSource(com.stripe.android.model.SourceParams.createCardParams(
                new com.stripe.android.model.CardParams("4242424242424242", 12, 2030, "123")), new com.stripe.android.ApiResultCallback<com.stripe.android.model.Source>() {
            @Override
            public void onSuccess(com.stripe.android.model.Source source) {
                id[0] = source.getId();
            }

            @Override
            public void onError(Exception e) {
            }
        });
        Stripe.setPaidForTest(false);
        return id[0];
    }

    /** An earlier order of the signed-in user, whose addresses the checkout offers again. */
    static void orderedBefore() throws IOException {
        PurchaseOrderBody earlier = new PurchaseOrderBody();
        HashMap<String, String> home = new HashMap<>();
        home.put("name", "Anna Berg");
        home.put("street", "1 Vine St");
        home.put("city", "Napa");
        home.put("state", "ca");
        home.put("zip", "94558");
        home.put("country", "us");
        earlier.shipping.fullAddress = home;
        earlier.payment.fullAddress = home;
        earlier.payment.stripe_token = paidCard();
        AccountSession.getInstance().getRestInterface().checkoutCart(addToCart(104, 31, 1).id, earlier, null).execute();
    }

    /** iDEAL (a Dutch account's method) also stops at the payment while the stand-in answers unpaid. */
    @Test
    public void checkoutWithIdealStopsAtThePaymentWhileUnpaid() throws IOException {
        CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_country", "nl").commit();
        orderedBefore();
        checkoutToTheSummary();
        RecyclerView methods = summary.paymentMethodsList;
        AppRun.await(() -> methods.getChildCount() == 3);
        AppRun.scrollTo(methods);
        AppRun.screenshot(summary, "shop_summary_payment_methods");
        assertEquals(summary.getString(R.string.checkout), summary.getTitle().toString());
        pressOnTheSummary(methods.getChildAt(1));
        AppRun.await(() -> summary.addressData.paymentMethod instanceof IdealPayment);
        pressOnTheSummary(summary.continueButton);
        AppRun.await(() -> summary.loadingView.getVisibility() != View.VISIBLE);
        assertEquals(1, AppRun.backend.store.all("purchase_orders").size());
        assertEquals(summary, AppRun.follow(summary));
    }

    /** The checkout's summary after an earlier order, once it offers that order's address and card (and so Place order). */
    void checkoutWithTheEarlierOrdersDetails() throws IOException {
        orderedBefore();
        checkoutToTheSummary();
        AppRun.await(() -> "Place order".equals(summary.continueButton.getText().toString()));
    }

    /**
     * With the address of her earlier order, the summary's "Deliver to" row opens the
     * address form with it; the address changed there shows on the summary, and the order ships to
     * it (the backend's order and the order's details).
     */
    @Test
    public void theSummarysDeliverToRowChangesWhereTheOrderShips() throws IOException {
        checkoutWithTheEarlierOrdersDetails();
        TextInputLayoutWithEditText deliverTo = summary.findViewById(R.id.delivery_address_info);
        AppRun.scrollTo(deliverTo);
        address = press(summary, deliverTo, DeliveryAddressActivity.class);
        AppRun.await(() -> address.checkoutHelper != null && !address.checkoutHelper.fields.isEmpty());
        AppRun.screenshot(address, "shop_deliver_to_form");
        assertEquals("1 Vine St", address.checkoutHelper.fieldViews.get(address.checkoutHelper.fields.get("street")).getText());
        type(address.checkoutHelper, "street", "7 Sunset Terrace");
        type(address.checkoutHelper, "city", "Calistoga");
        type(address.checkoutHelper, "zip", "94515");
        // on through the card form, with her saved card
        BillingAddressActivity billing = press(address, address.findViewById(R.id.continue_view), BillingAddressActivity.class);
        AppRun.screenshot(billing, "shop_deliver_to_card");
        continueWithTheCard(billing);
        AppRun.scrollTo(deliverTo);
        AppRun.screenshot(summary, "shop_summary_changed_address");
        assertTrue(deliverTo.getText().contains("7 Sunset Terrace"));
        JsonObject order = placePaidOrder();
        JsonObject shipTo = order.getAsJsonObject("shipping").getAsJsonObject("address");
        assertEquals("7 Sunset Terrace Calistoga 94515", shipTo.get("street").getAsString() + " " + shipTo.get("city").getAsString() + " " + shipTo.get("zip").getAsString());
        // the confirmation's way to her profile, whose Orders open the order's details
        OrderConfirmationActivity confirmation = confirmation();
        View toProfile = confirmation.findViewById(R.id.return_profile);
        AppRun.scrollTo(toProfile);
        Activity main = press(confirmation, toProfile, com.soltator.activities.MainActivity.class);
        Activity details = firstOrdersDetails(main, profileOrders(main, "2"));
        AppRun.await(() -> details.findViewById(R.id.nameAndAddress) != null && details.findViewById(R.id.nameAndAddress).isShown());
        settle();
        AppRun.screenshot(details, "shop_order_changed_address");
        assertTrue(((TextView) details.findViewById(R.id.nameAndAddress)).getText().toString().contains("7 Sunset Terrace"));
    }

    /**
     * A second order is paid with the card saved by the first, which the summary offers: the
     * payment service declines it while it answers unpaid (no order); paid, the order is placed, and the
     * confirmation's "contact our support" opens the support page.
     */
    @Test
    public void aSecondOrderIsPaidWithTheSavedCard() throws IOException {
        checkoutWithTheEarlierOrdersDetails();
        TextInputLayoutWithEditText card = summary.findViewById(R.id.card_info);
        AppRun.scrollTo(card);
        AppRun.screenshot(summary, "shop_summary_saved_card");
        assertEquals("Ending in 4242", card.getText());
        pressOnTheSummary(summary.continueButton);
        AppRun.await(() -> summary.errorDialog.isShowing());
        assertEquals("Your card was declined", ((TextView) summary.errorDialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(1, AppRun.backend.store.all("purchase_orders").size());
        settle();
        // the message's button closes it
        AppRun.click(AppRun.find(summary.errorDialog.getWindow().getDecorView(), v -> v instanceof android.widget.Button && v.isShown()));
        JsonObject order = placePaidOrder();
        // unchanged, her saved address
        assertEquals("1 Vine St", order.getAsJsonObject("shipping").getAsJsonObject("address").get("street").getAsString());
        assertEquals("4242", order.getAsJsonObject("payment").getAsJsonObject("payment").getAsJsonObject("customer").get("last4").getAsString());
        // her finger on the confirmation's "contact our support" opens the support page, as FAQ & Help does
        OrderConfirmationActivity confirmation = confirmation();
        TextView support = confirmation.binding.description;
        AppRun.scrollTo(support);
        AppRun.screenshot(confirmation, "shop_order_confirmation_support");
        assertEquals("If you have any questions, contact our support.", support.getText().toString());
        tapWords(support, "contact our support");
        Activity help = AppRun.open(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("https://support.winestore.example/support?brand=Winestore&scope=Customer", help.getIntent().getDataString());
        AppRun.screenshot(help, "shop_order_support_page");
    }

    /** Taps the words where a shown text shows them, as a finger does (a tagged part answers a touch, not a click). */
    static void tapWords(TextView view, String words) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            throw new AssertionError("not shown to the user: " + view);
        }
        int at = view.getText().toString().indexOf(words) + words.length() / 2;
        android.text.Layout layout = view.getLayout();
        int line = layout.getLineForOffset(at);
        float x = view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at);
        float y = view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** An order shipped to France waits for the terms of sale to be accepted on the summary. */
    @Test
    public void checkoutToFranceNeedsTheTermsAccepted() throws IOException {
        orderedBefore();
        // a French merchant's cart, shipped to a Paris zip code
        CartBackend cart = AccountSession.getInstance().getRestInterface().addItemToCart(new PostCartBody(201L, null, (Long) 11L, 1), "fr", null, null, "test").execute().body();
        AccountSession.getInstance().getRestInterface().updateCart(cart.id, new PutCartBody(null, "fr", null, false, "75001", null, null)).execute();
        checkoutTheCart();
        AppRun.await(() -> "Place order".equals(summary.continueButton.getText().toString()));
        assertEquals(View.VISIBLE, summary.findViewById(R.id.legal_container).getVisibility());
        AppRun.screenshot(summary, "shop_summary_terms");
        AppRun.click(summary.continueButton);
        AppRun.await(() -> sheet() != summary.errorDialog && sheet().isShowing());
        assertEquals(summary.getString(R.string.legal_error_message), text(sheet(), android.R.id.message));
        pressButton(DialogInterface.BUTTON_NEGATIVE);
        pressOnTheSummary(summary.findViewById(R.id.legal_switch));
        assertTrue(((SwitchCompat) summary.findViewById(R.id.legal_switch)).isChecked());
        pressOnTheSummary(summary.continueButton);
        // accepted, the order goes to the backend, whose payment service declines the saved card while it answers unpaid
        AppRun.await(() -> summary.errorDialog.isShowing());
        assertEquals("Your card was declined", ((TextView) summary.errorDialog.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * A merchant that requires delivery instructions gets no order without them; given on
     * the summary, they go with the order.
     */
    @Test
    public void checkoutNeedsTheRequiredDeliveryInstructions() throws IOException {
        orderedBefore();
        JsonObject options = new com.google.gson.JsonParser().parse("{\"delivery_instructions\": [{\"name\": \"Leave at the door\"}], \"delivery_instructions_required\": true}").getAsJsonObject();
        AppRun.backend.store.find("merchants", 1).add("shipping_options", options);
        checkoutToTheSummary();
        choosePayPal();
        pressOnTheSummary(summary.continueButton);
        assertEquals(summary.getString(R.string.please_choose_delivery_instruction), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(1, AppRun.backend.store.all("purchase_orders").size());
        pressOnTheSummary(summary.orderViews.deliveryInstructionsLayout);
        AlertDialog ask = (AlertDialog) sheet();
        AppRun.type(((android.view.ViewGroup) ask.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0), "Leave at the door");
        screenshotSheet("shop_summary_instructions");
        pressButton(DialogInterface.BUTTON_POSITIVE);
        AppRun.await(() -> "Leave at the door".equals(summary.addressData.deliveryInstructions));
        placeOrder();
        assertEquals("Leave at the door", AppRun.backend.store.all("purchase_orders").get(1).getAsJsonObject("payment").get("shipping_instructions").getAsString());
    }

    /** An order paid with PayPal waits for PayPal's approval: the app opens its page, no confirmation. */
    @Test
    public void checkoutWithPayPalWaitsForItsApproval() throws IOException {
        orderedBefore();
        checkoutToTheSummary();
        choosePayPal();
        pressOnTheSummary(summary.continueButton);
        AppRun.await(() -> AppRun.backend.store.all("purchase_orders").size() == 2);
        JsonObject order = AppRun.backend.store.all("purchase_orders").get(1);
        assertEquals("awaiting_payment_auth", order.get("status").getAsString());
        AppRun.await(() -> Shadows.shadowOf(summary).peekNextStartedActivity() != null);
        Intent approval = Shadows.shadowOf(summary).getNextStartedActivity();
        assertEquals(order.get("pay_confirm_url").getAsString(), approval.getData() != null ? approval.getData().toString() : approval.getStringExtra("web_url"));
        assertTrue(summary.paymentRedirectPending.get());
    }

    /** A cart to the United States without its state asks for it first; the state picked from the list goes to the cart. */
    @Test
    public void aCartWithoutItsStateAsksForIt() throws IOException {
        AccountSession.getInstance().getRestInterface().addItemToCart(new PostCartBody(101L, null, (Long) 11L, 2), "us", null, null, "test").execute();
        Activity main = start();
        Activity ask = press(main, main.findViewById(R.id.action_menu_shopping_cart), com.soltator.activities.SelectShippingDestinationActivity.class);
        RecyclerView list = shown(ask, R.id.recycler_view);
        AppRun.await(() -> list.getChildCount() == 3);
        settle();
        AppRun.screenshot(ask, "shop_ship_to_state");
        assertEquals("California", ((TextView) list.getChildAt(0).findViewById(R.id.state_name)).getText().toString());
        AppRun.click(list.getChildAt(0));
        AppRun.await(ask::isFinishing);
        AppRun.finished(ask);
        assertEquals("ca", AppRun.backend.store.all("carts").get(0).get("shipping_state").getAsString());
    }

    /**
     * A cart to France without its postcode asks for it in a sheet; the postcode typed goes to
     * the cart; back home, the market's postcode chip asks for another, which goes to the cart too.
     */
    @Test
    public void aCartWithoutItsPostcodeAsksForIt() throws IOException {
        AccountSession.getInstance().getRestInterface().addItemToCart(new PostCartBody(201L, null, (Long) 11L, 1), "fr", null, null, "test").execute();
        CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_country", "fr").commit();
        Activity main = start();
        Activity ask = press(main, main.findViewById(R.id.action_menu_shopping_cart), com.soltator.activities.InputZipCodeBottomSheetActivity.class);
        AppRun.await(() -> sheet() != null && sheet().findViewById(R.id.ok).hasOnClickListeners());
        AppRun.type(sheet().findViewById(R.id.zip_til), "75001");
        settle();
        screenshotSheet("shop_ship_to_postcode");
        AppRun.click(sheet().findViewById(R.id.ok));
        AppRun.await(ask::isFinishing);
        Activity cart = AppRun.finished(ask);
        assertEquals("75001", AppRun.backend.store.all("carts").get(0).get("shipping_zip").getAsString());
        cart.onBackPressed();
        AppRun.finished(cart);
        TextView chip = shown(main, R.id.zip_code);
        assertEquals("94558", chip.getText().toString());
        AppRun.screenshot(main, "shop_market_postcode_chip");
        Activity again = press(main, chip, com.soltator.activities.InputZipCodeBottomSheetActivity.class);
        AppRun.await(() -> sheet() != null && sheet().findViewById(R.id.ok).hasOnClickListeners());
        AppRun.type(sheet().findViewById(R.id.zip_til), "75002");
        AppRun.click(sheet().findViewById(R.id.ok));
        AppRun.await(again::isFinishing);
        AppRun.finished(again);
        assertEquals("75002", AppRun.backend.store.all("carts").get(0).get("shipping_zip").getAsString());
    }

    /**
     * From the start: Lea, whose country is France and who has no postcode yet, is recommended only
     * wines sold in France; each card of her Recommended, Bestsellers and style bands shows its euro price, not Buy, and
     * the price of a bestseller opens its picker: she buys two bottles; Add to cart asks for her postcode. While the shop
     * can't add the wine, OK leaves the sheet open with a message; then OK puts the wine into her cart with the postcode
     * and closes the sheet: she is back home.
     */
    @Test
    public void aWineFromHomeGoesInTheCartWithThePostcodeAskedForIt() throws IOException {
        AccountSession.logout();
        // La Cave sells each wine of her bands: her "Recommended for you" offers only the wines sold in France
        for (String sold : new String[] {"41, \"amount\": 22", "51, \"amount\": 59.9", "31, \"amount\": 18"}) {
            AppRun.backend.store.add("prices", com.google.gson.JsonParser.parseString("{\"vintage_id\": " + sold
                    + ", \"merchant_id\": 2, \"bottle_count\": 1, \"currency\": \"EUR\"}").getAsJsonObject());
        }
        Activity home = AppRun.signInThroughApp("lea@example.com", "secret3");
        RecyclerView market = market(home);
        // her bands, from the top down: each card shows its euro price, not Buy, whichever band stored the wine's price last
        assertEquals("[Rosso di Sole 2017 €18.00, Reserva 2015 €22.00, Estate Cabernet 2019 €59.90]",
                cards(home, market, home.getString(R.string.recommended_for_you_user_title, "Lea")).toString());
        AppRun.screenshot(home, "shop_home_recommended");
        for (String[] band : new String[][] {{"Tuscan Red", "Rioja Red", "Napa Cabernet"}, {"Bestsellers in France"}}) {
            List<String> cards = cards(home, market, band);
            assertTrue(cards.toString(), !cards.isEmpty() && cards.stream().allMatch(card -> card.matches(".* €[0-9.]+")));
        }
        AppRun.screenshot(home, "shop_home_bestsellers");
        // the price of her first bestseller, Grand Vin 2016, opens its picker
        View bestseller = scrollToBand(home, market, () -> {
            View band = DiscoverJobsTest.shown(market, "Bestsellers in France");
            return band == null ? null : AppRun.find(market.findContainingItemView(band), v -> v.getId() == R.id.price && v.isShown());
        });
        AppRun.scrollTo(bestseller);
        QuantityPickerBottomSheet picker = openPicker(home, bestseller);
        AppRun.await(() -> picker.binding != null && picker.binding.plus.isEnabled());
        AppRun.click(picker.binding.plus);
        AppRun.await(() -> text(sheet(), R.id.num_bottles).equals("2 bottles") && text(sheet(), R.id.sub_total_amount).endsWith("€76.00"));
        screenshotSheet("shop_home_picker");
        Activity ask = press(picker.requireActivity(), picker.binding.addToCart, com.soltator.activities.InputZipCodeBottomSheetActivity.class);
        AppRun.await(() -> sheet() != null && sheet().findViewById(R.id.ok).hasOnClickListeners());
        AppRun.type(sheet().findViewById(R.id.zip_til), "69002");
        settle();
        screenshotSheet("shop_home_postcode");
        // the shop's price is gone for a moment: the add fails
        JsonObject price = AppRun.backend.store.find("prices", 201);
        AppRun.backend.store.all("prices").remove(price);
        AppRun.click(sheet().findViewById(R.id.ok));
        AppRun.await(() -> "Oops, something went wrong".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        settle();
        assertTrue(!ask.isFinishing() && sheet().isShowing());
        AppRun.backend.store.all("prices").add(price);
        AppRun.click(sheet().findViewById(R.id.ok));
        AppRun.await(ask::isFinishing);
        assertEquals(home, AppRun.finished(ask));
        JsonObject cart = AppRun.backend.store.all("carts").get(0);
        assertEquals("69002", cart.get("shipping_zip").getAsString());
        assertEquals(2, cart.getAsJsonArray("items").get(0).getAsJsonObject().get("bottle_count").getAsInt());
        AppRun.frames(home);
        AppRun.screenshot(home, "shop_home_after_postcode");
    }

    /**
     * From the start: Anna (US) sees her style band in dollars; she picks France in Settings and, back home,
     * each card of the band shows its price in euros, the same as the picker it opens.
     */
    @Test
    public void herStyleBandsPricesFollowTheCountryPickedInSettings() throws IOException {
        AccountSession.logout();
        // she has rated a wine of each style but Rioja Red, which her style band then offers; La Cave sells its Reserva in France
        for (long rated : new long[] {11, 21, 31, 51}) {
            AppRun.backend.store.add("reviews", com.google.gson.JsonParser.parseString("{\"user_id\": 1, \"rating\": 4, \"vintage_id\": " + rated + "}").getAsJsonObject());
        }
        AppRun.backend.store.add("prices", com.google.gson.JsonParser.parseString("{\"vintage_id\": 41, \"merchant_id\": 2, \"amount\": 22, \"bottle_count\": 1, \"currency\": \"EUR\"}").getAsJsonObject());
        Activity start = AppRun.signInThroughApp("anna@example.com", "secret1");
        assertEquals("[Reserva 2015 $24.00]", cards(start, market(start), "Rioja Red").toString());
        com.soltator.settings.SettingsActivity settings = (com.soltator.settings.SettingsActivity) SettingsJobsTest.pickFromMenu(start, R.string.settings);
        AppRun.click(SettingsJobsTest.preferenceRow(settings, (com.soltator.settings.SettingsFragment2) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment), "pref_key_country"));
        AppRun.pick(settings, "France");
        settings.onBackPressed();
        com.soltator.activities.MainActivity2 home = (com.soltator.activities.MainActivity2) AppRun.finished(settings);
        AppRun.await(() -> !home.countryChanged);
        RecyclerView band = band(home, market(home), "Rioja Red");
        for (int i = 0; i < band.getAdapter().getItemCount(); i++) {
            band.scrollToPosition(i);
            AppRun.frames(home);
            TextView price = band.getLayoutManager().findViewByPosition(i).findViewById(R.id.price);
            AppRun.scrollTo(price);
            assertTrue(price.getText().toString(), price.isShown() && price.getText().toString().matches("€[0-9.]+"));
            QuantityPickerBottomSheet picker = openPicker(home, price);
            AppRun.await(() -> picker.binding != null && picker.binding.plus.isEnabled());
            String total = picker.binding.subTotalAmount.getText().toString();
            assertTrue(total, total.endsWith(" " + price.getText()));
            Activity sheet = picker.requireActivity();
            AppRun.click(picker.binding.cancel);
            AppRun.finished(sheet);
        }
    }

    /** The main screen's home list, where its bands show. */
    static RecyclerView market(Activity home) {
        return ((app.elbevik.fragments.MarketListFragment) ((com.soltator.activities.MainActivity) home).pagerAdapter.getFragment(0)).recyclerView;
    }

    /** The cards of the home's band of the first of the titles that shows, as the user swipes along it: each wine and its price, or Buy ("cut" if laid out with no height). */
    static List<String> cards(Activity home, RecyclerView market, String... titles) {
        RecyclerView band = band(home, market, titles);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < band.getAdapter().getItemCount(); i++) {
            // a swipe lays out the cards it brings in, not the band
            band.smoothScrollToPosition(i);
            AppRun.frames(home);
            View card = band.getLayoutManager().findViewByPosition(i);
            View buy = card.findViewById(R.id.buy_button);
            TextView price = card.findViewById(R.id.price);
            cards.add(((TextView) card.findViewById(R.id.wine_name)).getText() + " " + (buy.isShown() ? "Buy" : price.getText())
                    + ((buy.isShown() ? buy : price).getHeight() == 0 ? " cut" : ""));
        }
        band.scrollToPosition(0);
        AppRun.frames(home);
        return cards;
    }

    /** The home's band of the first of the titles that shows, scrolled to as the user does. */
    static RecyclerView band(Activity home, RecyclerView market, String... titles) {
        RecyclerView band = (RecyclerView) scrollToBand(home, market, () -> {
            View title = Arrays.stream(titles).map(t -> DiscoverJobsTest.shown(market, t)).filter(t -> t != null).findFirst().orElse(null);
            if (title == null && !market.canScrollVertically(1)) {
                // the bands show in the order they load: one that came late stands above, and she looks again from the top
                market.scrollToPosition(0);
            }
            return title == null ? null : AppRun.find(market.findContainingItemView(title), v -> v instanceof RecyclerView && ((RecyclerView) v).getChildCount() > 0);
        });
        AppRun.scrollTo(band);
        return band;
    }

    /** The checkout asks the buyer's age first: "No" leaves it; "Yes" is remembered and the checkout stays. */
    @Test
    public void checkoutAsksTheBuyersAge() throws IOException {
        addToCart(101, 11, 2);
        openTheSummary();
        screenshotSheet("shop_summary_age");
        pressButton(DialogInterface.BUTTON_NEGATIVE);
        AppRun.await(summary::isFinishing);
        assertTrue(summary.isFinishing());
        openTheSummary();
        pressButton(DialogInterface.BUTTON_POSITIVE);
        AppRun.await(() -> CoreApplication.instance.getWineListPreferences().getBoolean("pref_key_is_age_verified", false));
        assertFalse(summary.isFinishing());
        assertTrue(CoreApplication.instance.getWineListPreferences().getBoolean("pref_key_is_age_verified", false));
    }

    /** The summary's shipping options row that shows the given text, once it shows. */
    View shippingRow(String text) {
        RecyclerView list = summary.findViewById(R.id.shipping_options_recyclerview);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        AppRun.await(() -> {
            for (int i = 0; i < list.getChildCount() && found.isEmpty(); i++) {
                list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    found.set(0, list.getChildAt(i));
                }
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** Scrolls the summary to the view and presses it, as a user does. */
    void pressOnTheSummary(View view) {
        AppRun.scrollTo(view);
        AppRun.click(view);
    }

    /** Picks PayPal on the summary (orders paid with it wait for PayPal's approval). */
    void choosePayPal() {
        RecyclerView methods = summary.paymentMethodsList;
        AppRun.await(() -> methods.getChildCount() == 2);
        pressOnTheSummary(methods.getChildAt(1));
        // the cart update that the choice sends (with the cart's shipping as it was) has reached the backend
        AppRun.await(() -> summary.addressData.paymentMethod instanceof PayPalPayment);
        awaitTheSummary();
    }

    /** Waits until the summary's cart updates have reached the backend and it shows no loading. */
    void awaitTheSummary() {
        Dispatcher calls = AccountSession.getInstance().restClient.dispatcher();
        AppRun.await(() -> summary.loadingView.getVisibility() != View.VISIBLE && calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
    }

    /** Places the order on the summary; the order the backend got. */
    JsonObject placeOrder() {
        int before = AppRun.backend.store.all("purchase_orders").size();
        pressOnTheSummary(summary.continueButton);
        AppRun.await(() -> AppRun.backend.store.all("purchase_orders").size() > before);
        return AppRun.backend.store.all("purchase_orders").get(before);
    }

    /** The summary's order placed while the payment stand-in answers paid (as only a test's own call sets it); returns the backend's new order. */
    JsonObject placePaidOrder() {
        Stripe.setPaidForTest(true);
        try {
            return placeOrder();
        } finally {
            Stripe.setPaidForTest(false);
        }
    }

    /** The shipping option picked on the summary goes with the order. */
    @Test
    public void checkoutSendsTheChosenShippingOption() throws IOException {
        orderedBefore();
        checkoutToTheSummary();
        choosePayPal();
        assertEquals("ground", AppRun.backend.store.cart(AppRun.backend.store.all("carts").get(0)).get("carrier_service_system_id").getAsString());
        pressOnTheSummary(shippingRow("Express"));
        AppRun.await(() -> summary.cart.carrier_service_system_id.equals("express"));
        JsonObject order = placeOrder();
        assertEquals("express", order.get("carrier_service_system_id").getAsString());
        assertEquals(15, order.get("items_shipping_sum").getAsInt());
    }

    /** A finger on a shipping option's round button chooses it, as one on its row does: it alone is checked, and the cart's carrier and the Shipping line follow. */
    @Test
    public void aShippingOptionsRoundButtonChoosesIt() throws IOException {
        checkoutToTheSummary();
        awaitTheSummary();
        View express = shippingRow("Express");
        View radio = express.findViewById(R.id.radio);
        AppRun.scrollTo(express);
        WineJobsTest.touch(express, (radio.getLeft() + radio.getWidth() / 2f) / express.getWidth(), (radio.getTop() + radio.getHeight() / 2f) / express.getHeight());
        AppRun.await(() -> "express".equals(summary.cart.carrier_service_system_id));
        awaitTheSummary();
        settle();
        AppRun.scrollTo(express);
        AppRun.screenshot(summary, "shop_shipping_option_round_button");
        RecyclerView options = summary.findViewById(R.id.shipping_options_recyclerview);
        List<String> checked = new ArrayList<>();
        for (int i = 0; i < options.getChildCount(); i++) {
            android.widget.RadioButton button = options.getChildAt(i).findViewById(R.id.radio);
            if (button != null && button.isChecked()) {
                checked.add(((TextView) options.getChildAt(i).findViewById(R.id.title)).getText().toString());
            }
        }
        assertEquals(Arrays.asList("Express"), checked);
        assertEquals("Shipping: $15.00", ((TextView) summary.findViewById(R.id.summary_shipping)).getText().toString());
    }

    /** A shipping option the backend prices at 0.00 reads Included on the summary, as one at 0 does. */
    @Test
    public void aShippingOptionPricedZeroPointZeroReadsIncluded() throws IOException {
        AppRun.backend.store.find("merchants", 1).getAsJsonArray("carrier_services").get(0).getAsJsonObject()
                .addProperty("priceIncludingTax", new java.math.BigDecimal("0.00"));
        checkoutToTheSummary();
        awaitTheSummary();
        assertEquals(summary.getString(R.string.included), ((TextView) shippingRow("Ground").findViewById(R.id.price)).getText().toString());
    }

    /** A pickup point picked for the relay option goes with the order. */
    @Test
    public void checkoutSendsThePickedPickupPoint() throws IOException {
        orderedBefore();
        checkoutToTheSummary();
        choosePayPal();
        com.soltator.checkout.activities.LocationPickerActivity picker = press(summary, shippingRow("Pickup point"), com.soltator.checkout.activities.LocationPickerActivity.class);
        locationpicker.BaseLocationPickerFragment list = (locationpicker.BaseLocationPickerFragment) picker.getSupportFragmentManager().findFragmentById(R.id.location_picker_container);
        AppRun.await(() -> list.pagerAdapter.getItemCount() == 2 && !list.getChildFragmentManager().getFragments().isEmpty());
        Fragment first = list.getChildFragmentManager().getFragments().get(0);
        assertEquals("Napa Wine Depot", ((TextView) first.getView().findViewById(R.id.name)).getText().toString());
        AppRun.screenshot(picker, "shop_pickup_points");
        assertEquals(picker.getString(R.string.pickup_points), picker.getTitle().toString());
        AppRun.click(first.getView().findViewById(R.id.deliver_here));
        AppRun.await(picker::isFinishing);
        AppRun.finished(picker);
        AppRun.await(() -> "napa-depot".equals(AppRun.backend.store.all("carts").get(0).has("pickup_location_id") ? AppRun.backend.store.all("carts").get(0).get("pickup_location_id").getAsString() : null));
        AppRun.await(() -> summary.cart.pickup_location_details != null);
        JsonObject order = placeOrder();
        assertEquals("relay", order.get("carrier_service_system_id").getAsString());
        assertEquals("Napa Wine Depot", order.getAsJsonObject("pickup_location_details").get("name").getAsString());
    }

    /** The ice pack switched on on the summary goes with the order, at its price. */
    @Test
    public void checkoutSendsTheIcePack() throws IOException {
        orderedBefore();
        checkoutToTheSummary();
        choosePayPal();
        View row = shippingRow("Ice pack");
        // the row's info tells what an ice pack is for; "No thanks" leaves the cart as it was
        AppRun.scrollTo(row);
        Activity info = press(summary, row.findViewById(R.id.ice_pack_info), com.soltator.checkout.activities.IcePackInfoActivity.class);
        AppRun.screenshot(info, "shop_ice_pack_info");
        // it draws its own heading: no bar above it
        assertEquals(null, ((AppCompatActivity) info).getSupportActionBar());
        AppRun.click(info.findViewById(R.id.close));
        AppRun.finished(info);
        assertFalse(summary.cart.ice_pack);
        pressOnTheSummary(row);
        AppRun.await(() -> summary.cart.ice_pack);
        assertTrue(((SwitchCompat) row.findViewById(R.id.ice_pack_switch)).isChecked());
        JsonObject order = placeOrder();
        assertTrue(order.get("ice_pack").getAsBoolean());
        assertEquals(92.0, order.get("items_total_sum").getAsDouble(), 0.001);
    }

    /** Types a value into the address form's field of the given key, scrolled into sight as a user does. */
    static void type(AddressFieldKeys form, String key, String value) {
        TextInputLayoutWithEditText field = form.fieldViews.get(form.fields.get(key));
        AppRun.scrollTo(field);
        AppRun.type(field, value);
    }

    /** Picks the named state from the address form's list of its country's states, as the state isn't typed. */
    static void pickState(Activity screen, AddressFieldKeys form, String name) {
        TextInputLayoutWithEditText state = form.fieldViews.get(form.fields.get("state"));
        AppRun.scrollTo(state);
        Activity states = press(screen, state.getEditText(), com.soltator.checkout.activities.FieldTypeListActivityWithBottomSheetBehaviour.class);
        RecyclerView list = shown(states, R.id.recycler_view);
        AppRun.await(() -> DiscoverJobsTest.shown(list, name) != null);
        AppRun.click(list.findContainingItemView(DiscoverJobsTest.shown(list, name)));
        AppRun.finished(states);
    }
}
