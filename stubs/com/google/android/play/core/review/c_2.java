// Stand-in for Play Core's ReviewManager (Play Core is not served): there is no store on this machine, so every review request fails.
package com.google.android.play.core.review;

import android.app.Activity;

import app.tasks.TaskResult;

public final class c_2 {
    public final com.google.android.play.core.review.f_2 impl;

    public c_2(com.google.android.play.core.review.f_2 impl) {
        this.impl = impl;
    }

    /** requestReviewFlow */
    public TaskResult b() {
        return TaskResult.forException(new IllegalStateException("No store review on this device"));
    }

    /** launchReviewFlow */
    public TaskResult a(Activity activity, ReviewInfo reviewInfo) {
        return TaskResult.forException(new IllegalStateException("No store review on this device"));
    }
}
