// Stand-in for Twitter Kit's TweetEntities model: the media a tweet carries.
package tweetmodel;

import java.util.List;

public class EntityGroup {
    public List<MediaItem> media;
}
