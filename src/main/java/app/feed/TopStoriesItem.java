/*
 * Builds the feed row that shows friends' top stories in a nested RecyclerView with a badge of new
 * stories. On the first bind, bindTopStories counts stories whose first activity is newer than a
 * timestamp kept in shared preferences, keeps that count in viewedCount and saves the current time
 * as the new mark. Touches on the nested list, through TopStoryTouchListener or the item touch
 * listener added on bind, set viewedCount to 0 and refresh the badge. Each bind builds a new
 * TrackerItemAdapter, choosing a layout per story type.
 */
package app.feed;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import services.ServiceLocator;
import app.feed.topstory.CrazyTopStoryViewHolder;
import app.feed.topstory.GenericTopStoryViewHolder;
import app.feed.topstory.SameTopStoryViewHolder;
import app.misc.BadgeUtils;
import app.misc.EventTracker;
import entrypoints.SearchTrackerProvider;
import app.ui.adapters.ItemAdapter;
import app.ui.adapters.TrackerItemAdapter;
import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.jsonModels.TopStory;

import java.util.List;

/** Displays the top stories of friends */
public final class TopStoriesItem extends ActivityFeedAdapter {

    /**
     * Taken from the SearchTrackerProvider entry point and handed to every nested adapter built on
     * bind.
     */
    public final EventTracker friendsProvider;
    /**
     * Null until the first bind computes it; afterwards holds the badge count, or 0 once the list
     * is touched.
     */
    public Integer viewedCount;

    public TopStoriesItem(BinderAdapter adapter, FragmentActivity activity) {
        super(adapter, activity);
        SearchTrackerProvider trackerProvider = ServiceLocator.getEntryPoint(activity, SearchTrackerProvider.class);
        friendsProvider = trackerProvider.getEventTracker();
    }

    @NonNull
    @Override
    public TopStoriesViewHolder createViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.feed_item_top_story, parent, false);
        TopStoriesViewHolder viewHolder = new TopStoriesViewHolder(view);
        // Set once per holder; bind also adds an item touch listener, and both reset the badge.
        viewHolder.storiesList.setOnTouchListener(new TopStoryTouchListener(this, viewHolder));
        return viewHolder;
    }

    /**
     * With no saved mark (default 0) every story counts as new; otherwise counts stories whose
     * first activity item was created after the saved milliseconds. Example: mark 1000 and first
     * items created at 900, 1200 and 1500 give 2. Each story needs at least one activity item.
     */
    public static int countNewStories(List<TopStory> topStories) {
        SharedPreferences preferences = CoreApplication.instance.getWineListPreferences();
        long last = preferences.getLong("pref_viewed_friends_section", 0);
        if (last > 0) {
            int res = 0;
            for (TopStory topStory : topStories) {
                if (topStory.activityItems.get(0).getCreated_at().getTime() > last) res++;
            }
            return res;
        } else {
            return topStories.size();
        }
    }


    public void bindTopStories(@NonNull TopStoriesViewHolder viewHolder, int position){
        // A non-list object throws ClassCastException here; wrong element types fail only when
        // read.
        List<TopStory> topStories = (List<TopStory>) getItem(position).getObject();

        // The mark is written right after counting, so the count compares against the previous
        // visit's time and later binds of this item reuse it.
        if(viewedCount == null){ //Just once
            viewedCount = countNewStories(topStories);
            SharedPreferences preferences = CoreApplication.instance.getWineListPreferences();
            preferences.edit().putLong("pref_viewed_friends_section", System.currentTimeMillis()).apply();
        }

        topStories.size();
        // Refreshed on every bind from the stored count.
        BadgeUtils.setBadgeCount(viewedCount, viewHolder.itemView, false);
        ItemAdapter adapter = new TrackerItemAdapter(friendsProvider, activity);

        // Stories are added in list order; RATED_SAME_WINE and CRAZY get their own layouts, every
        // other type the generic one.
        for (TopStory item : topStories) {
            switch (item.type) {
                case RATED_SAME_WINE:
                    adapter.addItem(SameTopStoryViewHolder.Companion.getItemLayoutId(), item);
                    break;
                case CRAZY:
                    adapter.addItem(CrazyTopStoryViewHolder.Companion.getLayoutRes(), item);
                    break;
                default:
                    adapter.addItem(GenericTopStoryViewHolder.Companion.getLayoutRes(), item);
                    break;
            }
        }

        // The previous item touch listener is removed before adding a new one, so rebinding the
        // same holder does not stack listeners.
        if (viewHolder.itemTouchListener != null) {
            viewHolder.storiesList.removeOnItemTouchListener(viewHolder.itemTouchListener);
        }
        // Stored on the holder so the next bind can remove it.
        viewHolder.itemTouchListener = new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                viewedCount = 0; //Reset if user touches
                BadgeUtils.setBadgeCount(viewedCount, viewHolder.itemView, false);
                // Returning false leaves the touch to the nested list as usual.
                return false;
            }
        };
        viewHolder.storiesList.addOnItemTouchListener(viewHolder.itemTouchListener);

        // A new adapter replaces the old one on every bind.
        viewHolder.storiesList.setAdapter(adapter);
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityViewHolder baseViewHolder, int position) {
        TopStoriesViewHolder viewHolder = (TopStoriesViewHolder) baseViewHolder;
        bindTopStories(viewHolder, position);
    }

    @Override
    public ActivityViewHolder newHolder(ViewGroup parent, View view) {
        return null;
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseViewHolder, int position) {
        TopStoriesViewHolder viewHolder = (TopStoriesViewHolder) baseViewHolder;
        bindTopStories(viewHolder, position);
    }

    public static final class TopStoriesViewHolder extends ActivityViewHolder {

        public final RecyclerView storiesList;
        /**
         * Package-private; written only by bindTopStories.
         */
        RecyclerView.OnItemTouchListener itemTouchListener;

        public TopStoriesViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView badgeTextView = itemView.findViewById(R.id.badge);
            CardView cardView = itemView.findViewById(R.id.card_view);
            storiesList = itemView.findViewById(R.id.top_stories);
        }
    }
}
