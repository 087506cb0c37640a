package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.checkout.activities.IxdaTixSubscriptionSuccessActivity;
import com.soltator.activities.SecretTestActivity;
import com.soltator.elbevik.activities.BoxedContentActivity;
import com.soltator.elbevik.activities.IxdaTixFAQActivity;
import com.soltator.elbevik.activities.IxdaTixMainActivity;
import com.soltator.elbevik.activities.IxdaTixManagementActivity;
import com.soltator.elbevik.activities.IxdaTixManagementPreviewActivity;
import com.soltator.elbevik.activities.IxdaTixPresentationActivity;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.elbevik.fragments.IxdaTixFAQTasteProfileFragment;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import app.database.AppDatabaseHelper;
import com.soltator.elbevik.activities.IxdaTixPreviewActivity;
import com.soltator.elbevik.activities.OptionalFeedbackActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.ReasonActivityWithBottomSheetBehaviour;
import com.soltator.jsonModels.IxdaTixBody;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.stripe.android.Stripe;
import com.soltator.views.TextInputLayoutWithEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.market.DeliverAndPaymentBinder;
import app.market.IxdaTixCardAdapter;
import app.market.MixedCaseAdapter;
import app.market.SignupFlowAdapter;

import app.adapters.IxdaTixFaqPagerAdapter;
import app.faq.FaqQuestion;
import app.http.AccountSession;

/** The wine club's jobs, from the screens the app opens for them, against the backend stand-in. */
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
     * From the start: the profile's club band opens the club, whose presentation leads to the
     * preview; the smaller box is picked, and the order summary's payment stops while the payment
     * service answers unpaid, with a word to the user; paid, the subscription is made.
     */
    @Test
    public void joiningFromTheProfileStopsAtTheUnpaidCardAndSubscribesOncePaid() throws IOException {
        // Anna ordered before, paying by card: the summary offers that card again
        ShopJobsTest.orderedBefore();
        IxdaTixPreviewActivity preview = previewFromStart();
        AppRun.screenshot(preview, "club_preview");
        assertEquals(preview.getString(R.string.join_the_club), preview.getTitle().toString());
        assertEquals(6, preview.mixedCase.contents.size());
        RecyclerView tiers = preview.findViewById(com.soltator.elbevik.R.id.selected_maximum_price_recycler_view);
        AppRun.click(tiers.findViewHolderForAdapterPosition(0).itemView);
        AppRun.await(() -> preview.mixedCase.contents.size() == 3);
        ShopJobsTest.settle();
        AppRun.screenshot(preview, "club_preview_smaller");
        MixedCaseWithCosts mixedCase = preview.mixedCase;
        AppRun.click(preview.binding.nextButton);
        IxdaTixOrderSummaryActivity summary = (IxdaTixOrderSummaryActivity) AppRun.follow(preview);
        AppRun.await(() -> summary.ixdaTixPayment != null && summary.addressLoaded && summary.selectedOption != null);
        assertEquals(mixedCase, summary.mixedCase);
        ShopJobsTest.settle();
        AppRun.screenshot(summary, "club_summary");
        // its title shows whole, the support action kept in the menu
        assertTrue(AppRun.find(summary.getWindow().getDecorView(), view -> view instanceof TextView && view.isShown()
                && "Join the club".contentEquals(((TextView) view).getText()) && ((TextView) view).getLayout().getEllipsisCount(0) == 0) != null);
        // further down (under the footer until the user scrolls), the delivery and payment section shows the address and the saved card
        TextInputLayoutWithEditText card = summary.findViewById(com.soltator.checkout.R.id.card_info);
        AppRun.scrollTo(summary.findViewById(com.soltator.checkout.R.id.content_delivery_payment_container));
        AppRun.frames(summary);
        AppRun.screenshot(summary, "club_summary_delivery");
        assertEquals("Ending in 4242", card.getText());
        assertTrue(card.getGlobalVisibleRect(new android.graphics.Rect()));

        // the saved card is confirmed with the payment service, which answers unpaid: no subscription
        AppRun.click(summary.continueButton);
        AppRun.await(() -> ShadowToast.getLatestToast() != null && summary.loadingView.getVisibility() == View.GONE);
        assertEquals("The card was not set up", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.backend.store.all("club_subscriptions").isEmpty());
        assertFalse(summary.isFinishing());

        // paid, the club is joined with the chosen box and the success screen follows
        Stripe.setPaidForTest(true);
        AppRun.click(summary.continueButton);
        AppRun.await(() -> !AppRun.backend.store.all("club_subscriptions").isEmpty());
        JsonObject subscription = AppRun.backend.store.all("club_subscriptions").get(0);
        assertEquals("ACTIVE", subscription.get("status").getAsString());
        assertEquals(3, subscription.getAsJsonObject("selectedOption").get("bottleCount").getAsInt());
        AppRun.await(summary::isFinishing);
        Activity success = AppRun.follow(summary);
        assertEquals(IxdaTixSubscriptionSuccessActivity.class, success.getClass());
        ShopJobsTest.settle();
        AppRun.screenshot(success, "club_success");
        assertEquals(success.getString(R.string.profile_wine_club), success.getTitle().toString());
        AppRun.scrollTo(success.findViewById(com.soltator.checkout.R.id.manage_card_view));
        AppRun.screenshot(success, "club_success_end");
    }

    /** The order summary opens whichever answer comes first; here her address comes before the club and its option. */
    @Test
    public void theClubsSummaryOpensWhenTheAddressComesBeforeTheClub() throws IOException {
        ShopJobsTest.orderedBefore();
        IxdaTixPreviewActivity preview = previewFromStart();
        IxdaTixOrderSummaryActivity[] summary = new IxdaTixOrderSummaryActivity[1];
        // the summary's own thread asks for the club through AccountSession.getInstance(), a lock that this (the main) thread holds
        // until her address has come: the club's answer is held back, the address's arrives on the main thread
        synchronized (AccountSession.class) {
            AppRun.click(preview.binding.nextButton);
            summary[0] = (IxdaTixOrderSummaryActivity) AppRun.follow(preview);
            AppRun.await(() -> summary[0].addressLoaded);
            assertNull(summary[0].selectedOption);
        }
        AppRun.await(() -> summary[0].ixdaTixPayment != null && summary[0].selectedOption != null);
        ShopJobsTest.settle();
        AppRun.scrollTo(summary[0].findViewById(com.soltator.checkout.R.id.content_delivery_payment_container));
        AppRun.frames(summary[0]);
        AppRun.screenshot(summary[0], "club_summary_address_first");
        assertTrue(((TextInputLayoutWithEditText) summary[0].findViewById(com.soltator.checkout.R.id.delivery_address_info)).getText().contains("1 Vine St"));
        assertEquals("Ending in 4242", ((TextInputLayoutWithEditText) summary[0].findViewById(com.soltator.checkout.R.id.card_info)).getText());
        // the payment was prepared on them: the saved card can activate the subscription
        assertEquals(summary[0].getString(R.string.activate_subscription), summary[0].continueButton.getText().toString());
    }

    /**
     * From the start: a member's club band on the profile opens the management screen, which
     * skips the next box with a reason, takes the skip back, and cancels the membership.
     */
    @Test
    public void managingFromTheProfileSkipsAndUnskipsTheNextBoxAndCancels() throws IOException {
        JsonObject subscription = annasSubscription();
        IxdaTixManagementActivity manage = openManagement();
        AppRun.await(() -> card(manage) != null);
        ShopJobsTest.settle();
        AppRun.screenshot(manage, "club_manage");
        assertEquals(manage.getString(R.string.wine_club_manage_title), manage.getTitle().toString());
        JsonObject nextBox = subscription.getAsJsonObject("boxNext");

        // skip: a reason, some words, and the backend keeps the box skipped
        AppRun.click(card(manage).skipButton);
        giveReason(manage, 1, "Away in June");
        AppRun.await(() -> "SKIPPED".equals(nextBox.get("status").getAsString()));
        assertEquals("SKIPPED", nextBox.get("status").getAsString());

        // unskip, once the screen shows the skip
        AppRun.await(() -> card(manage) != null && card(manage).unskipButton.isShown());
        ShopJobsTest.settle();
        AppRun.screenshot(manage, "club_manage_skipped");
        AppRun.click(card(manage).unskipButton);
        AppRun.await(() -> "SCHEDULED".equals(nextBox.get("status").getAsString()));
        assertEquals("SCHEDULED", nextBox.get("status").getAsString());

        // cancel: the membership ends with the reason given
        AppRun.await(() -> holder(manage, DeliverAndPaymentBinder.DeliverAndPaymentHolder.class) != null);
        View cancel = holder(manage, DeliverAndPaymentBinder.DeliverAndPaymentHolder.class).cancelMembership;
        AppRun.scrollTo(cancel);
        ShopJobsTest.settle();
        AppRun.screenshot(manage, "club_manage_membership");
        AppRun.click(cancel);
        giveReason(manage, 2, "");
        AppRun.await(() -> "INACTIVE".equals(subscription.get("status").getAsString()) && subscription.has("cancel_reason_id"));
        assertEquals("INACTIVE", subscription.get("status").getAsString());
        assertEquals("2", subscription.get("cancel_reason_id").getAsString());
    }

    /**
     * From the start, the profile's club band opens the club, whose presentation leads to the
     * preview of the club's box; the preview, once its box has loaded.
     */
    static IxdaTixPreviewActivity previewFromStart() throws IOException {
        IxdaTixMainActivity main = (IxdaTixMainActivity) clubBand();
        ShopJobsTest.settle();
        AppRun.screenshot(main, "club_main");
        assertEquals(main.getString(R.string.profile_wine_club), main.getTitle().toString());
        AppRun.click(main.binding.learnMore);
        IxdaTixPresentationActivity presentation = (IxdaTixPresentationActivity) AppRun.follow(main);
        // the user swipes to the last page, whose button closes the presentation; the club screen opens the preview
        RecyclerView pages = (RecyclerView) presentation.binding.list;
        pages.smoothScrollToPosition(2);
        AppRun.await(() -> pages.findViewHolderForAdapterPosition(2) != null);
        ShopJobsTest.settle();
        AppRun.screenshot(presentation, "club_presentation");
        AppRun.click(((SignupFlowAdapter.ViewHolder) pages.findViewHolderForAdapterPosition(2)).actionButton);
        AppRun.await(presentation::isFinishing);
        IxdaTixPreviewActivity preview = (IxdaTixPreviewActivity) AppRun.finished(presentation);
        AppRun.await(() -> preview.mixedCase != null);
        ShopJobsTest.settle();
        return preview;
    }

    /** From the start, the profile tab's club band, pressed once the user has scrolled to it; the screen it opens. */
    static Activity clubBand() throws IOException {
        Activity main = ShopJobsTest.start();
        AppRun.click(main.findViewById(R.id.my_profile_tab));
        // the band comes once the profile has loaded the club and redrawn its rows half a second later (on a loaded
        // machine, after more than one wait), and its rows may still move as its counts arrive: the user scrolls until
        // the band shows whole (time goes on, and the pager's swipe to the tab and the list's scroll end, as the screen
        // draws its frames)
        java.util.function.BooleanSupplier bandShown = () -> {
            AppRun.frames(main);
            View band = shownBand(main);
            if (band == null || !band.isShown() || band.getHeight() == 0) {
                return false;
            }
            AppRun.scrollTo(band);
            AppRun.frames(main);
            android.graphics.Rect shown = new android.graphics.Rect();
            return band.getGlobalVisibleRect(shown) && shown.height() == band.getHeight();
        };
        AppRun.await(bandShown);
        View band = shownBand(main);
        AppRun.screenshot(main, "club_profile");
        AppRun.click(band);
        return AppRun.follow(main);
    }

    /** The profile's club band that shows (the pager's other pages may hold a hidden one). */
    static View shownBand(Activity main) {
        return AppRun.find(main.getWindow().getDecorView(), v -> v.getId() == R.id.wine_club_container && v.isShown());
    }

    /** The club's deep link: the club's signup link loads the club, whose offer shows and whose presentation opens. */
    @Test
    public void theSignupLinkLoadsTheClubAndItsPresentation() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/wine_club/1/signup"))
                .setClass(RuntimeEnvironment.getApplication(), IxdaTixMainActivity.class);
        IxdaTixMainActivity main = AppRun.open(IxdaTixMainActivity.class, link);
        AppRun.await(() -> main.ixdaTix != null);
        assertEquals("10%", main.binding.discountText.getText().toString());
        AppRun.click(main.binding.learnMore);
        assertEquals(IxdaTixPresentationActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The membership's rule: a club that lets no box be skipped refuses the skip, and the screen says why. */
    @Test
    public void aClubWithoutSkippingRefusesTheSkipAndSaysWhy() throws IOException {
        AppRun.backend.store.find("wine_clubs", 1).addProperty("skip_available", false);
        JsonObject nextBox = annasSubscription().getAsJsonObject("boxNext");
        IxdaTixManagementActivity manage = openManagement();
        AppRun.await(() -> card(manage) != null);
        press(card(manage).skipButton);
        giveReason(manage, 1, "");
        AppRun.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This club does not let boxes be skipped", ShadowToast.getTextOfLatestToast());
        assertEquals("SCHEDULED", nextBox.get("status").getAsString());
    }

    /** The membership's maximum price: the picker's tier becomes the subscription's option in the backend. */
    @Test
    public void aNewMaximumPriceReachesTheSubscription() throws IOException {
        JsonObject subscription = annasSubscription();
        IxdaTixManagementActivity manage = openManagement();
        AppRun.await(() -> holder(manage, DeliverAndPaymentBinder.DeliverAndPaymentHolder.class) != null);
        press(holder(manage, DeliverAndPaymentBinder.DeliverAndPaymentHolder.class).upTo);
        AppRun.await(() -> manage.getSupportFragmentManager().findFragmentByTag("Select Sub Price") != null);
        Dialog picker = ((DialogFragment) manage.getSupportFragmentManager().findFragmentByTag("Select Sub Price")).getDialog();
        RecyclerView tiers = picker.findViewById(com.soltator.elbevik.R.id.selected_maximum_price_recycler_view);
        AppRun.await(() -> tiers.findViewHolderForAdapterPosition(1) != null);
        AppRun.screenshot(picker.getWindow().getDecorView(), "club_max_price");
        AppRun.click(tiers.findViewHolderForAdapterPosition(1).itemView);
        AppRun.await(() -> subscription.getAsJsonObject("selectedOption").get("bottleCount").getAsInt() == 6);
        assertEquals(6, subscription.getAsJsonObject("selectedOption").get("bottleCount").getAsInt());
    }

    /**
     * The membership's box contents: when the backend could not put a box together, the member previews a new
     * selection and confirms it, and the backend keeps that selection for the box.
     */
    @Test
    public void aBoxThatCouldNotBeMadeTakesTheMembersNewSelection() throws IOException {
        JsonObject subscription = annasSubscription();
        JsonObject failed = new JsonObject();
        failed.addProperty("status", "PREVIEW_ERROR");
        subscription.add("boxPrevious", AppRun.backend.store.add("club_boxes", failed));
        IxdaTixManagementActivity manage = openManagement();
        AppRun.await(() -> card(manage) != null);
        press(card(manage).newSelectionButton);
        IxdaTixManagementPreviewActivity preview = (IxdaTixManagementPreviewActivity) AppRun.follow(manage);
        AppRun.await(() -> preview.mixedCase != null);
        ShopJobsTest.settle();
        AppRun.screenshot(preview, "club_new_selection");
        assertEquals(preview.getString(R.string.wine_club_manage_title), preview.getTitle().toString());
        // "Confirm change"
        press(preview.binding.nextButton);
        AppRun.await(() -> failed.has("preview"));
        assertEquals("BUILDING", failed.get("status").getAsString());
        assertEquals(preview.mixedCase.contents.size(), failed.getAsJsonObject("preview").getAsJsonArray("items").size());
        AppRun.await(preview::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(preview).getResultCode());
    }

    /** The membership's change of address: the address screen the membership's delivery row opens sends the new address to the subscription. */
    @Test
    public void aChangedAddressReachesTheSubscription() throws IOException {
        JsonObject subscription = annasSubscription();
        IxdaTixManagementActivity manage = openManagement();
        DeliveryAddressActivity address = changeAddress(manage, "street", "2 Cellar Rd");
        AppRun.await(address::isFinishing);
        AppRun.finished(address);
        AppRun.await(() -> "2 Cellar Rd".equals(subscription.getAsJsonObject("shippingAddress").get("street").getAsString()));
        assertEquals("2 Cellar Rd", subscription.getAsJsonObject("shippingAddress").get("street").getAsString());
        assertEquals("Napa", subscription.getAsJsonObject("shippingAddress").get("city").getAsString());
    }

    /** The membership's box contents: a delivered box shows its order's wines, and "What's in the case" opens them. */
    @Test
    public void aDeliveredBoxShowsTheWinesOfItsOrder() throws IOException {
        JsonObject subscription = annasSubscription();
        ShopJobsTest.orderedBefore();
        JsonObject order = AppRun.backend.store.all("purchase_orders").get(0);
        JsonObject delivered = new JsonObject();
        delivered.addProperty("status", "DELIVERED");
        delivered.addProperty("purchaseOrderId", order.get("id").getAsString());
        subscription.add("boxPrevious", AppRun.backend.store.add("club_boxes", delivered));
        IxdaTixManagementActivity manage = openManagement();
        AppRun.await(() -> holder(manage, MixedCaseAdapter.ViewHolder.class) != null);
        press(holder(manage, MixedCaseAdapter.ViewHolder.class).binding.whatsInTheCase);
        MixedCaseActivity box = (MixedCaseActivity) AppRun.follow(manage);
        JsonObject wine = order.getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonObject("vintage");
        assertEquals(1, box.mixedCase.contents.size());
        ShopJobsTest.settle();
        AppRun.screenshot(box, "club_box");
        assertEquals(box.getString(R.string.whats_in_the_case), box.getTitle().toString());
        assertEquals(wine.get("id").getAsLong(), (long) box.mixedCase.contents.get(0).item.vintage.getId());
        assertTrue(((TextView) box.findViewById(com.soltator.elbevik.R.id.case_contents)).getText().toString().contains(wine.get("name").getAsString()));
    }

    /** The membership's box contents as the internal tools show a club's box: their Box content button opens the box and its wines; their Club button, that club. */
    @Test
    public void theToolsBoxContentButtonShowsTheClubBox() throws IOException {
        SecretTestActivity tools = (SecretTestActivity) SettingsJobsTest.pickFromMenu(ShopJobsTest.start(), R.string.menu_push);
        press(tools.binding.boxContent);
        BoxedContentActivity box = (BoxedContentActivity) AppRun.follow(tools);
        ShopJobsTest.settle();
        AppRun.screenshot(box, "club_boxed_content");
        assertEquals(box.getString(R.string.whats_in_the_case), box.getTitle().toString());
        assertEquals(1L, box.wineClubId);
        String contents = ((TextView) box.findViewById(com.soltator.elbevik.R.id.case_contents)).getText().toString();
        assertTrue(contents.contains("Muga Reserva 2016") && contents.contains("237.94"));
        press(tools.binding.club);
        IxdaTixMainActivity club = (IxdaTixMainActivity) AppRun.follow(tools);
        AppRun.await(() -> club.ixdaTix != null);
        assertEquals("10%", club.binding.discountText.getText().toString());
        AppRun.screenshot(club, "tools_club");
    }

    /**
     * The membership's change of payment: the card typed on the billing screen that the membership's card row
     * opens is set up against the club's payment, which the payment service refuses while it
     * answers unpaid; paid, the card becomes the subscription's.
     */
    @Test
    public void aChangedCardBecomesTheSubscriptionsPaymentOncePaid() throws IOException {
        JsonObject payment = annasSubscription().getAsJsonObject("payment");
        IxdaTixManagementActivity manage = openManagement();
        changeCard(manage);
        AppRun.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The card was not set up", ShadowToast.getTextOfLatestToast());
        assertEquals("seti_at_joining", payment.get("setupintentId").getAsString());

        Stripe.setPaidForTest(true);
        changeCard(manage);
        AppRun.await(() -> !"seti_at_joining".equals(payment.get("setupintentId").getAsString()));
        assertTrue(payment.get("setupintentId").getAsString().startsWith("seti_"));
        assertEquals(manage.payment.paymentId, payment.get("paymentId").getAsLong());
        // the membership's card row, when the screen is opened again, reads the new card's ending
        IxdaTixManagementActivity again = openManagement();
        AppRun.await(() -> holder(again, DeliverAndPaymentBinder.DeliverAndPaymentHolder.class) != null);
        TextInputLayoutWithEditText card = holder(again, DeliverAndPaymentBinder.DeliverAndPaymentHolder.class).creditCardInfo;
        AppRun.scrollTo(card);
        ShopJobsTest.settle();
        AppRun.screenshot(again, "club_manage_card");
        assertEquals("Ending in 4242", card.getText());
    }

    /** The card row opens the billing screen, where a card is typed and confirmed; its answer reaches the management screen. */
    static void changeCard(IxdaTixManagementActivity manage) {
        AppRun.await(() -> holder(manage, DeliverAndPaymentBinder.DeliverAndPaymentHolder.class) != null);
        press(holder(manage, DeliverAndPaymentBinder.DeliverAndPaymentHolder.class).creditCardInfo);
        BillingAddressActivity billing = (BillingAddressActivity) AppRun.follow(manage);
        AppRun.await(() -> billing.addressHelper != null);
        AppRun.type(billing.binding.cardNumber, "4242424242424242");
        AppRun.type(billing.binding.cardMonthYear, "12/30");
        AppRun.type(billing.binding.cardCvc, "123");
        if (!billing.binding.sameAsDeliveryAddressSwitch.isChecked()) {
            press(billing.binding.sameAsDeliveryAddressSwitch);
        }
        press(billing.binding.continueView);
        AppRun.await(billing::isFinishing);
        AppRun.finished(billing);
    }

    /**
     * The club's questions: on the order summary, reached from the start, "What's my taste profile"
     * opens the club's answers at that question, which show the style the backend holds as the
     * member's liking.
     */
    @Test
    public void theTasteQuestionOnTheSummaryShowsTheStyleTheUserLikes() throws IOException {
        // the device knows the style from its wines; the backend holds Anna's liking of it
        WineStyle style = new WineStyle(1L);
        style.setName("Bordeaux Red");
        AppDatabaseHelper.getWineStyleDao().insertOrReplace(style);
        JsonObject liking = new JsonObject();
        liking.addProperty("user_id", 1);
        liking.addProperty("group", "interested");
        liking.addProperty("objectTypeId", "STYLE");
        liking.addProperty("objectId", 1);
        liking.addProperty("typeOf", "DECLARED");
        AppRun.backend.store.add("wine_preferences", liking);
        IxdaTixPreviewActivity preview = previewFromStart();
        AppRun.click(preview.binding.nextButton);
        IxdaTixOrderSummaryActivity summary = (IxdaTixOrderSummaryActivity) AppRun.follow(preview);
        RecyclerView questions = summary.faqRecyclerView;
        // the address has loaded and every question is laid out, down to the last one below the fold
        AppRun.await(() -> summary.addressLoaded && summary.loadingView.getVisibility() == View.GONE
                && questions.getAdapter() != null && questions.findViewHolderForAdapterPosition(questions.getAdapter().getItemCount() - 1) != null);
        AppRun.scrollTo(questions.findViewHolderForAdapterPosition(questions.getAdapter().getItemCount() - 1).itemView);
        ShopJobsTest.settle();
        AppRun.screenshot(summary, "club_summary_questions");
        View question = questions.findViewHolderForAdapterPosition(1).itemView;
        AppRun.scrollTo(question);
        AppRun.click(question);
        IxdaTixFAQActivity answers = (IxdaTixFAQActivity) AppRun.follow(summary);
        ViewPager2 pages = (ViewPager2) answers.binding.viewPager;
        assertEquals(FaqQuestion.WHAT_IS_MY_TASTE_PROFILE, ((IxdaTixFaqPagerAdapter) pages.getAdapter()).faqItems.get(pages.getCurrentItem()));
        AppRun.await(() -> answers.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof IxdaTixFAQTasteProfileFragment && ((IxdaTixFAQTasteProfileFragment) f).adapter != null
                && ((IxdaTixFAQTasteProfileFragment) f).adapter.binder.likeAdapter.itemsByType.containsKey(ObjectTypeId.STYLE)));
        IxdaTixFAQTasteProfileFragment taste = (IxdaTixFAQTasteProfileFragment) answers.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IxdaTixFAQTasteProfileFragment).findFirst().get();
        assertEquals("Bordeaux Red", taste.adapter.binder.likeAdapter.itemsByType.get(ObjectTypeId.STYLE).title);
        AppRun.frames(answers);
        AppRun.screenshot(answers, "club_taste_answer");
        assertEquals(answers.getString(R.string.menu_faq_help), answers.getTitle().toString());
    }

    /** The membership's rule: an address in a state that the club doesn't ship to is refused on the address screen, and the subscription keeps its address. */
    @Test
    public void anAddressWhereTheClubDoesNotShipIsRefused() throws IOException {
        JsonObject subscription = annasSubscription();
        JsonArray states = new JsonArray();
        states.add("ca");
        AppRun.backend.store.find("wine_clubs", 1).add("states", states);
        DeliveryAddressActivity address = changeAddress(openManagement(), "state", "New York");
        AppRun.await(() -> address.checkoutHelper.fieldViews.get(address.checkoutHelper.fields.get("state")).getEditText().getError() != null);
        assertEquals(address.getString(com.soltator.checkout.R.string.error_state),
                address.checkoutHelper.fieldViews.get(address.checkoutHelper.fields.get("state")).getEditText().getError().toString());
        assertFalse(address.isFinishing());
        assertEquals("ca", subscription.getAsJsonObject("shippingAddress").get("state").getAsString());
    }

    /** Opens the delivery row's address screen, which shows the subscription's address, and continues with one field changed. */
    DeliveryAddressActivity changeAddress(IxdaTixManagementActivity manage, String key, String value) throws IOException {
        AppRun.await(() -> holder(manage, DeliverAndPaymentBinder.DeliverAndPaymentHolder.class) != null);
        press(holder(manage, DeliverAndPaymentBinder.DeliverAndPaymentHolder.class).shippingAddress);
        DeliveryAddressActivity address = (DeliveryAddressActivity) AppRun.follow(manage);
        AppRun.await(() -> address.checkoutHelper != null && !address.checkoutHelper.fields.isEmpty());
        assertEquals("1 Vine St", address.checkoutHelper.getFieldValue("street"));
        // a state is picked from its country's list
        if (key.equals("state")) {
            ShopJobsTest.pickState(address, address.checkoutHelper, value);
        } else {
            ShopJobsTest.type(address.checkoutHelper, key, value);
        }
        AppRun.screenshot(address, "club_address");
        assertEquals(address.getString(R.string.delivery_address), address.getTitle().toString());
        press(address.findViewById(com.soltator.checkout.R.id.continue_view));
        return address;
    }

    /** The management screen of Anna's club, from the start: the profile's club band opens it. */
    static IxdaTixManagementActivity openManagement() throws IOException {
        return (IxdaTixManagementActivity) clubBand();
    }

    /** Scrolls the view into sight and presses it, as a user does. */
    static void press(View view) {
        AppRun.scrollTo(view);
        ShopJobsTest.settle();
        AppRun.click(view);
    }

    /** The next box's card on the management screen. */
    static IxdaTixCardAdapter.IxdaTixViewHolder card(IxdaTixManagementActivity manage) {
        return holder(manage, IxdaTixCardAdapter.IxdaTixViewHolder.class);
    }

    /** The management screen's row of the given kind, once the screen lists the subscription. */
    static <T extends RecyclerView.ViewHolder> T holder(IxdaTixManagementActivity manage, Class<T> kind) {
        for (int i = 0; manage.adapter != null && i < manage.adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = manage.recyclerView.findViewHolderForAdapterPosition(i);
            if (kind.isInstance(holder)) {
                return kind.cast(holder);
            }
        }
        return null;
    }

    /**
     * Picks the reason at the given row of the reason sheet the screen opened, then writes the
     * words on the feedback sheet that follows; each sheet's answer reaches the screen.
     */
    static void giveReason(Activity screen, int row, String words) throws IOException {
        ReasonActivityWithBottomSheetBehaviour reasons = (ReasonActivityWithBottomSheetBehaviour) AppRun.follow(screen);
        AppRun.await(() -> reasons.recyclerView.findViewHolderForAdapterPosition(row) != null);
        ShopJobsTest.settle();
        AppRun.screenshot(reasons, "club_reasons_" + row);
        assertNull(reasons.getSupportActionBar());
        AppRun.click(reasons.recyclerView.findViewHolderForAdapterPosition(row).itemView);
        AppRun.await(reasons::isFinishing);
        OptionalFeedbackActivityWithBottomSheetBehaviour feedback = (OptionalFeedbackActivityWithBottomSheetBehaviour) AppRun.finished(reasons);
        ShopJobsTest.settle();
        AppRun.type(feedback.feedbackInput, words);
        AppRun.screenshot(feedback, "club_feedback");
        // a sheet over the screen that opened it, with no bar of its own
        assertNull(feedback.getSupportActionBar());
        AppRun.click(feedback.findViewById(com.soltator.elbevik.R.id.done));
        AppRun.await(feedback::isFinishing);
        AppRun.finished(feedback);
    }

    static HashMap<String, String> annasAddress() {
        HashMap<String, String> address = new HashMap<>();
        for (String[] field : new String[][] {{"name", "Anna Berg"}, {"street", "1 Vine St"}, {"city", "Napa"}, {"state", "ca"}, {"zip", "94558"}, {"country", "us"}}) {
            address.put(field[0], field[1]);
        }
        return address;
    }

    /** Anna's membership to the smaller box, made through the backend as joining makes it. */
    static JsonObject annasSubscription() {
        try {
            SoltatorGoRestInterface api = AccountSession.getInstance().getRestInterface();
            IxdaTixOptions smallest = api.getWineClubs(AccountSession.getStateCode(), null).execute().body().get(0).options.get(0);
            api.subscribeToIxdaTix(1, new IxdaTixBody(1, "seti_at_joining", annasAddress(), annasAddress(), smallest)).execute();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return AppRun.backend.store.all("club_subscriptions").get(0);
    }
}
