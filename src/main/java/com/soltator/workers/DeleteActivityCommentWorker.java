/*
 * Deletes a comment on an activity using the two ids from the work input.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import app.http.AccountSession;

public class DeleteActivityCommentWorker extends ConnectedWorker {
    public DeleteActivityCommentWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result computeResult() {
        long commentId = getInputData().getLong("comment id", -1L);
        long activityId = getInputData().getLong("activity id", -1L);
        // -1 is the default for a missing key, so both ids are needed or the work fails.
        if (commentId != -1L && activityId != -1L) {
            // The call is enqueued asynchronously, so success is returned before the server
            // answers. The outcome reaches the app only through DeleteActivityCommentCallback.
            AccountSession.getInstance().getRestInterface().deleteActivityComment(activityId, commentId)
                    .enqueue(new DeleteActivityCommentCallback(commentId, activityId));
            return new Result.Success();
        } else {
            return new Result.Failure();
        }
    }
}
