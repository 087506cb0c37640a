package app.feed;

import android.view.MotionEvent;
import android.view.View;

import app.misc.BadgeUtils;

/*
     * Resets the new stories badge when the list is touched
     * */
public final class TopStoryTouchListener implements View.OnTouchListener {
    public final TopStoriesItem owner;
    public final TopStoriesItem.TopStoriesViewHolder holder;

    public TopStoryTouchListener(TopStoriesItem owner, TopStoriesItem.TopStoriesViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    /**
     * Clears the new-stories badge on any touch. Returning false leaves the event unconsumed, so
     * the list still scrolls.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        owner.viewedCount = 0; //Reset if user touches
        BadgeUtils.setBadgeCount(owner.viewedCount, holder.itemView, false);
        return false;
    }
}
