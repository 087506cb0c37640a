/*
 * Picasso load callback that starts the activity's postponed enter transition at most once,
 * whether the image loads or fails, with transitionStarted as the guard. Only a successful load
 * makes the image view visible.
 */
package com.soltator.activities;

import com.squareup.picasso.Callback;
public final class PostponedTransitionCallback implements Callback {
    public final ActivityScrollHelper activity;

    public PostponedTransitionCallback(ActivityScrollHelper helper) {
        this.activity = helper;
    }

    @Override
    public final void onSuccess() {
        this.activity.imageView.setVisibility(0);
        if (!this.activity.transitionStarted) {
            this.activity.startPostponedEnterTransition();
            this.activity.transitionStarted = true;
        }
    }

    @Override
    public final void onError(Exception e) {
        if (!this.activity.transitionStarted) {
            this.activity.startPostponedEnterTransition();
            this.activity.transitionStarted = true;
        }
    }
}
