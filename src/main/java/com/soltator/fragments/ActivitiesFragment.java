/*
 * Shows a feed of activities whose ids arrive in the fragment arguments under "activity_item_ids".
 * LoadActivitiesTask loads those rows from the local database off the main thread, sorts them with
 * a comparator built from the id list, and maps each one to an ActivityItem. On the main thread it
 * then creates the adapter and attaches it. Between onStart and onStop the fragment takes EventBus
 * events: error responses refresh one row and id lists remove stories. adapter stays null until a
 * non-empty result arrives, so every handler checks it first.
 */
package com.soltator.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.jsonModels.ActivityItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.checkout.state.ErrorResponse2;
import app.checkout.state.IdListHolder;
import app.database.AppDatabaseHelper;
import app.misc.ActivityListUtils;
import app.misc.MessageUtils;
import app.profile.ActivityOrderComparator;
import app.ui.adapters.ActivityFeedAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class ActivitiesFragment extends Fragment {
    public ActivityFeedAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_activities_activity, container, false);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.feed);
        // A new task starts each time the view is created, and each finished task replaces the
        // adapter.
        new LoadActivitiesTask(recyclerView).execute();

        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events reach this fragment only while it is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Rebinds every visible row, because data may have changed while the fragment was paused.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorResponse2 errorResponse)
    {
        // A message is shown only when an activity is present and the error message is non-empty;
        // the row refresh below runs either way.
        if (getActivity() != null && errorResponse.error != null && !TextUtils.isEmpty(errorResponse.error.getMessage())) {
            MessageUtils.showMessage(getActivity(), errorResponse.error.message);
        }

        if (adapter == null) return;

        int position = ActivityListUtils.findPosition(errorResponse.id, adapter.getItems());
        // findPosition returns -1 when the id is not in the feed, and then nothing is refreshed.
        if (position != -1) adapter.notifyItemChanged(position);
    }

    /**
     * Because the event is sticky, the last posted id list is delivered again on registration; if
     * it arrives before the adapter exists, it is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(IdListHolder idListHolder)
    {
        if (idListHolder.ids != null && adapter != null) {
            for (Long objectId : idListHolder.ids) {
                adapter.removeStoryByObjectId(objectId);
            }
        }
    }

    public final class LoadActivitiesTask extends AsyncTask {

        public RecyclerView recyclerView;

        public LoadActivitiesTask(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final List<ActivityItem> doInBackground(Object[] voids) {
            // A missing or empty id list yields an empty result, and no query is made.
            ArrayList<Long> activityItemIds = (ArrayList<Long>) getArguments().getSerializable("activity_item_ids");

            List<Activity> activities;
            if (activityItemIds == null || activityItemIds.isEmpty()) {
                return Collections.emptyList();
            } else {
                // The IN query does not keep the argument order, so the rows are sorted afterwards
                // by a comparator built from the same id list.
                activities = AppDatabaseHelper.getActivityDao2().queryBuilder().where(ActivityDao.Properties.Id.in(activityItemIds.toArray())).list();
                if (activities == null || activities.isEmpty()) return Collections.emptyList();
                Collections.sort(activities, new ActivityOrderComparator(activityItemIds));
            }

            // 50 is only the initial capacity; the list grows for longer feeds.
            List<ActivityItem> activityItems = new ArrayList<>(50);

            for (Activity activity : activities) {
                // Activities without an object type are dropped, so the feed can be shorter than
                // the id list.
                if (activity.getObject_type() == null) continue;

                ActivityItem activityItem = new ActivityItem();
                activityItem.id = activity.getId();
                activityItem.object_type = activity.getObject_type();
                activityItem.subject_id = activity.getSubject_id();
                activityItem.object_id = activity.getObject_id();
                // The creation time of the row becomes the item's occurred_at.
                activityItem.occurred_at = activity.getCreated_at();
                activityItem.verb = activity.getVerb();
                activityItem.context = activity.getContext();
                activityItems.add(activityItem);
            }

            return activityItems;
        }

        /**
         * After doInBackground() is executed, the result is passed here. Also see the description on the base class
         * {@link AsyncTask}.
         *
         * @param result value that doInBackground() returns.
         */
        @Override
        public final void onPostExecute(Object result) {
            List<ActivityItem> activityItemModels = (List<ActivityItem>)result;
            // An empty result leaves the RecyclerView without an adapter and the adapter field
            // null.
            if (!activityItemModels.isEmpty()) {
                adapter = new ActivityFeedAdapter(null, ActivitiesFragment.this.getActivity());
                adapter.addItems(activityItemModels);
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
