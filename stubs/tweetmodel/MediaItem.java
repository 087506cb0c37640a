// Stand-in for Twitter Kit's MediaEntity model: its type ("photo", "video", "animated_gif") and video details.
package tweetmodel;

public class MediaItem {
    public String type;
    public VideoDetails videoDetails;
}
