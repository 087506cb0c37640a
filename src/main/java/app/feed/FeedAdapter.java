/*
 * Builds and binds the grouped rows of the activity feed on top of ActivityFeedAdapter. newHolder
 * inflates the group layout into the parent, wraps the given container view in a GroupViewHolder
 * and gives it its tap listener. onBindViewHolder reads the row's GroupedActivities and fills the
 * title and the user image from the group's first activity.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activityfeed.R;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.GroupedActivities;

import app.binder.BinderAdapter;

/**
 * The feed's grouped rows: several activities about one story, shown as its first user with the
 * count of the others. A tap opens the story's comments, a tap on the user opens their profile,
 * and a long press puts the group's activities in its place.
 */
public final class FeedAdapter extends ActivityFeedAdapter<FeedAdapter.GroupViewHolder> {
    public final FeedListener feedListener;

    public FeedAdapter(BinderAdapter source, FeedListener feedListener, FragmentActivity activity) {
        super(source, activity);
        this.feedListener = feedListener;
    }

    public static final class GroupViewHolder extends ActivityViewHolder {
        public final ImageView userImage;
        public final TextView title;

        public GroupViewHolder(View view) {
            super(view);
            this.userImage = view.findViewById(R.id.user_image);
            this.title = view.findViewById(R.id.title);
        }
    }

    @Override
    public GroupViewHolder newHolder(ViewGroup parent, View containerView) {
        LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_group, parent, true);
        GroupViewHolder holder = new GroupViewHolder(containerView);
        // The listener holds the holder rather than an item, so it is set once here and not again
        // on every bind.
        holder.itemView.setOnClickListener(new GroupClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        ActivityItem item = getItem(position);
        GroupedActivities group = item.getObject();
        int count = group.activityItems == null ? 0 : group.activityItems.size();
        // With no grouped activities the row's own item stands in, so the alias still has a
        // source.
        ActivityItem first = count > 0 ? group.activityItems.get(0) : item;
        String alias = first.subject != null ? first.subject.getAlias() : "";
        // The title counts the others besides the first: four activities give the alias and 3,
        // while one or none give 0 through the max.
        holder.title.setText(holder.itemView.getContext().getString(R.string.feed_group_title, alias, Math.max(0, count - 1)));
        // Reset on every bind, because holders are reused between rows.
        holder.userImage.setImageResource(R.drawable.ic_user_placeholder_round);
        if (first.subject != null) {
            holder.userImage.setOnClickListener(new UserClickListener2(this, first.subject)::onClick);
        }
        holder.itemView.setOnLongClickListener(new ExpandAllLongClickListener(this, count, null, item));
    }
}
