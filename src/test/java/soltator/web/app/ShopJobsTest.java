package soltator.web.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.BuyingOptionsActivity;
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
}
