package com.soltator.workers;

import com.soltator.CoreApplication;

import feed.CommentDeletedEvent;

import j10.b_2;
import j10.d_2;
import j10.y_2;

import soltator.web.app.R;

public final class DeleteActivityCommentCallback implements d_2<Void> {
    private final long commentId;
    private final long activityId;

    public DeleteActivityCommentCallback(long commentId, long activityId) {
        this.commentId = commentId;
        this.activityId = activityId;
    }

    /**
     * On failure only a generic error toast is shown.
     */
    @Override
    public final void b(b_2<Void> call, Throwable t) {
        CoreApplication.showToastResource(R.string.error);
    }

    /**
     * Posts CommentDeletedEvent for every response delivered here, whatever its status.
     */
    @Override
    public final void d(b_2<Void> call, y_2<Void> response) {
        j00.b_2.b().h(new CommentDeletedEvent());
    }
}
