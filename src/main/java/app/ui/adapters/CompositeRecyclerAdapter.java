/*
 * Joins a notification list and a trailing loading row into one recycler adapter; the order of the
 * addAdapter calls places the notifications first. clearItems empties the notification groups and
 * reports how many were removed.
 */
package app.ui.adapters;

import androidx.appcompat.app.AppCompatActivity;

import app.binder.CompositeAdapterBase;
import friends.ui.LoadingAdapter;

import java.util.ArrayList;

public final class CompositeRecyclerAdapter extends CompositeAdapterBase {

    public final NotificationAdapter activityAdapter;
    public final LoadingAdapter loadMoreAdapter;

    public CompositeRecyclerAdapter(AppCompatActivity context, NotificationAdapter.NotificationListener notificationListener) {
        activityAdapter = new NotificationAdapter(this, context, new ArrayList<>(), notificationListener);
        addAdapter(activityAdapter);
        loadMoreAdapter = new LoadingAdapter(this, context);
        addAdapter(loadMoreAdapter);
    }

    public void clearItems() {
        // Locking on this adapter makes the size read, clear and notification one step for other
        // code synchronized on it; the count is read before clearing, so 5 groups report 5 removed
        // rows.
        synchronized(this) {
            final int count = activityAdapter.groups.size();
            activityAdapter.groups.clear();
            activityAdapter.notifyRangeRemoved(count);
        }
    }
}
