// Stand-in for Twitter Kit's TweetUploadService (Twitter Kit is not served): posting a tweet can't be had here, so an upload ends with no tweet sent.
package com.twitter.sdk.android.tweetcomposer;

import errors.LoginException;
import session.SessionStorage;

public class TweetUploadService {
    /** The upload failed. */
    public void a(LoginException error) {
    }

    /** The tweet's media was uploaded: the tweet text would be sent with it. */
    public void b(SessionStorage session, String text, long mediaId) {
    }
}
