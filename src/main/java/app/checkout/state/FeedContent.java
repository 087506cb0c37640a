/*
 * Bundles the top stories and activity items of a feed in mutable list fields; the constructor
 * takes the top stories first.
 */
package app.checkout.state;

import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.TopStory;

import java.util.List;

public final class FeedContent {
    public List<ActivityItem> activityItems;
    public List<TopStory> topStories;

    public FeedContent(List<TopStory> topStories, List<ActivityItem> activityItems) {
        this.topStories = topStories;
        this.activityItems = activityItems;
    }
}
