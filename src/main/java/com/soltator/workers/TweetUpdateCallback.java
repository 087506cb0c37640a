/*
 * Second step of the review-posting path. Once the media upload succeeds, it posts the prepared
 * tweet text as a status attached to the returned media id, with TweetErrorCallback handling that
 * call. A failed upload is logged and reported with a toast.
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

public final class TweetUpdateCallback implements Callback<TweetUploadResult> {

    public final String tweetText;

    public TweetUpdateCallback(String tweetText) {
        this.tweetText = tweetText;
    }

    @Override
    public final void onResponse(Call<TweetUploadResult> call, Response<TweetUploadResult> response) {
        // A non-2xx upload response ends the chain with no status posted and no toast.
        if (response.isSuccessful()) {
            final TweetUploadResult tweetUploadResult = response.body();

            // The unnamed arguments are fixed as null or false, so only the text and the media id
            // vary.
            final Call<Tweet> tweetCall = TwitterClientHolder.getInstance().getClient()
                    .getStatusesService().update(tweetText, null, false,
                            null, null, null,
                            false, false, tweetUploadResult.mediaId);

            tweetCall.enqueue(new TweetErrorCallback());
        }
    }

    @Override
    public final void onFailure(Call<TweetUploadResult> call, Throwable t) {
        Log.e("PostReviewOnTwitterWorker", "error: ", t);
        CoreApplication.showToastResource(R.string.error_posting_story);
    }
}
