/*
 * Shows the home activity feed: a RecyclerView over ActivityFeedAdapter, filled first from
 * activities cached in the local greenDAO database and then from pages fetched through Retrofit.
 * Position 0 holds the header row added in onCreate, and position 1 may hold one top-stories,
 * onboarding or register-now row. refreshFeedItems deletes the FEED links and trims the adapter
 * back to those rows before a first page is reloaded. loadActivities requests 25 items per page
 * and hands each non-empty page to FeedInsertTask, which preloads related data, saves the page
 * under the FEED view and appends it on the main thread. EventBus events, received between onStart
 * and onStop, insert, remove or redraw rows.
 */
package app.profile;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soltator.activityfeed.R;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.TopStory;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.PaginatedRecyclerView;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.checkout.state.ActivityItemHolder;
import app.checkout.state.ErrorResponse2;
import app.checkout.state.FeedContent;
import app.checkout.state.IdListHolder;
import app.checkout.state.IdListWrapper;
import app.checkout.state.RefreshRequestedEvent;
import app.checkout.state.StoryUpdatedEvent;
import app.clicks.ClickActionListener;
import app.database.AppDatabaseHelper;
import app.analytics.event.Analytics;
import app.jobs2.ActivityFeedJob;
import app.misc.ActivityFeedHelper;
import app.misc.ActivityListUtils;
import app.misc.MessageUtils;
import app.misc.OneShotFlag;
import app.misc.PriceAvailabilityHelper;
import app.misc.TopStoryBuilder;
import network.NetworkUtils;
import app.ui.adapters.ActivityFeedAdapter;
import app.feed.ActivityFeedAdapter.FeedListener;
import app.user.BackendUserStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.squareup.picasso.Picasso;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityFeedFragment extends Fragment implements FeedListener {

  /**
   * Starting value for lastScrollPosition; with 0, the first scroll event is tracked once the last
   * visible position reaches 6.
   */
  public static final int NO_POSITION = 0;

  public SharedPreferences preferences;
  public SoltatorGoRestInterface restApi;
  public y4.m_2 refreshTracker;

  public PaginatedRecyclerView feedView;
  public ActivityFeedAdapter adapter;
  public SoltatorSwipeRefreshLayout refreshLayout;
  public View newPostsView;

  /**
   * Id of the last item in the most recently loaded page or stored list; set in onResponse and
   * onCreateView.
   */
  public long lastActivityId = 0;
  /**
   * Copy of the latest setUserVisibleHint value; onCreateView starts the first network load only
   * when it is true.
   */
  public boolean userVisible;

  /**
   * Gate for swipe and story-update refreshes: tryAcquire must succeed before such a load starts,
   * and both loadActivities callbacks reset it.
   */
  public final OneShotFlag requestGate = new OneShotFlag();
  /**
   * Last visible position reported to analytics; the next report needs a position more than 5
   * beyond it.
   */
  public int lastScrollPosition = NO_POSITION;

  /**
   * Deletes every ViewToActivity link stored for the FEED view, then rebuilds the adapter with the
   * header plus the row at position 1 only if it is top stories, onboarding or register now.
   * Requires at least one item, which onCreate's header provides. Example: header, topStories, a,
   * b becomes header, topStories; header, a, b becomes header.
   */
  public final void refreshFeedItems() {
    QueryBuilder queryBuilder = AppDatabaseHelper.getViewToActivityDao2().queryBuilder();
    WhereCondition where = ViewToActivityDao.Properties.View.eq(ViewToActivity.ViewType.FEED);
    queryBuilder.where(where, new WhereCondition[0]);
    queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();

    ActivityItem statsItem = adapter.getItem(0);
    ActivityItem secondItem = null;
    if (adapter.getItemCount() > 1) {
      secondItem = adapter.getItem(1);
    }

    adapter.clearItems();
    adapter.addItem(statsItem);
    if(secondItem != null &&
            (ActivityObjectType.topStories.equals(secondItem.object_type) ||
            ActivityObjectType.onboarding.equals(secondItem.object_type) ||
            ActivityObjectType.registerNow.equals(secondItem.object_type)))
      adapter.addItem(secondItem);
    adapter.notifyDataSetChanged();
  }

  /**
   * Requests up to 25 activities for lastId; a lastId of 0 is treated as a first-page load that
   * resets the feed before the page is appended. The synchronized modifier covers only enqueueing;
   * Retrofit runs the callbacks later on the Android main thread.
   */
  public final synchronized void loadActivities(final long lastId) {
    restApi.getActivities(lastId, 25L).enqueue(new Callback<List<ActivityItem>>() {

      @Override public void onResponse(Call<List<ActivityItem>> call, Response<List<ActivityItem>> response) {
        requestGate.reset();
        if(response.isSuccessful()) {
          List<ActivityItem> activityItems = response.body();
          // An empty page calls setLastPage, stops the spinner and skips the insert task.
          if (activityItems.size() == 0) {
            feedView.setLastPage();
            refreshLayout.setInRefreshState(false);
            return;
          }
          if(!activityItems.isEmpty()) {
            // The last item's id becomes the cursor; for ids 90, 85, 80 it is 80.
            lastActivityId = activityItems.get(activityItems.size() - 1).id;
          }

          // Only a first-page load clears the cached feed rows; later pages append to them.
          if (lastId == 0) {
            refreshFeedItems();
            adapter.notifyDataSetChanged();
          }
          new FeedInsertTask(adapter).execute(activityItems);
        }
        refreshLayout.setInRefreshState(false);
      }

      // Failures are logged and not retried; the gate reopens and the spinner stops.
      @Override public void onFailure(Call<List<ActivityItem>> call, Throwable t) {
          Log.e("HomeFeedFragment", "getActivities onFailure: " + t);
          requestGate.reset();

          refreshLayout.setInRefreshState(false);
      }
    });
  }

  /**
   * Scans the adapter's row types for ONBOARDING; when one is present and the current user has a
   * non-zero followings count, it posts work to feedView, which runs it on the main thread after
   * the current pass.
   */
  public final void updateFollowingPrompt() {
    boolean containsOnboarding;
    synchronized (adapter) {
        List<ActivityFeedAdapter.ActivityItemType> itemTypeList;
        synchronized (adapter) {
            itemTypeList = adapter.itemTypes;
        }

        containsOnboarding = false;
        for (ActivityFeedAdapter.ActivityItemType activityItemType : itemTypeList) {
            if (ActivityFeedAdapter.ActivityItemType.ONBOARDING.equals(activityItemType)) {
                containsOnboarding = true;
                break;
            }
        }
    }

    if(containsOnboarding && BackendUserStore.getCurrentUser() != null &&
            BackendUserStore.getCurrentUser().getUserStatistics() != null &&
            BackendUserStore.getCurrentUser().getUserStatistics().getFollowings_count() != 0) {
      feedView.post(new c2.a_2(this, 12));
    }

  }

  /**
   * Creates the adapter once per fragment instance and gives it the header row with id
   * Integer.MAX_VALUE, so position 0 exists before any view or load.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    adapter = new ActivityFeedAdapter(this, getActivity());

    final ActivityItem stats = new ActivityItem();
    stats.object_type = ActivityObjectType.header;
    stats.id = Integer.MAX_VALUE;
    adapter.addItem(stats);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_home_feed, container, false);

    feedView = view.findViewById(R.id.feed);
    refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
    newPostsView = view.findViewById(R.id.new_posts);
    feedView.setHasFixedSize(true);
    feedView.setAdapter(adapter);
    feedView.setHasFixedSize(true);

    feedView.addOnLoadMoreListener(new com.facebook.login.e_2(this, 11));
    newPostsView.setOnClickListener(new ClickActionListener(this, 22));

    // When scrolling settles, a last visible position of exactly 1 hides the new-posts banner, and
    // a position more than 5 past the last report is tracked. Example: after reporting 7, position
    // 12 is ignored and 13 is reported. The cast requires a LinearLayoutManager.
    feedView.addOnScrollListener(new RecyclerView.OnScrollListener() {

      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          final int last = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
          if (last == 1) {
            newPostsView.setVisibility(View.GONE);
          }
          if (last > lastScrollPosition + 5) {
            lastScrollPosition = last;
            Analytics.getInstance().track(Analytics.AnalyticsEvent.FRIENDS_FEED_SCROLLED, "Activities scrolled", lastScrollPosition);
          }
        }

      }
    });

    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        if (!requestGate.tryAcquire()) {
          return;
        }
        refreshFeedItems();
        refreshTracker.a(new ActivityFeedJob());
        loadActivities(0);
      }
    });

    // Adds one special row after the header: onboarding when profile_modified is set and the user
    // follows nobody, register now when it is unset. preferences must be assigned before the view
    // is created.
    if (preferences.getBoolean("profile_modified", false)) {
      if(BackendUserStore.getCurrentUser() != null && BackendUserStore.getCurrentUser().getUserStatistics() != null &&
              BackendUserStore.getCurrentUser().getUserStatistics().getFollowings_count() == 0) {
        final ActivityItem activityItem = new ActivityItem();
        activityItem.object_type = ActivityObjectType.onboarding;
        adapter.addItem(activityItem);
      }
    } else {
        final ActivityItem activityItem = new ActivityItem();
        activityItem.object_type = ActivityObjectType.registerNow;
        adapter.addItem(activityItem);
    }

    // Up to 50 stored activities joined to FEED links fill the adapter and set the cursor from the
    // last one.
    final QueryBuilder<Activity> queryBuilder = AppDatabaseHelper.getActivityDao2().queryBuilder();
    queryBuilder.join(ViewToActivity.class, ViewToActivityDao.Properties.ActivityId)
        .where(ViewToActivityDao.Properties.View.eq(ViewToActivity.ViewType.FEED.number()));
    queryBuilder.limit(50);
    final List<Activity> storedActivities = queryBuilder.list();
    final List<ActivityItem> activities = ActivityFeedHelper.toActivityItems(storedActivities);

    if(!activities.isEmpty()) {
      lastActivityId = activities.get(activities.size() - 1).id;
    }

    adapter.addItems(ActivityListUtils.filterItems(activities));

    List<ActivityItem> newActivities = ActivityListUtils.filterItems(
        ActivityFeedHelper.toActivityItems(
            ActivityFeedHelper.loadActivitiesByView(ViewToActivity.ViewType.FEED, 25)));
    // refreshFeedItems runs after both reads, so the 50 rows appended above leave the adapter and
    // the FEED links are deleted; the 25 already read into memory are then appended after the
    // header and any special row.
    refreshFeedItems();
    adapter.addItems(newActivities);
    // Example: header, register now and 25 items give a count of 27, so the insert starts at 2 for
    // 25 rows.
    adapter.notifyItemRangeInserted(adapter.getItemCount() - newActivities.size(), newActivities.size());

    new TopStoriesTask().execute();

    // Without a network the spinner stays off; while hidden, the first load waits for
    // setUserVisibleHint.
    if (NetworkUtils.isNetworkAvailable()) {
      refreshLayout.setInRefreshState(true);
      if (userVisible) {
        loadActivities(0);
      }
    }

    return view;
  }

  /**
   * Sticky, so an event posted while unregistered arrives on the next register; removing it means
   * it is handled once. A null id list is ignored.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(final IdListWrapper event) {
    EventBus.getDefault().removeStickyEvent(event);
    if(event.ids != null) {
      for(Long idInList: event.ids) {
        adapter.removeStoryItemByObjectId(idInList);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventThread(final StoryUpdatedEvent event) {
    // Same gate as a swipe; the spinner is turned on here because no pull started it.
    if (!requestGate.tryAcquire()) {
      return;
    }
    refreshLayout.setInRefreshState(true);
    refreshFeedItems();
    refreshTracker.a(new ActivityFeedJob());
    loadActivities(0);
  }

  @Override public void onPause() {
    super.onPause();

    if(refreshLayout != null)
      refreshLayout.setInRefreshState(false);
  }

  @Override public void onResume() {
    super.onResume();
    updateFollowingPrompt();
    adapter.notifyDataSetChanged();
  }

  @Override public void onStart() {
    super.onStart();
    // EventBus throws if a subscriber registers twice, so registration is checked first; onStop
    // unregisters unconditionally.
    if(!EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().register(this);
  }

  @Override public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  /**
   * The hint can arrive before onCreate or onCreateView, so adapter and view are checked. At the
   * top of the list the first page is reloaded; when scrolled, rows are only rebound so the
   * position is kept.
   */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    userVisible = isVisibleToUser;
    if(isVisibleToUser && adapter != null && feedView != null) {
      if(feedView.computeVerticalScrollOffset() == 0) {
        loadActivities(0);
      } else {
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(final IdListHolder event) {
    EventBus.getDefault().removeStickyEvent(event);
    if(event.ids != null) {
      for(Long idInList: event.ids) {
        adapter.removeStoryByObjectId(idInList);
      }
    }
  }

  /**
   * Inserts the top stories as a row at position 1 with id Integer.MAX_VALUE - 1, unless that
   * position already holds one, and shows the new-posts banner when the scroll offset exceeds 500.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventThread(FeedContent event) {
    if(adapter.getItemCount() > 1) {
      final ActivityItemBase secondItem = adapter.getItem(1);
      if(ActivityObjectType.topStories.equals(secondItem.object_type))
        return;
    }

    final ActivityItem activityItem = new ActivityItem();
    activityItem.id = Integer.MAX_VALUE - 1;
    activityItem.object_type = ActivityObjectType.topStories;
    activityItem.setObject(event.topStories);

    adapter.insertItem(1, activityItem);

    adapter.notifyDataSetChanged();
    if(feedView.computeVerticalScrollOffset() > 500) {
      newPostsView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Places a new item just below the fixed rows: position 2 when position 1 is top stories,
   * onboarding or register now, else position 1. Example: header, onboarding, a puts the item
   * before a.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(final ActivityItemHolder itemHolder) {
    EventBus.getDefault().removeStickyEvent(itemHolder);
    int topPosition = 1;
    final ActivityItemBase secondItem = adapter.getItem(1);
    if(secondItem != null && (ActivityObjectType.topStories.equals(secondItem.object_type) ||
            ActivityObjectType.onboarding.equals(secondItem.object_type)  ||
            ActivityObjectType.registerNow.equals(secondItem.object_type)))
      topPosition = 2;
    adapter.insertItem(topPosition, itemHolder.activityItem);
    adapter.notifyItemInserted(topPosition);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(RefreshRequestedEvent event) {
      updateFollowingPrompt();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) @SuppressWarnings("unused")
  public void onEvent(ErrorResponse2 event) {
      // The message is shown only while attached and non-empty; the matching row is then redrawn,
      // and an id not in the list gives -1 and is skipped.
      if(getActivity() != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
          MessageUtils.showMessage(getActivity(), event.error.message);
      }

      final int index = ActivityListUtils.findPosition(event.id, adapter.getItems());
      if (index != -1) {
          adapter.notifyItemChanged(index);
      }
  }

  /**
   * Static, so it holds only the adapter, not the fragment. Database and image work run off the
   * main thread; the adapter is touched only in onPostExecute.
   */
  public static final class FeedInsertTask extends AsyncTask<List<ActivityItem>, Void, List<ActivityItem>> {

    public final ActivityFeedAdapter adapter;

    public FeedInsertTask(ActivityFeedAdapter adapter) {
      this.adapter = adapter;
    }

    @SafeVarargs
    @Override protected final List<ActivityItem> doInBackground(List<ActivityItem>... params) {
      final List<ActivityItem> activities = params[0];

      for(ActivityItem item : activities) {
        // user_vintage items prefetch their large image, taking the item's own image or, when
        // absent, the vintage's.
        if (ActivityObjectType.user_vintage.equals(item.object_type)) {
          final UserVintageBackend object = (UserVintageBackend) item.getObject();
          final WineImageBackend imagebackend = object.image != null ? object.image : object.vintage.image;
          Picasso.get().load(imagebackend.variations.large).fetch(null);
        }
      }

      // Pre-cache related database rows
      for (ActivityItem activityItem : activities) {
        AppDatabaseHelper.getUserDao2().load(activityItem.subject_id); // Preload users

        AppDatabaseHelper.getUserContextDao2().load((long) activityItem.id);

        AppDatabaseHelper.getActivityStatisticsDao2().load((long) activityItem.id);

        // Zero level or style ids are treated as unset and not loaded.
        if(activityItem.context != null) {
          if(activityItem.context.parameters.level_id != 0)
            AppDatabaseHelper.getWineStyleLevelDao2().load(activityItem.context.parameters.level_id);
          if(activityItem.context.parameters.style_id != 0)
            AppDatabaseHelper.getWineStyleDao2().load(activityItem.context.parameters.style_id);
        }
      }

      // Write activities to database
      ActivityFeedHelper.saveActivityItems(activities, ViewToActivity.ViewType.FEED);

      return ActivityListUtils.filterItems(activities);
    }

    @Override
    protected void onPostExecute(List<ActivityItem> activities) {

      // The page goes after every current row; with 27 rows and 25 new ones, rows 27 to 51 are
      // inserted, and the same range is redrawn when prices arrive.
      final int start = adapter.getItemCount();
      adapter.addItems(activities);
      final int count = activities.size();
      adapter.notifyItemRangeInserted(start, count);

      List<Long> ids = new ArrayList<>(activities.size());
      for(final ActivityItem feedItem : activities) {
        if(ActivityObjectType.user_vintage.equals(feedItem.object_type)) {
          final UserVintageBackend object = (UserVintageBackend) feedItem.getObject();
          ids.add(object.vintage.getId());
        }
      }
      PriceAvailabilityHelper.fetchPriceAvailabilityAsync(ids, new AdapterRangeUpdater(this, start, count));
    }
  }

  /**
   * Builds top stories from up to 100 stored FEED activities in the background and posts them as a
   * FeedContent event only when at least one exists.
   */
  public static final class TopStoriesTask extends AsyncTask<Void, Void, List<TopStory>> {

    @Override
    protected List<TopStory> doInBackground(Void... voids) {

      //Retrieve stored activities
      final List<Activity> activities = ActivityFeedHelper.loadActivitiesByView(ViewToActivity.ViewType.FEED, 100);

      final List<ActivityItem> activityItems = ActivityFeedHelper.toActivityItems(activities);

      final TopStoryBuilder topStoryBuilder = new TopStoryBuilder();

      return topStoryBuilder.buildTopStories(activityItems);
    }

    @Override protected void onPostExecute(List<TopStory> activityItems) {
      if(!activityItems.isEmpty())
        EventBus.getDefault().post(new FeedContent(activityItems, null));
    }
  }



}
