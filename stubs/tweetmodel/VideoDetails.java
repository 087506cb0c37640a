// Stand-in for Twitter Kit's VideoInfo model: the playable variants of a video.
package tweetmodel;

import java.util.List;

public class VideoDetails {
    public List<Variant> variants;

    public static class Variant {
        public String contentType;
        public String url;
    }
}
