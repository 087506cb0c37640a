// Stand-in for Twitter Kit's uploaded media model under the name the app uses: the media's id.
package app.twitter.models;

public class TweetUploadResult {
    public final long id;

    public TweetUploadResult(long id) {
        this.id = id;
    }
}
