package com.facebook.appevents.codeless;

import com.google.android.play.core.review.ReviewInfo;
import com.soltator.activities.MainActivity2;

import app.tasks.CompletionListener;
import app.tasks.TaskResult;

/**
 * Completion handlers of the app's screens; the action picks the handler for the given target.
 */
public final class a_2 implements CompletionListener {
    public final Object target;
    public final Object argument;
    public final int action;

    public a_2(Object target, Object argument, int action) {
        this.target = target;
        this.argument = argument;
        this.action = action;
    }

    @Override
    public final void onComplete(TaskResult task) {
        switch (action) {
            case 4: {
                // The store's review card opens once its review info arrived, unless the home
                // screen is closing.
                MainActivity2 activity = (MainActivity2) target;
                com.google.android.play.core.review.c_2 reviewManager = (com.google.android.play.core.review.c_2) argument;
                if (task.isSuccessful() && !activity.isFinishing()) {
                    reviewManager.a(activity, (ReviewInfo) task.getResult());
                }
                break;
            }
            default:
                break;
        }
    }
}
