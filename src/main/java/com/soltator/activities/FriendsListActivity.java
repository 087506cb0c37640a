/*
 * Shows a paged list of either the followers or the followings of one user, chosen by the
 * task_name extra, and fetches each page with Retrofit calls on restApi. In followers mode, each
 * page of followers is cached through storeUsers and is followed by a page of mutual followers.
 * Both cached groups are then read back: mutual followers go into the followers field and the rest
 * into the followings field, each under its own header. In followings mode, each page is cached
 * and read back into followings alone. The refresh methods flatten these lists into items, which
 * the adapter draws, and switch the ViewFlipper between its pages. Scrolling to the end while idle
 * advances offset or mutualOffset by PAGE_SIZE and fetches again, and the visible pendingView
 * footer stops a second request from starting.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.ui.adapters.PeopleIFollowAdapter;
import app.database.AppDatabaseHelper;
import app.misc.FacebookPermissions;
import app.misc.MessageUtils;
import app.navigation.ActivityLauncher;

import com.soltator.databasemanager.othermodels.FollowersListType;
import com.soltator.databasemanager.othermodels.FollowersType;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.OtherFollowers;
import com.soltator.databasemanager.vivinomodels.OtherFollowersDao;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.ViewUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import network.NetworkUtils;
import services.ServiceLocator;
import app.userui.UserRowViewHolder.UserActionListener;
import items.FollowItem;
import items.HeaderItem;
import rows.UserItem;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import social.FollowHelper;
import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import soltator.web.app.R;

public class FriendsListActivity extends BaseFragmentActivity implements View.OnClickListener, AbsListView.OnScrollListener, UserActionListener, FollowHelper.Listener {

    // Caches the fetched users and rebuilds both follower lists from the database.
    public static void storeUsers(FriendsListActivity activity, List users, boolean mutual) {
        // Hiding the footer lets onScrollStateChanged start the next request, because it only
        // fetches while the footer is not visible.
        activity.pendingView.setVisibility(View.GONE);
        if (!users.isEmpty()) {
            for (UserBackend backend : (List<UserBackend>) users) {
                OtherFollowers follower = new OtherFollowers();
                follower.setAlias(backend.getAlias());
                follower.setFeatured(backend.getIs_featured());
                WineImageBackend image = backend.image;
                if (image != null) {
                    ImageVariations variations = image.variations;
                    if (variations != null) {
                        // Only the small_square variation is used; a missing image, variations or
                        // URI leaves the logo unset.
                        Uri smallSquare = variations.small_square;
                        if (smallSquare != null) {
                            follower.setUser_logo(smallSquare.toString());
                        }
                    }
                }
                UserStatistics statistics = backend.statistics;
                // A user without statistics is stored with 0 ratings and 0 followers.
                follower.setRates(statistics != null ? statistics.getRatings_count().intValue() : 0);
                follower.setFollowers(statistics != null ? statistics.getFollowers_count() : 0);
                follower.setVisibility(backend.getVisibility());
                UserRelationship relationship = backend.relationship;
                if (relationship != null) {
                    if (relationship.getFollow_requested()) {
                        follower.setRequest_status(RequestStatusType.pending);
                    } else {
                        follower.setRequest_status(RequestStatusType.none);
                    }
                    if (relationship.getIs_followed_by_me()) {
                        follower.setIs_follow(Boolean.TRUE);
                    } else {
                        follower.setIs_follow(Boolean.FALSE);
                    }
                } else {
                    // With no relationship data, is_follow is left unset and only the request
                    // status is set.
                    follower.setRequest_status(RequestStatusType.none);
                }
                // The tag decides the list: common_list rows fill activity.followers and
                // other_list rows fill activity.followings in the queries below.
                if (mutual) {
                    follower.setArray_name(FollowersListType.common_list);
                } else {
                    follower.setArray_name(FollowersListType.other_list);
                }
                if (backend.getId() != null) {
                    follower.setUser_id(backend.getId());
                } else {
                    follower.setOwner_id(activity.userId);
                }
                follower.setType(FollowersType.followers);
                // The owner is always this screen's userId, which both queries below filter on.
                follower.setOwner_id(activity.userId);
                AppDatabaseHelper.getOtherFollowersDao().insertOrReplace(follower);
            }
        }

        // Mutual followers, tagged common_list, fill the followers field and are shown first by
        // refreshFollowersList.
        QueryBuilder commonQuery = AppDatabaseHelper.getOtherFollowersDao().queryBuilder();
        commonQuery.where(OtherFollowersDao.Properties.Owner_id.eq(activity.userId),
                new WhereCondition[]{OtherFollowersDao.Properties.Array_name.eq(FollowersListType.common_list),
                        OtherFollowersDao.Properties.Type.eq(FollowersType.followers)});
        List commonList = commonQuery.list();
        activity.followers.clear();
        for (OtherFollowers follower : (List<OtherFollowers>) commonList) {
            activity.followers.add(FacebookPermissions.toFbFriend(follower));
        }

        // The remaining followers, tagged other_list, fill the followings field in this mode, not
        // users this person follows.
        QueryBuilder otherQuery = AppDatabaseHelper.getOtherFollowersDao().queryBuilder();
        otherQuery.where(OtherFollowersDao.Properties.Owner_id.eq(activity.userId),
                new WhereCondition[]{OtherFollowersDao.Properties.Array_name.eq(FollowersListType.other_list),
                        OtherFollowersDao.Properties.Type.eq(FollowersType.followers)});
        List otherList = otherQuery.list();
        activity.followings.clear();
        for (OtherFollowers follower : (List<OtherFollowers>) otherList) {
            activity.followings.add(FacebookPermissions.toFbFriend(follower));
        }

        activity.refreshFollowersList();
    }

    /**
     * Shows the server's error message only when ServiceLocator can parse the body; otherwise
     * nothing is shown.
     */
    public static void showError(FriendsListActivity activity, ResponseBody errorBody) {
        ErrorResponse response = ServiceLocator.parseError(errorBody);
        if (response != null) {
            MessageUtils.showMessage(activity, response.getError().message);
        }
    }

    /**
     * The three callbacks here are left empty; this screen takes no action on them.
     */
    @Override
    public final void onIdRemoved(Long l) {
    }

    @Override
    public final void onIdSelected(Long l) {
    }

    @Override
    public final void onUserSelected(UserBackend backend) {
    }

    /**
     * Size of every page request; a reply with at least this many users marks that another page
     * may follow.
     */
    private static final int PAGE_SIZE = 50;
    public PeopleIFollowAdapter adapter;
    public TextView descriptionText;
    public long userId;
    public View pendingView;
    public String userName;
    public String taskName;
    public TextView nameText;
    /**
     * Rows drawn by the adapter, which gets this same list in onCreate; the refresh methods clear
     * and refill it.
     */
    public final ArrayList<FollowItem> items = new ArrayList<>();
    /**
     * Count shown in the followings header, taken from the intent extras and possibly replaced by
     * the user info reply.
     */
    public int totalCount = 0;
    /**
     * Paging offset of the main followers or followings request; while it is still 0, empty lists
     * show the empty state.
     */
    public int offset = 0;
    /**
     * Paging offset of the mutual followers request, advanced separately from offset.
     */
    public int mutualOffset = 0;
    public final ArrayList<UsersFbFriends> followers = new ArrayList<>();
    public final ArrayList<UsersFbFriends> followings = new ArrayList<>();
    /**
     * hasMoreFollowers starts false so scrolling fetches nothing before the first reply, and
     * hasMoreMutual starts true so the first followers reply also fetches mutual followers.
     */
    public boolean hasMoreFollowers = false;
    public boolean hasMoreMutual = true;
    public ViewFlipper viewFlipper;
    public ListView listView;

    /**
     * Uses child 2, the same page that request errors show, with the user name and a message
     * chosen by mode.
     */
    public final void showEmptyState() {
        viewFlipper.setDisplayedChild(2);
        descriptionText.setText(userName);

        if ("get_followers_people".equalsIgnoreCase(taskName)) {
            nameText.setText(getString(R.string.does_not_have_any_follower));
        } else {
            nameText.setText(getString(R.string.is_not_following_anyone));
        }
    }

    /**
     * Builds a header and rows for each non-empty list. Each header counts the loaded list, not
     * totalCount. Example: 3 mutual and 47 other followers give 2 headers and 50 user rows, 52
     * items in all.
     */
    public final void refreshFollowersList() {
        items.clear();

        if (!followers.isEmpty()) {
            items.add(new HeaderItem(this,
                    getString(R.string.otheruser_people_who_follow),
                    String.format(getString(R.string.xx_peoples), followers.size())));

            for (int i = 0; i < followers.size(); i++) {
                UsersFbFriends user = followers.get(i);
                items.add(new UserItem(this, user, this, this));
            }
        }

        if (!followings.isEmpty()) {
            items.add(new HeaderItem(this, getString(R.string.otheruser_other_follower),
                    String.format(getString(R.string.xx_peoples), followings.size())));

            for (int i = 0; i < followings.size(); i++) {
                UsersFbFriends user = followings.get(i);
                items.add(new UserItem(this, user, this, this));
            }
        }

        // The empty state appears only when nothing has loaded on the first page; once a later
        // page has been requested, empty lists still show the list page.
        if (offset == 0 && followers.isEmpty() && followings.isEmpty()) {
            showEmptyState();
        } else {
            // Saving and restoring the ListView state around the data change keeps the scroll
            // position when rows are added.
            Parcelable p = listView.onSaveInstanceState();
            adapter.notifyDataSetChanged();
            listView.onRestoreInstanceState(p);
            viewFlipper.setDisplayedChild(1);
        }
    }

    /**
     * Uses a single header whose count is totalCount rather than the loaded size. A null userName
     * becomes an empty string, and the name is upper-cased with the English locale so the header
     * does not depend on the device language.
     */
    public final void refreshFollowingsList() {
        items.clear();

        if (!followings.isEmpty()) {
            String name = (userName == null) ? "" : userName;
            items.add(new HeaderItem(this, String.format(getString(R.string.otheruser_people_who),
                    name.toUpperCase(Locale.ENGLISH)),
                    String.format(getString(R.string.xx_peoples), totalCount)));

            for (int i = 0; i < followings.size(); i++) {
                UsersFbFriends user = followings.get(i);
                items.add(new UserItem(this, user, this, this));
            }
        }

        if (offset == 0 && followings.isEmpty()) {
            showEmptyState();
        } else {
            Parcelable p = listView.onSaveInstanceState();
            adapter.notifyDataSetChanged();
            listView.onRestoreInstanceState(p);
            viewFlipper.setDisplayedChild(1);
        }
    }

    /**
     * Without a connection, shows child 3 and makes no request. Otherwise it requests the page at
     * offset for the current mode. Replies arrive on Retrofit's callback and update the lists and
     * the flipper there.
     */
    public final void loadPage() {
        if (NetworkUtils.isConnected()) {
            if ("get_followers_people".equalsIgnoreCase(taskName)) {
                restApi.getFollowers(userId, offset, PAGE_SIZE)
                        .enqueue(new Callback<List<UserBackend>>() {

                            @Override
                            public final void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
                                if (response.isSuccessful()) {
                                    // A null body counts as an empty page, which clears
                                    // hasMoreFollowers and still redraws.
                                    List<UserBackend> users = response.body() != null ? response.body() : new ArrayList<UserBackend>();
                                    // Example: a full reply of 50 users allows another page, and
                                    // 49 ends paging.
                                    hasMoreFollowers = users.size() >= PAGE_SIZE;
                                    storeUsers(FriendsListActivity.this, users, false);
                                    // While hasMoreMutual stays true, each successful followers
                                    // page is followed by a mutual request at the current
                                    // mutualOffset.
                                    if (hasMoreMutual) {
                                        loadMutualFollowers();
                                    }
                                } else {
                                    // An error reply shows child 2 along with any parsed server
                                    // message.
                                    viewFlipper.setDisplayedChild(2);
                                    showError(FriendsListActivity.this, response.errorBody());
                                }
                            }

                            /**
                             * Invoked when a network exception occurred talking to the server or when an unexpected exception occurred
                             * creating the request or processing the response.
                             */
                            @Override
                            public final void onFailure(Call<List<UserBackend>> call, Throwable t) {
                                // A network failure shows the same page as an error reply, without
                                // a message.
                                viewFlipper.setDisplayedChild(2);
                            }
                        });
            } else {
                restApi.getFollowing(userId, offset, PAGE_SIZE)
                        .enqueue(new Callback<List<UserBackend>>() {

                            @Override
                            public final void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
                                if (response.isSuccessful()) {
                                    List<UserBackend> users = response.body();
                                    pendingView.setVisibility(View.GONE);
                                    if (users != null && !users.isEmpty()) {
                                        for (UserBackend backend : users) {
                                            // Each user is converted with
                                            // FacebookPermissions.toOtherFollowers, tagged
                                            // followings and owned by userId, before being cached.
                                            OtherFollowers follower = FacebookPermissions.toOtherFollowers(backend, userId, FollowersType.followings);
                                            AppDatabaseHelper.getOtherFollowersDao().insertOrReplace(follower);
                                        }
                                    }
                                    // A null body ends paging just as a short page does.
                                    hasMoreFollowers = users != null && users.size() >= PAGE_SIZE;
                                    // Reads back every cached followings row for this owner, so
                                    // earlier pages are kept and the list is rebuilt in full.
                                    QueryBuilder query = AppDatabaseHelper.getOtherFollowersDao().queryBuilder();
                                    query.where(OtherFollowersDao.Properties.Owner_id.eq(userId),
                                            new WhereCondition[]{OtherFollowersDao.Properties.Type.eq(FollowersType.followings)});
                                    List list = query.list();
                                    followings.clear();
                                    for (OtherFollowers follower : (List<OtherFollowers>) list) {
                                        followings.add(FacebookPermissions.toFbFriend(follower));
                                    }
                                    refreshFollowingsList();
                                } else {
                                    viewFlipper.setDisplayedChild(2);
                                    showError(FriendsListActivity.this, response.errorBody());
                                }
                            }

                            /**
                             * Invoked when a network exception occurred talking to the server or when an unexpected exception occurred
                             * creating the request or processing the response.
                             */
                            @Override
                            public final void onFailure(Call<List<UserBackend>> call, Throwable t) {
                                viewFlipper.setDisplayedChild(2);
                            }
                        });
            }
        } else {
            viewFlipper.setDisplayedChild(3);
        }
    }

    /**
     * Reads the screen's extras; a missing userId becomes 0, and a missing count becomes 0. The
     * count is taken from the followers or followings extra, depending on the mode.
     */
    public final void init() {
        userId = getIntent().getLongExtra("userId", 0);
        userName = getIntent().getStringExtra("user_name");
        taskName = getIntent().getStringExtra("task_name");

        try {
            if ("get_followers_people".equalsIgnoreCase(taskName)) {
                totalCount = getIntent().getIntExtra("followers", 0);
            } else {
                totalCount = getIntent().getIntExtra("followings", 0);
            }
        } catch (NumberFormatException e) {
            Log.e("FriendsListActivity", "Exception: ", e);
        }

        // Clears the whole OtherFollowers table, for every owner, so rows cached by earlier
        // screens cannot appear here. onCreate calls this before the first loadPage.
        AppDatabaseHelper.getOtherFollowersDao().deleteAll();
    }

    @Override
    public final void onFriendSelected(UsersFbFriends friend) {
        // The friend is stored in a static field so onActivityResult can find it again when the
        // profile screen returns with request code 2.
        BaseFragmentActivity.selectedFriend = friend;
        // Friends with no id or a zero id have no profile to open and are ignored.
        if (friend.getFriend_soltatorId() != null && friend.getFriend_soltatorId() != 0L) {
            ActivityLauncher.openUserProfileForResult(this, friend.getFriend_soltatorId(), 2, false);
        }
    }

    /**
     * When the profile opened with code 2 returns OK, the entry with the selected friend's id in
     * each list is replaced in place by the stored selected friend, and the list for the current
     * mode is redrawn.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                int position = -1;

                if (followers != null && !followers.isEmpty()) {
                    for (UsersFbFriends friends : followers) {
                        // Matching is by id, and position ends at the index of the last match
                        // found.
                        if (friends.getFriend_soltatorId().equals(BaseFragmentActivity.getSelectedFriend().getFriend_soltatorId())) {
                            position = followers.indexOf(friends);
                        }
                    }

                    if (position != -1) {
                        followers.remove(position);
                        followers.add(position, BaseFragmentActivity.getSelectedFriend());
                    }
                }

                position = -1;

                if (followings != null && !followings.isEmpty()) {
                    for (UsersFbFriends friends : followings) {
                        if (friends.getFriend_soltatorId().equals(BaseFragmentActivity.getSelectedFriend().getFriend_soltatorId())) {
                            position = followings.indexOf(friends);
                        }
                    }

                    if (position != -1) {
                        followings.remove(position);
                        followings.add(position, BaseFragmentActivity.getSelectedFriend());
                    }
                }

                if ("get_followers_people".equalsIgnoreCase(taskName)) {
                    refreshFollowersList();
                } else {
                    refreshFollowingsList();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Retry shows child 0 and requests the page at the current offset again, keeping pages
        // already cached.
        if (v.getId() == R.id.btnRetry) {
            viewFlipper.setDisplayedChild(0);
            loadPage();
        }
    }

    /**
     * init runs first because loadPage and the title logic need userId and taskName. The views are
     * found and the footer is attached before loadPage, because its callbacks use viewFlipper,
     * listView and pendingView.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.users_followers);

        init();

        viewFlipper = findViewById(R.id.viewflipper);
        Button btnRetry = findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(this);

        viewFlipper = findViewById(R.id.viewflipper);
        listView = findViewById(R.id.listView);
        descriptionText = findViewById(R.id.txtDiscription);
        nameText = findViewById(R.id.txtname);

        adapter = new PeopleIFollowAdapter(this, items);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pendingView = inflater.inflate(R.layout.pending_layout, listView, false);
        pendingView.setVisibility(View.GONE);
        // The footer is added before setAdapter, as older ListView versions require.
        listView.addFooterView(pendingView);

        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        loadPage();

        // With no name extra, user info supplies the title. It also replaces totalCount with the
        // count for this screen mode and, in followings mode, redraws the followings list.
        if (userName == null) {
            restApi.getUserInfo(userId, true, true).enqueue(new Callback<UserBackend>() {
                @Override
                public final void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
                    if (response.isSuccessful()) {
                        UserBackend userInfo = response.body();
                        getSupportActionBar().setSubtitle(userInfo.getAlias());
                        if ("get_followers_people".equalsIgnoreCase(taskName)) {
                            totalCount = userInfo.statistics != null ? userInfo.statistics.getFollowers_count() : 0;
                        } else {
                            totalCount = userInfo.statistics != null ? userInfo.statistics.getFollowings_count() : 0;
                            refreshFollowingsList();
                        }
                    } else {
                        showError(FriendsListActivity.this, response.errorBody());
                    }
                }

                // A failed user info request is ignored, leaving the subtitle unset.
                @Override public final void onFailure(Call<UserBackend> call, Throwable t) {}
            });
        } else {
            getSupportActionBar().setSubtitle(userName);
        }

        // The title depends only on the mode; the subtitle is set above from the name.
        if ("get_followers_people".equalsIgnoreCase(taskName)) {
            getSupportActionBar().setTitle(R.string.followers);
        } else {
            getSupportActionBar().setTitle(R.string.following);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        ViewUtils.setActionBarTypeface(this);
    }

    /**
     * Paging starts only when scrolling stops with the last position visible. Because getCount
     * includes the footer, that position is the footer row. Followers or followings pages are
     * fetched first; mutual pages are fetched only in followers mode after hasMoreFollowers turns
     * false. Example: offset 0 becomes 50, requesting the second page of 50.
     */
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            if ((view.getLastVisiblePosition() >= view.getCount() - 1)) {
                if (hasMoreFollowers) {
                    // A visible footer means a request is already running, so no second one
                    // starts.
                    if (pendingView.getVisibility() != View.VISIBLE) {
                        pendingView.setVisibility(View.VISIBLE);
                        offset += PAGE_SIZE;
                        loadPage();
                    }
                } else if (hasMoreMutual && "get_followers_people".equalsIgnoreCase(taskName)) {
                    if (pendingView.getVisibility() != View.VISIBLE) {
                        pendingView.setVisibility(View.VISIBLE);
                        mutualOffset += PAGE_SIZE;
                        loadMutualFollowers();
                    }
                }
            }
        }
    }

    /**
     * Empty callbacks; this screen takes no action on them.
     */
    @Override
    public final void onResponse(JSONObject object, boolean fromCache) {
    }

    @Override
    public final void onRefreshRequested() {
    }

    @Override
    public final void onPageChanged(int page) {
    }

    @Override
    public final void onUserAction() {
        // Redraws the current rows without rebuilding items or fetching again.
        adapter.notifyDataSetChanged();
    }

    /**
     * Fetches the mutual followers page at mutualOffset and caches it as common_list through
     * storeUsers. An error reply or failure shows child 3, the same page used when there is no
     * connection.
     */
    public final void loadMutualFollowers() {
        restApi.getMutualFollowers(userId, mutualOffset, PAGE_SIZE)
                .enqueue(new Callback<List<UserBackend>>() {

                    @Override
                    public final void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> result) {
                        if (result.isSuccessful()) {
                            List<UserBackend> users = result.body() != null ? result.body() : new ArrayList<UserBackend>();
                            // Example: a reply of 50 keeps mutual paging on, and fewer than 50
                            // ends it.
                            hasMoreMutual = users.size() >= PAGE_SIZE;
                            storeUsers(FriendsListActivity.this, users, true);
                        } else {
                            viewFlipper.setDisplayedChild(3);
                        }
                    }

                    @Override
                    public final void onFailure(Call<List<UserBackend>> call, Throwable t) {
                        viewFlipper.setDisplayedChild(3);
                    }
                });
    }

    /**
     * Empty on purpose of the interface: paging is driven only by onScrollStateChanged.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

}
