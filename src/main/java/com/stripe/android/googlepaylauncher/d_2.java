package com.stripe.android.googlepaylauncher;

import androidx.lifecycle.Observer;

import com.soltator.elbevik.activities.OrderHistoryActivity;

import app.state.LoadState;

/**
 * Observers of the app's screens; the action picks the handler for the given target.
 */
public final class d_2 implements Observer<Object> {
    public final Object target;
    public final int action;

    public d_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onChanged(Object value) {
        switch (action) {
            case 20: {
                // The order history shows its progress while the first page loads, and its retry
                // view when loading failed.
                OrderHistoryActivity activity = (OrderHistoryActivity) target;
                if (value == LoadState.RUNNING) {
                    activity.showProgress();
                } else if (value == LoadState.FAILED) {
                    activity.hideProgress();
                    activity.viewFlipper.setDisplayedChild(1);
                }
                break;
            }
            default:
                break;
        }
    }
}
