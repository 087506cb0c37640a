package app.jobs2;

import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.TopStory;

import java.util.ArrayList;
import java.util.List;

import app.checkout.state.FeedContent;
import app.http.AccountSession;
import app.misc.ActivityFeedHelper;
import app.misc.TopStoryBuilder;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

/**
 * Job responsible for fetching user activities and building
 * the top stories of the feed from them.
 */
public final class ActivityFeedJob extends BackgroundJob
{
    public ActivityFeedJob()
    {
        super(2, ActivityFeedJob.class.getSimpleName());
    }

    @Override
    public final void execute() throws Throwable
    {
        final long start = System.currentTimeMillis();

        // Repeatedly calling the back-end until either we get an empty result, meaning that we reached the end of the feed,
        // or we reached a given threshold
        ArrayList<ActivityItem> activityItems = new ArrayList<ActivityItem>(100);
        long lastId = 0;
        // At most 4 pages of 25, so up to 100 items, which matches the initial capacity. The first
        // request uses lastId 0, and each later one uses the last item's id.
        for(long i = 0 ; i<4 ; i++)
        {
            final Response response = AccountSession.getInstance().getRestInterface().getActivities(lastId, 25L).execute();

            // Handling response
            if(response.isSuccessful())
            {
                final List<ActivityItem> items = (List<ActivityItem>) response.body();

                // Active activity or end of story?
                if(!items.isEmpty())
                {
                    // Saving these activity items
                    ActivityFeedHelper.saveActivityItems(items, ViewToActivity.ViewType.FEED);

                    // Adding this items to the list
                    activityItems.addAll(items);

                    // Storing last id for next iteration
                    lastId = items.get(items.size() - 1).id;
                }

                // End, leaving the loop
                else
                {
                    break;
                }
            }
        }

        // Building top stories
        final ArrayList<TopStory> topStories = (ArrayList) new TopStoryBuilder().buildTopStories(activityItems);
        // Items are already saved, but the feed is posted only when there are more than two top
        // stories.
        if(topStories.size() > 2)
        {
            EventBus.getDefault().post(new FeedContent(topStories, activityItems));
        }

        final long end = System.currentTimeMillis();
    }
}
