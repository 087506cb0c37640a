/*
 * Runnable for the retake screen that fades its dummyView to transparent over 5 ms and then hides
 * it.
 */
package com.soltator.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class CaptureCameraRetakeHideTask implements Runnable {

    public final CaptureCameraActivityForRetake retakeActivity;

    @Override
    public final void run() {
        retakeActivity.dummyView.animate().alpha(0.0F).setDuration(5L).setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                // Visibility is changed only in onAnimationEnd; alpha 0 alone would leave the view
                // in the layout.
                CaptureCameraRetakeHideTask.this.retakeActivity.dummyView.setVisibility(View.GONE);
            }
        });
    }

    public CaptureCameraRetakeHideTask(final CaptureCameraActivityForRetake activityForRetake) {
        retakeActivity = activityForRetake;
    }
}
