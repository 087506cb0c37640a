/*
 * Completion handler for a status update that reacts only to transport failures, logging them and
 * showing the story-posting error toast; every HTTP response, success or error, is ignored.
 */
package com.soltator.workers;

import android.util.Log;

import com.soltator.CoreApplication;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

import tweets.Tweet;

import soltator.web.app.R;

public final class ImageUploadErrorCallback implements Callback<Tweet> {
    @Override
    public final void onResponse(Call<Tweet> call, Response<Tweet> response) {
    }

    @Override
    public final void onFailure(Call<Tweet> call, Throwable t) {
        Log.e("PostReviewOnTwitterWorker", "error: ", t);
        CoreApplication.showToastResource(R.string.error_posting_story);
    }
}
