// Stand-in for Twitter Kit's API client (a social service, not rebuilt): its status and media services answer every call with a failure.
package twitter;

import okhttp3.RequestBody;

import retrofit2.Call;
import tweets.Tweet;
import tweets.TweetUploadResult;

public class TwitterClient {
    private final StatusesService statusesService = new StatusesService();
    private final MediaService mediaService = new MediaService();

    /** Forgets the signed-in session: the stand-in holds none. */
    public void clear() {
    }

    public StatusesService getStatusesService() {
        return statusesService;
    }

    /** The account service under its obfuscated name: the signed-in user can't be read, Twitter is not rebuilt. */
    public com.twitter.sdk.android.core.services.AccountService a() {
        return (includeEntities, skipStatus, includeEmail) -> new UnavailableCall<>();
    }

    /** The status service as the share screens call it. */
    public com.twitter.sdk.android.core.services.StatusesService d() {
        return new com.twitter.sdk.android.core.services.StatusesService();
    }

    public MediaService getMediaService() {
        return mediaService;
    }

    public static class StatusesService {
        public Call<Tweet> update(String status, Long inReplyToStatusId, Boolean possiblySensitive, Double latitude,
                                  Double longitude, String placeId, Boolean displayCoordinates, Boolean trimUser, String mediaIds) {
            return new UnavailableCall<>();
        }
    }

    public static class MediaService {
        public Call<TweetUploadResult> upload(RequestBody media, RequestBody mediaData, RequestBody additionalOwners) {
            return new UnavailableCall<>();
        }
    }
}
