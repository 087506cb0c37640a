package com.facebook.bolts;

import android.content.Context;
import android.widget.ViewAnimator;

/**
 * Delayed work of the app's screens that needs three values besides its target; the action picks
 * what runs.
 */
public final class g_2 implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int action;

    public g_2(Object target, Object first, Object second, Object third, int action) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 1: {
                // The explore card turns to its second side, the image beside the first.
                ViewAnimator viewAnimator = (ViewAnimator) first;
                Context context = (Context) third;
                viewAnimator.setInAnimation(context, android.R.anim.fade_in);
                viewAnimator.setOutAnimation(context, android.R.anim.fade_out);
                viewAnimator.showNext();
                break;
            }
            default:
                break;
        }
    }
}
