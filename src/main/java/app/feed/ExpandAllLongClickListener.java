/*
 * Expands a collapsed group row of the activity feed back into its separate activities on a long
 * press. It tracks the expand-all event with the collapsed count, adding the tasting note only
 * when one is present, then reaches the feed fragment through the owner adapter's feed listener.
 * The fragment's list is copied with the group item replaced, at the same index, by the activities
 * it holds. The difference between the old and new lists is computed and dispatched to the
 * fragment's adapter, and the feed scrolls to where the group stood. The feed listener must be an
 * ActivityFeedFragment and the item's object a GroupedActivities.
 */
package app.feed;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DiffUtil;

import app.analytics.event.Analytics;
import app.profile.ActivityFeedFragment;

import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.GroupedActivities;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ExpandAllLongClickListener implements View.OnLongClickListener {
    public final FeedAdapter owner;
    public final int count;
    public final String tastingNote;
    public final ActivityItem item;

    @Override
    public final boolean onLongClick(final View view) {
        FeedAdapter source = this.owner;
        int collapsedCount = this.count;
        String note = this.tastingNote;
        ActivityItem groupItem = this.item;
        Objects.requireNonNull(source);
        if (!TextUtils.isEmpty(note)) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.HOME_BUTTON_EXPAND_ALL, "Total activities collapsed", collapsedCount, "Tasting note", note);
        } else {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.HOME_BUTTON_EXPAND_ALL, "Total activities collapsed", collapsedCount);
        }
        ActivityFeedFragment activityFeedFragment = (ActivityFeedFragment)source.feedListener;
        Objects.requireNonNull(activityFeedFragment);
        Objects.toString(groupItem);
        List<ActivityItem> activityItems = activityFeedFragment.adapter.getItems();
        // The index is taken before the group is removed, so the expanded items land where it was:
        // a list A, G, B with G holding x and y becomes A, x, y, B, and the scroll target is 1. If
        // the item is not in the list, indexOf gives -1 and addAll throws.
        int indexOfGroup = activityItems.indexOf(groupItem);
        List<ActivityItem> newActivityItems = new ArrayList<>(activityItems);
        newActivityItems.remove(groupItem);
        List<ActivityItem> groupedActivities = ((GroupedActivities)groupItem.getObject()).activityItems;
        newActivityItems.addAll(indexOfGroup, groupedActivities);
        app.ui.adapters.ActivityFeedAdapter activityListAdapter = activityFeedFragment.adapter;
        // Locking the adapter keeps the diff, the swap of contents and the dispatch together. The
        // diff must be computed from the current items before clearItems empties them, or it would
        // describe an empty old list.
        synchronized(activityListAdapter) {
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new app.ui.adapters.ActivityFeedAdapter.ActivityDiffCallback((List)activityListAdapter.getItems(), newActivityItems));
            activityListAdapter.clearItems();
            activityListAdapter.addItems(newActivityItems);
            result.dispatchUpdatesTo(activityListAdapter);
        }
        activityFeedFragment.feedView.scrollToPosition(indexOfGroup);
        // Returning true consumes the long press.
        return true;
    }

    public ExpandAllLongClickListener(FeedAdapter owner, int count, String tastingNote, ActivityItem item) {
        this.owner = owner;
        this.count = count;
        this.tastingNote = tastingNote;
        this.item = item;
    }
}
