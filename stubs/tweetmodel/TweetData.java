// Stand-in for Twitter Kit's Tweet model as the media helpers read it: its entity groups and link details.
package tweetmodel;

public class TweetData {
    public EntityGroup entities;
    public EntityGroup extraEntities;
    public Details details;

    /** The tweet's card details: the link it points at. */
    public static class Details {
        public String link;
    }
}
