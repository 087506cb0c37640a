/*
 * Second step of posting a picture with text to Twitter. When the image upload succeeds, it posts
 * the stored message as a status that carries the returned media id and hands that call to
 * ImageUploadErrorCallback. A transport failure is logged and shown as an error toast.
 */
package com.soltator.workers;

import android.util.Log;

import com.soltator.CoreApplication;

import twitter.TwitterClientHolder;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

import tweets.Tweet;
import tweets.TweetUploadResult;

import soltator.web.app.R;

public final class ImageUploadCallback implements Callback<TweetUploadResult> {
    public final String message;

    public ImageUploadCallback(String message) {
        this.message = message;
    }

    @Override
    public final void onResponse(Call<TweetUploadResult> call, Response<TweetUploadResult> response) {
        // A non-2xx upload response is dropped here, with no status posted and no message to the
        // user.
        if (response.isSuccessful()) {
            final TweetUploadResult tweetUploadResult = response.body();

            final Call<Tweet> tweetCall = TwitterClientHolder.getInstance().getClient()
                    .getStatusesService().update(message, null, false,
                            null, null, null,
                            false, false, tweetUploadResult.mediaId);

            tweetCall.enqueue(new ImageUploadErrorCallback());
        }
    }

    @Override
    public final void onFailure(Call<TweetUploadResult> call, Throwable t) {
        Log.e("PostReviewOnTwitterWorker", "error: ", t);
        CoreApplication.showToastResource(R.string.error_posting_story);
    }
}
