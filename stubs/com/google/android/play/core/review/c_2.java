// Stands in for Play's ReviewManager under its R8 name, handing each call on to the real review library (com.google.android.play:review); with no Play Store on this machine, its requests fail.
package com.google.android.play.core.review;

import android.app.Activity;

import app.tasks.TaskResult;

public final class c_2 {
    public final ReviewManager manager;

    public c_2(com.google.android.play.core.review.f_2 impl) {
        this.manager = ReviewManagerFactory.create(impl.context);
    }

    /** requestReviewFlow */
    public TaskResult b() {
        return new TaskResult(manager.requestReviewFlow());
    }

    /** launchReviewFlow */
    public TaskResult a(Activity activity, ReviewInfo reviewInfo) {
        return new TaskResult(manager.launchReviewFlow(activity, reviewInfo));
    }
}
