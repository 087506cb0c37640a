/*
 * Runnable that fades the capture activity's dummyView to fully transparent over 5 ms and, once
 * that animation ends, sets it to GONE so it no longer takes layout space.
 */
package com.soltator.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class CaptureCameraHideTask implements Runnable
{

    @Override
    public final void run()
    {
        activity.dummyView.animate().alpha(0.0F).setDuration(5L).setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                activity.dummyView.setVisibility(View.GONE);
            }

        }
        );
    }

    public final CaptureCameraActivity activity;
    

    public CaptureCameraHideTask(CaptureCameraActivity capturecameraactivity)
    {
        activity = capturecameraactivity;
    }
}
