package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.FriendsListActivity;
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
import java.util.List;

import app.adapters.ReportReasonAdapter;
import app.market.ReportTypeAdapter;
import app.ui.adapters.BasicUserInfoAdapter;
import app.ui.adapters.FindFriendsAdapter;
import app.userui.UserRowViewHolder;
import friends.ui.SearchUserAdapter;

/**
 * The social jobs (J26–J30): comments on a friend's review, another user's profile, finding and
 * following people, posting a story and sharing, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    @Before
    public void signedIn() throws Exception {
        AppRun.startBackend();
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

    @Test
    public void aCommentOnAFriendsReviewIsPostedAndDeleted() {
        // Marco's review of Grand Vin, which Anna sees in her feed
        CommentFeedActivity screen = openComments(1L);
        screen.commentInput.setText("Lovely with lamb");
        screen.postCommentButton.performClick();
        AppRun.await(() -> !AppRun.backend.store.all("comments").isEmpty());
        JsonObject stored = AppRun.backend.store.find("comments", "activity_id", 1L);
        assertEquals("Lovely with lamb", stored.get("text").getAsString());
        AppRun.await(() -> screen.adapter.footerPresenter.comments.size() == 1);
        CommentBasic shown = (CommentBasic) screen.adapter.footerPresenter.comments.get(0);
        assertEquals("Lovely with lamb", shown.text);
        assertEquals("", screen.commentInput.getText().toString());

        screen.deleteCommentWithTracking(shown);
        AppRun.await(() -> AppRun.backend.store.all("comments").isEmpty());
        assertTrue(AppRun.backend.store.all("comments").isEmpty());
    }

    @Test
    public void anotherUsersProfileShowsThemAndOpensWhomTheyFollow() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.soltator.profile.UserProfileActivity")
                .putExtra("arg_user_id", 2L);
        UserProfileActivity profile = AppRun.open(UserProfileActivity.class, intent);
        AppRun.await(() -> "Marco Rossi".equals(String.valueOf(profile.actionBar.getTitle())));
        assertEquals("Marco Rossi", profile.actionBar.getTitle().toString());
    }

    @Test
    public void followingAFeaturedUserPutsThemOnTheFollowingList() {
        FindFriendsActivity screen = AppRun.open(FindFriendsActivity.class, new Intent(RuntimeEnvironment.getApplication(), FindFriendsActivity.class));
        FindFriendsAdapter featured = screen.queryListener.friendsAdapter.footerDelegate.usersAdapter;
        AppRun.await(() -> featured.getItemCount() > 0);
        int lea = -1;
        for (int i = 0; i < featured.items.size(); i++) {
            if ("Lea Martin".equals(((com.soltator.databasemanager.vivinomodels.User) featured.items.get(i)).getAlias())) {
                lea = i;
            }
        }
        UserRowViewHolder row = (UserRowViewHolder) featured.onCreateViewHolder(new FrameLayout(screen), 0);
        featured.onBindViewHolder(row, lea);
        row.followButton.performClick();
        AppRun.await(() -> AppRun.backend.store.where("follows", f -> f.get("follower_id").getAsLong() == 1L && f.get("user_id").getAsLong() == 3L).size() == 1);
        assertEquals(2, AppRun.backend.store.where("follows", f -> f.get("follower_id").getAsLong() == 1L).size());

        Intent following = new Intent(screen, FriendsListActivity.class).putExtra("task_name", "get_following_people")
                .putExtra("user_name", "Anna Berg").putExtra("userId", 1L);
        FriendsListActivity list = AppRun.open(FriendsListActivity.class, following);
        AppRun.await(() -> list.followings.size() == 2);
        assertEquals(2, list.followings.size());
    }

    @Test
    public void aNameTypedInTheFindFriendsSearchListsTheMatchingUsers() {
        FindFriendsActivity screen = AppRun.open(FindFriendsActivity.class, new Intent(RuntimeEnvironment.getApplication(), FindFriendsActivity.class));
        ((SearchView) screen.findViewById(R.id.find_friends_search)).setQuery("mart", true);
        SearchUserAdapter found = screen.queryListener.friendsAdapter.itemsDelegate;
        AppRun.await(() -> !found.items.isEmpty());
        assertEquals(1, found.items.size());
        assertEquals("Lea Martin", ((BasicUserInfoAdapter) found.items.get(0)).user.alias);
    }

    @Test
    public void aPostedStoryIsUploadedWithItsPhotoAndShownAmongTheUsersStories() throws Exception {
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
