/*
 * Handles the reply to an asynchronous request that deletes a comment on an activity.
 */
package com.soltator.workers;

import com.soltator.CoreApplication;

import feed.CommentDeletedEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;
import org.greenrobot.eventbus.EventBus;

public final class DeleteActivityCommentCallback implements Callback<Void> {
    private final long commentId;
    private final long activityId;

    public DeleteActivityCommentCallback(long commentId, long activityId) {
        this.commentId = commentId;
        this.activityId = activityId;
    }

    @Override
    public final void onFailure(Call<Void> call, Throwable t) {
        // Network or processing failures land here. An error toast is shown and no event is
        // posted.
        CoreApplication.showToastResource(R.string.error);
    }

    @Override
    public final void onResponse(Call<Void> call, Response<Void> response) {
        // Retrofit calls this for any HTTP reply, error statuses included, so CommentDeletedEvent
        // is posted whether or not the server deleted the comment.
        EventBus.getDefault().post(new CommentDeletedEvent());
    }
}
