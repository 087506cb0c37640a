/*
 * Shows a web content item of the activity feed as a row with a headline and a title. The base
 * adapter gives the item for a position through getItem; newHolder builds the row, and
 * onBindViewHolder fills it and passes a tap to an ActionClickListener built with this section,
 * the content, the item and the value 2.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activityfeed.R;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.WebContent;

import app.binder.BinderAdapter;
import app.solbenor.ActionClickListener;

/**
 * The feed's web content rows: an article's headline and title; a tap opens its page
 * (ActionClickListener case 2).
 */
public final class WebContentSection extends ActivityFeedAdapter<WebContentSection.WebContentViewHolder> {
    public static final int VIEW_TYPE = 0;

    public WebContentSection(BinderAdapter source, FragmentActivity activity) {
        super(source, activity);
    }

    public static final class WebContentViewHolder extends ActivityViewHolder {
        public final TextView headline;
        public final TextView title;

        public WebContentViewHolder(View view) {
            super(view);
            this.headline = view.findViewById(R.id.headline);
            this.title = view.findViewById(R.id.title);
        }
    }

    @Override
    public WebContentViewHolder newHolder(ViewGroup parent, View containerView) {
        // Inflated with attachToRoot true, so the layout is added to parent and the returned view
        // is not kept; the holder then finds its text views by searching containerView.
        LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_web_content, parent, true);
        return new WebContentViewHolder(containerView);
    }

    @Override
    public void onBindViewHolder(WebContentViewHolder holder, int position) {
        ActivityItem item = getItem(position);
        WebContent content = item.getObject();
        holder.headline.setText(content.getHeadline());
        holder.title.setText(content.getTitle());
        // A new listener is set on every bind, so a recycled row acts on the item it is showing
        // now.
        holder.itemView.setOnClickListener(new ActionClickListener(this, content, item, 2));
    }
}
