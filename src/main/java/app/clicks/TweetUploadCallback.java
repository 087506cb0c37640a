/*
 * Passes an upload outcome back to uploadService. On failure the LoginException is handed on
 * unchanged. On success the result id is handed on together with the tweetParams session and
 * message fixed in the constructor. All three fields are final, so one instance always reports
 * with the same session and message.
 */
package app.clicks;

import com.twitter.sdk.android.tweetcomposer.TweetUploadService;

import errors.LoginException;
import results.LoginResult;
import session.BaseCallback;
import session.SessionStorage;
import app.twitter.models.TweetUploadResult;

public final class TweetUploadCallback extends BaseCallback<TweetUploadResult> {
    public final String message;
    public final SessionStorage tweetParams;
    public final TweetUploadService uploadService;

    public TweetUploadCallback(TweetUploadService tweetUploadService, SessionStorage sessionStorage, String str) {
        super();
        this.uploadService = tweetUploadService;
        this.tweetParams = sessionStorage;
        this.message = str;
    }

    @Override // session.BaseCallback
    public final void onFailure(LoginException error) {
        // The error reaches the service as received; nothing is retried or wrapped here.
        this.uploadService.a(error);
    }

    @Override // session.BaseCallback
    public final void onSuccess(LoginResult result) {
        TweetUploadService tweetUploadService = this.uploadService;
        SessionStorage sessionStorage = this.tweetParams;
        TweetUploadResult tweetUploadResult = (TweetUploadResult) result.value;
        // result.value must be a TweetUploadResult. Its id is sent with the session and message
        // captured at construction.
        tweetUploadService.b(sessionStorage, this.message, tweetUploadResult.id);
    }
}
