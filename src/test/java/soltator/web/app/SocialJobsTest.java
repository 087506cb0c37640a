package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.material.tabs.TabLayout;
import com.facebook.katana.ProxyAuth;
import com.facebook.login.LoginManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.AllUserWineStyleVintagesActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.FriendsReviewActivity;
import com.soltator.activities.TranslationActivity;
import com.soltator.activities.FriendsListActivity;
import com.soltator.activities.LikesActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MyWishlistActivity;
import com.soltator.activities.NotificationsActivity;
import com.soltator.activities.PostUserStoryActivity;
import com.soltator.activities.StoriesActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.elbevik.activities.ReportSubmittedActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.profile.TasteProfileAchievementsListActivity;
import com.soltator.profile.TasteProfileListActivity;
import com.soltator.profile.UserProfileActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.views.FriendsView;
import com.soltator.workers.AddToWishlistWorker;
import com.soltator.workers.RemoveFromWishlistWorker;
import com.twitter.sdk.android.core.TwitterAuthToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.OutputStream;
import java.util.List;

import app.http.AccountSession;
import app.ui.adapters.FindFriendsAdapter;
import app.userui.UserRowViewHolder;
import backend.BackendServer;
import backend.Store;
import login.FacebookLoginHelper;
import session.SessionStorage;

/**
 * The social jobs: a friend's review liked, commented on and a comment reported, another
 * user's profile, the own following list, finding and following people, posting a story and sharing,
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    /** Anna signed in, for the screens a test opens itself. */
    private static void signedIn() {
        AppRun.signIn("anna@example.com", "secret1");
    }

    @After
    public void stop() {
        ScanJobsTest.leave();
    }

    /** Presses a toggle as a finger does: pressed while it clicks (the feed's like reacts only to presses). */
    private static void tap(View view) {
        view.setPressed(true);
        AppRun.click(view);
        view.setPressed(false);
    }

    /** The home screen's friends feed, opened by its tab, once its first row shows. */
    static MainActivity openFeed() {
        return feed((MainActivity) AppRun.signInThroughApp("anna@example.com", "secret1"));
    }

    /** The friends feed of the home screen shown, opened by its tab, once its first row shows. */
    static MainActivity feed(MainActivity home) {
        AppRun.click(((TabLayout) home.binding.tabLayout).getTabAt(2).view);
        // once the pager has slid the feed in (it moves as frames are drawn) and its first row shows
        AppRun.await(() -> {
            AppRun.frames(home);
            View like = home.findViewById(R.id.like);
            return like != null && like.isShown() && ((View) like.getParent().getParent()).findViewById(R.id.user_image).getGlobalVisibleRect(new Rect());
        });
        return home;
    }

    @Test
    public void aFriendsReviewInTheFeedIsLikedAndCommentedOn() throws Exception {
        MainActivity home = openFeed();
        // the newest review of Marco, whom Anna follows: Rosso di Sole, with its label picture
        View row = home.findViewById(R.id.like);
        ImageView label = ((View) row.getParent().getParent()).findViewById(R.id.image);
        AppRun.awaitOverTime(() -> label.getDrawable().getClass().getSimpleName().equals("PicassoDrawable") && ScanJobsTest.photoShown(label));
        AppRun.screenshot(home, "social_feed");
        tap(row);
        AppRun.await(() -> !AppRun.backend.store.all("likes").isEmpty());
        assertEquals(3L, AppRun.backend.store.all("likes").get(0).get("activity_id").getAsLong());

        // the row shows its count once it is bound again
        AppRun.awaitOverTime(() -> ((TextView) home.findViewById(R.id.likes)).isShown());
        TextView likes = home.findViewById(R.id.likes);
        assertEquals("1", likes.getText().toString());
        // with its count the row's buttons still show their words, each on one line, whole
        AppRun.frames(home);
        AppRun.screenshot(home, "social_feed_liked");
        for (int button : new int[] {R.id.like, R.id.comment, R.id.share, R.id.wishlist}) {
            TextView shown = home.findViewById(button);
            Rect visible = new Rect();
            assertTrue(shown.getLineCount() == 1 && shown.getGlobalVisibleRect(visible) && visible.width() == shown.getWidth());
        }
        AppRun.click(likes);
        CommentFeedActivity comments = (CommentFeedActivity) AppRun.follow(home);
        // the comment box looks for mentions once the comments page has come
        AppRun.await(() -> comments.adapter != null && comments.mentionHelper != null);
        comments.commentInput.setText("Lovely with lamb ");
        // Mention puts an "@", "Mar" lists the users so named: Marco's row, with his name and picture, is pressed
        AppRun.backend.store.find("users", 2L).add("image", WineJobsTest.seedImage("images/reserva-label.jpg"));
        AppRun.click(comments.userMentionButton);
        comments.commentInput.getText().append("Mar");
        AppRun.awaitOverTime(() -> {
            AppRun.frames(comments);
            TextView marco = comments.mentionHelper.popupWindow == null ? null : WineJobsTest.withText(comments.mentionHelper.popupWindow.getListView(), "Marco Rossi");
            return marco != null && marco.isShown() && ScanJobsTest.photoShown(((View) marco.getParent()).findViewById(R.id.user_image));
        });
        ListView found = comments.mentionHelper.popupWindow.getListView();
        AppRun.screenshot(found.getRootView(), "social_comments_mention");
        AppRun.click((View) WineJobsTest.withText(found, "Marco Rossi").getParent());
        AppRun.click(comments.postCommentButton);
        AppRun.await(() -> !AppRun.backend.store.all("comments").isEmpty() && comments.adapter.footerPresenter.comments.size() == 1);
        JsonObject stored = AppRun.backend.store.find("comments", "activity_id", 3L);
        assertEquals("Lovely with lamb @[1|2|Marco Rossi]", stored.get("text").getAsString());
        assertEquals("Lovely with lamb @[1|2|Marco Rossi]", ((CommentBasic) comments.adapter.footerPresenter.comments.get(0)).text);
        AppRun.frames(comments);
        AppRun.screenshot(comments, "social_comments");
    }

    /**
     * From the home screen, the notification centre's "likes your rating": the own rating it opens, as the feed shows it,
     * once its wine, note, average and own score show (the user's own wines came down when she signed in).
     */
    static CommentFeedActivity ownRatingFromItsLike(MainActivity home) {
        AppRun.click(home.findViewById(R.id.action_notifications));
        NotificationsActivity centre = (NotificationsActivity) AppRun.follow(home);
        // the row comes with the backend's page, after the loading row and what the phone held
        View[] like = new View[1];
        AppRun.awaitOverTime(() -> {
            AppRun.frames(centre);
            return (like[0] = AppRun.find(centre.getWindow().getDecorView(), view -> view instanceof TextView && view.isShown()
                    && ((TextView) view).getText().toString().contains("likes your rating"))) != null;
        });
        while (!like[0].hasOnClickListeners()) {
            like[0] = (View) like[0].getParent();
        }
        AppRun.click(like[0]);
        CommentFeedActivity comments = (CommentFeedActivity) AppRun.follow(centre);
        AppRun.await(() -> {
            AppRun.frames(comments);
            TextView wine = comments.findViewById(R.id.wine);
            TextView note = comments.findViewById(R.id.full_note);
            return wine != null && wine.isShown() && note.isShown() && comments.findViewById(R.id.avg_rating).isShown() && comments.findViewById(R.id.rating).isShown();
        });
        return comments;
    }

    @Test
    public void hisOwnRatingOpensFromTheNotificationOfItsLikeWithItsWineNoteAndScore() throws Exception {
        // Anna likes Marco's newest review, of Rosso di Sole (activity 3): he is told of it
        signedIn();
        AccountSession.getInstance().getRestInterface().likeActivity(3L, "feed").execute();
        AccountSession.logout();
        CommentFeedActivity comments = ownRatingFromItsLike((MainActivity) AppRun.signInThroughApp("marco@example.com", "secret2"));
        assertEquals(3L, comments.getIntent().getLongExtra("activity_id", 0));
        // with the wine's label picture (300×400), not the placeholder
        ImageView label = comments.findViewById(R.id.image);
        AppRun.awaitOverTime(() -> ScanJobsTest.pictureShown(label) != null && ScanJobsTest.pictureShown(label).getWidth() == 300);
        AppRun.screenshot(comments, "social_own_rating_from_notification");
        assertEquals("Rosso di Sole", ((TextView) comments.findViewById(R.id.wine)).getText().toString());
        assertEquals("Bright cherry, easy drinking.", ((TextView) comments.findViewById(R.id.full_note)).getText().toString());
        assertEquals("3.5", ((TextView) comments.findViewById(R.id.avg_rating)).getText().toString());
        assertEquals("3.5", ((TextView) comments.findViewById(R.id.rating)).getText().toString());
        assertEquals(comments.getString(R.string.feed_you_rated_title), ((TextView) comments.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void theLikersOfAReviewLikedByFiveOpenFromItsCommentsOthers() throws Exception {
        // Lea and four more people liked Marco's review of Rosso di Sole
        for (String name : new String[] {"Lea Martin", "Paul Weber", "Ines Costa", "Tom Baker", "Kai Lund"}) {
            JsonObject user = AppRun.backend.store.find("users", "alias", name);
            if (user == null) {
                user = AppRun.backend.store.add("users", JsonParser.parseString("{\"alias\": \"" + name + "\", \"country\": \"us\"}").getAsJsonObject());
            }
            JsonObject like = new JsonObject();
            like.addProperty("activity_id", 3L);
            like.add("user", AppRun.backend.store.user(user));
            AppRun.backend.store.add("likes", like);
        }
        MainActivity home = openFeed();
        AppRun.click(home.findViewById(R.id.likes));
        CommentFeedActivity comments = (CommentFeedActivity) AppRun.follow(home);
        // the comments' header names four of them, then "& 1 others liked it"
        String others = "1 " + comments.getString(R.string.others);
        AppRun.await(() -> {
            AppRun.frames(comments);
            TextView likers = comments.findViewById(R.id.likes_text_view);
            return likers != null && likers.isShown() && likers.getText().toString().contains(others);
        });
        AppRun.screenshot(comments, "social_comments_likes");
        // her finger on "1 others"
        TextView likers = comments.findViewById(R.id.likes_text_view);
        int at = likers.getText().toString().indexOf(others) + 2;
        android.text.Layout layout = likers.getLayout();
        float x = likers.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at);
        float y = likers.getTotalPaddingTop() + (layout.getLineTop(layout.getLineForOffset(at)) + layout.getLineBottom(layout.getLineForOffset(at))) / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        likers.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        likers.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        LikesActivity likes = (LikesActivity) AppRun.follow(comments);
        AppRun.await(() -> likes.listView.getChildCount() == 5);
        AppRun.frames(likes);
        AppRun.screenshot(likes, "social_likes");
        assertEquals(likes.getString(R.string.likes), likes.getTitle().toString());
        assertNotNull(AppRun.find(likes.listView, view -> view instanceof TextView && view.isShown() && "Kai Lund".contentEquals(((TextView) view).getText())));
        // whom she doesn't follow, each with a Follow button
        assertEquals(likes.getString(R.string.follow), ((TextView) likes.listView.getChildAt(0).findViewById(R.id.btnFollow)).getText().toString());
        assertTrue(likes.listView.getChildAt(0).findViewById(R.id.btnFollow).isShown());
    }

    /** The row of a style in a profile's taste profile, once it shows. */
    private static View styleRow(Activity profile, String style) {
        AppRun.awaitOverTime(() -> AppRun.find(profile.getWindow().getDecorView(), view -> view.getId() == R.id.name
                && view.isShown() && style.equals(((TextView) view).getText().toString())) != null);
        View row = AppRun.find(profile.getWindow().getDecorView(), view -> view.getId() == R.id.name && style.equals(((TextView) view).getText().toString()));
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        AppRun.scrollTo(row);
        return row;
    }

    /** A picture of one colour that a user put up as her background, as the backend keeps it. */
    private static JsonObject background(int color) throws Exception {
        Bitmap picture = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        java.io.File file = java.io.File.createTempFile("background", ".jpg");
        try (OutputStream out = new java.io.FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Store.image("file://" + file);
    }

    /** The profile that the avatar of the user's newest row in the feed opens, scrolled to as a user does. */
    private static UserProfileActivity profileFromFeed(MainActivity home, String user) {
        View avatar = feedRow(home, R.id.title, user).findViewById(R.id.user_image);
        AppRun.scrollTo(avatar);
        AppRun.click(avatar);
        return (UserProfileActivity) AppRun.follow(home);
    }

    /** The feed's newest row whose view of the given id starts with the text, scrolled to from the top as a user does. */
    private static View feedRow(MainActivity home, int id, String text) {
        RecyclerView feed = (RecyclerView) AppRun.find(home.getWindow().getDecorView(), view -> view instanceof RecyclerView && view.findViewById(R.id.like) != null && view.isShown());
        feed.scrollToPosition(0);
        AppRun.await(() -> {
            AppRun.frames(home);
            if (AppRun.find(feed, view -> view.getId() == id && view.isShown() && ((TextView) view).getText().toString().startsWith(text)) == null) {
                feed.scrollBy(0, feed.getHeight() / 3);
                return false;
            }
            return true;
        });
        View row = AppRun.find(feed, view -> view.getId() == id && ((TextView) view).getText().toString().startsWith(text));
        while (row.getParent() != feed) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Anna rates Grand Vin 2016 from Marco's card of it in the feed, then presses Wishlist on that card: once the upload
     * is over, the card, the backend, her profile's Wishlist tile and her Wishlist have it; pressed again, none of them.
     */
    @Test
    public void wishlistOnAFriendsCardOfAWineSheRatedReachesTheBackendAndComesOffAgain() throws Exception {
        MainActivity home = openFeed();
        View label = feedRow(home, R.id.wine, "Grand Vin").findViewById(R.id.image);
        AppRun.scrollTo(label);
        AppRun.click(label);
        VintageDetailsActivity page = (VintageDetailsActivity) AppRun.follow(home);
        AppRun.await(() -> page.findViewById(R.id.add_your_rating) != null && page.findViewById(R.id.add_your_rating).isShown());
        AppRun.finished(ScanJobsTest.rated(page, "Graphite and plum, needs an hour in the decanter.", 11L));
        page.onBackPressed();
        AppRun.finished(page);
        for (boolean on : new boolean[] {true, false}) {
            ToggleButton wishlist = feedRow(home, R.id.wine, "Grand Vin").findViewById(R.id.wishlist);
            AppRun.scrollTo(wishlist);
            tap(wishlist);
            AppRun.await(() -> uploaded(on ? AddToWishlistWorker.class : RemoveFromWishlistWorker.class));
            AppRun.frames(home);
            AppRun.screenshot(home, "social_feed_wishlist_" + on);
            assertEquals(on, ((ToggleButton) feedRow(home, R.id.wine, "Grand Vin").findViewById(R.id.wishlist)).isChecked());
            synchronized (AppRun.backend.store) {
                assertEquals(on, AppRun.backend.store.where("user_vintages", u -> u.get("user_id").getAsLong() == 1L
                        && u.get("vintage_id").getAsLong() == 11L && u.has("wishlisted_at")).size() > 0);
            }
            // her Wishlist lists it, and her profile's Wishlist tile counts it once she is back from there
            AppRun.click(home.findViewById(R.id.my_profile_tab));
            // once the pager has slid the profile in
            AppRun.await(() -> {
                AppRun.frames(home);
                return MyWinesJobsTest.reveal(home, R.id.wishlist_container) != null && home.findViewById(R.id.wishlist_container).getGlobalVisibleRect(new Rect());
            });
            AppRun.click(home.findViewById(R.id.wishlist_container));
            MyWishlistActivity list = (MyWishlistActivity) AppRun.follow(home);
            AppRun.await(() -> list.wineListFragment.adapter.getItemCount() == (on ? 1 : 0));
            AppRun.frames(list);
            AppRun.screenshot(list, "social_wishlist_" + on);
            list.onBackPressed();
            AppRun.finished(list);
            AppRun.awaitOverTime(() -> MyWinesJobsTest.reveal(home, R.id.wishlist_count) != null && (on ? "1" : "0").contentEquals(((TextView) home.findViewById(R.id.wishlist_count)).getText()));
            AppRun.screenshot(home, "social_profile_wishlist_" + on);
            feed(home);
        }
    }

    /** Whether the card's wishlist upload by this worker has run and is over: a retried one is queued again. */
    private static boolean uploaded(Class<?> worker) {
        try {
            List<WorkInfo> works = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(worker.getName()).get();
            return !works.isEmpty() && works.stream().allMatch(work -> work.getState().isFinished());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The colour at the middle of the background shown behind a profile's header, once it shows, without the band. */
    private static int backgroundShown(UserProfileActivity profile, String name) throws Exception {
        ImageView background = profile.findViewById(R.id.user_background_image);
        AppRun.awaitOverTime(() -> background.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        AppRun.frames(profile);
        AppRun.screenshot(profile, name);
        assertTrue(background.isShown() && !profile.findViewById(R.id.user_background_image_not_present).isShown());
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) background.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void aFriendsProfileFromTheFeedShowsTheirCountsListsTheirWinesOfARatedStyleAndIsUnfollowed() throws Exception {
        // before his other wines, Marco rated a third style: the 2015 Reserva, a Rioja Red
        AppRun.backend.store.add("reviews", JsonParser.parseString("{\"user_id\": 2, \"vintage_id\": 41, \"rating\": 3.0, \"note\": \"With @[1|3|Lea Martin].\"}").getAsJsonObject())
                .addProperty("created_at", "2026-08-01T10:00:00Z");
        // and Anna rated the Rosso di Sole
        AppRun.backend.store.add("reviews", JsonParser.parseString("{\"user_id\": 1, \"vintage_id\": 31, \"rating\": 4.0}").getAsJsonObject())
                .addProperty("created_at", "2026-07-01T10:00:00Z");
        // Lea, whom Anna follows too, has put up a green background; Marco none as yet
        AppRun.backend.store.find("users", 3L).add("background_image", background(0xFF5B8C3A));
        AppRun.backend.store.add("follows", JsonParser.parseString("{\"follower_id\": 1, \"user_id\": 3}").getAsJsonObject());
        MainActivity home = openFeed();
        // her profile shows her background behind its header
        UserProfileActivity leas = profileFromFeed(home, "Lea Martin");
        assertEquals(0x8C, android.graphics.Color.green(backgroundShown(leas, "social_profile_background")), 8);
        leas.onBackPressed();
        AppRun.finished(leas);
        UserProfileActivity profile = profileFromFeed(home, "Marco Rossi");
        TextView ratings = profile.findViewById(R.id.ratings_count);
        AppRun.awaitOverTime(() -> "3".equals(ratings.getText().toString()));
        assertEquals("Marco Rossi", profile.actionBar.getTitle().toString());
        AppRun.screenshot(profile, "social_profile");
        // without a background, his header shows its band
        assertTrue(profile.findViewById(R.id.user_background_image_not_present).isShown());
        assertEquals("3", ratings.getText().toString());
        ToggleButton follow = profile.findViewById(R.id.follow_status);
        assertEquals(profile.getString(R.string.following), follow.getText().toString());

        tap(follow);
        AppRun.await(() -> AppRun.backend.store.where("follows", f -> f.get("follower_id").getAsLong() == 1L && f.get("user_id").getAsLong() == 2L).isEmpty());
        assertEquals(profile.getString(R.string.follow), follow.getText().toString());
        // his taste profile shows each of the three styles he rated whole, the third too
        for (String style : new String[] {"Bordeaux Red", "Tuscan Red", "Rioja Red"}) {
            View styleRow = styleRow(profile, style);
            Rect whole = new Rect();
            assertTrue(style, styleRow.getGlobalVisibleRect(whole) && whole.height() == styleRow.getHeight());
        }
        AppRun.screenshot(profile, "social_profile_styles");
        // with no style of 100 ratings, no achievement box of them; and no Edit link: his taste isn't hers to edit
        View taste = (View) profile.findViewById(R.id.taste_profile_header).getParent();
        assertFalse(taste.findViewById(R.id.view_achievement_ambassador).isShown());
        assertFalse(taste.findViewById(R.id.edit).isShown());
        // his three styles are all listed: no link to more
        assertFalse(taste.findViewById(R.id.show_all).isShown());
        // a style's row lists his wines of it: the third's his Reserva
        AllUserWineStyleVintagesActivity rioja = ShopJobsTest.press(profile, styleRow(profile, "Rioja Red"), AllUserWineStyleVintagesActivity.class);
        AppRun.await(() -> rioja.vintagesView.getChildCount() == 1);
        assertEquals("Reserva 2015", ((TextView) rioja.vintagesView.getChildAt(0).findViewById(R.id.title_text)).getText().toString());
        TextView note = rioja.vintagesView.getChildAt(0).findViewById(R.id.review_note);
        assertEquals("With @Lea Martin.", note.getText().toString());
        // a tap on its first word opens his wine
        Activity reserva = MyWinesJobsTest.tap(rioja, note, 4);
        assertTrue(reserva instanceof VintageDetailsActivity);
        reserva.onBackPressed();
        AppRun.finished(reserva);
        rioja.onBackPressed();
        AppRun.finished(rioja);
        AllUserWineStyleVintagesActivity bordeaux = ShopJobsTest.press(profile, styleRow(profile, "Bordeaux Red"), AllUserWineStyleVintagesActivity.class);
        AppRun.await(() -> bordeaux.vintagesView.getChildCount() == 1);
        AppRun.screenshot(bordeaux, "social_profile_style_wines");
        // the bar names the style; his row shows his rating and note
        assertEquals("Bordeaux Red", bordeaux.getSupportActionBar().getTitle().toString());
        View wine = bordeaux.vintagesView.getChildAt(0);
        assertEquals("Grand Vin 2016", ((TextView) wine.findViewById(R.id.title_text)).getText().toString());
        assertTrue(wine.findViewById(R.id.review_details).isShown());
        assertEquals("4.5", ((TextView) wine.findViewById(R.id.review_details)).getText().toString());
        assertTrue(wine.findViewById(R.id.review_note).isShown());
        assertEquals("Dark fruit and cedar, long finish.", ((TextView) wine.findViewById(R.id.review_note)).getText().toString());
        // no control without a handler shows (her wishlist box and cellar, the action): the row opens his wine, the first commit's overflow stays
        assertNull(AppRun.find(wine, view -> view != wine && view.isShown() && view.isClickable() && view.getId() != R.id.overflow_button));
        VintageDetailsActivity page = ShopJobsTest.press(bordeaux, wine, VintageDetailsActivity.class);
        page.onBackPressed();
        assertEquals(bordeaux, AppRun.finished(page));
        // the bar's Up arrow goes back to his profile
        AppRun.click(AppRun.find(bordeaux.getWindow().getDecorView(), view -> view instanceof ImageButton && "Navigate up".equals(String.valueOf(view.getContentDescription()))));
        assertEquals(profile, AppRun.finished(bordeaux));
        // a style he has no wines of any more (his rating gone since) lists none
        AppRun.backend.store.all("reviews").removeIf(review -> review.get("id").getAsLong() == 3L);
        AllUserWineStyleVintagesActivity tuscan = ShopJobsTest.press(profile, styleRow(profile, "Tuscan Red"), AllUserWineStyleVintagesActivity.class);
        AppRun.await(() -> !tuscan.progressView.isShown());
        assertEquals(0, tuscan.vintagesView.getChildCount());
        tuscan.onBackPressed();
        AppRun.finished(tuscan);
        // the action bar's Up arrow goes back to the feed
        AppRun.click(AppRun.find(profile.getWindow().getDecorView(), view -> view instanceof ImageButton && "Navigate up".contentEquals(view.getContentDescription())));
        assertEquals(home, AppRun.finished(profile));
        AppRun.screenshot(home, "social_profile_up");
        // once Marco has put up a red one, his profile shows his own background, not Lea's
        AppRun.backend.store.find("users", 2L).add("background_image", background(0xFFB03A2E));
        UserProfileActivity his = profileFromFeed(home, "Marco Rossi");
        assertEquals(0xB0, android.graphics.Color.red(backgroundShown(his, "social_profile_his_background")), 8);
        his.onBackPressed();
        AppRun.finished(his);
        // her own profile's taste profile has its Edit link, which opens her taste profile
        // she has rated the Rosso five times more since: her tried styles list it under its level's header
        for (int i = 0; i < 5; i++) {
            AppRun.backend.store.add("reviews", JsonParser.parseString("{\"user_id\": 1, \"vintage_id\": 31, \"rating\": 4.0}").getAsJsonObject())
                    .addProperty("created_at", "2026-07-01T10:00:00Z");
        }
        AppRun.click(home.findViewById(R.id.my_profile_tab));
        AppRun.await(() -> home.findViewById(R.id.my_wines_container) != null && home.findViewById(R.id.my_wines_container).getHeight() > 0);
        View edit = MyWinesJobsTest.reveal(home, R.id.edit);
        AppRun.scrollTo(edit);
        AppRun.frames(home);
        AppRun.screenshot(home, "social_own_taste_profile");
        UserPreferenceActivity tastes = ShopJobsTest.press(home, edit, UserPreferenceActivity.class);
        AppRun.frames(tastes);
        AppRun.screenshot(tastes, "social_own_taste_profile_edit");
        // Back from it shows her profile again, with no crash from the page left behind
        tastes.onBackPressed();
        assertEquals(home, AppRun.finished(tastes));
        AppRun.frames(home);
        AppRun.screenshot(home, "social_own_taste_profile_back");
        assertTrue(home.findViewById(R.id.my_wines_container).isShown());
    }

    @Test
    public void aProfileWithAStyleOf100RatingsShowsItsAchievementWhichOpensHisPopularStylesUnderTheirTitle() throws Exception {
        // Marco rated the 2018 Grand Vin, a Bordeaux Red, a hundred times more, long ago: the style's Ambassador level
        for (int i = 0; i < 100; i++) {
            AppRun.backend.store.add("reviews", JsonParser.parseString("{\"user_id\": 2, \"vintage_id\": 12, \"rating\": 4.0}").getAsJsonObject())
                    .addProperty("created_at", "2026-08-01T10:00:00Z");
        }
        // and, as long ago, a Rioja Red and a Burgundy White: four styles
        for (int vintage : new int[] {41, 21}) {
            AppRun.backend.store.add("reviews", JsonParser.parseString("{\"user_id\": 2, \"vintage_id\": " + vintage + ", \"rating\": 3.0}").getAsJsonObject())
                    .addProperty("created_at", "2026-08-01T10:00:00Z");
        }
        UserProfileActivity profile = profileFromFeed(openFeed(), "Marco Rossi");
        // his taste profile's achievement: one popular style, which opens his popular styles
        AppRun.awaitOverTime(() -> profile.findViewById(R.id.view_achievement_ambassador) != null && profile.findViewById(R.id.view_achievement_ambassador).isShown());
        View popular = profile.findViewById(R.id.view_achievement_ambassador).findViewById(R.id.tv_styles_count);
        AppRun.scrollTo(popular);
        AppRun.frames(profile);
        AppRun.screenshot(profile, "social_profile_achievement");
        assertEquals("1 style", ((TextView) popular).getText().toString());
        // headed as his, not "Your achievements"
        assertEquals("Achievements", ((TextView) profile.findViewById(R.id.achievements_heading)).getText().toString());
        TasteProfileAchievementsListActivity styles = ShopJobsTest.press(profile, popular, TasteProfileAchievementsListActivity.class);
        AppRun.awaitOverTime(() -> AppRun.find(styles.getWindow().getDecorView(), view -> view instanceof TextView && view.isShown()
                && "Bordeaux Red".contentEquals(((TextView) view).getText())) != null);
        AppRun.frames(styles);
        AppRun.screenshot(styles, "social_profile_popular_styles");
        assertEquals(styles.getString(R.string.achievements), styles.getTitle().toString());
        styles.onBackPressed();
        AppRun.finished(styles);
        // his profile lists three of them, and a link to the one more, which lists them all under the list's title
        TextView more = (TextView) AppRun.find(profile.getWindow().getDecorView(), view -> view.getId() == R.id.show_all && view.isShown());
        AppRun.scrollTo(more);
        AppRun.screenshot(profile, "social_profile_styles_more");
        assertEquals("1 more", more.getText().toString());
        TasteProfileListActivity all = ShopJobsTest.press(profile, more, TasteProfileListActivity.class);
        styleRow(all, "Rioja Red");
        AppRun.screenshot(all, "social_profile_all_styles");
        assertEquals(all.getString(R.string.taste_profile), all.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void theOwnProfilesFollowingListShowsAFollowedUserAsFollowingAndHerFollowersListListsAFollowerSheFollowsOnceAsFollowingAboveTheOthers() throws Exception {
        // Lea, who follows Anna, is followed by Anna and Marco and keeps a wine in her list (a profile without wines shows its first steps instead)
        JsonObject wine = new JsonObject();
        wine.addProperty("user_id", 3L);
        wine.addProperty("vintage_id", 21L);
        AppRun.backend.store.add("user_vintages", wine);
        AppRun.backend.store.add("follows", JsonParser.parseString("{\"follower_id\": 2, \"user_id\": 3}").getAsJsonObject());
        AppRun.backend.store.add("follows", JsonParser.parseString("{\"follower_id\": 1, \"user_id\": 3}").getAsJsonObject());
        MainActivity home = (MainActivity) AppRun.signInThroughApp("lea@example.com", "secret3");
        AppRun.click(((TabLayout) home.binding.tabLayout).getTabAt(3).view);
        // the profile's followers and following show under its rows once Lea's wine is in, as a user scrolls down to them
        AppRun.await(() -> {
            AppRun.frames(home);
            RecyclerView profile = (RecyclerView) AppRun.find(home.getWindow().getDecorView(),
                    view -> view.getId() == R.id.recycler_view && view.isShown());
            profile.scrollBy(0, profile.getHeight() / 2);
            AppRun.frames(home);
            View following = home.findViewById(R.id.following);
            return following != null && following.isShown() && following.getGlobalVisibleRect(new Rect());
        });
        AppRun.screenshot(home, "social_own_profile");
        AppRun.click(home.findViewById(R.id.following));
        FriendsListActivity following = (FriendsListActivity) AppRun.follow(home);
        AppRun.awaitOverTime(() -> following.findViewById(R.id.follow) != null && following.findViewById(R.id.follow).isShown());
        AppRun.frames(following);
        AppRun.screenshot(following, "social_following");
        View row = (View) following.findViewById(R.id.follow).getParent();
        assertNotNull(AppRun.find(row, view -> view instanceof TextView && "Anna Berg".contentEquals(((TextView) view).getText())));
        assertEquals(following.getString(R.string.following), ((ToggleButton) row.findViewById(R.id.follow)).getText().toString());
        assertEquals("PEOPLE LEA MARTIN FOLLOWS", ((TextView) following.findViewById(R.id.title)).getText().toString());

        // her Followers list Anna, whom she follows back, once as Following, and Marco, whom she doesn't follow, as her other followers
        following.onBackPressed();
        assertEquals(home, AppRun.finished(following));
        AppRun.click(home.findViewById(R.id.followers));
        FriendsListActivity followers = (FriendsListActivity) AppRun.follow(home);
        AppRun.awaitOverTime(() -> followers.listView.getChildCount() >= 4);
        AppRun.frames(followers);
        AppRun.screenshot(followers, "social_followers");
        List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < followers.items.size(); i++) {
            View listed = followers.listView.getChildAt(i);
            rows.add(listed.findViewById(R.id.alias) == null ? ((TextView) listed.findViewById(R.id.title)).getText().toString()
                    : ((TextView) listed.findViewById(R.id.alias)).getText() + " " + ((ToggleButton) listed.findViewById(R.id.follow)).getText());
        }
        assertEquals(List.of("FOLLOWERS", "Anna Berg Following", "OTHER FOLLOWERS", "Marco Rossi Follow"), rows);
    }

    @Test
    public void aUserFoundByNameFromHomeIsFollowedAndHerReviewOfAWineShowsItsCountsAndIsLiked() throws Exception {
        // Lea's review of Grand Vin 2016 has Marco's like and comment; three people Anna follows reviewed it too
        AppRun.backend.store.add("likes", JsonParser.parseString("{\"activity_id\": 2, \"user\": {\"id\": 2}}").getAsJsonObject());
        AppRun.backend.store.add("comments", JsonParser.parseString("{\"activity_id\": 2, \"user_id\": 2, \"text\": \"Agreed\"}").getAsJsonObject());
        long[] reviewed = {2L, 0L};
        for (int i = 1; i <= 3; i++) {
            long id = AppRun.backend.store.add("users", JsonParser.parseString("{\"alias\": \"Friend " + i + "\"}").getAsJsonObject()).get("id").getAsLong();
            AppRun.backend.store.add("follows", JsonParser.parseString("{\"follower_id\": 1, \"user_id\": " + id + "}").getAsJsonObject());
            long review = AppRun.backend.store.add("reviews", JsonParser.parseString("{\"user_id\": " + id + ", \"vintage_id\": 11, \"rating\": 4.0}").getAsJsonObject()).get("id").getAsLong();
            reviewed[1] = i == 1 ? review : reviewed[1];
        }
        MainActivity home = openFeed();
        AppRun.click(home.findViewById(R.id.fab_add_friends));
        FindFriendsActivity screen = (FindFriendsActivity) AppRun.follow(home);
        // the featured users show as the screen opens, before any search
        AppRun.await(() -> shownText(screen, "Marco Rossi") != null);
        AppRun.frames(screen);
        AppRun.screenshot(screen, "social_find_friends_featured");
        SearchView search = screen.findViewById(R.id.find_friends_search);
        AppRun.click(search);
        search.setQuery("zinfandelqq", true);
        View list = screen.findViewById(R.id.find_friends_container);
        AppRun.await(() -> shownText(screen, screen.getString(R.string.we_did_not_find_any_of_your_friends_on_soltator_matching_y, "zinfandelqq")) != null);
        AppRun.frames(screen);
        AppRun.screenshot(screen, "social_find_friends_no_match");
        // a search after it still lists its people
        search.setQuery("mart", true);
        AppRun.awaitOverTime(() -> list.findViewById(R.id.follow) != null && list.findViewById(R.id.follow).isShown());
        AppRun.frames(screen);
        AppRun.screenshot(screen, "social_find_friends");
        ToggleButton lea = list.findViewById(R.id.follow);
        assertEquals("Lea Martin", ((TextView) ((View) lea.getParent()).findViewById(R.id.title)).getText().toString());
        assertEquals(screen.getString(R.string.follow), lea.getText().toString());
        AppRun.click(lea);
        AppRun.await(() -> AppRun.backend.store.where("follows", f -> f.get("follower_id").getAsLong() == 1L && f.get("user_id").getAsLong() == 3L).size() == 1);
        assertEquals(5, AppRun.backend.store.where("follows", f -> f.get("follower_id").getAsLong() == 1L).size());
        assertEquals(screen.getString(R.string.following), lea.getText().toString());

        // Grand Vin's page, scanned from home: on its Friends tab her review shows its like and comment counts
        screen.onBackPressed();
        ScanJobsTest.deviceWithCamera();
        VintageDetailsActivity page = ScanJobsTest.scanned(AppRun.finished(screen), "images/grand-vin-label.jpg");
        ViewGroup friends = friendsSection(page);
        View review = (View) WineJobsTest.withText(friends, "Tanins fermes et longue finale.").getParent();
        AppRun.scrollTo(review);
        AppRun.screenshot(page, "social_wine_friends_followed");
        assertTrue(review.findViewById(R.id.likes).isShown());
        assertEquals("1", ((TextView) review.findViewById(R.id.likes)).getText().toString());
        assertEquals("1", ((TextView) review.findViewById(R.id.comments)).getText().toString());
        // there a like counts at once and taking it back uncounts it, on her review (Marco's like) and on Friend 1's (none)
        View[] rows = {review, (View) WineJobsTest.withText(friends, "Friend 1").getParent().getParent()};
        for (int r = 0; r < 2; r++) {
            long activity = reviewed[r];
            int liked = 2 - r;
            CompoundButton box = rows[r].findViewById(R.id.likes);
            AppRun.scrollTo(box);
            assertEquals(String.valueOf(liked - 1), box.getText().toString());
            AppRun.click(box);
            AppRun.await(() -> AppRun.backend.store.where("likes", l -> l.get("activity_id").getAsLong() == activity).size() == liked);
            assertEquals(String.valueOf(liked), box.getText().toString());
            AppRun.frames(page);
            AppRun.screenshot(page, "social_wine_friends_tab_liked_" + r);
            AppRun.click(box);
            AppRun.await(() -> AppRun.backend.store.where("likes", l -> l.get("activity_id").getAsLong() == activity).size() == liked - 1);
            assertFalse(box.isChecked());
            assertEquals(String.valueOf(liked - 1), box.getText().toString());
        }
        // and in Show all, where her review is liked
        AppRun.scrollTo(friends.findViewById(R.id.show_all));
        AppRun.click(friends.findViewById(R.id.show_all));
        FriendsReviewActivity all = (FriendsReviewActivity) AppRun.follow(page);
        AppRun.frames(all);
        View listed = (View) WineJobsTest.withText(all.recyclerView, "Tanins fermes et longue finale.").getParent();
        assertEquals("1", ((TextView) listed.findViewById(R.id.comments)).getText().toString());
        AppRun.click(listed.findViewById(R.id.likes));
        AppRun.await(() -> AppRun.backend.store.where("likes", l -> l.get("activity_id").getAsLong() == 2L).size() == 2);
        assertEquals(1L, AppRun.backend.store.all("likes").get(1).getAsJsonObject("user").get("id").getAsLong());
        assertEquals("2", ((TextView) listed.findViewById(R.id.likes)).getText().toString());
        AppRun.screenshot(all, "social_wine_friends_followed_liked");

        // back home and the wine scanned again, its reviews synced again: her like stays ticked, and a second press takes it back
        all.onBackPressed();
        AppRun.finished(all).onBackPressed();
        VintageDetailsActivity again = ScanJobsTest.scanned(AppRun.finished(page), "images/grand-vin-label.jpg");
        java.util.concurrent.ThreadPoolExecutor loads = (java.util.concurrent.ThreadPoolExecutor) again.viewModel.executor;
        AppRun.await(() -> loads.getActiveCount() == 0 && loads.getQueue().isEmpty());
        ViewGroup synced = friendsSection(again);
        CompoundButton liked = ((View) WineJobsTest.withText(synced, "Tanins fermes et longue finale.").getParent()).findViewById(R.id.likes);
        AppRun.scrollTo(liked);
        AppRun.screenshot(again, "social_wine_friends_synced_liked");
        assertTrue(liked.isChecked());
        assertEquals("2", liked.getText().toString());
        AppRun.scrollTo(synced.findViewById(R.id.show_all));
        AppRun.click(synced.findViewById(R.id.show_all));
        FriendsReviewActivity allAgain = (FriendsReviewActivity) AppRun.follow(again);
        AppRun.frames(allAgain);
        CompoundButton like = ((View) WineJobsTest.withText(allAgain.recyclerView, "Tanins fermes et longue finale.").getParent()).findViewById(R.id.likes);
        assertTrue(like.isChecked());
        AppRun.click(like);
        AppRun.await(() -> AppRun.backend.store.where("likes", l -> l.get("activity_id").getAsLong() == 2L).size() == 1);
        assertEquals(2L, AppRun.backend.store.all("likes").get(0).getAsJsonObject("user").get("id").getAsLong());
        assertFalse(like.isChecked());
        assertEquals("1", like.getText().toString());
        AppRun.frames(allAgain);
        AppRun.screenshot(allAgain, "social_wine_friends_synced_unliked");
    }

    @Test
    public void herFacebookFriendsWhoUseTheAppAreListedFromTheFriendsScreenAndOneIsFollowed() throws Exception {
        // marco and lea are on Facebook too; of them only lea is anna's friend there, beside one who doesn't use the app
        AppRun.backend.store.find("users", 2L).addProperty("facebook_id", "10002");
        AppRun.backend.store.find("users", 3L).addProperty("facebook_id", "10003");
        SignInJobsTest.facebookAccountOf(1L);
        JsonArray friends = new JsonArray();
        friends.add("10003");
        friends.add("10009");
        ProxyAuth.signedIn.add("friends", friends);
        try {
            FindFriendsActivity screen = friendsScreen();
            View list = screen.findViewById(R.id.find_friends_container);
            AppRun.screenshot(screen, "social_find_friends_choice");
            AppRun.click(shownText(screen, "Facebook"));
            // the Facebook app signs her in, the app asks the Graph API who she is, then the backend for her friends among its users
            assertEquals(screen, AppRun.finished(AppRun.follow(screen)));
            AppRun.awaitOverTime(() -> list.findViewById(R.id.follow) != null && list.findViewById(R.id.follow).isShown());
            AppRun.frames(screen);
            AppRun.screenshot(screen, "social_facebook_friends");
            assertEquals(1, screen.queryListener.friendsAdapter.itemsDelegate.items.size());
            ToggleButton lea = list.findViewById(R.id.follow);
            assertEquals("Lea Martin", ((TextView) ((View) lea.getParent()).findViewById(R.id.title)).getText().toString());
            AppRun.click(lea);
            AppRun.await(() -> AppRun.backend.store.where("follows", f -> f.get("follower_id").getAsLong() == 1L && f.get("user_id").getAsLong() == 3L).size() == 1);
            assertEquals(screen.getString(R.string.following), lea.getText().toString());
        } finally {
            ProxyAuth.signedIn = null;
            LoginManager.getInstance().logOut();
        }
    }

    @Test
    public void herGmailContactsWhoUseTheAppAreListedFromTheFriendsScreen() throws Exception {
        // anna's Google account knows lea, who uses the app, and one who doesn't
        SignInJobsTest.googleAccountOf(1L, "anna@example.com");
        com.google.android.gms.auth.api.signin.a_2.contacts.add("lea@example.com");
        com.google.android.gms.auth.api.signin.a_2.contacts.add("nina@example.com");
        try {
            FindFriendsActivity screen = friendsScreen();
            AppRun.click(shownText(screen, screen.getString(R.string.gmail)));
            // Google signs her in, the app links the account at the backend, then imports her contacts who use the app
            assertEquals(screen, AppRun.finished(AppRun.follow(screen)));
            View list = screen.findViewById(R.id.find_friends_container);
            AppRun.awaitOverTime(() -> list.findViewById(R.id.follow) != null && list.findViewById(R.id.follow).isShown());
            AppRun.frames(screen);
            AppRun.screenshot(screen, "social_gmail_contacts");
            assertEquals(1, screen.queryListener.friendsAdapter.itemsDelegate.items.size());
            assertEquals("Lea Martin", ((TextView) ((View) list.findViewById(R.id.follow).getParent()).findViewById(R.id.title)).getText().toString());
        } finally {
            com.google.android.gms.auth.api.signin.a_2.signedIn = null;
            com.google.android.gms.auth.api.signin.a_2.contacts.clear();
        }
    }

    @Test
    public void herTwitterFriendsWhoUseTheAppAreListedThroughTheFriendsScreensTwitterPill() throws Exception {
        // marco and lea are on Twitter too; of them only lea is anna's friend there, beside one who doesn't use the app
        AppRun.backend.store.find("users", 2L).addProperty("twitter_id", "72");
        AppRun.backend.store.find("users", 3L).addProperty("twitter_id", "73");
        FacebookLoginHelper.signedIn = new SessionStorage(new TwitterAuthToken("token", "secret"), 71L, "anna_tweets");
        FacebookLoginHelper.friends = new JsonArray();
        FacebookLoginHelper.friends.add("73");
        FacebookLoginHelper.friends.add("79");
        try {
            FindFriendsActivity screen = friendsScreen();
            AppRun.click(shownText(screen, "Twitter"));
            // Twitter signs her in, the app links that account at the backend, then asks it for her friends among its users
            View list = screen.findViewById(R.id.find_friends_container);
            AppRun.awaitOverTime(() -> list.findViewById(R.id.follow) != null && list.findViewById(R.id.follow).isShown());
            AppRun.frames(screen);
            AppRun.screenshot(screen, "social_twitter_friends");
            assertEquals("71", AppRun.backend.store.find("users", 1L).get("twitter_id").getAsString());
            assertEquals(1, screen.queryListener.friendsAdapter.itemsDelegate.items.size());
            assertEquals("Lea Martin", ((TextView) ((View) list.findViewById(R.id.follow).getParent()).findViewById(R.id.title)).getText().toString());
        } finally {
            FacebookLoginHelper.signedIn = null;
            FacebookLoginHelper.friends = null;
            el.o_2.d().a.a();
        }
    }

    /** Anna's friends screen, from the feed's add-friends button, with its choice of networks shown. */
    static FindFriendsActivity friendsScreen() {
        MainActivity home = openFeed();
        AppRun.click(home.findViewById(R.id.fab_add_friends));
        FindFriendsActivity screen = (FindFriendsActivity) AppRun.follow(home);
        AppRun.await(() -> shownText(screen, "Facebook") != null);
        AppRun.frames(screen);
        return screen;
    }

    /** The text that the friends screen's list shows with the given label, if any. */
    static View shownText(FindFriendsActivity screen, String label) {
        return AppRun.find(screen.findViewById(R.id.find_friends_container), view -> view.isShown() && view instanceof TextView && label.contentEquals(((TextView) view).getText()));
    }

    @Test
    public void aPostedStoryIsUploadedWithItsPhotoAndShownAmongTheUsersStories() throws Exception {
        SettingsJobsTest.photoInGallery("picnic.jpg", 300, 200, 0xFF3A7BB0);

        // the feed's "Post a photo", the gallery's photo, a caption, Post
        MainActivity home = openFeed();
        AppRun.click(home.findViewById(R.id.post_photo));
        Activity picker = AppRun.follow(home);
        RecyclerView gallery = picker.findViewById(R.id.images);
        AppRun.await(() -> gallery.getChildCount() > 0);
        AppRun.frames(picker);
        AppRun.click(gallery.getChildAt(0).findViewById(R.id.image));
        PostUserStoryActivity screen = (PostUserStoryActivity) AppRun.follow(picker);
        AppRun.type(screen.getBinding().reviewNote, "Picnic by the river");
        AppRun.frames(screen);
        AppRun.screenshot(screen, "social_post_story");
        assertEquals(screen.getString(R.string.feed_post_photo), screen.getTitle().toString());
        AppRun.click(screen.findViewById(R.id.save));
        AppRun.await(() -> !AppRun.backend.store.all("stories").isEmpty());
        List<JsonObject> posted = AppRun.backend.store.all("stories");
        assertEquals(1, posted.size());
        assertEquals("Picnic by the river", posted.get(0).get("text").getAsString());
        assertTrue(posted.get(0).has("image"));
        AppRun.await(screen::isFinishing);

        // back home, her profile's stories row opens them
        AppRun.finished(screen);
        StoriesActivity stories = herStories(home);
        // each story as the feed shows it: her title, the note and the photo that the backend keeps
        AppRun.awaitOverTime(() -> ((ImageView) stories.storiesView.getChildAt(0).findViewById(R.id.image)).getDrawable() != null);
        AppRun.frames(stories);
        AppRun.screenshot(stories, "social_stories");
        assertEquals(stories.getString(R.string.profile_stories), stories.getTitle().toString());
        View story = stories.storiesView.getChildAt(0);
        assertEquals(stories.getString(R.string.feed_you_story_title), ((TextView) story.findViewById(R.id.title)).getText().toString());
        assertEquals("Picnic by the river", ((TextView) story.findViewById(R.id.note)).getText().toString());
        assertTrue(story.findViewById(R.id.image).getHeight() > 0);
    }

    /** Her stories, opened by her profile's stories row, once the first shows. */
    static StoriesActivity herStories(MainActivity home) {
        AppRun.click(((TabLayout) home.binding.tabLayout).getTabAt(3).view);
        AppRun.awaitOverTime(() -> {
            AppRun.frames(home);
            View row = home.findViewById(R.id.stories_container);
            if (row != null && row.isShown()) {
                AppRun.scrollTo(row);
            }
            return row != null && row.isShown() && row.getGlobalVisibleRect(new Rect());
        });
        AppRun.click(home.findViewById(R.id.stories_container));
        StoriesActivity stories = (StoriesActivity) AppRun.follow(home);
        AppRun.awaitOverTime(() -> stories.storiesView.getChildCount() > 0);
        return stories;
    }

    @Test
    public void herStorysCommentOpensItsCommentsTitledWithHerNameShowingTheStoryAndTakesAComment() throws Exception {
        MainActivity home = (MainActivity) AppRun.signInThroughApp("anna@example.com", "secret1");
        java.io.File photo = new java.io.File(BackendServer.seedFile().getParentFile(), "images/reserva-label.jpg");
        AccountSession.getInstance().getRestInterface().createStory(okhttp3.RequestBody.create("Two Loire whites side by side on the terrace",
                okhttp3.MediaType.get("text/plain")), okhttp3.MultipartBody.Part.createFormData("image", photo.getName(),
                okhttp3.RequestBody.create(photo, okhttp3.MediaType.get("image/jpeg")))).execute();
        StoriesActivity stories = herStories(home);
        View comment = stories.storiesView.getChildAt(0).findViewById(R.id.comment);
        // below her story's photo, scrolled to as a user does
        AppRun.awaitOverTime(() -> {
            AppRun.frames(stories);
            AppRun.scrollTo(comment);
            return comment.getGlobalVisibleRect(new Rect());
        });
        AppRun.click(comment);
        CommentFeedActivity comments = (CommentFeedActivity) AppRun.follow(stories);
        // her name over the story, as over a review, and the story's note
        AppRun.await(() -> {
            AppRun.frames(comments);
            return comments.adapter != null && AppRun.find(comments.feedView, view -> view instanceof TextView && view.isShown()
                    && "Two Loire whites side by side on the terrace".contentEquals(((TextView) view).getText())) != null;
        });
        assertEquals("Anna Berg", comments.getSupportActionBar().getTitle().toString());
        // and its photo itself (not only its blurred placeholder), across the screen as in the feed
        ImageView image = (ImageView) AppRun.find(comments.feedView, view -> view.getId() == R.id.image);
        Bitmap posted = android.graphics.BitmapFactory.decodeFile(photo.getPath());
        AppRun.awaitOverTime(() -> {
            AppRun.frames(comments);
            return image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                    && ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().sameAs(posted);
        });
        assertTrue(image.isShown() && image.getWidth() > comments.feedView.getWidth() / 2 && image.getHeight() > 0);
        AppRun.type(comments.commentInput, "The Vouvray was the better one");
        AppRun.click(comments.postCommentButton);
        AppRun.await(() -> comments.adapter.footerPresenter.comments.size() == 1);
        long story = AppRun.backend.store.all("stories").get(0).get("id").getAsLong();
        assertEquals(story, AppRun.backend.store.find("comments", "text", "The Vouvray was the better one").get("activity_id").getAsLong());
        AppRun.frames(comments);
        AppRun.screenshot(comments, "social_story_comments");
    }

    @Test
    public void theAppIsSharedFromTheHomeScreensMenu() {
        Activity home = AppRun.signInThroughApp("anna@example.com", "secret1");
        AppRun.click(AppRun.find(home.getWindow().getDecorView(), view -> view.getClass().getSimpleName().equals("OverflowMenuButton")));
        ListView menu = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppRun.frames(home);
        int share = 0;
        while (!home.getString(R.string.settings_share_app).contentEquals(((MenuItem) menu.getAdapter().getItem(share)).getTitle())) {
            share++;
        }
        View item = menu.getChildAt(share - menu.getFirstVisiblePosition());
        assertTrue(item.isShown() && item.getGlobalVisibleRect(new Rect()));
        menu.performItemClick(item, share, menu.getItemIdAtPosition(share));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(home.getString(R.string.share_app_content), sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aCommentUnderAFriendsReviewIsReportedWithTheChosenReason() throws Exception {
        // Marco's comment under his review of Grand Vin
        AppRun.backend.store.add("comments", JsonParser.parseString("{\"activity_id\": 1, \"user_id\": 2,"
                + " \"user\": {\"id\": 2, \"alias\": \"Marco Rossi\"}, \"text\": \"Buy cheap watches\"}").getAsJsonObject());
        MainActivity home = openFeed();
        // the review's row, scrolled to as a user does
        AppRun.await(() -> {
            AppRun.frames(home);
            View note = note(home);
            if (note == null || !note.getGlobalVisibleRect(new Rect())) {
                RecyclerView feed = home.findViewById(R.id.feed);
                feed.scrollBy(0, feed.getHeight() / 2);
            }
            return note != null && note.getGlobalVisibleRect(new Rect());
        });
        // its count of comments opens them
        View row = note(home);
        while (row.findViewById(R.id.comments) == null) {
            row = (View) row.getParent();
        }
        AppRun.scrollTo(row.findViewById(R.id.comments));
        AppRun.click(row.findViewById(R.id.comments));
        CommentFeedActivity comments = (CommentFeedActivity) AppRun.follow(home);
        AppRun.await(() -> {
            AppRun.frames(comments);
            return comments.findViewById(R.id.report) != null && comments.findViewById(R.id.report).isShown();
        });
        AppRun.screenshot(comments, "social_comment_report");
        AppRun.click(comments.findViewById(R.id.report));
        Activity report = AppRun.follow(comments);
        AppRun.await(() -> {
            AppRun.frames(report);
            return spam(report) != null;
        });
        AppRun.screenshot(report, "social_report_reasons");
        assertEquals(report.getString(R.string.report), report.getTitle().toString());
        // a sheet with no bar, as its sibling sheets
        assertEquals(null, ((UGCReportTypeWithBottomSheetBehaviour) report).getSupportActionBar());
        AppRun.click(spam(report));
        AppRun.await(() -> !AppRun.backend.store.all("ugc_reports").isEmpty());
        JsonObject sent = AppRun.backend.store.all("ugc_reports").get(0).getAsJsonObject("body");
        assertEquals("comment", sent.get("object_type").getAsString());
        assertEquals(AppRun.backend.store.find("comments", "text", "Buy cheap watches").get("id").getAsString(), sent.get("object_id").getAsString());
        assertEquals("Spam", sent.get("reason").getAsString());
        AppRun.await(report::isFinishing);
        Activity submitted = AppRun.follow(report);
        assertEquals(ReportSubmittedActivityWithBottomSheetBehaviour.class, submitted.getClass());
        AppRun.frames(submitted);
        AppRun.screenshot(submitted, "social_report_submitted");
        // a sheet over the comment, with no bar of its own
        assertEquals(null, ((ReportSubmittedActivityWithBottomSheetBehaviour) submitted).getSupportActionBar());
        AppRun.click(submitted.findViewById(R.id.done));
        assertTrue(submitted.isFinishing());
    }

    /** The shown note of Marco's review of Grand Vin in the feed. */
    private static View note(Activity home) {
        return AppRun.find(home.getWindow().getDecorView(), view -> view instanceof TextView && view.isShown()
                && "Dark fruit and cedar, long finish.".contentEquals(((TextView) view).getText()));
    }

    /** The shown row of the report's reasons that reads "Spam". */
    private static View spam(Activity report) {
        View label = AppRun.find(report.getWindow().getDecorView(), view -> view instanceof TextView && view.isShown() && "Spam".contentEquals(((TextView) view).getText()));
        while (label != null && !label.hasOnClickListeners()) {
            label = label.getParent() instanceof View ? (View) label.getParent() : null;
        }
        return label;
    }

    @Test
    public void anUnregisteredUserIsAskedToRegisterInsteadOfFollowing() {
        signedIn();
        CoreApplication.instance.getWineListPreferences().edit().putBoolean("profile_modified", false).apply();
        FindFriendsActivity screen = AppRun.open(FindFriendsActivity.class, new Intent(RuntimeEnvironment.getApplication(), FindFriendsActivity.class));
        FindFriendsAdapter featured = screen.queryListener.friendsAdapter.footerDelegate.usersAdapter;
        AppRun.await(() -> featured.getItemCount() > 0);
        UserRowViewHolder row = (UserRowViewHolder) featured.onCreateViewHolder(new FrameLayout(screen), 0);
        featured.onBindViewHolder(row, 0);
        while (Shadows.shadowOf(screen).getNextStartedActivity() != null) {
            // screens the start opened on the way
        }
        row.followButton.performClick();
        assertEquals("com.soltator.activities.WhyNotRegisterActivity", Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // no follow reaches the backend, however long she waits
        assertThrows(AssertionError.class, () -> AppRun.await(() -> AppRun.backend.store.where("follows", f -> f.get("follower_id").getAsLong() == 1L).size() != 1));
    }

    /** The wine page's review strip: its Friends tab pressed as a user does; returns the friends' section once it has slid in. */
    static ViewGroup friendsSection(VintageDetailsActivity page) throws java.io.IOException {
        AppRun.await(() -> page.reviewTabs.visible);
        // the strip scrolled into sight by its first tab (the Friends tab shows its own view, its text hidden)
        WineJobsTest.shown(page, "review tabs", "Helpful");
        TabLayout tabs = (TabLayout) AppRun.find(page.binding.recyclerView, view -> view instanceof TabLayout);
        // swiped up until the strip's sections show below it
        AppRun.scrollTo((View) tabs.getParent());
        AppRun.click(tabs.getTabAt(tabs.getTabCount() - 1).view);
        AppRun.await(() -> {
            AppRun.frames(page);
            View findFriends = page.findViewById(R.id.find_friends);
            return findFriends != null && ((View) findFriends.getParent()).getGlobalVisibleRect(new Rect());
        });
        return (ViewGroup) page.findViewById(R.id.find_friends).getParent();
    }

    @Test
    public void aWinesFriendsTabListsTheFollowedUsersReviewsOfThatWineAndNoOther() throws Exception {
        // Anna rated Reserva on an earlier run: her review is on the phone before any friend's
        AppRun.backend.store.add("reviews", JsonParser.parseString("{\"user_id\": 1, \"vintage_id\": 41, \"rating\": 3.0, \"note\": \"Oak first, then plum.\"}").getAsJsonObject());
        signedIn();
        ScanJobsTest.deviceWithCamera();
        VintageDetailsActivity grandVin = ScanJobsTest.scanFromStart("images/grand-vin-label.jpg");
        ViewGroup friends = friendsSection(grandVin);
        AppRun.screenshot(grandVin, "social_wine_friends");
        ViewGroup reviews = friends.findViewById(R.id.review_items);
        assertEquals(1, reviews.getChildCount());
        assertNotNull(WineJobsTest.withText(reviews, "Dark fruit and cedar, long finish."));

        // the similar Rosso di Sole's page: Marco's review of that wine
        VintageDetailsActivity rosso = WineJobsTest.similarWine(grandVin);
        ViewGroup rossoReviews = friendsSection(rosso).findViewById(R.id.review_items);
        AppRun.screenshot(rosso, "social_wine_friends_rosso");
        assertEquals(1, rossoReviews.getChildCount());
        assertNotNull(WineJobsTest.withText(rossoReviews, "Bright cherry, easy drinking."));
    }

    @Test
    public void aWinesFriendsTabWithoutFriendsReviewsSaysNoneHaveRatedAndFindsFriends() throws Exception {
        signedIn();
        ScanJobsTest.deviceWithCamera();
        // Blanc de Clair, which only Lea, whom Anna doesn't follow, reviewed
        VintageDetailsActivity page = ScanJobsTest.scanFromStart("images/blanc-de-clair-label.jpg");
        ViewGroup friends = friendsSection(page);
        AppRun.screenshot(page, "social_wine_no_friends");
        assertEquals(0, ((ViewGroup) friends.findViewById(R.id.review_items)).getChildCount());
        TextView none = friends.findViewById(R.id.none_have_rated);
        assertTrue(none.isShown());
        assertEquals("None have rated", none.getText().toString());
        AppRun.click(friends.findViewById(R.id.find_friends));
        assertEquals(FindFriendsActivity.class, AppRun.follow(page).getClass());
    }

    @Test
    public void aWinesPageShowsTheAvatarsOfFriendsWhoReviewedItAndShowAllListsAllTheirReviews() throws Exception {
        // Anna follows Marco and five more people who reviewed Grand Vin 2016, each with a photo
        JsonObject photo = WineJobsTest.seedImage("images/reserva-label.jpg");
        AppRun.backend.store.find("users", 2L).add("image", photo);
        for (int i = 1; i <= 5; i++) {
            JsonObject friend = AppRun.backend.store.add("users", JsonParser.parseString("{\"alias\": \"Friend " + i + "\"}").getAsJsonObject());
            friend.add("image", photo);
            long id = friend.get("id").getAsLong();
            AppRun.backend.store.add("follows", JsonParser.parseString("{\"follower_id\": 1, \"user_id\": " + id + "}").getAsJsonObject());
            AppRun.backend.store.add("reviews", JsonParser.parseString("{\"user_id\": " + id + ", \"vintage_id\": 11, \"rating\": 4.0, \"note\": \"Note " + i + "\", \"language\": \"fr\"}").getAsJsonObject());
        }
        signedIn();
        ScanJobsTest.deviceWithCamera();
        VintageDetailsActivity page = ScanJobsTest.scanned(WineJobsTest.languagesLoadedInSettings(), "images/grand-vin-label.jpg");
        // the Friends tab shows five of their pictures, and a count of one more
        WineJobsTest.shown(page, "review tabs", "Helpful");
        AppRun.awaitOverTime(() -> {
            FriendsView avatars = page.findViewById(R.id.friends);
            return avatars != null && avatars.isShown() && avatars.getFriendsCount() == 5 && ScanJobsTest.photoShown((ImageView) avatars.getChildAt(4));
        });
        assertEquals("1", ((TextView) ((FriendsView) page.findViewById(R.id.friends)).getChildAt(5)).getText().toString());
        // each picture and the count whole within the tab, on the 320 dp screen
        FriendsView avatars = page.findViewById(R.id.friends);
        View tab = (View) avatars.getParent().getParent();
        AppRun.scrollTo(tab);
        AppRun.frames(page);
        AppRun.screenshot(page, "social_wine_friends_tab");
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        Rect tabBounds = new Rect(at[0], at[1], at[0] + tab.getWidth(), at[1] + tab.getHeight());
        for (int i = 0; i < 6; i++) {
            View avatar = avatars.getChildAt(i);
            avatar.getLocationInWindow(at);
            assertTrue(avatar.isShown() && avatar.getWidth() > 0 && tabBounds.contains(new Rect(at[0], at[1], at[0] + avatar.getWidth(), at[1] + avatar.getHeight())));
        }
        // their section lists four of their reviews, and Show all all six
        ViewGroup friends = friendsSection(page);
        AppRun.screenshot(page, "social_wine_friend_avatars");
        assertEquals(4, ((ViewGroup) friends.findViewById(R.id.review_items)).getChildCount());
        AppRun.scrollTo(friends.findViewById(R.id.show_all));
        AppRun.click(friends.findViewById(R.id.show_all));
        FriendsReviewActivity all = (FriendsReviewActivity) AppRun.follow(page);
        AppRun.frames(all);
        AppRun.screenshot(all, "social_wine_friends_all");
        assertEquals(6, ((FriendsReviewActivity.ReviewAdapter) all.recyclerView.getAdapter()).reviews.size());
        assertEquals("Friends", all.getTitle().toString());
        assertTrue(WineJobsTest.withText(all.recyclerView, "Dark fruit and cedar, long finish.").isShown());
        // Marco's review is liked there, and a friend's note in French opens its translation
        View marco = (View) WineJobsTest.withText(all.recyclerView, "Dark fruit and cedar, long finish.").getParent();
        AppRun.click(marco.findViewById(R.id.likes));
        AppRun.await(() -> !AppRun.backend.store.all("likes").isEmpty());
        assertEquals(1L, AppRun.backend.store.all("likes").get(0).get("activity_id").getAsLong());
        assertEquals("1", ((TextView) marco.findViewById(R.id.likes)).getText().toString());
        AppRun.screenshot(all, "social_wine_friends_all_liked");
        AppRun.click(((View) WineJobsTest.withText(all.recyclerView, "Note 1").getParent()).findViewById(R.id.translate));
        TranslationActivity popover = (TranslationActivity) AppRun.follow(all);
        AppRun.await(() -> popover.translatedTextView.getText().length() > 0);
        assertEquals("Note 1", popover.getIntent().getStringExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE"));
        assertEquals("Translated from French", popover.translatedFromView.getText().toString());
    }

}
