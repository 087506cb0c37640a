/*
 * Runs the notification center. onCreate prunes local notifications older than 180 days, stores
 * the visit time and loads up to 1000 stored user notifications into a grouped RecyclerView.
 * Further pages come from the REST API. IdPagingScrollHelper calls loadNextPage, which runs one
 * AsyncTask at a time: it replaces the local cache when index is 0, fetches missing stories and
 * commented activities, and passes the results to addNotificationsToList on the main thread. When
 * no groups are present, fetchNotificationsIfEmpty asks the server once for notification settings.
 * The EventBus handler sets hasNewNotifications from that reply, and setViewStates then shows the
 * list, the empty view or the enable prompt.
 */
package com.soltator.activities;

import app.ui.DialogUtils;
import app.ui.InjectedNotificationsActivity;
import app.ui.NotificationsLoadedCallback;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.event.Analytics;
import crash.CrashReporter;
import flags.FeatureFlags;
import app.database.AppDatabaseHelper;
import app.dispatch3.CallbackHandler;
import app.dispatch3.TaskDispatcher;
import app.misc.ActivityFeedHelper;
import app.misc.NotificationUtils;
import app.ui.adapters.CompositeRecyclerAdapter;
import app.ui.adapters.NotificationAdapter;
import app.checkout.state.NotificationListHolder;
import app.util.AppUtils;

import com.soltator.CoreApplication;
import com.soltator.ListValuesMultimap;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.NotificationActivityType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.NotificationDao;
import com.soltator.databasemanager.vivinomodels.NotificationStatus;
import com.soltator.databasemanager.vivinomodels.NotificationStatusDao;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.databasemanager.vivinomodels.UserNotificationDao;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.Notification;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.restmanager.vivinomodels.UserNotificationBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.settings.SettingsActivity;
import com.soltator.views.AnimationUtils;
import com.soltator.views.IdPagingScrollHelper;
import com.soltator.views.PagingScrollHelper;
import com.soltator.views.ViewUtils;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

public class NotificationsActivity extends InjectedNotificationsActivity implements PagingScrollHelper.Callbacks {
    public static final int REQUEST_CODE = 0;

    public View progressContainer;
    public View noNewNotificationsView;
    public View askNotificationsView;
    public android.widget.Button enableNotificationsButton;

    public RecyclerView notificationList;
    public CompositeRecyclerAdapter notificationAdapter;

    public IdPagingScrollHelper pagingScrollHelper;

    public SoltatorGoRestInterface goRestInterface;

    /**
     * onResume calls fetchNotificationsIfEmpty only while this flag is false. onCreate sets it to
     * true.
     */
    public boolean initialLoadDone;
    /**
     * True when the settings reply held at least one notification and none of them was marked
     * deliver-device. When the list is empty, a true value selects view 3 instead of view 2.
     */
    public boolean hasNewNotifications = false;
    /**
     * Guards the settings request so it is sent at most once per activity instance.
     */
    public boolean settingsRequested = false;
    /**
     * Non-null while a page load is running. loadNextPage returns early while it is set, and
     * onPostExecute and onDestroy clear it.
     */
    public AsyncTask<Void, Void, List<UserNotification>> loadTask;

    public SoltatorSwipeRefreshLayout swipeRefreshLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        // Registered here and unregistered in onDestroy, which ties the subscription to the
        // activity's lifetime.
        EventBus.getDefault().register(this);

        notificationList = (RecyclerView) findViewById(R.id.notifications);
        enableNotificationsButton = findViewById(R.id.enable_notifications);
        noNewNotificationsView = findViewById(R.id.no_new_notifications);
        askNotificationsView = findViewById(R.id.ask_notifications);
        progressContainer = findViewById(R.id.progressBarContainer);
        // The helper receives savedInstanceState here and writes its own state to outState in
        // onSaveInstanceState.
        pagingScrollHelper = new IdPagingScrollHelper(this, savedInstanceState);
        notificationList.addOnScrollListener(pagingScrollHelper);
        swipeRefreshLayout = (SoltatorSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new com.facebook.g_2(this));
        if (getSupportActionBar() != null) {
            ViewUtils.setActionBarTypeface(this);
        }

        // Delete notifications older than 6 months
        Date date = new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(180));
        QueryBuilder builder = AppDatabaseHelper.getNotificationDao2().queryBuilder();
        builder.where(NotificationDao.Properties.Created.lt(date), new WhereCondition[0]);
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
        builder = AppDatabaseHelper.getUserNotificationDao2().queryBuilder();
        builder.where(UserNotificationDao.Properties.Created_at.lt(date), new WhereCondition[0]);
        builder.buildDelete().executeDeleteWithoutDetachingEntities();

        // The visit time is stored before NotificationUtils is told about the visit.
        long currentTime = System.currentTimeMillis();
        CoreApplication.instance.getWineListPreferences()
                .edit()
                .putLong("last_visit_to_notifications", currentTime)
                .apply();
        NotificationUtils.onNotificationCenterVisited();

        notificationAdapter = new CompositeRecyclerAdapter(this, new NotificationAdapter.NotificationListener() {
        });
        notificationList.setAdapter(notificationAdapter);
        enableNotificationsButton.setOnClickListener(new com.stripe.android.paymentsheet.o_2(this, 9));

        Analytics.AnalyticsEvent showEvent = Analytics.AnalyticsEvent.NOTIFICATION_CENTER_SCREEN_SHOW;
        analyticsTracker.track(showEvent);

        progressContainer.post(new androidx.activity.d_2(this, 9));

        initialLoadDone = true;
        loadNotifications(new NotificationsLoadedCallback(this));


    }

    @Override
    public final void onDestroy() {
        // The subscription is removed before the running load is cancelled. After cancel(true),
        // AsyncTask does not call onPostExecute, so no results reach a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotificationListHolder holder) {
        // A null or empty list leaves the flag unchanged. Otherwise, any deliver-device
        // notification makes the flag false. For example, three items with none marked
        // deliver-device leave it true.
        if (holder.getNotificationList() != null && !holder.getNotificationList().isEmpty()) {
            hasNewNotifications = true;
            for (Notification notification : holder.getNotificationList()) {
                if (notification.isDeliverDevice()) {
                    hasNewNotifications = false;
                    break;
                }
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notifications, menu);
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // If we have no unread messages, mark all as read should not be enabled.
        QueryBuilder<UserNotification> builder = AppDatabaseHelper.getUserNotificationDao2().queryBuilder();
        // Counts user notifications joined to a status row whose read flag is false.
        builder.join(UserNotificationDao.Properties.Id, NotificationStatus.class, NotificationStatusDao.Properties.Id)
                .where(NotificationStatusDao.Properties.Read.eq(false));

        // The mark-all-read item is hidden when that count is zero.
        if(builder.count() == 0){
            menu.findItem(R.id.action_markread).setVisible(false);
        }
        else{
            menu.findItem(R.id.action_markread).setVisible(true);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));

                Analytics.AnalyticsEvent settingsEvent = Analytics.AnalyticsEvent.NOTIFICATION_CENTER_BUTTON_SETTINGS;
                analyticsTracker.track(settingsEvent);

                return true;
            case R.id.action_remove:
                // Clears the screen and both notification tables, then reloads from the now-empty
                // table.
                notificationAdapter.clearItems();
                AppDatabaseHelper.getNotificationDao2().deleteAll();
                AppDatabaseHelper.getUserNotificationDao2().deleteAll();
                loadNotifications(DialogUtils.INSTANCE);

                return true;
            case R.id.action_markread:
                QueryBuilder<UserNotification> builder = AppDatabaseHelper.getUserNotificationDao2().queryBuilder();
                builder.join(UserNotificationDao.Properties.Id, NotificationStatus.class, NotificationStatusDao.Properties.Id)
                        .where(NotificationStatusDao.Properties.Read.eq(false));
                List<UserNotification> unreadNotifications = (List<UserNotification>) builder.list();
                // All status updates share one transaction. endTransaction in the finally block
                // commits only if setTransactionSuccessful was reached, so one failing update
                // rolls back all of them.
                AppDatabaseHelper.beginNonExclusiveTransaction();
                try {
                    for (UserNotification unread: unreadNotifications) {
                        unread.getNotificationStatus().setRead(true);
                        unread.getNotificationStatus().update();
                        // Each entity is detached so later loads reread the updated status instead
                        // of the cached entity.
                        AppDatabaseHelper.getUserNotificationDao2().detach(unread);
                    }
                    AppDatabaseHelper.setTransactionSuccessful();
                }
                finally {
                    AppDatabaseHelper.endTransaction();
                }
                // Locks the adapter while notifyMatching runs, the same lock
                // addNotificationsToList takes while appending groups.
                synchronized (notificationAdapter) {
                    notificationAdapter.activityAdapter.notifyMatching(unreadNotifications);
                }
                Analytics.AnalyticsEvent markAllEvent = Analytics.AnalyticsEvent.NOTIFICATION_CENTER_BUTTON_MARK_ALL_AS_READ;
                analyticsTracker.track(markAllEvent);
                return true;
            case android.R.id.home:
                // Up finishes the screen and runs any shared-element return transition.
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (!initialLoadDone) {
            fetchNotificationsIfEmpty();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        pagingScrollHelper.onSaveInstanceState(outState);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The progress overlay is hidden whenever the screen stops.
        AnimationUtils.hideView(progressContainer);
    }

    /**
     * Groups the given notifications and appends the groups after the adapter's existing ones,
     * clearing it first when clearCurrentList is true, then shows the list. Every call ends with
     * fetchNotificationsIfEmpty, including calls with a null list, so the empty view or the prompt
     * replaces the list whenever no groups are left.
     */
    public final void addNotificationsToList(List<UserNotification> notificationList, boolean clearCurrentList) {
        if (notificationList != null) {

            // Notifications are grouped by their activity id (or their own id) and activity type.
            ListValuesMultimap<Map<Long, NotificationActivityType>, UserNotification> grouped = new ListValuesMultimap<>(new LinkedHashMap<>());
            for (UserNotification userNotification : notificationList) {
                // Each key is a one-entry map from object id to activity type. Maps compare by
                // their entries, so two comments on activity 7 both produce the key {7=ACOMMENT}.
                // A notification without parameters is keyed by its own id with a null type.
                Map<Long, NotificationActivityType> key = new LinkedHashMap<>(1);
                long objectId;
                // The activity id is used only when parameters exist and the id is positive.
                // Otherwise the notification's own id is used.
                if (userNotification.getNotificationParameters() != null && userNotification.getNotificationParameters().getActivity_id() > 0) {
                    objectId = userNotification.getNotificationParameters().getActivity_id();
                } else {
                    objectId = userNotification.getId();
                }
                key.put(objectId, userNotification.getNotificationParameters() != null ? userNotification.getNotificationParameters().getActivity() : null);
                grouped.c(key, userNotification);
            }
            List<List<UserNotification>> groupedList = new ArrayList<>();
            for (Map<Long, NotificationActivityType> key : grouped.keySet()) {
                Collection<UserNotification> collection;
                synchronized (grouped) {
                    collection = (Collection<UserNotification>) grouped.a.get(key);
                }
                groupedList.add((List<UserNotification>) collection);
            }
            if (clearCurrentList) {
                notificationAdapter.clearItems();
                this.notificationList.setAdapter(notificationAdapter);
            }
            CompositeRecyclerAdapter adapter = notificationAdapter;
            synchronized (adapter) {
                NotificationAdapter section = adapter.activityAdapter;
                // The inserted range starts at the old group count. With 4 existing groups and 3
                // new ones, positions 4 to 6 are reported as inserted.
                int size = section.groups.size();
                section.groups.addAll(groupedList);
                section.notifyRangeInserted(size, groupedList.size());
            }
            // Any non-null list shows the list view, even an empty one. The call below then checks
            // again and switches views if there are no groups.
            setViewStates(1);
        }

        fetchNotificationsIfEmpty();
    }

    /**
     * Reads the newest 1000 stored notifications on the calling thread and passes them to a
     * CallbackHandler together with the given callback.
     */
    public final void loadNotifications(Handler.Callback callback) {
        QueryBuilder<UserNotification> builder = AppDatabaseHelper.getUserNotificationDao2().queryBuilder();

        builder.orderCustom(UserNotificationDao.Properties.Created_at, "DESC");
        builder.limit(1000);

        new CallbackHandler(this, callback).onSuccess(builder.list());
    }

    public final void fetchNotificationsIfEmpty() {
        // the notifications, without the loading row
        if (notificationAdapter.activityAdapter.groups.isEmpty()) {
            // The server is asked only on the first empty check. Later empty checks reuse the flag
            // from that reply.
            if (!settingsRequested) {
                settingsRequested = true;
                goRestInterface.getUserNotificationsSettings(CoreApplication.getCurrentUserId()).enqueue(new Callback<List<Notification>>() {
                    @Override
                    public void onResponse(Call<List<Notification>> call, Response<List<Notification>> response) {
                        // A reply with a failed HTTP status posts nothing, but a view is still
                        // chosen from the current flag.
                        if (response.isSuccessful()) {
                            EventBus.getDefault().post(new NotificationListHolder(response.body()));
                        }
                        // On Android, Retrofit runs this callback on the main thread, and EventBus
                        // delivers to a MAIN subscriber synchronously when posting from the main
                        // thread. So the flag has already been updated by the time it is read
                        // here.
                        if (hasNewNotifications) {
                            setViewStates(3);
                        } else {
                            setViewStates(2);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Notification>> call, Throwable t) {
                        // A network failure always shows the no-new-notifications view.
                        setViewStates(2);
                    }
                });
            } else {
                if (hasNewNotifications) {
                    setViewStates(3);
                } else {
                    setViewStates(2);
                }
            }
        } else {
            // If any group is present, the list is shown.
            setViewStates(1);
        }
    }

    // 1 shows the list, 2 the "no new notifications" view, 3 the "ask for notifications" view.
    public final void setViewStates(int viewState) {
        setViewVisible(notificationList, FeatureFlags.matches(1, viewState));
        setViewVisible(noNewNotificationsView, FeatureFlags.matches(2, viewState));
        setViewVisible(askNotificationsView, FeatureFlags.matches(3, viewState));
    }

    public final void setViewVisible(View view, boolean isVisible) {
        // GONE is used rather than INVISIBLE, so hidden views take no layout space.
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void loadNextPage(final long index) {
        // A page request that arrives while another is running is dropped, not queued.
        if (loadTask != null) {
            return;
        }

        notificationList.post(new TaskDispatcher(this, 6));

        loadTask = new AsyncTask<Void, Void, List<UserNotification>>() {
            @Override
            protected List<UserNotification> doInBackground(Void... params) {
                List<UserNotification> notifications = null;
                try {
                    Response<List<UserNotificationBackend>> apiResponse;

                    // Requests pages of 50 starting at the index passed by the paging helper. The
                    // call blocks, on the background thread.
                    apiResponse = goRestInterface.getUserNotifications(CoreApplication.getCurrentUserId(), index, 50).execute();
                    List<UserNotificationBackend> backendNotifications = apiResponse.body();

                    if (backendNotifications != null && !backendNotifications.isEmpty()) {

                        // Only the first page replaces the cache, and only after it came back
                        // non-empty, so an empty or failed reply keeps the stored notifications.
                        // Errors while deleting are ignored.
                        if (index == 0) {
                            try {
                                AppDatabaseHelper.getUserNotificationDao2().deleteAll();
                                AppDatabaseHelper.getNotificationParametersDao2().deleteAll();
                            } catch (Exception ignored) {
                            }
                        }

                        // The list is converted before the story and activity downloads, so the
                        // returned list does not depend on whether those downloads succeed.
                        List<UserNotification> convertedNotifications = NotificationUtils.fromBackend(getResources(), backendNotifications);

                        convertedNotifications.toString();
                        // For each notification, a story activity whose story is missing or has no
                        // wine image leads to a story fetch. An activity not found locally leads
                        // to an activity fetch only for a comment notification.
                        for (UserNotificationBackend backendNotification : backendNotifications) {
                            //download story if needed
                            Activity activityDao2 = AppDatabaseHelper.getActivityDao2().load(backendNotification.parameters.getActivity_id());
                            if (activityDao2 != null) {
                                if (ActivityObjectType.story.equals(activityDao2.getObject_type())) {
                                    Story story = AppDatabaseHelper.getStoryDao2().load(activityDao2.getObject_id());
                                    if (story == null || story.getWineImage() == null) {
                                        // Failures while fetching a story are ignored for that
                                        // notification only.
                                        try {
                                            Response<StoryBackend> storyApiResponse = goRestInterface.getStory(activityDao2.getObject_id()).execute();
                                            if (storyApiResponse.isSuccessful()) {
                                                AppUtils.saveStory(storyApiResponse.body());
                                            }
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }

                            }
                            // Fetch and store the commented activity when it is not in the database.
                            if (activityDao2 == null) {
                                if (NotificationActivityType.ACOMMENT.equals(backendNotification.parameters.getActivity())) {
                                    try {
                                        Response<ActivityItem> activityItemApiResponse = goRestInterface.getActivityDetail(backendNotification.parameters.getActivity_id()).execute();
                                        if (activityItemApiResponse.isSuccessful()) {
                                            ActivityItem activityItem = activityItemApiResponse.body();
                                            if (activityItem != null) {
                                                ActivityFeedHelper.saveActivityItem(activityItem, null);
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                        notifications = convertedNotifications;

                    }
                } catch (Exception e) {
                    // Any other exception is recorded and null is returned. onPostExecute treats
                    // null the same as an empty page.
                    CrashReporter.getInstance().recordException(e);
                }
                return notifications;
            }

            @Override
            protected void onPostExecute(List<UserNotification> userNotifications) {
                // the loading row shown while the page loaded goes
                notificationAdapter.loadMoreAdapter.disable();
                // For index 0 the results replace the list and the view scrolls to the top. Later
                // pages are appended.
                if (hasItems(NotificationsActivity.this, userNotifications)) {
                    addNotificationsToList(userNotifications, index == 0);
                    // The menu is rebuilt so that mark-all-read visibility reflects the new rows.
                    invalidateOptionsMenu();

                    if (index == 0) {
                        notificationList.scrollToPosition(0);
                    }
                } else {
                    notificationList.post(new androidx.core.widget.f_2(NotificationsActivity.this, 9));
                }

                // The pull-to-refresh spinner is stopped whether or not the page had items.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isInRefreshState()) {
                    swipeRefreshLayout.setInRefreshState(false);
                }

                // Cleared before the paging helper is told the result, so from this point a new
                // loadNextPage call is accepted.
                loadTask = null;
                // Reports the item count and the id of the last notification, or 0 and 0 for an
                // empty page. For example, 50 items ending at id 812 report 50 and 812.
                pagingScrollHelper.setAdded(hasItems(NotificationsActivity.this, userNotifications) ? userNotifications.size() : 0, hasItems(NotificationsActivity.this, userNotifications) ? userNotifications.get(userNotifications.size() - 1).getId() : 0);
            }
        }.execute();
    }

    public static boolean hasItems(NotificationsActivity viewHolder, List userNotifications) {
        // True only for a non-null list with at least one element.
        return userNotifications != null && !userNotifications.isEmpty();
    }
}
