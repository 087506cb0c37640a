package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.FriendsListActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.PostUserStoryActivity;
import com.soltator.activities.StoriesActivity;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.elbevik.activities.ReportSubmittedActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour;
import com.soltator.profile.UserProfileActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.adapters.ReportReasonAdapter;
import app.market.ReportTypeAdapter;
import app.ui.adapters.FindFriendsAdapter;
import app.userui.UserRowViewHolder;

/**
 * The social jobs (J26–J30): comments on a friend's review, another user's profile, finding and
 * following people, posting a story and sharing, against the backend stand-in.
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
        // as the sign-in screen records it: a registered user may follow and like
        CoreApplication.instance.getWineListPreferences().edit().putBoolean("profile_modified", true).apply();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    /** The screen of an activity of the feed, opened as the feed's comment button opens it. */
    private static CommentFeedActivity openComments(long activityId) {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.soltator.activities.CommentFeedActivity")
                .putExtra("activity_id", activityId);
        CommentFeedActivity screen = AppRun.open(CommentFeedActivity.class, intent);
        AppRun.await(() -> screen.adapter != null || screen.isFinishing());
        assertNotNull(screen.adapter);
        return screen;
    }

    /** Presses a toggle as a finger does: pressed while it clicks (the feed's like reacts only to presses). */
    private static void tap(View view) {
        view.setPressed(true);
        AppRun.click(view);
        view.setPressed(false);
    }

    /**
     * Waits as a user does while time goes on: the looper's clock moves too, so what the screens post
     * for later (the profile's refresh, the feed's count after a like) runs.
     */
    private static void awaitOverTime(BooleanSupplier condition) {
        AppRun.await(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** The home screen's friends feed, opened by its tab, once its first row shows. */
    private static MainActivity openFeed() {
        signedIn();
        MainActivity home = (MainActivity) AppRun.start();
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
        AppRun.screenshot(home, "social_feed");
        // the newest review of Marco, whom Anna follows: Rosso di Sole
        View row = home.findViewById(R.id.like);
        tap(row);
        AppRun.await(() -> !AppRun.backend.store.all("likes").isEmpty());
        assertEquals(3L, AppRun.backend.store.all("likes").get(0).get("activity_id").getAsLong());

        // the row shows its count once it is bound again
        awaitOverTime(() -> ((TextView) home.findViewById(R.id.likes)).isShown());
        TextView likes = home.findViewById(R.id.likes);
        assertEquals("1", likes.getText().toString());
        AppRun.click(likes);
        CommentFeedActivity comments = (CommentFeedActivity) AppRun.follow(home);
        AppRun.await(() -> comments.adapter != null);
        comments.commentInput.setText("Lovely with lamb");
        AppRun.click(comments.postCommentButton);
        AppRun.await(() -> !AppRun.backend.store.all("comments").isEmpty() && comments.adapter.footerPresenter.comments.size() == 1);
        JsonObject stored = AppRun.backend.store.find("comments", "activity_id", 3L);
        assertEquals("Lovely with lamb", stored.get("text").getAsString());
        assertEquals("Lovely with lamb", ((CommentBasic) comments.adapter.footerPresenter.comments.get(0)).text);
        AppRun.frames(comments);
        AppRun.screenshot(comments, "social_comments");
    }

    @Test
    public void aFriendsProfileFromTheFeedShowsTheirCountsAndIsUnfollowed() throws Exception {
        MainActivity home = openFeed();
        // the avatar of the first review's row
        View row = (View) home.findViewById(R.id.like).getParent().getParent();
        AppRun.click(row.findViewById(R.id.user_image));
        UserProfileActivity profile = (UserProfileActivity) AppRun.follow(home);
        TextView ratings = profile.findViewById(R.id.ratings_count);
        awaitOverTime(() -> "2".equals(ratings.getText().toString()));
        assertEquals("Marco Rossi", profile.actionBar.getTitle().toString());
        AppRun.screenshot(profile, "social_profile");
        assertEquals("2", ratings.getText().toString());
        ToggleButton follow = profile.findViewById(R.id.follow_status);
        assertEquals(profile.getString(R.string.following), follow.getText().toString());

        tap(follow);
        AppRun.await(() -> AppRun.backend.store.where("follows", f -> f.get("follower_id").getAsLong() == 1L).isEmpty());
        assertTrue(AppRun.backend.store.where("follows", f -> f.get("follower_id").getAsLong() == 1L).isEmpty());
        assertEquals(profile.getString(R.string.follow), follow.getText().toString());
    }

    @Test
    public void aUserFoundByNameFromHomeIsFollowed() throws Exception {
        MainActivity home = openFeed();
        AppRun.click(home.findViewById(R.id.fab_add_friends));
        FindFriendsActivity screen = (FindFriendsActivity) AppRun.follow(home);
        SearchView search = screen.findViewById(R.id.find_friends_search);
        AppRun.click(search);
        search.setQuery("mart", true);
        View list = screen.findViewById(R.id.find_friends_container);
        awaitOverTime(() -> list.findViewById(R.id.follow) != null && list.findViewById(R.id.follow).isShown());
        AppRun.frames(screen);
        AppRun.screenshot(screen, "social_find_friends");
        ToggleButton lea = list.findViewById(R.id.follow);
        assertEquals("Lea Martin", ((TextView) ((View) lea.getParent()).findViewById(R.id.title)).getText().toString());
        assertEquals(screen.getString(R.string.follow), lea.getText().toString());
        AppRun.click(lea);
        AppRun.await(() -> AppRun.backend.store.where("follows", f -> f.get("follower_id").getAsLong() == 1L && f.get("user_id").getAsLong() == 3L).size() == 1);
        assertEquals(2, AppRun.backend.store.where("follows", f -> f.get("follower_id").getAsLong() == 1L).size());
        assertEquals(screen.getString(R.string.following), lea.getText().toString());
    }

    @Test
    public void aPostedStoryIsUploadedWithItsPhotoAndShownAmongTheUsersStories() throws Exception {
        signedIn();
        File photo = File.createTempFile("story", ".jpg");
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostUserStoryActivity.class).putExtra("imageUri", photo.getPath());
        PostUserStoryActivity screen = AppRun.open(PostUserStoryActivity.class, intent);
        screen.getBinding().reviewNote.setText("Picnic by the river");
        screen.findViewById(R.id.save).performClick();
        AppRun.await(() -> !AppRun.backend.store.all("stories").isEmpty());
        List<JsonObject> posted = AppRun.backend.store.all("stories");
        assertEquals(1, posted.size());
        assertEquals("Picnic by the river", posted.get(0).get("text").getAsString());
        assertTrue(posted.get(0).get("has_image").getAsBoolean());
        assertTrue(screen.isFinishing());

        // the profile's stories row opens them
        StoriesActivity stories = AppRun.open(StoriesActivity.class, new Intent(screen, StoriesActivity.class).putExtra("arg_user_id", 1L));
        AppRun.await(() -> !stories.stories.isEmpty());
        assertEquals("Picnic by the river", stories.stories.get(0).text);
    }

    @Test
    public void theAppIsSharedFromTheMenuAndToldToAFriendBySms() {
        signedIn();
        FriendsListActivity screen = AppRun.open(FriendsListActivity.class, new Intent(RuntimeEnvironment.getApplication(), FriendsListActivity.class)
                .putExtra("task_name", "get_followers_people").putExtra("user_name", "Anna Berg").putExtra("userId", 1L));
        Shadows.shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent chooser = Shadows.shadowOf(screen).getNextStartedActivity();
        assertNotNull(chooser);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(screen.getString(R.string.share_app_content), share.getStringExtra(Intent.EXTRA_TEXT));

        // telling a friend by SMS
        screen.showTellAFriendDialog();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ways = (AlertDialog) ShadowDialog.getLatestDialog();
        ways.getListView().performItemClick(null, 0, 0);
        Intent sms = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("sms:", sms.getDataString());
        assertEquals(screen.getString(R.string.email_sharetext), sms.getStringExtra("sms_body"));
    }

    @Test
    public void aReportedCommentReachesTheBackendWithTheChosenReason() {
        signedIn();
        CommentFeedActivity screen = openComments(1L);
        screen.commentInput.setText("Buy cheap watches");
        screen.postCommentButton.performClick();
        AppRun.await(() -> screen.adapter.footerPresenter.comments.size() == 1);
        CommentBasic comment = (CommentBasic) screen.adapter.footerPresenter.comments.get(0);

        screen.reportComment(comment);
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(UGCReportObjectType.COMMENT, next.getSerializableExtra("UGC_REPORT_OBJECT_TYPE"));
        UGCReportTypeWithBottomSheetBehaviour report = (UGCReportTypeWithBottomSheetBehaviour) AppRun.open(next);
        AppRun.await(() -> report.reasonList.getAdapter() != null);
        ReportTypeAdapter reasons = (ReportTypeAdapter) ((ReportReasonAdapter) report.reasonList.getAdapter()).items.get(1);
        report.onReportTypeSelected(reasons.reportTypes.get(0));
        AppRun.await(() -> !AppRun.backend.store.all("ugc_reports").isEmpty());
        JsonObject sent = AppRun.backend.store.all("ugc_reports").get(0).getAsJsonObject("body");
        assertEquals("comment", sent.get("object_type").getAsString());
        assertEquals(String.valueOf(comment.id), sent.get("object_id").getAsString());
        assertEquals("Spam", sent.get("reason").getAsString());
        AppRun.await(report::isFinishing);
        assertEquals(ReportSubmittedActivityWithBottomSheetBehaviour.class.getName(),
                Shadows.shadowOf(report).getNextStartedActivity().getComponent().getClassName());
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
        AppRun.await(() -> false);
        assertEquals(1, AppRun.backend.store.where("follows", f -> f.get("follower_id").getAsLong() == 1L).size());
    }
}
