/*
 * Opens the comments of a grouped activity's story when its row is clicked. The owner maps the
 * holder's adapter position to a source position, the item there must carry a GroupedActivities,
 * and that object's story id is passed with the row's context.
 */
package app.feed;

import android.view.View;

import com.soltator.jsonModels.GroupedActivities;

public final class GroupClickListener implements View.OnClickListener {
    public final ActivityFeedAdapter owner;
    public final ActivityFeedAdapter.ActivityViewHolder holder;

    @Override
    public final void onClick(View view) {
        int pos = owner.toSourcePosition(holder.getAdapterPosition());
        GroupedActivities groupedActivities = (GroupedActivities)owner.getItem(pos).getObject();
        owner.openComments(holder.itemView.getContext(), groupedActivities.story.id);
    }

    public GroupClickListener(ActivityFeedAdapter owner, ActivityFeedAdapter.ActivityViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }
}
