package ui.widget;

import java.util.ArrayList;
import java.util.List;

import tweetmodel.EntityGroup;
import tweetmodel.MediaItem;
import tweetmodel.TweetData;
import tweetmodel.VideoDetails;

/**
 * Helpers for picking media out of tweet data.
 */
public final class TweetMediaUtils {

    /**
     * Collects media information from entity set.
     * @param set entity
     * @return list of media
     */
    public static List<MediaItem> collectMedia(TweetData set) {
        // Always returns a list, which is empty when neither entity group has media.
        List<MediaItem> list = new ArrayList<>();
        if (set.entities != null) {
            if (set.entities.media != null) {
                // Primary entities come before extra entities, and an item present in both groups
                // is listed twice.
                list.addAll(set.entities.media);
            }
        }
        if (set.extraEntities != null) {
            if (set.extraEntities.media != null) {
                list.addAll(set.extraEntities.media);
            }
        }
        return list;
    }

    /**
     * Finds a playable video variant.
     * @param media file
     * @return video variant
     */
    public static VideoDetails.Variant findStreamVariant(MediaItem media) {
        // The first HLS or MP4 variant in list order wins, with no preference between the two
        // types. Null when neither type is present. videoDetails must be non-null.
        for (VideoDetails.Variant variant : media.videoDetails.variants) {
            final boolean hlsVideo = "application/x-mpegURL".equals(variant.contentType);
            final boolean mp4Video = "video/mp4".equals(variant.contentType);
            if (hlsVideo || mp4Video) {
                return variant;
            }
        }
        return null;
    }

    /**
     * Finds first playable video file in entity set.
     * @param set the entity set
     * @return the media item or null if there is none
     */
    public static MediaItem findPlayableMedia(TweetData set) {
        // Returns the first video or animated GIF in collectMedia order and skips photos.
        for (MediaItem m : collectMedia(set)) {
            if (m.type != null && isVideo(m)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Returns true if media type is photo.
     * @param media a media file.
     * @return true or false.
     */
    public static boolean isPhoto(MediaItem media) {
        return "photo".equals(media.type);
    }

    /**
     * Returns true if media type is video or animated gif.
     * @param media the media file
     * @return true if media is a video
     */
    public static boolean isVideo(MediaItem media) {
        // Animated GIFs count as video here.
        return "video".equals(media.type) || "animated_gif".equals(media.type);
    }
}
