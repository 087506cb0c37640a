package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.checkout.activities.IxdaTixSubscriptionSuccessActivity;
import com.soltator.elbevik.activities.IxdaTixMainActivity;
import com.soltator.elbevik.activities.IxdaTixPresentationActivity;
import com.soltator.elbevik.activities.IxdaTixPreviewActivity;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.stripe.android.Stripe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;

import androidx.recyclerview.widget.RecyclerView;

import app.market.SignupFlowAdapter;

import app.http.AccountSession;

/** The wine club's jobs (J36, J37), from the screens the app opens for them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClubJobsTest {
    @Before
    public void setUp() throws IOException {
        AppRun.startBackend();
        AppRun.signIn("anna@example.com", "secret1");
    }

    @After
    public void tearDown() {
        Stripe.setPaidForTest(false);
        AppRun.stop();
    }

    /**
     * J36: the club's landing leads through presentation and preview to the order summary, whose
     * payment stops while the payment service answers unpaid; paid, the subscription is made.
     */
    @Test
    public void joiningStopsAtTheUnpaidCardAndSubscribesOncePaid() throws IOException {
        savedCardOfAnna();
        // as the profile's club band opens it: the club's id and the club itself
        IxdaTix club = AccountSession.getInstance().getRestInterface().getWineClubs(AccountSession.getStateCode(), null).execute().body.get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IxdaTixMainActivity.class)
                .putExtra("wine_club_id", club.id).putExtra("wine_club", club);
        IxdaTixMainActivity main = AppRun.open(IxdaTixMainActivity.class, intent);
        main.binding.learnMore.performClick();
        Intent shown = Shadows.shadowOf(main).getNextStartedActivity();
        IxdaTixPresentationActivity presentation = (IxdaTixPresentationActivity) AppRun.open(shown);
        // the last page's button closes the presentation with an OK answer, and the club screen opens the preview
        RecyclerView pages = (RecyclerView) presentation.binding.list;
        pages.scrollToPosition(2);
        AppRun.await(() -> pages.findViewHolderForAdapterPosition(2) != null);
        ((SignupFlowAdapter.ViewHolder) pages.findViewHolderForAdapterPosition(2)).actionButton.performClick();
        Shadows.shadowOf(main).receiveResult(shown, Shadows.shadowOf(presentation).getResultCode(), null);
        IxdaTixPreviewActivity preview = (IxdaTixPreviewActivity) AppRun.follow(main);
        AppRun.await(() -> preview.mixedCase != null);
        MixedCaseWithCosts mixedCase = preview.mixedCase;
        preview.binding.nextButton.performClick();
        IxdaTixOrderSummaryActivity summary = (IxdaTixOrderSummaryActivity) AppRun.follow(preview);
        AppRun.await(() -> summary.ixdaTixPayment != null && summary.addressLoaded && summary.selectedOption != null);
        assertEquals(mixedCase, summary.mixedCase);

        // the saved card is confirmed with the payment service, which answers unpaid: no subscription
        summary.continueButton.performClick();
        summary.onActivityResult(Stripe.SETUP_REQUEST_CODE, Activity.RESULT_OK, null);
        AppRun.await(() -> summary.loadingView.getVisibility() == View.GONE);
        assertTrue(AppRun.backend.store.all("club_subscriptions").isEmpty());
        assertNull(Shadows.shadowOf(summary).getNextStartedActivity());

        // paid, the club is joined with the chosen box and the success screen follows
        Stripe.setPaidForTest(true);
        summary.continueButton.performClick();
        summary.onActivityResult(Stripe.SETUP_REQUEST_CODE, Activity.RESULT_OK, null);
        AppRun.await(() -> !AppRun.backend.store.all("club_subscriptions").isEmpty());
        JsonObject subscription = AppRun.backend.store.all("club_subscriptions").get(0);
        assertEquals("ACTIVE", subscription.get("status").getAsString());
        assertEquals(club.options.get(1).bottleCount, subscription.getAsJsonObject("selectedOption").get("bottleCount").getAsInt());
        AppRun.await(() -> summary.isFinishing());
        assertEquals(IxdaTixSubscriptionSuccessActivity.class, AppRun.follow(summary).getClass());
    }

    /** Anna bought before: her address and card are what the backend prefills. */
    static void savedCardOfAnna() {
        JsonObject address = new JsonObject();
        for (String[] field : new String[][] {{"name", "Anna Berg"}, {"street", "1 Vine St"}, {"city", "Napa"}, {"state", "ca"}, {"zip", "94558"}, {"country", "us"}}) {
            address.addProperty(field[0], field[1]);
        }
        JsonObject card = new JsonObject();
        card.addProperty("last4", "4242");
        card.addProperty("stripePaymentMethodType", "CARD");
        card.addProperty("stripePaymentMethodId", "pm_card_1");
        JsonObject shipping = new JsonObject();
        shipping.add("address", address);
        JsonObject billing = shipping.deepCopy();
        billing.add("customer", card);
        JsonObject payment = new JsonObject();
        payment.add("shipping", shipping);
        payment.add("payment", billing);
        JsonObject order = new JsonObject();
        order.addProperty("user_id", 1);
        order.add("payment", payment);
        AppRun.backend.store.add("purchase_orders", order);
    }
}
