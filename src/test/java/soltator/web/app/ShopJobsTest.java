package soltator.web.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.elbevik.OrderHistoryOverviewFragment;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.activities.DealsSubscribeLandingActivity;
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

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.shadows.ShadowDialog;

import androidx.fragment.app.FragmentActivity;
import app.http.AccountSession;
import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.elbevik.ShoppingCartFragment2;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.misc.TrackingSource;
import app.userui.CheckoutActionClickListener;

/** The shop's jobs (J31–J35), each from the screen the app opens for it, against the backend stand-in. */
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
        AppRun.stop();
    }

    /** The screen that the given one started last. */
    static Activity next(Activity from) {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return AppRun.open(intent != null ? intent : Shadows.shadowOf(from).getNextStartedActivity());
    }

    /** J31: a wine's buying option opens the quantity picker; two bottles go into the merchant's cart. */
    @Test
    public void buyAddsThePickedBottlesToTheCart() {
        Activity options = AppRun.open(BuyingOptionsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyingOptionsActivity.class).putExtra("VINTAGE_ID", 11L));
        CheckoutPriceBackend price = new CheckoutPriceBackend();
        price.id = 101;
        price.vintage_id = 11;
        MerchantBackend merchant = new MerchantBackend();
        merchant.setId(1L);
        new CheckoutActionClickListener((BuyingOptionsActivity) options, price, 11, merchant, TrackingSource.UNKNOWN).onClick(null);
        QuantityPickerBottomSheetActivity picker = (QuantityPickerBottomSheetActivity) next(options);
        QuantityPickerBottomSheet sheet = (QuantityPickerBottomSheet) picker.getSupportFragmentManager().findFragmentByTag("QuantityPickerBottomSheet");
        AppRun.await(() -> sheet.bottleCount == 1);
        sheet.binding.plus.performClick();
        AppRun.await(() -> sheet.binding.subTotalAmount.getText().toString().contains("84"));
        sheet.binding.addToCart.performClick();
        AppRun.await(() -> !AppRun.backend.store.all("carts").isEmpty());
        JsonObject item = AppRun.backend.store.all("carts").get(0).getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(101, item.get("price_id").getAsLong());
        assertEquals(2, item.get("bottle_count").getAsInt());
    }

    /** Puts bottles of a price into the signed-in user's cart, as the quantity picker does. */
    static CartBackend addToCart(long priceId, long vintageId, int bottles) {
        try {
            return AccountSession.getInstance().getRestInterface()
                    .addItemToCart(new PostCartBody(priceId, null, (Long) vintageId, bottles), "us", "ca", null, "test").execute().body;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** J32: the cart screen lists the cart's wines; removing one takes it out of the cart on the backend. */
    @Test
    public void cartListsItsWinesAndRemovesOne() {
        addToCart(101, 11, 2);
        addToCart(104, 31, 1);
        FragmentActivity screen = AppRun.open(ShoppingCartActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class));
        AppRun.await(() -> !screen.getSupportFragmentManager().getFragments().isEmpty());
        ShoppingCartFragment2 fragment = (ShoppingCartFragment2) screen.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = fragment.getView().findViewById(R.id.cart_items);
        AppRun.await(() -> list.getChildCount() == 2);
        View row = list.getChildAt(1);
        assertEquals("Rosso di Sole", ((TextView) row.findViewById(R.id.wine_name)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.quantity)).getText().toString());
        row.findViewById(R.id.overflow).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.await(() -> AppRun.backend.store.all("carts").get(0).getAsJsonArray("items").size() == 1);
        assertEquals(101, AppRun.backend.store.all("carts").get(0).getAsJsonArray("items").get(0).getAsJsonObject().get("price_id").getAsLong());
    }

    /** J35: the deals landing subscribes the typed email address to the deals mails. */
    @Test
    public void dealsLandingSubscribesTheEmail() {
        DealsSubscribeLandingActivity screen = AppRun.open(DealsSubscribeLandingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DealsSubscribeLandingActivity.class));
        ((TextInputLayoutWithEditText) screen.findViewById(R.id.user_email)).getEditText().setText("anna@example.com");
        screen.findViewById(R.id.subscribe_button).performClick();
        AppRun.await(() -> !AppRun.backend.store.all("deal_subscriptions").isEmpty());
        assertEquals("anna@example.com", AppRun.backend.store.all("deal_subscriptions").get(0).get("email").getAsString());
    }

    /** J34: the order history lists the user's placed orders. */
    @Test
    public void orderHistoryListsThePlacedOrder() throws IOException {
        CartBackend cart = addToCart(104, 31, 3);
        AccountSession.getInstance().getRestInterface().checkoutCart(cart.id, new PurchaseOrderBody(), null).execute();
        OrderHistoryActivity screen = AppRun.open(OrderHistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderHistoryActivity.class));
        AppRun.await(() -> screen.overviewFragment != null);
        RecyclerView list = ((OrderHistoryOverviewFragment) screen.overviewFragment).recyclerView;
        AppRun.await(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("Cellar Door", ((TextView) row.findViewById(R.id.merchant_name_text_view)).getText().toString());
        assertEquals("$59.70", ((TextView) row.findViewById(R.id.total_amount_text_view)).getText().toString());
    }
}
