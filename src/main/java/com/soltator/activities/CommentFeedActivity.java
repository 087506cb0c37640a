/*
 * Shows a single feed activity with a likes header and a paged comment list, and lets the user
 * post, mention, copy, delete and report comments. onCreate turns a deep-link path into a
 * review_id or activity_id extra. A review that is already linked locally reopens this screen by
 * activity id; otherwise the review is fetched first. An activity is bound from the local greenDAO
 * database, or fetched from the server, saved, then bound. bindActivity builds the ActivityItem
 * and the ActivityItemGroup adapter, whose mainPresenter, headerPresenter and footerPresenter hold
 * the activity, its likes and its comments; network callbacks and event-bus handlers later update
 * them. Comment pages load from the scroll listener using the shared pageOffset, pageSize,
 * isLoading and paginator state, with CommentFetchCallback receiving the results.
 */
package com.soltator.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.WebContent;
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour;
import com.soltator.profile.UserProfileActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.adapters.ActivityItemGroup;
import app.analytics.event.Analytics;
import app.http.AccountSession;
import app.binder.CompositeAdapterBase;
import app.binder.DataBinder;
import app.ui.CommentFetchCallback;
import crash.CrashReporter;
import app.database.AppDatabaseHelper;
import dispatch.DispatchRunnable;
import services.ServiceLocator;
import app.checkout.state.ErrorEvent;
import app.checkout.state.IdListHolder;
import app.checkout.state.IdListWrapper;
import app.feed.ActivityFeedAdapter;
import app.feed.CommentFeedAdapter;
import app.feed.CommentLikesItem;
import app.feed.StoryItem;
import app.json.JsonHelper;
import network.NetworkUtils;
import app.user.BackendUserStore;
import reviews.ReviewCache;
import text.ColorBuilder;
import app.misc.ActivityFeedHelper;
import app.misc.FeatureFlag;
import app.misc.FirebaseHelper;
import app.misc.MentionSuggester;
import app.misc.MessageUtils;
import app.misc.OneShotFlag;
import app.misc.TextFormatter;
import app.misc.FacebookPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class CommentFeedActivity extends BaseShoppingCartIconFragmentActivity implements PicassoHelper.BlurCallback, CommentFeedAdapter.CommentFeedHost, TextFormatter.Listener {
    public static final int initialPosition = 0;
    /**
     * Null until bindActivity runs; network callbacks and event handlers check it because their
     * responses can arrive before binding or after a failed one.
     */
    public ActivityItemGroup adapter;
    /**
     * Built only from local database rows in bindActivity; canReportActivity and matchesStoryId
     * both treat null as "not reportable" or "no match".
     */
    public ActivityItem activityItem;
    /**
     * Comes from the activity_id extra or a matched deep link; onCreate treats the default -1 as
     * missing and closes the screen.
     */
    public long activityId;
    public ContentLoadingProgressBar progressBar;
    public EditText commentInput;
    public TextView registerText;
    public View postCommentButton;
    public View userMentionButton;
    public RecyclerView feedView;
    public CommentBasic comment;
    public MentionSuggester mentionHelper;
    public TextWatcher commentWatcher;
    /**
     * The scroll listener asks for the next comment page only while paginator.flag is true and
     * tryAcquire succeeds, so at most one page request passes that gate at a time; the first
     * request uses offset 0 and limit 50.
     */
    public OneShotFlag paginator = new OneShotFlag();
    public int pageSize = 50;
    public boolean isLoading = false;
    public int pageOffset = 0;

    /**
     * Acts only when the response has an error body; if that body cannot be parsed into an error,
     * the generic oops string is shown instead.
     */
    public static void showError(CommentFeedActivity commentFeedActivity, Response response) {
        if (response.errorBody() != null) {
            ErrorResponse errorResponse = ServiceLocator.parseError(response);
            MessageUtils.showText(commentFeedActivity, (errorResponse == null || errorResponse.getError() == null) ? commentFeedActivity.getString(R.string.oops_error) : errorResponse.getError().getMessage());
        }
    }

    /**
     * Fallback when a review or private-profile lookup cannot lead anywhere useful: the main
     * screen is started and this one closes with its transition.
     */
    public static void openMainActivity(CommentFeedActivity commentFeedActivity) {
        commentFeedActivity.startActivity(new Intent(commentFeedActivity, MainActivity.class));
        commentFeedActivity.supportFinishAfterTransition();
    }

    /**
     * Builds the suggester only once, on the first call. It receives the footer presenter's
     * extraItems, or null before the adapter exists. It attaches commentWatcher so that typing
     * drives mention search.
     */
    public static void setupMentionSuggester(CommentFeedActivity commentFeedActivity) {
        if (commentFeedActivity.mentionHelper == null) {
            ActivityItemGroup activityItemGroup = commentFeedActivity.adapter;
            MentionSuggester mentionSuggester = new MentionSuggester(commentFeedActivity, commentFeedActivity.findViewById(R.id.top_shadow), commentFeedActivity.commentInput, commentFeedActivity, activityItemGroup != null ? activityItemGroup.footerPresenter.extraItems : null, null);
            commentFeedActivity.mentionHelper = mentionSuggester;
            mentionSuggester.searching = true;
            commentFeedActivity.commentInput.addTextChangedListener(commentFeedActivity.commentWatcher);
        }
    }

    /**
     * Offline, only a message is shown. Online, the server delete runs first, and local state
     * changes only on a successful response; failures are dropped silently.
     */
    public final void deleteComment(final CommentBasic commentBasic) {
        if (NetworkUtils.isOnline()) {
            AccountSession.getInstance().getRestInterface().deleteActivityComment(this.activityId, commentBasic.id).enqueue(new Callback<Void>() {

                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        Activity activity = AppDatabaseHelper.getActivityDao().load(activityId);
                        if (activity != null) {
                            ActivityStatistics activityStatistics = activity.getActivityStatistics();
                            if (activityStatistics != null) {
                                // Decrements the stored count but never below zero: a count of 3
                                // becomes 2, and 0 stays 0.
                                activityStatistics.setComments_count(Math.max(activityStatistics.getComments_count() - 1, 0));
                                activityStatistics.update();
                            }
                        }
                        ActivityItemGroup activityItemGroup = adapter;
                        if (activityItemGroup != null) {
                            CommentFeedAdapter commentFeedAdapter = activityItemGroup.footerPresenter;
                            int itemCount = commentFeedAdapter.getItemCount();
                            // Finds the deleted comment by id and removes the first match from the
                            // footer list. Notifying that exact index keeps the RecyclerView in
                            // step, and the return stops the scan.
                            for (int i = 0; i < itemCount; i++) {
                                if (((CommentBasic) commentFeedAdapter.comments.get(i)).id == commentBasic.id) {
                                    commentFeedAdapter.comments.remove(i);
                                    commentFeedAdapter.notifyRemoved(i);
                                    return;
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable th2) {
                }
            });
        } else {
            MessageUtils.showTextRes(this, R.string.not_online_message);
        }
    }

    /**
     * Requires the Activity row, its object type and its id to exist locally; otherwise the screen
     * closes. The action bar title is the subject user's alias, and the optional subtitle comes
     * from the "subtitle" extra. Each later step reads from the ActivityItem assembled here.
     */
    public final void bindActivity() {
        Activity activity = AppDatabaseHelper.getActivityDao().load(this.activityId);
        if (activity == null || activity.getObject_type() == null || activity.getId() == null) {
            supportFinishAfterTransition();
            return;
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
            User load = AppDatabaseHelper.getUserDao().load(activity.getSubject_id());
            if (load != null) {
                supportActionBar.setTitle(load.getAlias());
            }
            String stringExtra = getIntent().getStringExtra("subtitle");
            if (!TextUtils.isEmpty(stringExtra)) {
                supportActionBar.setSubtitle(stringExtra);
            }
            ViewUtils.setActionBarTypeface(this);
        }
        this.activityItem = new ActivityItem();
        this.activityItem.id = activity.getId().intValue();
        this.activityItem.object_type = activity.getObject_type();
        this.activityItem.subject_id = activity.getSubject_id();
        this.activityItem.object_id = activity.getObject_id();
        this.activityItem.occurred_at = activity.getCreated_at();
        this.activityItem.statistics = AppDatabaseHelper.getActivityStatisticsDao().load((long) this.activityItem.id);
        this.activityItem.user_context = AppDatabaseHelper.getUserContextDao().load((long) this.activityItem.id);
        this.activityItem.verb = activity.getVerb();
        // Only web_content activities carry their object as stored JSON, so only they get a parsed
        // object.
        if (activity.getObject_type() == ActivityObjectType.web_content) {
            this.activityItem.setObject(JsonHelper.gson.fromJson(activity.getObject_json(), WebContent.class));
        }
        // The menu may already have been created while activityItem was null, which left out the
        // report item; invalidating rebuilds it now that the check can pass.
        if (canReportActivity()) {
            supportInvalidateOptionsMenu();
        }
        // The "From notifications" extra is passed through so the adapter knows how the screen was
        // opened.
        this.adapter = new ActivityItemGroup(this, this.activityItem, new com.facebook.g_2(this), this, getIntent().getBooleanExtra("From notifications", false));
        this.feedView.setAdapter(this.adapter);
        ActivityItem activityItem = this.activityItem;
        ActivityFeedAdapter mainPresenter = this.adapter.mainPresenter;
        if (mainPresenter != null) {
            // Locks the presenter while appending so its items list isn't changed concurrently;
            // the activity becomes row 0, matching notifyInserted(0).
            synchronized (mainPresenter) {
                mainPresenter.items.add(activityItem);
            }
            this.adapter.mainPresenter.notifyInserted(0);
        }
        // Runs after the adapter exists, so the likes response has a header presenter to fill.
        refreshLikes();
        // The watcher is created here but only attached by setupMentionSuggester or
        // setTextWatcherEnabled(true).
        this.commentWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Comments are capped at 512 characters
                if (editable.length() > 512) {
                    editable.delete(512, editable.length());
                }
                MentionSuggester mentionSuggester = CommentFeedActivity.this.mentionHelper;
                if (mentionSuggester != null) {
                    mentionSuggester.searchMention(CommentFeedActivity.this);
                }
                // Each edit reformats mention spans in the whole text, then looks for a mention
                // being typed at the cursor.
                TextFormatter.getInstance().formatMentions(CommentFeedActivity.this, editable);
                TextFormatter.getInstance().findMention(CommentFeedActivity.this, editable);
            }
        };
    }

    /**
     * Null or empty text is ignored, and the confirmation toast appears only when a clipboard
     * service was found and the clip was set.
     */
    public final void copyToClipboard(String str) {
        if (!TextUtils.isEmpty(str)) {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService("clipboard");
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Comment label", str));
                MessageUtils.showTextRes(this, R.string.text_copied);
            }
        }
    }

    /**
     * The analytics event is sent before the request, so it is recorded even if the delete later
     * fails or the device is offline.
     */
    public final void deleteCommentWithTracking(CommentBasic commentBasic) {
        tracker.track(Analytics.AnalyticsEvent.APP_CONTENT_REPORT, "Action", "Delete", "Entity", UGCReportObjectType.COMMENT.getEntityNameForTracking(), "ID", commentBasic.id);
        deleteComment(commentBasic);
    }

    /**
     * Needs a user with a non-empty alias. The watcher is detached so the programmatic setText
     * doesn't run afterTextChanged; mentions are then formatted once by hand and the watcher is
     * reattached. The whole input is replaced, so any draft is discarded. For user id 42 and alias
     * ana, the text after the builder's prefix is 42|ana] followed by a space.
     */
    public final void mentionUser(CommentBasic commentBasic) {
        if (!(commentBasic == null || commentBasic.user == null || TextUtils.isEmpty(commentBasic.user.getAlias()))) {
            setTextWatcherEnabled(false);
            EditText editText = this.commentInput;
            StringBuilder h = ColorBuilder.newBuilder("@[1|");
            h.append(commentBasic.user.getId());
            h.append("|");
            h.append(commentBasic.user.getAlias());
            h.append("] ");
            editText.setText(h.toString());
            this.commentInput.setSelection(this.commentInput.getText().length());
            TextFormatter.getInstance().formatMentions(this, this.commentInput.getText());
            setTextWatcherEnabled(true);
            this.commentInput.requestFocus();
            FacebookPermissions.showKeyboard(this.commentInput.getContext());
        }
    }

    /**
     * Opens the report sheet with the COMMENT type and the comment's id; unlike deletion, no
     * analytics event is sent here.
     */
    public final void reportComment(CommentBasic commentBasic) {
        Intent intent = new Intent(this, UGCReportTypeWithBottomSheetBehaviour.class);
        intent.putExtra("UGC_REPORT_OBJECT_TYPE", UGCReportObjectType.COMMENT);
        intent.putExtra("UGC_REPORT_OBJECT_ID", commentBasic.id);
        startActivity(intent);
    }

    /**
     * Relaunches this same screen with only an activity_id extra and closes the current instance,
     * so the review path ends on the normal activity path.
     */
    public final void reopenActivity(long j) {
        Intent intent = new Intent(getBaseContext(), CommentFeedActivity.class);
        intent.putExtra("activity_id", j);
        startActivity(intent);
        finish();
    }

    /**
     * All four conditions must hold: remote config ugc_reporting equals 1, an activityItem exists,
     * it is a story or a user_vintage, and its subject is not the current user, so people cannot
     * report their own content.
     */
    public final boolean canReportActivity() {
        FirebaseHelper firebaseHelper = FirebaseHelper.getInstance();
        FeatureFlag feature_flag = FeatureFlag.ugc_reporting;
        return firebaseHelper.getLongConfig("ugc_reporting") == 1 && this.activityItem != null && (ActivityObjectType.story.equals(this.activityItem.object_type) || ActivityObjectType.user_vintage.equals(this.activityItem.object_type)) && this.activityItem.subject_id != CoreApplication.getCurrentUserId();
    }

    @Override
    public final void setTextWatcherEnabled(boolean z) {
        if (z) {
            this.commentInput.addTextChangedListener(this.commentWatcher);
        } else {
            this.commentInput.removeTextChangedListener(this.commentWatcher);
        }
    }

    @Override
    public final int getAnalyticsSource() {
        return 12;
    }

    @Override
    public final void onBlurError() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Deep-link parsing runs before the extras are read below, so a matched id in the path
        // becomes an ordinary extra. A URI containing "reviews" is never checked for "activities".
        super.onCreate(bundle);
        Intent intent = getIntent();
        boolean z = true;
        // Deep links carry either a review id or an activity id in their path
        if (!(intent == null || intent.getData() == null)) {
            Uri data = intent.getData();
            String uri = data.toString();
            if (uri.contains("reviews")) {
                // Matches a prefixed path such as /en/reviews/123, giving review_id 123 from group
                // 2. Since matches() needs the whole path, /reviews/123 fails here and falls
                // through to the second pattern.
                Matcher matcher = Pattern.compile("\\/(.*)\\/reviews\\/(\\d+)").matcher(data.getPath());
                if (!matcher.matches()) {
                    Matcher matcher2 = Pattern.compile("\\/reviews\\/(\\d+)").matcher(data.getPath());
                    if (matcher2.matches()) {
                        if (matcher2.groupCount() == 1) {
                            intent.putExtra("review_id", Long.parseLong(matcher2.group(1)));
                        }
                    }
                } else if (matcher.groupCount() == 2) {
                    intent.putExtra("review_id", Long.parseLong(matcher.group(2)));
                }
            } else if (uri.contains("activities")) {
                // Only an exact /activities/55-style path matches, giving activity_id 55; a path
                // with a prefix before /activities adds no extra.
                Matcher matcher3 = Pattern.compile("\\/activities\\/(\\d+)").matcher(data.getPath());
                if (matcher3.matches()) {
                    if (matcher3.groupCount() == 1) {
                        intent.putExtra("activity_id", Long.parseLong(matcher3.group(1)));
                    }
                }
            }
        }
        setContentView(R.layout.activity_comment_feed);
        this.commentInput = (EditText) findViewById(R.id.edit_comment);
        this.registerText = (TextView) findViewById(R.id.register);
        this.postCommentButton = findViewById(R.id.post_comment);
        this.userMentionButton = findViewById(R.id.user_mention);
        this.progressBar = (ContentLoadingProgressBar) findViewById(com.facebook.R.id.progress_bar);
        this.feedView = (RecyclerView) findViewById(R.id.feed);
        // Loads the next page once the last row is on screen. With 10 children, first visible
        // position 45 and 55 items, 10 + 45 >= 55 triggers a request. The itemCount check waits
        // until the layout manager has caught up with the adapter.
        this.feedView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int childCount = linearLayoutManager.getChildCount();
                int itemCount = linearLayoutManager.getItemCount();
                int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (CommentFeedActivity.this.paginator.flag.get() && !CommentFeedActivity.this.isLoading && childCount + findFirstVisibleItemPosition >= itemCount && findFirstVisibleItemPosition >= 0 && itemCount >= CommentFeedActivity.this.adapter.getItemCount()) {
                    if (!CommentFeedActivity.this.paginator.tryAcquire()) {
                        int unused = CommentFeedActivity.initialPosition;
                    } else {
                        CommentFeedActivity commentFeedActivity = CommentFeedActivity.this;
                        AccountSession.getInstance().getRestInterface().getActivityComments(commentFeedActivity.activityId, commentFeedActivity.pageOffset, commentFeedActivity.pageSize).enqueue(new CommentFetchCallback(commentFeedActivity));
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                if (i == 0) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    int i2 = CommentFeedActivity.initialPosition;
                }
            }
        });
        // Logged-out users get no input field (8 is GONE); the register text is shown instead (0
        // is VISIBLE).
        if (!BackendUserStore.isLoggedIn()) {
            this.commentInput.setVisibility(8);
            this.registerText.setVisibility(0);
            this.registerText.setOnClickListener(new com.stripe.android.stripe3ds2.views.b_2(this, 2));
        }
        this.postCommentButton.setOnClickListener(new com.stripe.android.paymentsheet.g_2(this, 6));
        this.userMentionButton.setOnClickListener(new com.facebook.f_2(this, 9));
        tracker.track(Analytics.AnalyticsEvent.HOME_BUTTON_LIKES_AND_COMMENTS);
        // Without extras there is nothing to show. A review_id takes priority over activity_id.
        final Bundle extras = getIntent().getExtras();
        if (extras == null) {
            supportFinishAfterTransition();
        } else if (extras.containsKey("review_id")) {
            long j = extras.getLong("review_id");
            QueryBuilder reviewQuery = AppDatabaseHelper.getReviewDao().queryBuilder();
            reviewQuery.where(ReviewDao.Properties.Id.eq(j), new WhereCondition[0]);
            Review review = (Review) reviewQuery.unique();
            // A locally known review already links to its activity, so the screen reopens by
            // activity id and returns before any spinner or request.
            if (!(review == null || review.getActivityId() == null)) {
                reopenActivity(review.getActivityId());
                return;
            }
            this.progressBar.setVisibility(0);
            this.progressBar.show();
            // Success with an activity caches the review and reopens by activity id. Success
            // without an activity, or an error status, leads to the main screen. A network failure
            // just closes this screen.
            AccountSession.getInstance().getRestInterface().getReview(j).enqueue(new Callback<ReviewBackend>() {

                @Override
                public void onResponse(Call<ReviewBackend> call, Response<ReviewBackend> response) {
                    if (response.isSuccessful()) {
                        ReviewBackend reviewBackend = response.body();
                        if (reviewBackend.activity != null) {
                            ReviewCache.saveReview(reviewBackend, reviewBackend.user.getId(), null, false);
                            long id = reviewBackend.activity.id;
                            int unused = CommentFeedActivity.initialPosition;
                            CommentFeedActivity.this.reopenActivity(id);
                            return;
                        }
                    }
                    CommentFeedActivity.openMainActivity(CommentFeedActivity.this);
                }

                @Override
                public void onFailure(Call<ReviewBackend> call, Throwable th2) {
                    CommentFeedActivity.this.supportFinishAfterTransition();
                }
            });
        } else {
            // -1 is the sentinel for a missing activity_id.
            this.activityId = extras.getLong("activity_id", -1);
            if (this.activityId == -1) {
                supportFinishAfterTransition();
                return;
            }
            Activity activity = AppDatabaseHelper.getActivityDao().load(this.activityId);
            if (activity != null) {
                QueryBuilder vintageQuery = AppDatabaseHelper.getUserVintageDao().queryBuilder();
                vintageQuery.where(UserVintageDao.Properties.Id.eq(activity.getObject_id()), new WhereCondition[0]);
                UserVintage load2 = (UserVintage) vintageQuery.unique();
                // z starts as true, so a missing local Activity always leads to a server fetch.
                // When the Activity exists, z is true only for a user_vintage activity when no
                // UserVintage has the activity's object_id.
                boolean z2 = ActivityObjectType.user_vintage.equals(activity.getObject_type()) && load2 == null;
                if (z2) {
                    CrashReporter.getInstance().report(new Throwable("UserVintage missing from local db"));
                }
                z = z2;
            }
            // Fetches when there is no local row, when the row has no object type, or when a
            // user_vintage activity lacks its UserVintage; otherwise the local data is bound
            // directly.
            if (activity == null || activity.getObject_type() == null || z) {
                this.progressBar.show();
                AccountSession.getInstance().getRestInterface().getActivityDetail(this.activityId).enqueue(new Callback<ActivityItem>() {

                    @Override
                    public void onResponse(Call<ActivityItem> call, Response<ActivityItem> response) {
                        CommentFeedActivity.this.progressBar.hide();
                        if (!response.isSuccessful()) {
                            // A private profile answers 403; show the profile instead when its user is known
                            if (response.raw().code() != 403 || !extras.containsKey("arg_user_id")) {
                                CommentFeedActivity.this.supportFinishAfterTransition();
                                return;
                            }
                            // The user id comes from the arg_user_id extra, which the 403 branch
                            // requires before it gets here.
                            final long j = extras.getLong("arg_user_id");
                            CommentFeedActivity.this.progressBar.post(new DispatchRunnable(CommentFeedActivity.this, 7));
                            AccountSession.getInstance().getRestInterface().getUserInfo(j, true, true).enqueue(new Callback<UserBackend>() {

                                @Override
                                public void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
                                    CommentFeedActivity.this.progressBar.hide();
                                    if (response.isSuccessful()) {
                                        // The user is stored locally first. Only an authorized
                                        // visibility opens the profile and closes this screen; any
                                        // other result goes to the main screen.
                                        User user = BackendUserStore.saveUser(response.body());
                                        if (UserVisibility.authorized.equals(user.getVisibility())) {
                                            Intent intent = new Intent(CommentFeedActivity.this, UserProfileActivity.class);
                                            intent.putExtra("arg_user_id", j);
                                            CommentFeedActivity.this.startActivity(intent);
                                            CommentFeedActivity.this.supportFinishAfterTransition();
                                            return;
                                        }
                                    }
                                    CommentFeedActivity.openMainActivity(CommentFeedActivity.this);
                                }

                                @Override
                                public void onFailure(Call<UserBackend> call, Throwable th2) {
                                    CommentFeedActivity.openMainActivity(CommentFeedActivity.this);
                                }
                            });
                            return;
                        }
                        // Saved before binding because bindActivity reads only from the local
                        // database, never from this response.
                        ActivityFeedHelper.saveActivityItem(response.body(), null);
                        CommentFeedActivity.this.bindActivity();
                    }

                    @Override
                    public void onFailure(Call<ActivityItem> call, Throwable th) {
                        CommentFeedActivity.this.progressBar.hide();
                        CommentFeedActivity.this.supportFinishAfterTransition();
                    }
                });
            } else {
                bindActivity();
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Before bindActivity runs, canReportActivity is false, so the menu starts without the
        // report item until bindActivity invalidates it.
        if (canReportActivity()) {
            getMenuInflater().inflate(R.menu.report_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sticky and delivered on the main thread. It closes the screen when any listed id equals this
     * story's object_id.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(IdListHolder idListHolder) {
        List<Long> list = idListHolder.ids;
        if (list != null) {
            for (Long l : list) {
                if (matchesStoryId(l)) {
                    supportFinishAfterTransition();
                }
            }
        }
    }

    /**
     * For a matching story id, finds the first StoryItem among the adapter's binders and moves its
     * progress to the first item with that object_id. With object ids [7, 9, 12] and id 9,
     * progress is set to 1.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(IdListWrapper idListWrapper) {
        List<Long> list = idListWrapper.ids;
        if (list != null) {
            for (Long l : list) {
                if (matchesStoryId(l)) {
                    CompositeAdapterBase compositeAdapter = this.adapter;
                    if (compositeAdapter != null) {
                        ArrayList binders = compositeAdapter.items;
                        StoryItem storyItem = null;
                        for (DataBinder dataBinder : (ArrayList<DataBinder>) binders) {
                            if (dataBinder instanceof StoryItem) {
                                storyItem = (StoryItem) dataBinder;
                                break;
                            }
                        }
                        if (storyItem != null) {
                            ArrayList<ActivityItem> items = (ArrayList<ActivityItem>) storyItem.getItems();
                            Iterator<ActivityItem> it = items.iterator();
                            while (it.hasNext()) {
                                ActivityItem next = it.next();
                                if (l.equals(next.object_id)) {
                                    storyItem.setProgress(items.indexOf(next));
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Not sticky. When the error carries a message, it is shown and the cached user_context is
     * cleared, so the refreshed likes no longer put a like from this user first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ErrorEvent errorEvent) {
        com.soltator.restmanager.jsonModels.Error error = errorEvent.error;
        if (!(error == null || TextUtils.isEmpty(error.getMessage()))) {
            MessageUtils.showText(this, errorEvent.error.message);
            this.activityItem.user_context = null;
        }
        refreshLikes();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home closes the screen with its close transition and returns true without calling super;
        // every other item falls through to super.
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            FacebookPermissions.applyCloseTransition(this);
        } else {
            if (itemId == R.id.action_menu_report) {
                if (this.activityItem != null) {
                    Intent intent = new Intent(this, UGCReportTypeWithBottomSheetBehaviour.class);
                    // A story is reported by its activity id, while a user_vintage is reported as
                    // a REVIEW using the id of its local review.
                    if (ActivityObjectType.story.equals(this.activityItem.object_type)) {
                        intent.putExtra("UGC_REPORT_OBJECT_TYPE", UGCReportObjectType.STORY);
                        intent.putExtra("UGC_REPORT_OBJECT_ID", this.activityItem.id);
                    } else if (ActivityObjectType.user_vintage.equals(this.activityItem.object_type)) {
                        UserVintage userVintage = null;
                        // A failed lookup is swallowed and leaves userVintage null, so the REVIEW
                        // extras are not added.
                        try {
                            QueryBuilder vintageQuery = AppDatabaseHelper.getUserVintageDao().queryBuilder();
                            vintageQuery.where(UserVintageDao.Properties.Id.eq(this.activityItem.object_id), new WhereCondition[0]);
                            userVintage = (UserVintage) vintageQuery.unique();
                        } catch (Exception unused) {
                        }
                        if (userVintage != null) {
                            intent.putExtra("UGC_REPORT_OBJECT_TYPE", UGCReportObjectType.REVIEW);
                            Review local_review = userVintage.getLocal_review();
                            if (!(local_review == null || local_review.getId() == null)) {
                                intent.putExtra("UGC_REPORT_OBJECT_ID", local_review.getId().longValue());
                            }
                        }
                    }
                    startActivity(intent);
                }
            }
            return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Guards against registering twice, since onStart can run again without a matching
        // unregister. Registering also delivers any pending sticky IdListHolder or IdListWrapper.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        // Events posted while stopped are missed, except sticky ones, which arrive again on the
        // next onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Matches only story activities, and compares against the story's object_id rather than the
     * activity id.
     */
    public final boolean matchesStoryId(Long l) {
        return this.activityItem != null && ActivityObjectType.story.equals(this.activityItem.object_type) && l != null && l.equals(this.activityItem.object_id);
    }

    public final void refreshLikes() {
        // Requests the first 100 likes. Only a successful response changes the header; failures
        // are ignored.
        AccountSession.getInstance().getRestInterface().getActivityLikes(this.activityId, 0, 100).enqueue(new Callback<LikeBasic[]>() {

            @Override
            public void onResponse(Call<LikeBasic[]> call, Response<LikeBasic[]> response) {
                boolean z;
                if (response.isSuccessful()) {
                    // A successful response with a null body leaves this list empty, so the header
                    // below is cleared.
                    List arrayList = new ArrayList(100);
                    LikeBasic[] likeBasicArr = response.body();
                    if (likeBasicArr != null) {
                        arrayList.addAll(Arrays.asList(likeBasicArr));
                        // The current user's like is moved to the front, or added there if missing
                        if (!(CommentFeedActivity.this.activityItem == null || CommentFeedActivity.this.activityItem.user_context == null || CommentFeedActivity.this.activityItem.user_context.getLike_id() == null || CommentFeedActivity.this.activityItem.user_context.getLike_id().longValue() == 0)) {
                            Iterator it = arrayList.iterator();
                            // For likes [A, me, B] the result is [me, A, B]. The loop breaks right
                            // after the move, so the iterator is never advanced over the changed
                            // list.
                            while (true) {
                                if (!it.hasNext()) {
                                    z = false;
                                    break;
                                }
                                LikeBasic likeBasic = (LikeBasic) it.next();
                                if (CoreApplication.getCurrentUserId() == likeBasic.user.getId().longValue()) {
                                    arrayList.remove(likeBasic);
                                    arrayList.add(0, likeBasic);
                                    z = true;
                                    break;
                                }
                            }
                            // When the user's like is not in the returned page, for example beyond
                            // the first 100, a placeholder is added with only the stored like id
                            // and the current user's id.
                            if (!z) {
                                LikeBasic likeBasic2 = new LikeBasic();
                                UserBackend userBackend = new UserBackend();
                                likeBasic2.id = CommentFeedActivity.this.activityItem.user_context.getLike_id().intValue();
                                userBackend.setId(CoreApplication.getCurrentUserId());
                                likeBasic2.user = userBackend;
                                arrayList.add(0, likeBasic2);
                            }
                        }
                    }
                    if (CommentFeedActivity.this.adapter != null) {
                        CommentLikesItem commentLikesItem = CommentFeedActivity.this.adapter.headerPresenter;
                        // Clearing before addAll replaces the header's likes instead of appending
                        // to them on each refresh.
                        commentLikesItem.likes.clear();
                        commentLikesItem.likes.addAll(arrayList);
                        CommentFeedActivity.this.adapter.headerPresenter.notifyDataChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<LikeBasic[]> call, Throwable th) {
            }
        });
    }
}
