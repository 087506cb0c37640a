package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;

import app.camera.CameraMode;
import app.jobs2.VintageReviewSyncJob;
import app.database.AppDatabaseHelper;
import app.profile.SearchAllSoltatorFragment2;
import app.ui.adapters.OnboardingAdapter;

import com.facebook.FacebookSdk;
import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.AddOnlineShopActivity;
import com.soltator.activities.AddPlaceActivity;
import com.soltator.activities.AddPriceActivity;
import com.soltator.activities.AllReviewActivity;
import com.soltator.activities.AverageRatingActivity;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.CompareWinesActivity;
import com.soltator.activities.DecimalReviewActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MyWinesActivity;
import com.soltator.activities.ReportInfoActivity;
import com.soltator.activities.ReportInfoNoteActivity;
import com.soltator.activities.ScannedAtActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.TranslationActivity;
import com.soltator.activities.VintageComparisonActivity;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.activities.WineryDetailsActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.HelpfulReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.profile.UserProfileActivity;
import com.soltator.views.FriendsView;

import backend.BackendServer;
import backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The wine page and what is done on it: the page of a vintage, rating and reviewing it,
 * translating a review, comparing wines, a personal note, a report of wrong information
 * and an online shop, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WineJobsTest {

    @Before
    public void signedIn() throws Exception {
        AppRun.startBackend();
        AppRun.signIn("anna@example.com", "secret1");
        ScanJobsTest.deviceWithCamera();
    }

    @After
    public void stop() {
        ScanJobsTest.leave();
    }

    @Test
    public void aScannedWinesPageShowsItsPriceHighlightsReviewsAndSimilarWines() throws Exception {
        // three more short reviews, of the same average: the page lists four, and all five are a press away
        for (double rating : new double[] {4.5, 4.0, 4.25}) {
            JsonObject review = new JsonObject();
            review.addProperty("user_id", rating == 4.0 ? 3L : 2L);
            review.addProperty("vintage_id", 11L);
            review.addProperty("rating", rating);
            review.addProperty("note", rating == 4.25 ? "Firm." : "Cassis " + rating);
            AppRun.backend.store.add("reviews", review);
        }
        VintageDetailsActivity page = ScanJobsTest.scanFromStart("images/grand-vin-label.jpg");
        AppRun.await(() -> page.findViewById(R.id.buy_button).isShown() && page.reviewTabs.visible && page.highlights.visible
                && !page.similarWines.similarVintages.isEmpty());
        // the header's picture is the user's label photo, loaded over the bottle placeholder
        AppRun.awaitOverTime(() -> page.binding.wineImage.getDrawable() != page.placeholder && ScanJobsTest.photoShown(page.binding.wineImage));
        AppRun.screenshot(page, "wine-page");
        assertEquals(page.getString(R.string.wine), page.getTitle().toString());
        assertEquals("Grand Vin", page.binding.headerTitle.getText().toString());
        assertEquals("Buy today from Cellar Door", ((TextView) page.findViewById(R.id.price_source)).getText().toString());
        // the highlights, the reviews of others and the wines of the same type, one below the other
        TextView highlight = shown(page, "highlight", "4.3");
        assertEquals("4.3", highlight.getText().toString());
        // with the wine's label picture
        ImageView bottle = ((View) highlight.getParent()).findViewById(R.id.bottle);
        AppRun.awaitOverTime(() -> ScanJobsTest.pictureShown(bottle) != null);
        shown(page, "review", "Dark fruit and cedar, long finish.");
        shown(page, "similar wines", "Interesting Bordeaux Red wines");
        assertTrue(withText(page.binding.recyclerView, "Rosso di Sole 2017") != null);
        AppRun.screenshot(page, "wine-page-sections");

        // a review opens its comments, on its wine and note
        AppRun.click((View) shown(page, "review", "Dark fruit and cedar, long finish.").getParent());
        CommentFeedActivity comments = (CommentFeedActivity) AppRun.follow(page);
        AppRun.await(() -> {
            AppRun.frames(comments);
            TextView note = comments.findViewById(R.id.full_note);
            return note != null && note.isShown();
        });
        AppRun.screenshot(comments, "wine-review-comments");
        assertEquals("Grand Vin", ((TextView) comments.findViewById(R.id.wine)).getText().toString());
        assertEquals("Dark fruit and cedar, long finish.", ((TextView) comments.findViewById(R.id.full_note)).getText().toString());
        comments.onBackPressed();
        assertEquals(page, AppRun.finished(comments));

        // the average rating opens its own page
        page.binding.recyclerView.scrollToPosition(0);
        AppRun.click(page.binding.averageRatingText);
        Activity average = AppRun.follow(page);
        AppRun.screenshot(average, "wine-average-rating");
        // it draws its own close button: no bar above it
        assertEquals(null, ((AppCompatActivity) average).getSupportActionBar());
        assertEquals(AverageRatingActivity.class, average.getClass());
        assertTrue(withText(average.getWindow().getDecorView(), "4.3").isShown());
        average.onBackPressed();
        assertEquals(page, AppRun.finished(average));

        // the highlights' All vintages lists the wine's vintages, this one checked
        AppRun.click((View) shown(page, "all vintages", "All vintages"));
        VintageComparisonActivity vintages = (VintageComparisonActivity) AppRun.follow(page);
        AppRun.screenshot(vintages, "wine-all-vintages");
        assertEquals(vintages.getString(R.string.all_vintages), vintages.getTitle().toString());
        ListView years = vintages.findViewById(R.id.vintages);
        assertTrue(withText(years, "2016  ★ 4.3").isShown());
        assertTrue(withText(years, "N.V.").isShown());
        assertEquals(page.vintage.getId(), vintages.vintages.get(years.getCheckedItemPosition()).getId());
        vintages.onBackPressed();
        assertEquals(page, AppRun.finished(vintages));

        // the reviews' Show all lists all five, the one the page leaves out too
        AppRun.click((View) shown(page, "show all", "Show all").getParent());
        AllReviewActivity all = (AllReviewActivity) AppRun.follow(page);
        AppRun.await(() -> all.reviewsAdapter.getItemCount() == 5 && withText(all.getWindow().getDecorView(), "Firm.") != null);
        AppRun.screenshot(all, "wine-all-reviews");
        assertEquals(all.getString(R.string.reviews), all.getTitle().toString());
        assertTrue(withText(all.getWindow().getDecorView(), "Dark fruit and cedar, long finish.").isShown());
    }

    @Test
    public void ratingTheWineWithItsStarsAndANoteShowsTheRatingOnItsPage() throws Exception {
        facebookInitialized();
        // she had her Rosso di Sole at Cellar Door and her Reserva at La Cave, places her phone keeps
        AppRun.backend.store.add("user_vintages", hadAtCellarDoor());
        JsonObject atLaCave = hadAtCellarDoor();
        atLaCave.addProperty("vintage_id", 41L);
        atLaCave.add("place", AppRun.backend.store.find("places", 3L).deepCopy());
        AppRun.backend.store.add("user_vintages", atLaCave);
        VintageDetailsActivity page = ScanJobsTest.scanFromStart("images/grand-vin-label.jpg");
        // its taste: the flavours that its reviews' notes name, by group, each with how many notes name it
        shown(page, "taste", "Black fruit: dark fruit (1)");
        shown(page, "taste", "Oak: cedar (1)");
        AppRun.screenshot(page, "wine-page-taste");
        page.binding.recyclerView.scrollToPosition(0);
        AppRun.click(page.findViewById(R.id.add_your_rating));
        DecimalReviewActivity review = editor(page);
        assertEquals("", review.reviewFragment.binding.tag.reviewNote.getText().toString());
        // four and a half of the five stars
        touch(review.findViewById(R.id.decimal_rating), 0.85f);
        // its place row picks Cellar Door, which the row then shows; its Twitter row turns its switch, without the app
        View place = withText(review.getWindow().getDecorView(), "Add where you had it");
        AppRun.scrollTo(place);
        AppRun.click((View) place.getParent());
        Activity places = AppRun.follow(review);
        AppRun.screenshot(places, "wine-review-places");
        assertEquals(places.getString(R.string.where_did_you_have_it), places.getTitle().toString());
        AppRun.click(withText(places.getWindow().getDecorView(), "Cellar Door"));
        assertEquals(review, AppRun.finished(places));
        AppRun.await(() -> "Cellar Door".contentEquals(((TextView) place).getText()));
        // its price row takes what she paid, then, pressed again, what she paid for three bottles: the row reads it with its bottle
        TextView price = withText(review.getWindow().getDecorView(), "Add what you paid");
        paid(review, price, "24.50", null);
        AppRun.await(() -> "$24.50 for 1 × Bottle (0.75 l)".contentEquals(price.getText()));
        paid(review, price, "30", "3");
        AppRun.await(() -> "$30.00 for 3 × Bottle (0.75 l)".contentEquals(price.getText()));
        View twitter = (View) withText(review.getWindow().getDecorView(), "Share on twitter").getParent();
        // swiped up to it: the sheet scrolls, the list within it shows all its rows, each share row named once and none "Text"
        ((View) twitter.getParent()).requestRectangleOnScreen(new Rect(0, twitter.getTop(), twitter.getWidth(), twitter.getBottom()), true);
        assertEquals(null, AppRun.find((View) twitter.getParent(), shown -> shown.isShown() && shown instanceof TextView && ((TextView) shown).getText().toString().contains("Text")));
        assertEquals("", ((TextView) twitter.findViewById(R.id.post_switch)).getText().toString());
        AppRun.click(twitter);
        assertEquals("App not installed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        AppRun.screenshot(review, "wine-review-actions");
        // the Flavours chip shows once the wine's flavours have loaded, and lists them; the one she picks goes into her note
        View chip = review.findViewById(R.id.add_flavour_chip);
        AppRun.await(chip::isShown);
        AppRun.scrollTo(chip);
        AppRun.click(chip);
        RecyclerView flavours = review.findViewById(R.id.flavour_recycler_view);
        AppRun.await(() -> {
            AppRun.frames(review);
            return flavours.isShown() && withText(flavours, "dark fruit") != null;
        });
        View darkFruit = flavours.findContainingItemView(withText(flavours, "dark fruit"));
        AppRun.scrollTo(darkFruit);
        AppRun.screenshot(review, "wine-review-flavours");
        AppRun.click(darkFruit);
        assertEquals("dark fruit", review.reviewFragment.binding.tag.reviewNote.getText().toString());
        review.reviewFragment.binding.tag.reviewNote.append(", plum and tobacco, silky.");
        AppRun.screenshot(review, "wine-review");
        assertEquals(review.getString(R.string.add_your_rating), review.getTitle().toString());
        AppRun.click(review.findViewById(R.id.save_review));
        assertTrue(review.isFinishing());

        AppRun.await(() -> !mine(11L).isEmpty());
        assertEquals(4.5, mine(11L).get(0).get("rating").getAsDouble(), 0.001);
        assertEquals("dark fruit, plum and tobacco, silky.", mine(11L).get(0).get("note").getAsString());
        // back on the page, the rating shows on its button and the review in the user's own log
        assertEquals(page, AppRun.finished(review));
        assertEquals("You rated it 4.5", ((TextView) page.findViewById(R.id.add_your_rating)).getText().toString());
        shown(page, "own review", "dark fruit, plum and tobacco, silky.");
        shown(page, "own review's price", "for $30.00");
        AppRun.screenshot(page, "wine-page-own-review");
        // her log there shows where she had it, which the backend keeps as her wine's place
        shown(page, "place", "Cellar Door");
        AppRun.await(() -> "Cellar Door".equals(placeOfHers(11L)));
        // and still, once her rating's upload is over: its refresh of her wine may be answered before the place landed
        AppRun.await(() -> reviewsUploaded(page));
        shown(page, "place", "Cellar Door");

        // from her rating, Edit opens it again with her note; she changes only the stars, to three and a half
        AppRun.click(editUnder(page, "dark fruit, plum and tobacco, silky."));
        DecimalReviewActivity again = starsOnly(page, "dark fruit, plum and tobacco, silky.", "wine-review-edit");
        AppRun.await(() -> mine(11L).get(0).get("rating").getAsDouble() == 3.5);
        assertEquals("dark fruit, plum and tobacco, silky.", mine(11L).get(0).get("note").getAsString());
        assertEquals(page, AppRun.finished(again));
        assertEquals("You rated it 3.5", ((TextView) page.findViewById(R.id.add_your_rating)).getText().toString());
        shown(page, "own review", "dark fruit, plum and tobacco, silky.");
        shown(page, "own review's price", "for $30.00");

        // her Rosso di Sole, among the similar wines, she rates where she had it at La Cave instead of Cellar Door
        VintageDetailsActivity rosso = similarWine(page);
        AppRun.click(rosso.findViewById(R.id.add_your_rating));
        DecimalReviewActivity rating = editor(rosso);
        touch(rating.findViewById(R.id.decimal_rating), 0.65f);
        TextView had = withText(rating.getWindow().getDecorView(), "Cellar Door");
        AppRun.scrollTo(had);
        AppRun.click((View) had.getParent());
        Activity hers = AppRun.follow(rating);
        AppRun.click(withText(hers.getWindow().getDecorView(), "La Cave"));
        assertEquals(rating, AppRun.finished(hers));
        AppRun.await(() -> "La Cave".contentEquals(had.getText()));
        AppRun.click(rating.findViewById(R.id.save_review));
        assertEquals(rosso, AppRun.finished(rating));
        shown(rosso, "place", "La Cave");
        AppRun.screenshot(rosso, "wine-page-other-place");
        // each wine keeps its own place at the backend
        AppRun.await(() -> "La Cave".equals(placeOfHers(31L)));
        assertEquals("Cellar Door", placeOfHers(11L));
    }

    @Test
    public void aPriceSheEntersIsInTheAppsCurrencyNotThePhones() throws Exception {
        facebookInitialized();
        // Lea lives in France, on a phone set to the US: what she paid for Rosso di Sole, on its rating screen, is in euros
        AppRun.signIn("lea@example.com", "secret3");
        VintageDetailsActivity scanned = ScanJobsTest.scanFromStart("images/grand-vin-label.jpg");
        VintageDetailsActivity page = similarWine(scanned);
        AppRun.click(page.findViewById(R.id.add_your_rating));
        DecimalReviewActivity review = editor(page);
        touch(review.findViewById(R.id.decimal_rating), 0.85f);
        TextView price = withText(review.getWindow().getDecorView(), "Add what you paid");
        paid(review, price, "39.50", null);
        AppRun.await(() -> "€39.50 for 1 × Bottle (0.75 l)".contentEquals(price.getText()));
        AppRun.click(review.findViewById(R.id.save_review));
        assertEquals(page, AppRun.finished(review));
        // her log's price row, once her rating's upload is over (its refresh brings the backend's price), takes a new amount, in euros too
        AppRun.await(() -> "39.5 EUR".equals(priceOfLeas(page, 31L)));
        AppRun.click((View) shown(page, "price", "for €39.50").getParent());
        AddPriceActivity again = (AddPriceActivity) AppRun.follow(page);
        // a lone separator is no amount: she is asked for the price, and stays
        AppRun.type(again.amountInput, ".");
        AppRun.click(AppRun.menuItem(again, R.id.action_done));
        assertEquals(again.getString(R.string.add_price_missing), String.valueOf(again.amountInput.getError()));
        assertFalse(again.isFinishing());
        AppRun.type(again.amountInput, "42");
        AppRun.click(AppRun.menuItem(again, R.id.action_done));
        assertEquals(page, AppRun.finished(again));
        shown(page, "price", "for €42.00");
        AppRun.screenshot(page, "wine-page-price-euros");
        // and reaches the backend, in euros
        AppRun.await(() -> "42.0 EUR".equals(priceOfLeas(page, 31L)));
        // her photographed Grand Vin, a wine the backend knows since the scan, rated with a price: the backend keeps it too
        page.onBackPressed();
        assertEquals(scanned, AppRun.finished(page));
        AppRun.click(scanned.findViewById(R.id.add_your_rating));
        DecimalReviewActivity scannedReview = editor(scanned);
        touch(scannedReview.findViewById(R.id.decimal_rating), 0.85f);
        paid(scannedReview, withText(scannedReview.getWindow().getDecorView(), "Add what you paid"), "39.50", null);
        AppRun.screenshot(scannedReview, "wine-review-scanned-price");
        AppRun.click(scannedReview.findViewById(R.id.save_review));
        assertEquals(scanned, AppRun.finished(scannedReview));
        AppRun.await(() -> "39.5 EUR".equals(priceOfLeas(scanned, 11L)));
    }

    /** What Lea paid for her wine of the vintage, as the backend keeps it (amount and currency), once her rating's upload is over. */
    private static String priceOfLeas(Activity page, long vintageId) {
        if (!reviewsUploaded(page)) {
            return null;
        }
        synchronized (AppRun.backend.store) {
            return AppRun.backend.store.where("user_vintages", u -> u.get("user_id").getAsLong() == 3L && u.has("vintage_id")
                    && u.get("vintage_id").getAsLong() == vintageId && u.has("price")).stream()
                    .map(u -> u.getAsJsonObject("price").get("amount").getAsDouble() + " " + u.getAsJsonObject("price").get("currency").getAsString())
                    .findFirst().orElse(null);
        }
    }

    /** The rating screen's price row pressed: what she paid, for the given bottles when she ticks that she bought several, and Done. */
    private static void paid(DecimalReviewActivity review, TextView row, String amount, String bottles) throws java.io.IOException {
        AppRun.scrollTo(row);
        AppRun.click((View) row.getParent());
        AddPriceActivity price = (AddPriceActivity) AppRun.follow(review);
        AppRun.type(price.amountInput, amount);
        if (bottles != null) {
            AppRun.click(price.findViewById(R.id.several_bottles));
            AppRun.type(price.extraInput, bottles);
            AppRun.frames(price);
            AppRun.screenshot(price, "wine-review-price-bottles");
        }
        AppRun.click(AppRun.menuItem(price, R.id.action_done));
        assertEquals(review, AppRun.finished(price));
    }

    @Test
    public void herWinesPageSyncsKeepHerOtherWinesRatingAndOneSavedWhileTheyRun() throws Exception {
        facebookInitialized();
        // Lea rated Grand Vin 2016 and Blanc de Clair 2019; her Grand Vin review's backend id is her Blanc review's local id
        AppRun.signIn("lea@example.com", "secret3");
        MyWinesActivity myWines = myWinesFromStart(2);
        VintageDetailsActivity grandVin = rowsPage(myWines, "Grand Vin 2016");
        ThreadPoolExecutor loads = (ThreadPoolExecutor) grandVin.viewModel.executor;
        AppRun.await(() -> grandVin.reviewTabs.visible && loads.getActiveCount() == 0 && loads.getQueue().isEmpty());
        shown(grandVin, "own review", "Tanins fermes et longue finale.");
        grandVin.onBackPressed();
        AppRun.finished(grandVin);
        // back in My wines, each row reads its own wine's rating and note
        RecyclerView list = myWines.wineListFragment.wineList;
        AppRun.await(() -> withText(row(list, "Blanc de Clair 2019"), "Butter and citrus.") != null);
        AppRun.frames(myWines);
        AppRun.screenshot(myWines, "wine-page-synced-my-wines");
        assertTrue(withText(row(list, "Blanc de Clair 2019"), "4.2") != null);
        assertTrue(withText(row(list, "Grand Vin 2016"), "Tanins fermes et longue finale.") != null);
        // Edit under her Blanc rating opens it with its note, pressed at once: the page's syncs (her wine, her reviews) are
        // answered only after her stars-only save, with the rating before it, and her upload starts once they are over
        VintageDetailsActivity blanc;
        DecimalReviewActivity again;
        synchronized (AppRun.backend.store) {
            blanc = rowsPage(myWines, "Blanc de Clair 2019");
            AppRun.click(editUnder(blanc, "Butter and citrus."));
            again = starsOnly(blanc, "Butter and citrus.", "wine-page-synced-edit");
        }
        long wine = blanc.vintage.getWine_id();
        syncedWhileTheScreensWait(() -> AppDatabaseHelper.getHelpfulReviewDao().queryBuilder().where(HelpfulReviewDao.Properties.WineId.eq(wine)).count() > 0);
        AppRun.finished(again);
        // the saved rating stays, on her page and at the backend
        AppRun.await(() -> AppRun.backend.store.find("reviews", 4L).get("rating").getAsDouble() == 3.5
                && "You rated it 3.5".contentEquals(((TextView) blanc.findViewById(R.id.add_your_rating)).getText()));
        assertEquals("Butter and citrus.", AppRun.backend.store.find("reviews", 4L).get("note").getAsString());
        // one row for each of her wines
        blanc.onBackPressed();
        AppRun.finished(blanc);
        AppRun.await(() -> myWines.wineListFragment.adapter.getItemCount() == 2 && withText(row(list, "Blanc de Clair 2019"), "3.5") != null);
    }

    @Test
    public void editPressedWhileHerWinesPageSyncsOpensHerRatingAndKeepsOneWine() throws Exception {
        facebookInitialized();
        JsonObject review = reviewed(1L, 41L, 4.0, "Leather and dill, long.");
        // and a review of another wine, stored after hers: a row of hers stored anew would take a new local id
        JsonObject another = review.deepCopy();
        another.addProperty("vintage_id", 11L);
        another.remove("note");
        AppRun.backend.store.add("reviews", another);
        AppRun.backend.store.add("user_vintages", hadAtCellarDoor());
        MyWinesActivity myWines = myWinesFromStart(3);
        VintageDetailsActivity page;
        View edit;
        // the page draws her rating before the backend answers, as over a phone's network
        synchronized (AppRun.backend.store) {
            page = rowsPage(myWines, "Reserva 2015");
            edit = editUnder(page, "Leather and dill, long.");
        }
        // then its syncs store her review again, and she presses Edit before the page has heard of it
        syncedWhileTheScreensWait(() -> AppDatabaseHelper.getHelpfulReviewDao().count() > 0);
        AppRun.click(edit);
        DecimalReviewActivity again = starsOnly(page, "Leather and dill, long.", "wine-review-edit-syncing");
        AppRun.await(() -> review.get("rating").getAsDouble() == 3.5);
        assertEquals("Leather and dill, long.", review.get("note").getAsString());
        AppRun.finished(again);
        AppRun.await(() -> page.vintageLog.reviewSection.getItemCount() == 1 && "You rated it 3.5".contentEquals(((TextView) page.findViewById(R.id.add_your_rating)).getText()));
        // My wines lists it once, and a rating of her other wine afterwards reaches the backend
        page.onBackPressed();
        AppRun.finished(page);
        AppRun.await(() -> myWines.wineListFragment.adapter.getItemCount() == 3);
        myWines.searchView.setQuery("Rosso", true);
        AppRun.await(() -> myWines.wineListFragment.wineList.getChildCount() == 1);
        AppRun.frames(myWines);
        VintageDetailsActivity rosso = rowsPage(myWines, "Rosso di Sole 2017");
        AppRun.click(rosso.findViewById(R.id.add_your_rating));
        DecimalReviewActivity rating = editor(rosso);
        touch(rating.findViewById(R.id.decimal_rating), 0.85f);
        // her note mentions Marco: Mention puts an "@" at the cursor (its search is sent again 1.5 s on), she types on and picks him
        RecyclerView found = rating.reviewFragment.mentionsFragment.binding.mentionsRecyclerView;
        MotionLayout collapse = (MotionLayout) rating.reviewFragment.binding.separator;
        synchronized (AppRun.backend.store) {
            AppRun.click(rating.findViewById(R.id.user_mention_chip));
            AppRun.awaitOverTime(() -> found.getChildCount() > 0);
            // until the backend answers, the rows that stand for the users to come are plain, with no word
            assertTrue(found.isShown() && found.getChildCount() > 0 && rating.reviewFragment.mentionsFragment.adapter.inProgress);
            assertEquals(null, withText(found, "Text"));
            // the screen above them collapses as it is drawn (in real time, from its first draw), and the backend is slow: its answer comes while it still moves
            AppRun.await(() -> {
                collapse.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
                return collapse.getCurrentState() == -1;
            });
            AppRun.screenshot(rating, "wine-review-mention-loading");
        }
        AppRun.await(() -> !rating.reviewFragment.mentionsFragment.adapter.inProgress);
        AppRun.frames(rating);
        rating.reviewFragment.binding.tag.reviewNote.getText().append("Mar");
        AppRun.await(() -> {
            AppRun.frames(rating);
            return found.isShown() && withText(found, "Marco") != null;
        });
        AppRun.screenshot(rating, "wine-review-mention-found");
        DiscoverJobsTest.tap(found, found.findContainingItemView(withText(found, "Marco")));
        // the field shows his name where the mention's markup stands
        EditText note = rating.reviewFragment.binding.tag.reviewNote;
        AppRun.frames(rating);
        AppRun.screenshot(rating, "wine-review-mention-picked");
        assertEquals(note.getPaint().measureText("@Marco Rossi"), note.getLayout().getLineWidth(0), 1f);
        AppRun.click(rating.findViewById(R.id.save_review));
        AppRun.await(() -> {
            synchronized (AppRun.backend.store) {
                return !mine(31L).isEmpty();
            }
        });
        assertEquals("@[1|2|Marco Rossi]", mine(31L).get(0).get("note").getAsString());
        // back on the wine's page her note shows his name, which opens his profile
        assertEquals(rosso, AppRun.finished(rating));
        TextView named = shown(rosso, "own review", "@Marco Rossi");
        assertEquals("@Marco Rossi", named.getText().toString());
        assertEquals(2L, profileOfNameTapped(rosso, named, "@Marco Rossi", "wine-page-mention"));
        // and once when the app starts again
        AppRun.screenshot(myWinesFromStart(3), "wine-edit-syncing-my-wines-restarted");
    }

    /**
     * From the start, Settings opened from the main screen's menu, which loads the languages the translation service
     * knows, and closed once they have come; returns the main screen.
     */
    static Activity languagesLoadedInSettings() {
        Activity main = AppRun.start();
        Activity settings = SettingsJobsTest.pickFromMenu(main, R.string.settings);
        AppRun.await(() -> CoreApplication.instance.getWineListPreferences().contains("PREF_KEY_BING_SUPPORTED_LANGUAGES"));
        settings.onBackPressed();
        AppRun.finished(settings);
        return main;
    }

    @Test
    public void anotherUsersNoteWithTwoMentionsShowsBothNamesInTheFeedAndUnderHelpful() throws Exception {
        // Marco's note of Rosso di Sole, the newest review of those Anna follows and the wine's longest, mentions Lea and Anna
        AppRun.backend.store.find("reviews", 3L).addProperty("note", "Bright cherry, opened with @[1|3|Lea Martin] and @[1|1|Anna Berg].");
        MainActivity home = SocialJobsTest.feed((MainActivity) AppRun.start());
        View row = (View) home.findViewById(R.id.like).getParent().getParent();
        AppRun.frames(home);
        AppRun.screenshot(home, "feed-mentions");
        assertTrue(withText(row, "Bright cherry, opened with @Lea Martin and @Anna Berg.").isShown());
        // his wine's page, from the row's label: Helpful shows the names too, and Anna's opens her profile
        AppRun.click(row.findViewById(R.id.image));
        VintageDetailsActivity page = (VintageDetailsActivity) AppRun.follow(home);
        shown(page, "review tabs", "Helpful");
        AppRun.click(tabs(page).getTabAt(0).view);
        TextView helpful = shown(page, "helpful review", "Bright cherry, opened with @Lea Martin and @Anna Berg.");
        assertEquals(1L, profileOfNameTapped(page, helpful, "@Anna Berg", "wine-helpful-mentions"));
    }

    /** Taps the name in the note, scrolled into sight, as a finger does; returns the user id of the profile that opens. */
    private static long profileOfNameTapped(Activity screen, TextView note, String name, String screenshot) throws java.io.IOException {
        AppRun.scrollTo(note);
        AppRun.frames(screen);
        AppRun.screenshot(screen, screenshot);
        android.text.Layout layout = note.getLayout();
        int at = note.getText().toString().indexOf(name);
        int line = layout.getLineForOffset(at);
        touch(note, (note.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at) + 10f) / note.getWidth(),
                (note.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f) / note.getHeight());
        return ((UserProfileActivity) AppRun.follow(screen)).getIntent().getLongExtra("arg_user_id", 0L);
    }

    @Test
    public void anotherUsersReviewInFrenchIsTranslatedFromTheWinesPage() throws Exception {
        VintageDetailsActivity page = ScanJobsTest.scanned(languagesLoadedInSettings(), "images/grand-vin-label.jpg");
        // once its sections have come, the taste above the reviews too, so that the review stays where it was scrolled to
        AppRun.await(() -> page.reviewTabs.visible && page.tasteBinder.getItemCount2() == 1);
        View review = shown(page, "review", "Tanins fermes et longue finale.");
        // by Lea, who wrote it
        assertEquals("Lea Martin", ((TextView) ((View) review.getParent()).findViewById(R.id.alias)).getText().toString());
        View translate = ((View) review.getParent()).findViewById(R.id.translate);
        AppRun.scrollTo(translate);
        AppRun.screenshot(page, "wine-page-review");
        AppRun.click(translate);
        TranslationActivity popover = (TranslationActivity) AppRun.follow(page);
        AppRun.await(() -> popover.translatedTextView.getText().length() > 0);
        // the popover shows once it is placed by the button
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(popover.translatedTextView.isShown());
        AppRun.screenshot(popover, "wine-translation");
        assertEquals("Tannins firm and long finish.", popover.translatedTextView.getText().toString());
        assertEquals("Translated from French", popover.translatedFromView.getText().toString());
    }

    @Test
    public void twoLabelsScannedForQuickCompareShowBothWinesOnTheCompareScreen() throws Exception {
        // Anna finished her first five steps on an earlier run: her profile offers the next level's steps
        CoreApplication.instance.getWineListPreferences().edit().putBoolean("display onboarding progress", false)
                .putBoolean("display onboarding level up", true).commit();
        MainActivity main = (MainActivity) AppRun.start();
        AppRun.click(((TabLayout) main.binding.tabLayout).getTabAt(3).view);
        View levelUp = main.findViewById(R.id.profile_onboarding_progress_bar_background);
        // the profile's band says so once it has loaded and is laid out below the rows
        AppRun.await(() -> {
            AppRun.frames(main);
            return levelUp.isShown() && levelUp.getGlobalVisibleRect(new Rect());
        });
        AppRun.click(levelUp);
        RecyclerView steps = main.findViewById(R.id.onboarding_messages_fragment_container_view).findViewById(R.id.recycler_view);
        AppRun.await(() -> steps.isShown() && steps.getChildCount() == 4);
        AppRun.screenshot(main, "wine-compare-level-up");
        AppRun.click(withText(steps, "Compare wines"));
        Activity step = AppRun.follow(main);
        // the step's page, whose button (below a title of the same words) opens the camera for comparing
        AppRun.click(AppRun.find(step.getWindow().getDecorView(), view -> view instanceof Button && view.isShown()
                && view.getGlobalVisibleRect(new Rect()) && "Compare wines".contentEquals(((TextView) view).getText())));
        CaptureCameraActivity camera = (CaptureCameraActivity) AppRun.follow(step);
        assertEquals(CameraMode.QUICK_COMPARE, camera.cameraMode);

        ScanJobsTest.photograph("images/grand-vin-label.jpg");
        AppRun.click(camera.findViewById(R.id.take_photo));
        AppRun.await(() -> AppRun.backend.store.all("labels").size() == 1);
        ScanJobsTest.photograph("images/reserva-label.jpg");
        AppRun.click(camera.findViewById(R.id.take_photo));
        // both are matched, and their wines stored for the rows
        AppRun.await(() -> AppRun.backend.store.all("labels").size() == 2 && AppDatabaseHelper.getQuickCompareDao().loadAll().stream()
                .filter(c -> c.getLabelScan() != null && c.getLabelScan().getVintage() != null).count() == 2);
        // a third, of no stored label, stays unidentified
        System.clearProperty("camera.subject");
        AppRun.click(camera.findViewById(R.id.take_photo));
        AppRun.await(() -> AppDatabaseHelper.getQuickCompareDao().loadAll().stream()
                .anyMatch(c -> c.getLabelScan() != null && c.getLabelScan().getMatch_status() == MatchStatus.NotFound));
        camera.onBackPressed();
        AppRun.finished(camera);
        step.onBackPressed();
        AppRun.finished(step);
        // back on the profile, the compare step is done
        AppRun.await(() -> ((OnboardingAdapter) steps.getAdapter()).items.get(1).selected);
        assertTrue(((OnboardingAdapter) steps.getAdapter()).items.get(1).selected);

        // the main screen's menu compares them
        CompareWinesActivity compare = (CompareWinesActivity) SettingsJobsTest.pickFromMenu(main, R.string.menu_compare);
        assertEquals(3, compare.compareAdapter.getItemCount());
        // each row with her photo of its label
        for (int i = 0; i < 3; i++) {
            ImageView label = compare.compareList.getChildAt(i).findViewById(R.id.wine_imageview);
            AppRun.awaitOverTime(() -> ScanJobsTest.pictureShown(label) != null);
        }
        AppRun.screenshot(compare, "wine-compare");
        assertEquals(compare.getString(R.string.menu_compare), compare.getTitle().toString());
        assertTrue(withText(compare.compareList, "Reserva 2015").isShown());
        assertTrue(withText(compare.compareList, "Grand Vin 2016").isShown());
        assertTrue(withText(compare.compareList, "4.3").isShown());
        // the unidentified row says so in words
        assertTrue(withText(compare.compareList, "Unidentifiable wine").isShown());

        // a row's options: Edit asks whether the wine or its year is wrong, and Change wine lists the wines to pick from
        View row = withText(compare.compareList, "Reserva 2015");
        while (compare.compareList.indexOfChild(row) < 0) {
            row = (View) row.getParent();
        }
        AppRun.click(row.findViewById(R.id.overflow));
        List<View> windows = org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        android.widget.ListView options = (android.widget.ListView) AppRun.find(windows.get(windows.size() - 1), view -> view instanceof android.widget.ListView);
        AppRun.frames(compare);
        DiscoverJobsTest.tap(options, withText(options, "Edit"));
        AppRun.pick(compare, "Change wine");
        WineListForChangeWine wines = (WineListForChangeWine) AppRun.follow(compare);
        // the winery's wines, under the photo of the label
        AppRun.await(() -> wines.wineListAdapter != null && wines.loadingProgress.getVisibility() == View.GONE);
        AppRun.frames(wines);
        AppRun.screenshot(wines, "wine-compare-change-wine");
        assertEquals(wines.getString(R.string.change_wine), wines.getTitle().toString());
        assertTrue(withText(wines.wineListView, "Reserva").isShown());
        // and Change year lists the wine's years
        wines.onBackPressed();
        AppRun.finished(wines);
        AppRun.click(row.findViewById(R.id.overflow));
        windows = org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        options = (android.widget.ListView) AppRun.find(windows.get(windows.size() - 1), view -> view instanceof android.widget.ListView);
        AppRun.frames(compare);
        DiscoverJobsTest.tap(options, withText(options, "Edit"));
        AppRun.pick(compare, "Change year");
        Activity years = AppRun.follow(compare);
        AppRun.screenshot(years, "wine-compare-change-year");
        assertEquals(years.getString(R.string.change_year), years.getTitle().toString());
    }

    @Test
    public void aWrongWineNameIsReportedWithTheRightOne() throws Exception {
        VintageDetailsActivity page = similarWineFromStart();
        // its options: a wine that isn't the user's own is edited by a report
        AppRun.scrollTo(page.findViewById(R.id.more));
        AppRun.click(page.findViewById(R.id.more));
        AppRun.screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "wine-options");
        AppRun.pick(page, "Edit");
        ReportInfoActivity report = (ReportInfoActivity) AppRun.follow(page);
        AppRun.screenshot(report, "wine-report");
        // its empty comment row reads in words
        assertEquals("Edit comment", ((TextView) report.findViewById(R.id.report_description)).getHint().toString());
        AppRun.click(report.findViewById(R.id.report_wine_name));
        ReportInfoNoteActivity note = (ReportInfoNoteActivity) AppRun.follow(report);
        assertEquals("Rosso di Sole", note.commentsEditText.getText().toString());
        AppRun.type(note.commentsEditText, "Rosso di Sole Riserva");
        AppRun.screenshot(note, "wine-report-note");
        AppRun.click(AppRun.menuItem(note, R.id.action_done));
        assertEquals(report, AppRun.finished(note));
        assertEquals("Rosso di Sole Riserva", ((TextView) report.findViewById(R.id.report_wine_name)).getText().toString());

        AppRun.click(report.findViewById(R.id.report_submit));
        AppRun.await(report::isFinishing);
        List<JsonObject> corrections = AppRun.backend.store.all("corrections");
        assertEquals(1, corrections.size());
        assertEquals("Rosso di Sole Riserva", corrections.get(0).getAsJsonObject("body").get("wine_name").getAsString());
    }

    @Test
    public void aPersonalNoteWrittenFromTheWinesOptionsShowsInTheUsersLog() throws Exception {
        VintageDetailsActivity page = ScanJobsTest.scanFromStart("images/grand-vin-label.jpg");
        AppRun.scrollTo(page.findViewById(R.id.more));
        AppRun.click(page.findViewById(R.id.more));
        AppRun.pick(page, "Note");
        AppRun.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edtComments) != null);
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        AppRun.type(note.findViewById(R.id.edtComments), "Bought for Lea's birthday");
        AppRun.screenshot(note.getWindow().getDecorView(), "wine-note");
        AppRun.click(note.getButton(DialogInterface.BUTTON_POSITIVE));
        shown(page, "personal note", "Bought for Lea's birthday");
        AppRun.screenshot(page, "wine-page-note");
        // and the backend keeps it with the user's wine
        AppRun.await(() -> AppRun.backend.store.all("user_vintages").stream().anyMatch(u -> u.has("personal_note")
                && "Bought for Lea's birthday".equals(u.get("personal_note").getAsString())));
        // its Edit opens the editor of her own wine
        AppRun.click(page.findViewById(R.id.more));
        AppRun.pick(page, "Edit");
        Activity edit = AppRun.follow(page);
        AppRun.screenshot(edit, "wine-edit");
        assertEquals(edit.getString(R.string.change_wine), edit.getTitle().toString());
        // its search finds another wine, which, tapped and confirmed, is her wine here and at the backend
        AppRun.click(withText(edit.getWindow().getDecorView(), "Search"));
        Activity search = AppRun.follow(edit);
        AppRun.type(AppRun.find(search.getWindow().getDecorView(), view -> view instanceof EditText), "Reserva");
        AppRun.await(() -> withText(search.getWindow().getDecorView(), "Bodega Roble Reserva") != null);
        AppRun.frames(search);
        AppRun.screenshot(search, "wine-change-search");
        assertEquals(search.getString(R.string.search_for_wine), search.getTitle().toString());
        TextView hit = withText(search.getWindow().getDecorView(), "Bodega Roble Reserva");
        DiscoverJobsTest.tap((View) hit.getParent(), hit);
        Activity confirm = AppRun.follow(search);
        AppRun.frames(confirm);
        AppRun.screenshot(confirm, "wine-change-confirm");
        assertEquals(confirm.getString(R.string.change_wine), confirm.getTitle().toString());
        AppRun.click(withText(confirm.getWindow().getDecorView(), "Confirm"));
        AppRun.await(confirm::isFinishing);
        UserVintage hers = AppDatabaseHelper.getUserVintageDao2().load(page.localUserVintageId);
        assertEquals("Reserva", hers.getLocal_vintage().getLocal_wine().getName());
        AppRun.await(() -> AppRun.backend.store.find("user_vintages", hers.getId()).get("vintage_id").getAsLong() == 40L);
        // and the editor, told to close, hands her back to her wine's page, which is Reserva's
        AppRun.frames(confirm);
        VintageDetailsActivity changed = (VintageDetailsActivity) AppRun.finished(AppRun.follow(confirm));
        AppRun.frames(changed);
        AppRun.screenshot(changed, "wine-change-page");
        assertEquals("Reserva", changed.binding.headerTitle.getText().toString());
    }

    @Test
    public void anOnlineShopIsAddedAsWhereTheUserHadTheWine() throws Exception {
        JsonObject had = hadAtCellarDoor();
        JsonObject paid = new JsonObject();
        paid.addProperty("amount", 18);
        paid.addProperty("currency", "EUR");
        had.add("price", paid);
        JsonObject hers = AppRun.backend.store.add("user_vintages", had);
        VintageDetailsActivity page = similarWineFromStart();
        // her log on its page shows where she had it, which she changes to the shop she bought it from
        AppRun.click((View) shown(page, "place", "Cellar Door").getParent());
        ScannedAtActivity where = (ScannedAtActivity) AppRun.follow(page);
        AppRun.screenshot(where, "wine-scanned-at");
        AddOnlineShopActivity shop = shopAdded(where);
        AppRun.screenshot(shop, "wine-add-online-shop");
        AppRun.click(shop.submitButton);
        assertEquals(where, AppRun.finished(shop));
        assertEquals(page, AppRun.finished(where));
        shown(page, "place", "Vino Online");
        AppRun.screenshot(page, "wine-page-online-shop");
        // the shop is sent to the backend as one
        AppRun.await(() -> AppRun.backend.store.all("places").stream().anyMatch(p -> "Vino Online".equals(p.get("name").getAsString())
                && "https://vino.example".equals(p.get("website").getAsString()) && "onlineshop".equals(p.get("type").getAsString())));
        // and is where she had the wine when her library is downloaded again
        AppRun.await(() -> "Vino Online".equals(AppRun.backend.store.userVintage(hers).getAsJsonObject("scan_location").get("name").getAsString()));

        // the price she paid, in her log too, is changed on its own screen
        AppRun.click((View) shown(page, "price", "for €18.00").getParent());
        AddPriceActivity price = (AddPriceActivity) AppRun.follow(page);
        AppRun.type(price.amountInput, "21");
        AppRun.screenshot(price, "wine-add-price");
        assertEquals(price.getString(R.string.review_add_price), price.getTitle().toString());
        AppRun.click(AppRun.menuItem(price, R.id.action_done));
        assertEquals(page, AppRun.finished(price));
        shown(page, "price", "for $21.00");
    }

    @Test
    public void aPlaceIsAddedWithItsSpotOnTheMapAsWhereTheUserHadTheWine() throws Exception {
        AppRun.backend.store.add("user_vintages", hadAtCellarDoor());
        VintageDetailsActivity page = similarWineFromStart();
        AppRun.click((View) shown(page, "place", "Cellar Door").getParent());
        ScannedAtActivity where = (ScannedAtActivity) AppRun.follow(page);
        AddPlaceActivity place = placeAdded(where);
        double lat = place.latitude;
        double lng = place.longitude;
        assertTrue(lat > 0 && lng > 0);
        AppRun.screenshot(place, "wine-add-place");
        AppRun.click(AppRun.menuItem(place, R.id.save));
        assertEquals(where, AppRun.finished(place));
        assertEquals(page, AppRun.finished(where));
        shown(page, "place", "Bodega La Parra");
        AppRun.screenshot(page, "wine-page-place");
        // the backend keeps her wine's place with its address and spot
        AppRun.await(() -> AppRun.backend.store.all("user_vintages").stream().anyMatch(u -> u.has("place")
                && "Bodega La Parra".equals(u.getAsJsonObject("place").get("name").getAsString())));
        JsonObject had = AppRun.backend.store.all("user_vintages").stream().filter(u -> u.has("place")
                && "Bodega La Parra".equals(u.getAsJsonObject("place").get("name").getAsString())).findFirst().get().getAsJsonObject("place");
        assertEquals("Carrer Major 12, Falset", had.getAsJsonObject("address").get("street").getAsString());
        assertEquals(lat, had.get("lat").getAsDouble(), 1e-9);
        assertEquals(lng, had.get("lng").getAsDouble(), 1e-9);
    }

    @Test
    public void aNewUserAddsWhereSheHadEachWineOnItsRatingScreen() throws Exception {
        // Sofia, new here: no places on her phone
        AppRun.backend.store.add("users", com.google.gson.JsonParser.parseString(
                "{\"email\": \"sofia.marchetti@example.org\", \"password\": \"Barrique42\", \"alias\": \"Sofia Marchetti\"}").getAsJsonObject());
        AppRun.signIn("sofia.marchetti@example.org", "Barrique42");
        VintageDetailsActivity page = ScanJobsTest.scanFromStart("images/grand-vin-label.jpg");
        AppRun.click(page.findViewById(R.id.add_your_rating));
        DecimalReviewActivity review = editor(page);
        touch(review.findViewById(R.id.decimal_rating), 0.85f);
        // her rating's place row opens the place screen, where she adds a place with its spot; the row shows it
        TextView had = withText(review.getWindow().getDecorView(), "Add where you had it");
        ScannedAtActivity where = places(review, had);
        AppRun.screenshot(where, "wine-review-new-places");
        AddPlaceActivity place = placeAdded(where);
        AppRun.click(AppRun.menuItem(place, R.id.save));
        assertEquals(review, AppRun.finished(AppRun.finished(place)));
        AppRun.await(() -> "Bodega La Parra".contentEquals(had.getText()));
        AppRun.click(review.findViewById(R.id.save_review));
        assertEquals(page, AppRun.finished(review));
        AppRun.await(() -> "Bodega La Parra".equals(placeOfHers(11L)));

        // her Rosso di Sole she bought from an online shop, found by the search, added the same way
        VintageDetailsActivity rosso = searchedWine("Rosso di Sole 2017");
        assertEquals(Long.valueOf(31L), rosso.vintage.getId());
        AppRun.click(rosso.findViewById(R.id.add_your_rating));
        DecimalReviewActivity rating = editor(rosso);
        touch(rating.findViewById(R.id.decimal_rating), 0.65f);
        TextView bought = withText(rating.getWindow().getDecorView(), "Add where you had it");
        ScannedAtActivity shops = places(rating, bought);
        AddOnlineShopActivity shop = shopAdded(shops);
        AppRun.click(shop.submitButton);
        assertEquals(rating, AppRun.finished(AppRun.finished(shop)));
        AppRun.await(() -> "Vino Online".contentEquals(bought.getText()));
        // the price row's place opens the same screen, where she picks her place
        TextView price = withText(rating.getWindow().getDecorView(), "Add what you paid");
        AppRun.scrollTo(price);
        AppRun.click((View) price.getParent());
        AddPriceActivity paid = (AddPriceActivity) AppRun.follow(rating);
        AppRun.type(paid.amountInput, "24");
        AppRun.click(paid.findViewById(R.id.place));
        ScannedAtActivity hers = (ScannedAtActivity) AppRun.follow(paid);
        AppRun.click(withText(hers.getWindow().getDecorView(), "Bodega La Parra"));
        assertEquals(paid, AppRun.finished(hers));
        assertEquals("Bodega La Parra", ((TextView) paid.findViewById(R.id.place)).getText().toString());
        AppRun.click(AppRun.menuItem(paid, R.id.action_done));
        assertEquals(rating, AppRun.finished(paid));
        // offline, the place row lists the places on her phone, each she added once
        AppRun.offline();
        AppRun.click((View) bought.getParent());
        Activity stored = AppRun.follow(rating);
        AppRun.screenshot(stored, "wine-review-stored-places");
        List<String> listed = DiscoverJobsTest.texts(stored.getWindow().getDecorView(), new java.util.ArrayList<>());
        assertEquals(1, java.util.Collections.frequency(listed, "Bodega La Parra"));
        assertEquals(1, java.util.Collections.frequency(listed, "Vino Online"));
        AppRun.click(withText(stored.getWindow().getDecorView(), "Vino Online"));
        assertEquals(rating, AppRun.finished(stored));
        AppRun.online();
        AppRun.click(rating.findViewById(R.id.save_review));
        assertEquals(rosso, AppRun.finished(rating));
        AppRun.await(() -> "Vino Online".equals(placeOfHers(31L)));
    }

    /** The rating screen's place row, scrolled to and pressed: the place screen it opens. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T places(DecimalReviewActivity review, TextView row) {
        AppRun.scrollTo(row);
        AppRun.click((View) row.getParent());
        return (T) AppRun.follow(review);
    }

    /** The place screen's "Add a place": Bodega La Parra at its address, and, as Save waits for it, its spot tapped on the map (up and right of its middle). */
    private static AddPlaceActivity placeAdded(Activity where) {
        AppRun.click(withText(where.getWindow().getDecorView(), "Add a place"));
        AddPlaceActivity place = (AddPlaceActivity) AppRun.follow(where);
        AppRun.type(place.nameInput, "Bodega La Parra");
        AppRun.type(place.addressInput, "Carrer Major 12, Falset");
        assertTrue(!place.saveMenuItem.isEnabled());
        touch(((ViewGroup) place.findViewById(R.id.map_container)).getChildAt(0), 0.8f, 0.3f);
        return place;
    }

    /** The place screen's "Add an online shop": Vino Online, at its web address. */
    private static AddOnlineShopActivity shopAdded(Activity where) {
        AppRun.click(withText(where.getWindow().getDecorView(), "Add an online shop"));
        AddOnlineShopActivity shop = (AddOnlineShopActivity) AppRun.follow(where);
        AppRun.type(shop.shopNameInput, "Vino Online");
        AppRun.type(shop.shopEmailInput, "https://vino.example");
        return shop;
    }

    @Test
    public void aPlaceAndAShopAddedWhileRatingWinesNewToHerListStayWithThemAfterSave() throws Exception {
        // Anna rates wines not among hers, found by the search: where she had the first is a new place, which she picks
        // again for the second, offline before either went up; the third's is a new online shop
        VintageDetailsActivity grand = searchedWine("Grand Vin 2016");
        AppRun.await(() -> !grand.similarWines.similarVintages.isEmpty());
        ratedWhereSheHadIt(grand, "Bodega La Parra", where -> {
            AddPlaceActivity place = placeAdded(where);
            AppRun.click(AppRun.menuItem(place, R.id.save));
            AppRun.offline();
            return AppRun.finished(AppRun.finished(place));
        });
        // still offline, the page's similar Rosso di Sole opens its page
        View similar = shown(grand, "similar wines", "Rosso di Sole 2017");
        while (!similar.hasOnClickListeners()) {
            similar = (View) similar.getParent();
        }
        AppRun.click(similar);
        ratedWhereSheHadIt((VintageDetailsActivity) AppRun.follow(grand), "Bodega La Parra", where -> {
            AppRun.click(withText(where.getWindow().getDecorView(), "Bodega La Parra"));
            return AppRun.finished(where);
        });
        AppRun.online();
        VintageDetailsActivity blanc = ratedWhereSheHadIt(searchedWine("Blanc de Clair 2019"), "Vino Online", where -> {
            AddOnlineShopActivity shop = shopAdded(where);
            AppRun.click(shop.submitButton);
            return AppRun.finished(AppRun.finished(shop));
        });
        // once the uploads are over, the backend's wines carry them, and the wines' pages show them in her log
        AppRun.await(() -> "Bodega La Parra".equals(placeOfHers(11L)) && "Bodega La Parra".equals(placeOfHers(31L)) && "Vino Online".equals(placeOfHers(21L)) && reviewsUploaded(blanc));
        synchronized (AppRun.backend.store) {
            // the backend keeps her place once, and both her wines name it by its id
            assertEquals(1, AppRun.backend.store.where("places", p -> new com.google.gson.JsonPrimitive("Bodega La Parra").equals(p.get("name"))).size());
            assertEquals(1, AppRun.backend.store.where("user_vintages", u -> u.has("place") && new com.google.gson.JsonPrimitive("Bodega La Parra").equals(u.getAsJsonObject("place").get("name")))
                    .stream().map(u -> u.getAsJsonObject("place").get("id")).distinct().count());
        }
        shown(blanc, "place", "Vino Online");
        VintageDetailsActivity rosso = searchedWine("Rosso di Sole 2017");
        // her place list, from her log's place, lists each once
        AppRun.click((View) shown(rosso, "place", "Bodega La Parra").getParent());
        ScannedAtActivity where = (ScannedAtActivity) AppRun.follow(rosso);
        AppRun.screenshot(where, "wine-rated-new-places");
        List<String> listed = DiscoverJobsTest.texts(where.getWindow().getDecorView(), new java.util.ArrayList<>());
        assertEquals(listed.toString(), 1, java.util.Collections.frequency(listed, "Bodega La Parra"));
        assertEquals(listed.toString(), 1, java.util.Collections.frequency(listed, "Vino Online"));
        where.onBackPressed();
        assertEquals(rosso, AppRun.finished(where));
        // and signed out and in again, her log on each page shows it
        OnboardingJobsTest.signOut();
        AppRun.signInThroughApp("anna@example.com", "secret1");
        shown(searchedWine("Rosso di Sole 2017"), "place", "Bodega La Parra");
        shown(searchedWine("Blanc de Clair 2019"), "place", "Vino Online");
    }

    /** The wine's page's Add your rating: four stars, and where she had it, given on the place screen (back on the rating screen, the row then reads its name); saved. Its page. */
    private static VintageDetailsActivity ratedWhereSheHadIt(VintageDetailsActivity page, String name, java.util.function.Function<Activity, Activity> added) {
        AppRun.click(page.findViewById(R.id.add_your_rating));
        DecimalReviewActivity review = editor(page);
        touch(review.findViewById(R.id.decimal_rating), 0.75f);
        TextView had = withText(review.getWindow().getDecorView(), "Add where you had it");
        assertEquals(review, added.apply(places(review, had)));
        AppRun.await(() -> name.contentEquals(had.getText()));
        AppRun.click(review.findViewById(R.id.save_review));
        assertEquals(page, AppRun.finished(review));
        return page;
    }

    /** Whether her ratings' uploads are over. */
    private static boolean reviewsUploaded(Activity page) {
        try {
            return androidx.work.WorkManager.getInstance(page).getWorkInfosForUniqueWork("queue_review").get().stream().allMatch(work -> work.getState().isFinished());
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void aWineryLinkOpensTheWinerysPage() throws Exception {
        // no screen of the app opens a winery's page: a link to it, tapped outside the app, does (Anna signed in on an earlier run)
        Activity link = DeepLinkJobsTest.handOn(android.net.Uri.parse("https://www.winestore.example/wineries/1"));
        AppRun.await(link::isFinishing);
        WineryDetailsActivity winery = (WineryDetailsActivity) AppRun.follow(link);
        // its wines, and their prices once they have come
        AppRun.await(() -> winery.binding.pager.isShown() && withText(winery.binding.pager, "Grand Vin") != null
                && withText(winery.binding.pager, "$42.00") != null);
        AppRun.screenshot(winery, "wine-winery");
        assertEquals("Chateau Lune", winery.getTitle().toString());
        assertTrue(withText(winery.binding.pager, "Grand Vin").isShown());
    }

    @Test
    public void backFromAnotherYearsPageShowsThePagesOwnReviewsAgain() throws Exception {
        // Marco, whom Anna follows and who reviewed the 2016 Grand Vin, has a picture
        AppRun.backend.store.find("users", 2L).add("image", seedImage("images/reserva-label.jpg"));
        // and Lea reviewed the 2018
        reviewed(3L, 12L, 3.5, "Bright cherry, still young.");
        VintageDetailsActivity page = searchedWine("Grand Vin 2016");
        reviewsOf2016Shown(page, "wine-2016-reviews");
        Object helpfulBefore = page.reviewTabs.reviewsTab.reviews;

        // with Friends picked: 2018 in the page's vintages strip (the highlights' 2018 opens its page only once fetched), its page, then Back
        View year = shown(page, "vintages strip", "Grand Vin 2018");
        while (!(year.getParent() instanceof RecyclerView)) {
            year = (View) year.getParent();
        }
        AppRun.click(year);
        VintageDetailsActivity other = (VintageDetailsActivity) AppRun.follow(page);
        // its own year's: no friend rated the 2018, and Helpful lists Lea's review of it alone
        assertEquals("2018", other.vintage.getYear());
        assertTrue(SocialJobsTest.friendsSection(other).findViewById(R.id.none_have_rated).isShown());
        AppRun.click(tabs(other).getTabAt(0).view);
        shown(other, "helpful review", "Bright cherry, still young.");
        AppRun.screenshot(other, "wine-2018-helpful");
        assertEquals(null, withText(other.binding.recyclerView, "Tanins fermes et longue finale."));
        other.onBackPressed();
        assertEquals(page, AppRun.finished(other));
        // the page syncs its year again; its tabs, back in sight, are refreshed from that sync
        AppRun.awaitOverTime(() -> page.vintage.getId().equals(VintageReviewSyncJob.syncedVintageOfWine.get(page.vintage.getWine_id())));
        shown(page, "review tabs", "Helpful");
        AppRun.awaitOverTime(() -> page.reviewTabs.reviewsTab.reviews != helpfulBefore);
        reviewsOf2016Shown(page, "wine-2016-reviews-again");
    }

    /** From the start, the wine search's first result for the words pressed: its page. */
    private static VintageDetailsActivity searchedWine(String words) {
        SearchWineActivity search = ClicksJobsTest.searched((MainActivity) AppRun.start(), words);
        RecyclerView wines = ((SearchAllSoltatorFragment2) search.fragmentAdapter.fragmentsByPosition.get(0)).resultsList;
        AppRun.await(() -> {
            AppRun.frames(search);
            return wines.findViewHolderForAdapterPosition(0) != null;
        });
        AppRun.click(wines.findViewHolderForAdapterPosition(0).itemView);
        AppRun.await(() -> Shadows.shadowOf(search).peekNextStartedActivity() != null);
        return (VintageDetailsActivity) AppRun.follow(search);
    }

    /**
     * The 2016 Grand Vin's page: Lea's review of it (and not of the 2018) under Helpful, pressed first, then
     * Marco's under Friends, with his picture on the tab; Friends stays picked.
     */
    private static void reviewsOf2016Shown(VintageDetailsActivity page, String screenshot) throws java.io.IOException {
        shown(page, "review tabs", "Helpful");
        AppRun.click(tabs(page).getTabAt(0).view);
        shown(page, "helpful review", "Tanins fermes et longue finale.");
        assertEquals(null, withText(page.binding.recyclerView, "Bright cherry, still young."));
        ViewGroup friends = SocialJobsTest.friendsSection(page);
        AppRun.awaitOverTime(() -> {
            FriendsView avatars = page.findViewById(R.id.friends);
            return avatars.isShown() && avatars.getFriendsCount() == 1 && ScanJobsTest.photoShown((ImageView) avatars.getChildAt(0));
        });
        AppRun.screenshot(page, screenshot);
        assertTrue(withText(friends.findViewById(R.id.review_items), "Dark fruit and cedar, long finish.") != null);
    }

    static TabLayout tabs(VintageDetailsActivity page) {
        return (TabLayout) AppRun.find(page.binding.recyclerView, view -> view instanceof TabLayout);
    }

    /** On an earlier run Anna noted that she had Rosso di Sole at Cellar Door: her wine, as the backend is to keep it. */
    private static JsonObject hadAtCellarDoor() {
        JsonObject had = new JsonObject();
        had.addProperty("user_id", 1L);
        had.addProperty("vintage_id", 31L);
        had.add("place", AppRun.backend.store.find("places", 1L).deepCopy());
        return had;
    }

    /** From the start, a scanned wine's page, and the similar wine Rosso di Sole on it: a wine that isn't among the user's own. */
    private static VintageDetailsActivity similarWineFromStart() throws java.io.IOException {
        return similarWine(ScanJobsTest.scanFromStart("images/grand-vin-label.jpg"));
    }

    /** The similar wine Rosso di Sole pressed on the scanned Grand Vin's page; returns its page. */
    static VintageDetailsActivity similarWine(VintageDetailsActivity scanned) {
        View row = shown(scanned, "similar wines", "Rosso di Sole 2017");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        AppRun.click(row);
        return (VintageDetailsActivity) AppRun.follow(scanned);
    }

    @Test
    public void aReviewNeedsARating() throws Exception {
        facebookInitialized();
        VintageDetailsActivity page = ScanJobsTest.scanFromStart("images/grand-vin-label.jpg");
        AppRun.click(page.findViewById(R.id.add_your_rating));
        DecimalReviewActivity review = editor(page);
        AppRun.type(review.reviewFragment.binding.tag.reviewNote, "No stars given.");
        AppRun.click(review.findViewById(R.id.save_review));
        assertEquals(false, review.isFinishing());
        assertTrue(AppDatabaseHelper.getReviewDao().loadAll().stream().noneMatch(r -> "No stars given.".equals(r.getNote())));
    }

    /** Scrolls the page's list as a user does until a row shows the text, and returns the view that shows it (named for the failure). */
    static TextView shown(VintageDetailsActivity page, String what, String text) {
        RecyclerView list = page.binding.recyclerView;
        // the sections' rows load in the background and show on the screen's next frames (the clock goes on meanwhile);
        // the list is swiped down to them, and back up to its top from its end (its scroll offset is only guessed from the rows in sight)
        boolean[] up = {false};
        AppRun.await(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            TextView view = withText(list, text);
            if (view != null && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
                return true;
            }
            if (view != null) {
                AppRun.scrollTo(view);
            } else {
                up[0] = up[0] ? list.canScrollVertically(-1) : !list.canScrollVertically(1);
                list.scrollBy(0, up[0] ? -150 : 150);
            }
            return false;
        });
        TextView found = withText(list, text);
        if (found == null || !found.isShown() || !found.getGlobalVisibleRect(new Rect())) {
            throw new AssertionError("no " + what + " shows " + text + (found == null ? " (not bound)" : " (bound at " + found.getHeight() + "px, parent "
                    + ((View) found.getParent()).getHeight() + "px)"));
        }
        return found;
    }

    /** One of the backend's stored images, as the backend answers a picture. */
    static JsonObject seedImage(String image) {
        return Store.image("file://" + new java.io.File(BackendServer.seedFile().getParentFile(), image).getAbsolutePath());
    }

    static TextView withText(View view, String text) {
        return (TextView) AppRun.find(view, found -> found instanceof TextView && ((TextView) found).getText().toString().contains(text));
    }

    /** The rating screen opened from the page, once its note editor shows (it comes once her rating has loaded). */
    static DecimalReviewActivity editor(Activity page) {
        DecimalReviewActivity review = (DecimalReviewActivity) AppRun.follow(page);
        AppRun.await(() -> review.reviewFragment != null && review.reviewFragment.binding.tag.reviewNote.isShown());
        return review;
    }

    /** Edit under her review on the page that shows the note, scrolled into sight. */
    static View editUnder(VintageDetailsActivity page, String note) {
        View edit = ((View) shown(page, "own review", note).getParent()).findViewById(R.id.edit_comment_txt);
        AppRun.scrollTo(edit);
        return edit;
    }

    /** Her rating screen, opened from the page, shows her note; she changes only the stars, to three and a half, and saves. */
    static DecimalReviewActivity starsOnly(Activity page, String note, String screenshot) throws java.io.IOException {
        DecimalReviewActivity again = editor(page);
        AppRun.screenshot(again, screenshot);
        assertEquals(note, again.reviewFragment.binding.tag.reviewNote.getText().toString());
        touch(again.findViewById(R.id.decimal_rating), 0.65f);
        AppRun.click(again.findViewById(R.id.save_review));
        return again;
    }

    /** Waits for the page's syncs to store what the condition reads, while the main looper stands still: the screens, and the work they queued, hear of it later. */
    static void syncedWhileTheScreensWait(java.util.function.BooleanSupplier stored) throws InterruptedException {
        for (int i = 0; !stored.getAsBoolean(); i++) {
            assertTrue("not synced within 30 s", i < 1200);
            Thread.sleep(25);
        }
    }

    /** From the start, her profile tab's My wines, once it lists the given number of wines. */
    static MyWinesActivity myWinesFromStart(int wines) {
        MyWinesActivity myWines = (MyWinesActivity) MyWinesJobsTest.restartedList(R.id.my_wines_container);
        AppRun.await(() -> myWines.wineListFragment.adapter.getItemCount() == wines);
        AppRun.frames(myWines);
        return myWines;
    }

    /** The page of the wine whose row of My wines shows the text, tapped as a finger does. */
    static VintageDetailsActivity rowsPage(MyWinesActivity myWines, String text) {
        DiscoverJobsTest.tap(myWines.wineListFragment.wineList, row(myWines.wineListFragment.wineList, text));
        return (VintageDetailsActivity) AppRun.follow(myWines);
    }

    /** The list's row that shows the text. */
    static View row(RecyclerView list, String text) {
        View row = withText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Touches a shown view as a finger would, at a share of its width from its left. */
    static void touch(View view, float share) {
        touch(view, share, 0.5f);
    }

    /** Touches a shown view as a finger would, at shares of its width from its left and of its height from its top. */
    static void touch(View view, float share, float down) {
        if (!view.isShown() || view.getWidth() == 0 || !view.getGlobalVisibleRect(new Rect())) {
            throw new AssertionError("not shown to the user: " + view);
        }
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() * share;
        float y = view.getHeight() * down;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** A review that the backend holds before the app asks for it. */
    static JsonObject reviewed(long userId, long vintageId, double rating, String note) {
        JsonObject review = new JsonObject();
        review.addProperty("user_id", userId);
        review.addProperty("vintage_id", vintageId);
        review.addProperty("rating", rating);
        review.addProperty("note", note);
        AppRun.backend.store.add("reviews", review);
        return review;
    }

    /** The name of the place where the signed-in user had her wine of the vintage, as the backend keeps it. */
    private static String placeOfHers(long vintageId) {
        synchronized (AppRun.backend.store) {
            return AppRun.backend.store.where("user_vintages", u -> u.get("user_id").getAsLong() == CoreApplication.getCurrentUserId() && u.has("vintage_id")
                    && u.get("vintage_id").getAsLong() == vintageId && u.has("place")).stream()
                    .map(u -> u.getAsJsonObject("place").get("name").getAsString()).findFirst().orElse(null);
        }
    }

    /** Anna's reviews of a vintage in the backend. */
    private static List<JsonObject> mine(long vintageId) {
        return AppRun.backend.store.where("reviews", r -> r.get("user_id").getAsLong() == 1L && r.get("vintage_id").getAsLong() == vintageId);
    }

    /**
     * The Facebook SDK as its init provider leaves it on a device (the AAR's provider is not in the
     * host's manifest, and its start fetches the app's settings from the network): initialized, no
     * user signed in to Facebook.
     */
    private static void facebookInitialized() throws ReflectiveOperationException {
        java.lang.reflect.Field context = FacebookSdk.class.getDeclaredField("applicationContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        java.lang.reflect.Field initialized = FacebookSdk.class.getDeclaredField("sdkInitialized");
        initialized.setAccessible(true);
        ((java.util.concurrent.atomic.AtomicBoolean) initialized.get(null)).set(true);
    }
}
