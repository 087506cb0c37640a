/*
 * Builds one composite adapter for an activity item from up to three sections, registered with
 * addAdapter in a fixed order. The first is a main presenter chosen by the item's object type,
 * followed by a CommentLikesItem and a CommentFeedAdapter for the same item. The main presenter is
 * set read-only, with counts hidden and links enabled, and receives the feed callback. An
 * unhandled type leaves it null and only logs a warning, so the group then holds just the likes
 * and comments sections.
 */
package app.ui.adapters;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.soltator.jsonModels.ActivityItem;
import com.soltator.views.PicassoHelper;

import app.binder.CompositeAdapterBase;
import app.feed.ActivityFeedAdapter;
import app.feed.CommentFeedAdapter;
import app.feed.CommentLikesItem;
import app.feed.StoryItem;
import app.feed.TopStoriesItem;
import app.feed.UserRatedFeedAdapter;
import app.feed.WebContentSection;
import app.format.DateStyle;

public final class ActivityItemGroup extends CompositeAdapterBase {

    public final ActivityFeedAdapter mainPresenter;
    public final CommentLikesItem headerPresenter;
    public final CommentFeedAdapter footerPresenter;

    public ActivityItemGroup(FragmentActivity activity, ActivityItem item, ActivityFeedAdapter.FeedCallback callback, CommentFeedAdapter.CommentFeedHost host, boolean showNote) {
        DateStyle dateStyle = DateStyle.FULL;
        // One shared no-op listener is given to the story and user-vintage presenters, so their
        // listener events are dropped.
        final EmptyCallback emptyCallback = new EmptyCallback();
        switch (item.object_type) {
            case story:
                // The activity is cast to PicassoHelper.BlurCallback, so a story item needs the
                // hosting activity to implement that interface or the cast throws
                // ClassCastException.
                StoryItem storyItem = new StoryItem(this, activity, (PicassoHelper.BlurCallback) activity, dateStyle);
                storyItem.listener = emptyCallback;
                mainPresenter = storyItem;
                break;
            case user_vintage:
                UserRatedFeedAdapter userRatedFeedAdapter = new UserRatedFeedAdapter(this, activity, dateStyle);
                userRatedFeedAdapter.listener = emptyCallback;
                userRatedFeedAdapter.showNote = showNote;
                mainPresenter = userRatedFeedAdapter;
                break;
            case topStories:
                mainPresenter = new TopStoriesItem(this, activity);
                break;
            case web_content:
                mainPresenter = new WebContentSection(this, activity);
                break;
            default:
                mainPresenter = null;
                Log.w(ActivityItemGroup.class.getSimpleName(), "Unhandled type...: " + item.object_type);
                break;
        }

        // Sections appear in the order they are added, so the main presenter comes before the
        // likes and comments sections; the null check keeps an unhandled type from reaching
        // addAdapter.
        if (mainPresenter != null) {
            mainPresenter.linkifyEnabled = true;
            mainPresenter.callback = callback;
            mainPresenter.countsHidden = true;
            mainPresenter.readOnly = true;
            addAdapter(mainPresenter);
        }

        headerPresenter = new CommentLikesItem(this, activity, item);
        addAdapter(headerPresenter);

        footerPresenter = new CommentFeedAdapter(this, activity, item, host);
        footerPresenter.linkifyEnabled = true;
        addAdapter(footerPresenter);
    }
}
