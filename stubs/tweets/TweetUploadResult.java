// Stands in for Twitter Kit's media upload result: the id that a status attaches the media by.
package tweets;

public class TweetUploadResult {
    public String mediaId;
}
